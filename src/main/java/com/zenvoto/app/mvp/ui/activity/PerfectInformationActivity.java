/*
 * Collects a user's profile (name, grade, class teacher, discipline, teaching material version and
 * province, city and area) and sends it to the presenter's UptInfo on submit. The grade,
 * discipline and version taps ask the presenter for labels. A reply with what 1 in handleMessage
 * fills mLabels, opens the shared options picker, and the selection comes back through id(), which
 * writes the matching id field and TextView. The teacher and grade can also be filled by a
 * TestEvent with id 0 in OnEvent. Region data is parsed from province.json on a background thread
 * the first time mHandler gets MSG_LOAD_DATA, and then shown in a three-level picker. A reply with
 * what 3 opens HomeActivity and closes this screen.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenvoto.app.Datatype.City;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.PopupWindow.OptionsPickerViewId;
import com.zenvoto.app.PopupWindow.SetOptionsPickerView;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.GetJsonDataUtil;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.TestEvent;
import com.zenvoto.app.mvp.presenter.RegisterPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.json.JSONArray;
import org.simple.eventbus.Subscriber;

/**
 * 完善信息
 */
@SuppressLint("Registered")
public class PerfectInformationActivity extends BaseActivity<RegisterPresenter> implements IView, OptionsPickerViewId {

    /**
     * 科目/年级
     */
    private List<GetLabel> mLabels;

    @BindView(R.id.PerfectInformation_name)
    public EditText mEditText;

    /**
     * The order of these ids fixes the list indices the rest of the class uses: 0 grade, 1 class
     * teacher, 2 discipline, 3 teaching material version, 4 region. OnClick, id(), OnEvent and the
     * region picker all write by index, so reordering the ids sends text to the wrong view.
     */
    @BindViews({R.id.PerfectInformation_gradeName, R.id.The_teacher_in_charge_name,
            R.id.PerfectInformation_Discipline_name, R.id.The_teaching_material_version_name, R.id.PerfectInformation_region_name})
    public List<TextView> mViews;

    /**
     * Zero means nothing picked yet for this and the other id fields. Submit sends them as they
     * are, and gradeId 0 is also what ClassTeacherList receives before any grade is chosen.
     */
    private int gradeId = 0;
    private int The_teacher_in_charID;
    private int disciplineID;
    private int The_teaching_material_versionId;
    /**
     * These stay null until a region is picked in showPickerView, and submit puts them into the
     * bundle even when null.
     */
    private String Provinces;
    private String The_city;
    private String area;
    /**
     * Tells id() which field a picker selection fills: 0 grade, 1 discipline, 2 teaching material
     * version. The label reply hands back the type it was asked for in arg1, and sets it from there.
     */
    private int labelType = 1;
    /**
     * Null until the first region tap. After that it is the only sign that parsing has started,
     * and isAlive() tells mHandler whether it has finished.
     */
    private Thread thread;

    @OnClick({R.id.PerfectInformation_grade, R.id.The_teacher_in_charge,
            R.id.PerfectInformation_Discipline, R.id.The_teaching_material_version,
            R.id.PerfectInformation_region, R.id.PerfectInformation_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.PerfectInformation_grade: {
                // A new grade clears the class teacher, name and id. The teacher list is opened with
                // gradeId, so a teacher picked under the old grade no longer matches.
                mViews.get(1).setText("");
                The_teacher_in_charID = 0;
                // The 0 here, 1 for discipline and 2 for version are the same values that select
                // the case in id().
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this, 0));
            }
            break;
            case R.id.The_teacher_in_charge: {
                // No result is awaited from this activity: The_teacher_in_charID is set only by
                // OnEvent, and cleared by a new grade.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("gradeId", gradeId);
                intent.putExtras(bundle);
                intent.setClass(PerfectInformationActivity.this, ClassTeacherList.class);
                startActivity(intent);
            }
            break;
            case R.id.PerfectInformation_Discipline: {
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this, 1));
            }
            break;
            case R.id.The_teaching_material_version: {
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this, 2));
            }
            break;
            case R.id.PerfectInformation_region: {
                // The first tap starts parsing province.json. Later taps show the picker without
                // parsing again, once the parsing has finished.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
            break;
            case R.id.PerfectInformation_submit: {
                // Nothing is checked before sending. An empty name, zero ids and null region
                // strings all reach UptInfo unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("name", mEditText.getText().toString());
                bundle.putInt("gradeId", gradeId);
                bundle.putInt("The_teacher_in_chargeID", The_teacher_in_charID);
                bundle.putInt("disciplineID", disciplineID);
                bundle.putInt("The_teaching_material_versionId", The_teaching_material_versionId);
                bundle.putString("Provinces", Provinces);
                bundle.putString("The_city", The_city);
                bundle.putString("area", area);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
                message.setData(bundle);
                mPresenter.UptInfo(message);
            }
            break;
        }
    }

    /**
     * 0 返回空字符串，否则返回原值
     */
    public Object setIntNUll(int data) {
        // The return type is Object because the branches give different types: 7 comes back as an
        // autoboxed Integer 7, while 0 comes back as a String. Callers must not cast the result to
        // Integer without checking.
        if (data != 0) {
            return data;
        } else {
            return "";
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_perfectinformatin;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public RegisterPresenter obtainPresenter() {
        return new RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(), true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(this, message);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            case 1: {
                // Each reply replaces the list, so mLabels.get(0) always holds only the latest
                // label response.
                mLabels = new ArrayList<>();
                // message.obj must be a GetLabel here, or the cast throws ClassCastException.
                mLabels.add((GetLabel) message.obj);
                // Registers this activity and id() as the selection callback. The next line
                // reaches that picker through the static field setOptionsPickerView, so this call
                // has to come first.
                SetOptionsPickerView.NewSetOptionsPickerView(PerfectInformationActivity.this, PerfectInformationActivity.this::id);
                // The label type passed here is the one its own request was sent with.
                labelType = message.arg1;
                SetOptionsPickerView.setOptionsPickerView.show(mLabels.get(0).getData(), labelType);
            }
            break;
            case 3: {
                // finish() removes this screen from the back stack, so Back from HomeActivity does
                // not return to the form.
                startActivity(new Intent(this, HomeActivity.class));
                this.finish();
            }
        }
    }

    /**
     * mLabels must already hold a reply, or get(0) fails. For example, options1 = 2 with labelType
     * 1 takes the third label's id into disciplineID and shows its name in mViews index 2.
     */
    @Override
    public void id(int options1, int options2, int options3, int labelType) {
        // options1 is an index into the latest label data; options2 and options3 are not used.
        // Each case writes one id field and the matching TextView index from mViews.
        switch (labelType) {
            case 0: {
                gradeId = mLabels.get(0).getData().get(options1).getId();
                mViews.get(0).setText(mLabels.get(0).getData().get(options1).getName());
            }
            break;
            case 1: {
                disciplineID = mLabels.get(0).getData().get(options1).getId();
                mViews.get(2).setText(mLabels.get(0).getData().get(options1).getName());
            }
            break;
            case 2: {
                The_teaching_material_versionId = mLabels.get(0).getData().get(options1).getId();
                mViews.get(3).setText(mLabels.get(0).getData().get(options1).getName());
            }
            break;
        }
        // Runs after every selection, including a label type outside 0..2.
        SetOptionsPickerView.setOptionsPickerView.setNull();
    }

    @Subscriber
    public void OnEvent(TestEvent event) {
        Bundle bundle = event.getBundle();
        if (event.getId() == 0) {
            if (!TextUtils.isEmpty(bundle.getString("name"))) {
                mViews.get(1).setText(bundle.get("name").toString());
                The_teacher_in_charID = bundle.getInt("name_id");
            }
            // The "" default makes a missing "grade" key count as empty, so the grade fields are
            // left as they were.
            if (!TextUtils.isEmpty(bundle.getString("grade", ""))) {
                mViews.get(0).setText(bundle.getString("grade"));
                gradeId = bundle.getInt("grade_id");
            }
        }
    }

    /**
     * 开始加载
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    /**
     * 加载成功
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    /**
     * 加载失败
     */
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The three lists are index-aligned: options2Items.get(p) holds the city names of province p,
     * and options3Items.get(p).get(c) holds the areas of city c in that province. They are filled
     * on the parsing thread and read on the main thread once MSG_LOAD_SUCCESS arrives.
     */
    private List<City> options1Items = new ArrayList<City>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PerfectInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Provinces = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // The guard gives "" when the chosen province has no cities, so options2 is never
                // used as an index into an empty list.
                The_city = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                // A city with no areas gives area "". The region text then becomes "province city
                // " with a trailing space.
                area =
                        options2Items.size() > 0
                                && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(options2).size() > 0 ?
                                options3Items.get(options1).get(options2).get(options3) : "";

                mViews.get(4).setText(Provinces+" "+The_city+" "+ area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Passing all three lists links the wheels, so the city wheel follows the chosen province
        // and the area wheel follows the chosen city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 通过 Handler 解析数据
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA: {
                    //判断是否已经加载到内存
                    if (thread == null) {
                        thread = new Thread(() -> initJsonData());
                        thread.start();
                    } else if (!thread.isAlive() && !hasMessages(MSG_LOAD_SUCCESS)) {// 解析中的点击等 MSG_LOAD_SUCCESS 弹出
                        showPickerView();
                    }
                }
                break;
                case MSG_LOAD_SUCCESS: {
                    showPickerView();
                }
                break;
                // No action is taken. After a parse failure initJsonData still posts
                // MSG_LOAD_SUCCESS, so the picker opens with whatever was parsed, possibly
                // nothing.
                case MSG_LOAD_FAILED: {

                }
                break;
            }
        }
    };

    private void initJsonData() {//解析数据

        //获取json数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        options1Items = parseData(JsonData);

        for (int n = 0; n < options1Items.size(); n++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < options1Items.get(n).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(n).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the city's area names into a new list, so the picker's third level is
                // separate from the City object's own list.
                City_AreaList.addAll(options1Items.get(n).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // Sent even when parseData failed and returned an empty list.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<City> parseData(String result) {//Gson 解析
        // Each array element is turned back into a JSON string and mapped to City by Gson. On an
        // exception, the cities parsed so far are kept. A whole string that is not a JSON array
        // gives an empty list. An array whose third element is not an object gives the first two,
        // since optJSONObject returns null and toString then throws.
        ArrayList<City> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                City entity = gson.fromJson(data.optJSONObject(i).toString(), City.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


}
