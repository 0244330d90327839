/*
 * Shows a personal profile and lets each row be edited: initData asks the presenter for the
 * profile, and presenter replies arrive in handleMessage, which fills the views, opens a label
 * picker, reloads or opens the avatar chooser. Each edit path builds a small parameter map and
 * sends it through mPresenter.UptInfo: the name dialog, the label picker via id(), the region
 * picker and the teacher event. Region data is parsed once from the province.json asset on a
 * worker thread, which hands back to the main thread through mHandler before the three-level
 * picker is shown. Phone and avatar changes go through other screens and come back through
 * onActivityResult.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.testin.analysis.bug.BugOutApi;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenvoto.app.Datatype.City;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.PopupWindow.OptionsPickerViewId;
import com.zenvoto.app.PopupWindow.SetOptionsPickerView;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.GetJsonDataUtil;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.TestEvent;
import com.zenvoto.app.mvp.presenter.PersonalInformationPresenter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.simple.eventbus.Subscriber;

import per.goweii.anydialog.AnyDialog;

/**
 * Views are injected by the generated binding and the presenter comes from obtainPresenter; grade,
 * subject and material choices return through the OptionsPickerViewId callback id().
 */
@SuppressLint("Registered")
public class PersonalInformationActivity extends BaseActivity<PersonalInformationPresenter> implements IView, OptionsPickerViewId {


    /**
     * Created in obtainPresenter and handed to the presenter's constructor; the head row's tap
     * goes through mPresenter.Permissions.
     */
    private RxPermissions rxPermissions;

    /**
     * Region picker data written by initJsonData on the worker thread: provinces, then city names
     * per province, then area names per city of each province, so options3Items.get(p).get(c)
     * lines up with options2Items.get(p).get(c).
     */
    private List<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * What codes for mHandler: LOAD_DATA comes from a region tap, LOAD_SUCCESS once parsing
     * finishes, LOAD_FAILED from parseData on an exception, and the handler does nothing for the
     * last.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Worker that runs initJsonData; null until the first region tap and never reset, so the asset
     * is parsed at most once per activity instance.
     */
    private Thread thread;

    /**
     * Grade from the last profile load, forwarded to ClassTeacherList under the key gradeId; stays
     * 0 until setView runs.
     */
    private int gradeId;

    /**
     * Rebuilt for each label reply and holding exactly one GetLabel; id() reads its data list with
     * the picker's first index.
     */
    private List<GetLabel> mLabels;

    /**
     * Records which label list is being picked (0 grade, 1 subject, 2 material), as the label
     * reply hands it back in arg1. The same value is passed to the picker and comes back in id().
     */
    private int labelType;

    @BindView(R.id.Personal_Data_head)
    public ImageView mImageView;

    /**
     * The order in this annotation fixes the indices used elsewhere: 0 name, 1 grade, 2 teacher, 3
     * subject, 4 material, 5 region, 6 phone.
     */
    @BindViews({R.id.Personal_Data_name, R.id.Personal_Data_Grade, R.id.Personal_Data_The_teacher_in_charge, R.id.Personal_Data_Discipline, R.id.Personal_Data_The_teaching_material_version, R.id.Personal_Data_Region, R.id.Personal_Data_Phone})
    public List<TextView> mTextView;

    @Override
    public int initView(@Nullable Bundle bundle) {

        return R.layout.activity_personal_date;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

        // Results are delivered to handleMessage; a what of 1 carries the profile Bundle that
        // setView reads.
        mPresenter.getProfile(me.jessyan.art.mvp.Message.obtain(this));

    }

    @SuppressLint("LogNotTimber")
    @OnClick({R.id.Personal_Data_OnHead, R.id.Personal_Data_OnName, R.id.Personal_Data_OnGrade, R.id.Personal_Data_OnThe_teacher_in_charge,
            R.id.Personal_Data_OnDiscipline, R.id.Personal_Data_OnThe_teaching_material_version, R.id.Personal_Data_OnRegion, R.id.Personal_Data_OnPhone})
    public void OnClick(View view) {
        // Grade, subject and material differ only in the type passed to getLabel (0, 1, 2), and
        // the same number later selects the field id() sends. Name and region are edited in place,
        // while teacher and phone are edited on other screens.
        switch (view.getId()) {
            case R.id.Personal_Data_OnHead:
                mPresenter.Permissions(me.jessyan.art.mvp.Message.obtain(this));
                break;
            case R.id.Personal_Data_OnName:
                setNameView();
                break;
            case R.id.Personal_Data_OnGrade:
                // The reply in handleMessage case 2 opens the picker with the label type in its arg1.
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this, 0));
                break;
            case R.id.Personal_Data_OnThe_teacher_in_charge:
                // The teacher list is opened with the grade loaded by setView, which is 0 if no
                // profile has arrived yet.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("gradeId", gradeId);
                intent.putExtras(bundle);
                intent.setClass(this, ClassTeacherList.class);
                startActivity(intent);
                break;
            case R.id.Personal_Data_OnDiscipline:
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this, 1));
                break;
            case R.id.Personal_Data_OnThe_teaching_material_version:
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this, 2));
                break;
            case R.id.Personal_Data_OnRegion:

                // The first tap starts the worker thread that parses the region data. Later taps
                // reuse the lists it filled, once it has finished.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);

                break;
            case R.id.Personal_Data_OnPhone:

                // Request code 10; onActivityResult reloads the profile only when that screen also
                // returns result code 10.
                startActivityForResult(new Intent(this, PhoneVerifyActivity.class), 10);

                break;

        }
    }

    /**
     * Bottom dialog offering camera or album. Both paths crop to a 1:1 square, compress, and
     * report under request code 188, which onActivityResult turns into an upload. Each choice
     * dismisses the dialog after launching the picker.
     */
    public void setImage() {

        AnyDialog.with(this).contentView(R.layout.layout_choose_toux).backgroundColorRes(R.color.dialog_bg).backgroundDimAmount(0.8f).gravity(Gravity.BOTTOM).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true).onClick(R.id.Choose_toux_photograph, (dialog, view) -> {
            PictureSelector.create(PersonalInformationActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .enableCrop(true)// 是否裁剪 true or false
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .cropWH(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                    .isDragFrame(true)// 是否可拖动裁剪框(固定)
                    .compress(true)// 是否压缩 true or false
                    .forResult(188);
            dialog.dismiss();
        }).onClick(R.id.Choose_toux_photo_album, (dialog, view) -> {
            PictureSelector.create(PersonalInformationActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .previewImage(true)// 是否可预览图片 true or false
                    .enableCrop(true)// 是否裁剪 true or false
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .compress(true)// 是否压缩 true or false
                    .cropWH(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                    .forResult(188);
            dialog.dismiss();
        }).onClick(R.id.Choose_toux_cancel, (dialog, view) -> {
            dialog.dismiss();
        }).show();

    }


    /**
     * Handles TestEvent with id 0 only. teacher_id is added when the bundle's name is non-empty
     * and grade_id when its grade is non-empty, but the update is sent only when name is
     * non-empty. For example, a bundle with grade set and name empty sends nothing.
     */
    @Subscriber
    @SuppressLint("LogNotTimber")
    public void OnEvent(TestEvent event) {
        Map<String, Object> params = new HashMap<>();
        Bundle bundle = event.getBundle();
        if (event.getId() == 0) {
            if (!TextUtils.isEmpty(bundle.getString("name"))) {
                params.put("teacher_id", bundle.getInt("name_id"));
            }
            if (!TextUtils.isEmpty(bundle.getString("grade"))) {
                params.put("grade_id", bundle.getInt("grade_id"));
            }
            if (!TextUtils.isEmpty(bundle.getString("name"))) {
                mPresenter.UptInfo(me.jessyan.art.mvp.Message.obtain(this), params);
            }
        }
    }


    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        // Dispatches presenter replies by what: 1 is a profile Bundle for setView, 2 is a GetLabel
        // in obj, 3 reloads the profile, 4 opens the avatar chooser; any other value is ignored.
        switch (message.what) {
            case 1:
                setView(message.getData());
                break;
            case 2:
                // mLabels is replaced, not appended, so id() always indexes the list that was just
                // shown.
                mLabels = new ArrayList<>();
                mLabels.add((GetLabel) message.obj);
                SetOptionsPickerView.NewSetOptionsPickerView(this, this);
                labelType = message.arg1;
                SetOptionsPickerView.setOptionsPickerView.show(mLabels.get(0).getData(), labelType);
                break;
            case 3:
                mPresenter.getProfile(me.jessyan.art.mvp.Message.obtain(this));
                break;
            case 4:
                setImage();
                break;
        }
    }

    /**
     * Fills the header image and the seven rows from the profile Bundle by key. A missing key
     * reads as 0 for gradeId and as null text, shown empty, for a row.
     */
    @SuppressLint("LogNotTimber")
    public void setView(Bundle bundle) {

        gradeId = bundle.getInt("gradeId");

        ImageLoaderUtils.NewImageLoaderUtils(this, bundle.getString("head"), mImageView);
        mTextView.get(0).setText(bundle.getString("name"));
        mTextView.get(1).setText(bundle.getString("grade"));
        mTextView.get(2).setText(bundle.getString("teacher"));
        mTextView.get(3).setText(bundle.getString("subject"));
        mTextView.get(4).setText(bundle.getString("material"));
        mTextView.get(5).setText(bundle.getString("region"));
        mTextView.get(6).setText(bundle.getString("relaPhone"));

    }

    @Override
    @SuppressLint("LogNotTimber")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 188 is the avatar crop result. Request 10 with result 10 comes from
        // PhoneVerifyActivity and reloads the profile so the new phone appears.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a cropped first item is uploaded. Its compressed file goes as multipart field
            // file with type image/jpg, and the same path is passed alongside the part.
            if (selectList.get(0).isCut()) {

                File file = new File(selectList.get(0).getCompressPath());
                final RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
                final MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

                mPresenter.getUploadFile(me.jessyan.art.mvp.Message.obtain(this), selectList.get(0).getCompressPath(), part);

            }

        } else if (requestCode == 10 && resultCode == 10) {
            mPresenter.getProfile(me.jessyan.art.mvp.Message.obtain(this));
        }

    }



    /**
     * Runs on the main thread and is the only place the region picker is opened, so the worker
     * never touches the UI. Example: the first tap starts the thread; a second tap while it runs
     * sees isAlive true and does nothing; when parsing ends, LOAD_SUCCESS shows the picker once.
     * The hasMessages check keeps a tap from opening a second picker while that message is still
     * queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(() -> {
                            // 子线程中解析省市区数据
                            initJsonData();
                        });
                        thread.start();
                    } else if (!thread.isAlive() && !hasMessages(MSG_LOAD_SUCCESS)) {// 解析中的点击等 MSG_LOAD_SUCCESS 弹出
                        showPickerView();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Centered dialog with a text field. Yes dismisses first and then sends the typed name through
     * UptInfo, while No only dismisses.
     */
    public void setNameView() {
        AnyDialog.with(this).contentView(R.layout.layout_personalinformation_dialog).gravity(Gravity.CENTER).backgroundDimAmount(1.0f).backgroundColorRes(R.color.dialog_bg).cancelableOnClickKeyBack(true).onClick(R.id.tv_dialog_no, (dialog, view) -> {
            dialog.dismiss();
        }).onClick(R.id.tv_dialog_yes, (dialog, view) -> {
            dialog.dismiss();
            EditText v = dialog.getView(R.id.et_dialog_content);
            Map<String, Object> params = new HashMap<>();
            // The value is the EditText's Editable itself, not a String, and an empty field is
            // still sent.
            params.put("name", v.getText());
            mPresenter.UptInfo(me.jessyan.art.mvp.Message.obtain(this), params);

        }).show();
    }

    /**
     * Also sets rxPermissions as a side effect, so that field stays null until this runs.
     */
    @Nullable
    @Override
    public PersonalInformationPresenter obtainPresenter() {
        rxPermissions = new RxPermissions(this);
        return new PersonalInformationPresenter(ArtUtils.obtainAppComponentFromContext(this), rxPermissions);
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


    /**
     * Picker callback. labelType decides which id field is sent, and options1 indexes mLabels' data. A
     * grade change also sends teacher_id 0 in the same request.
     */
    @Override
    public void id(int options1, int options2, int options3, int labelType) {
        Map<String, Object> params = new HashMap<>();
        switch (labelType) {
            case 0:
                params.put("grade_id", mLabels.get(0).getData().get(options1).getId());
                params.put("teacher_id", 0);
                mPresenter.UptInfo(me.jessyan.art.mvp.Message.obtain(this), params);
                break;
            case 1:
                params.put("subject_id", mLabels.get(0).getData().get(options1).getId());
                mPresenter.UptInfo(me.jessyan.art.mvp.Message.obtain(this), params);
                break;
            case 2:
                params.put("material_id", mLabels.get(0).getData().get(options1).getId());
                mPresenter.UptInfo(me.jessyan.art.mvp.Message.obtain(this), params);
                break;
        }
        // Runs after every selection, whatever labelType was.
        SetOptionsPickerView.setOptionsPickerView.setNull();
    }


    /**
     * Builds a new three-level picker on each call from the lists initJsonData filled. The choice
     * is shown in row 5 and sent as prov, city and zone.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx_prov = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";

                String tx_city = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(options2) : "";

                String tx_zone = (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) ? options3Items.get(options1).get(options2).get(options3) : "";

                // Example: province P, city C and no areas give "P C " with a trailing space, and
                // zone is sent as an empty string.
                String tx = tx_prov + " " + tx_city + " " + tx_zone;

                mTextView.get(5).setText(tx);

                Map<String, Object> params = new HashMap<>();

                params.put("prov", tx_prov);
                params.put("city", tx_city);
                params.put("zone", tx_zone);

                mPresenter.UptInfo(me.jessyan.art.mvp.Message.obtain(PersonalInformationActivity.this), params);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The lists are handed over as they are, so they must be complete first; mHandler only
        // reaches this after the worker has finished or posted LOAD_SUCCESS.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // BugOutApi receives pause, resume and every touch event; the touch is still passed on
        // unchanged to the superclass.
        BugOutApi.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BugOutApi.onDispatchTouchEvent(this,ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs on the worker thread. It reads province.json, parses it, builds the city and area lists
     * one province at a time, and finally posts LOAD_SUCCESS so the main thread shows the picker.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<City> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For every province p and city c, options2Items.get(p).get(c) is the city name and
        // options3Items.get(p).get(c) is a new list holding that city's areas.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posted after the loops even when parseData reported a failure; the picker then shows
        // whatever entries were parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts the JSON array text into City objects one element at a time with Gson. On any
     * exception it prints the trace, posts LOAD_FAILED and returns the entries parsed so far,
     * possibly none.
     */
    public ArrayList<City> parseData(String result) {//Gson 解析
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
