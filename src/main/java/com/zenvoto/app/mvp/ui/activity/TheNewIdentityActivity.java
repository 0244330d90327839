/*
 * Runs a form that creates an identity from an optional cropped avatar, a typed name and picked
 * grade, teacher, subject, material and region, with every chosen id or string collected in map.
 * Grade, subject and material lists come back from the presenter in handleMessage case 2 and open
 * a picker, which reports the chosen index to id() together with the label type. Teacher and grade
 * choices made on the ClassTeacherList screen come back through OnEvent on EventBus. Regions come
 * from province.json in assets, parsed once on a worker thread and handed to the main thread
 * through mHandler. Determine either uploads the image first or sends map at once, and case 1
 * closes the screen.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zenvoto.app.mvp.presenter.TheNewIdentityPresenter;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import per.goweii.anydialog.AnyDialog;

/**
 * Implements OptionsPickerViewId so the shared SetOptionsPickerView can report picked positions
 * back through id().
 */
@SuppressLint("Registered")
public class TheNewIdentityActivity extends BaseActivity<TheNewIdentityPresenter> implements IView , OptionsPickerViewId {


    /**
     * These codes drive mHandler.
     */
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Posted by initJsonData once the three region lists are built, and handled by showing the
     * region picker.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Posted by parseData when the JSON cannot be parsed.
     */
    private static final int MSG_LOAD_FAILED = 3;

    @BindView(R.id.TheNewIdentity_head)
    public ImageView mImageView;//上传图片
    @BindView(R.id.TheNewIdentity_name)
    public EditText mEditText;//身份名称
    /**
     * Positions in this list are fixed as 0 grade, 1 teacher, 2 subject, 3 material and 4 region,
     * and id(), OnEvent and showPickerView write by position, so reordering these ids changes
     * which view each write reaches.
     */
    @BindViews({R.id.TheNewIdentity_Grade,R.id.TheNewIdentity_Teacher,R.id.TheNewIdentity_Discipline,R.id.TheNewIdentity_Material,R.id.TheNewIdentity_Region})
    public List<TextView> mTextViews;//年级 任教老师 科目 教材 地区
    /**
     * Set in onActivityResult to the compressed path of the cropped image, then passed to
     * getUploadFile.
     */
    private String picturePath;//图片路径
    /**
     * Stays null until the first region tap and is never reset, so being non-null means parsing
     * has started, and isAlive() tells whether it has finished.
     */
    private Thread thread;
    /**
     * Request payload built up across pickers with the keys grade_id, subject_id, material_id,
     * teacher_id, prov, city, zone and name. Picking again overwrites a key, so the latest choice
     * wins.
     */
    private Map<String,Object> map = new HashMap<>();
    /**
     * Stays null until a cropped image is returned, and while it is non-null Determine takes the
     * upload path.
     */
    private MultipartBody.Part body = null;


    @OnClick({R.id.TheNewIdentity_OnDiscipline,R.id.TheNewIdentity_Grade,R.id.TheNewIdentity_OnTeacher,R.id.TheNewIdentity_Region,R.id.TheNewIdentity_OnMaterial,R.id.TheNewIdentity_OnImage,R.id.TheNewIdentity_Determine})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.TheNewIdentity_OnImage://图片
                // The presenter uses the RxPermissions given in obtainPresenter, and case 4 of
                // handleMessage then opens the image chooser.
                mPresenter.Permissions(me.jessyan.art.mvp.Message.obtain(this));
                break;
            case R.id.TheNewIdentity_Grade://年级
                // 0 is grade. The reply hands the type back in arg1, so that id()
                // and the picker receive the same type the presenter was asked for.
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this,0));
                break;
            case R.id.TheNewIdentity_Determine://确定
                // The upload path does not put "name" here; case 3 of handleMessage adds it just
                // before calling addIdentity.
                if(body!=null){
                    mPresenter.getUploadFile(me.jessyan.art.mvp.Message.obtain(this),picturePath,body);
                }else {
                    // The name is read at submit time, so edits made after other picks are
                    // included, and an empty field is sent as an empty string.
                    map.put("name",mEditText.getText().toString());
                    mPresenter.addIdentity(me.jessyan.art.mvp.Message.obtain(this),map);
                }

                break;
            case R.id.TheNewIdentity_OnDiscipline://科目
                // 1 is subject.
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this,1));
                break;
            case R.id.TheNewIdentity_Region://地区
                // The first tap starts parsing the region data. Later taps reuse the lists once they
                // are built.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.TheNewIdentity_OnTeacher://老师
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes -1 while no grade has been picked in id(). A grade that arrives through
                // OnEvent updates map but not grade_id.
                bundle.putInt("gradeId",grade_id);
                intent.putExtras(bundle);
                intent.setClass(this, ClassTeacherList.class);
                startActivity(intent);
                break;
            case R.id.TheNewIdentity_OnMaterial://教材
                // 2 is material.
                mPresenter.getLabel(me.jessyan.art.mvp.Message.obtain(this,2));
                break;
        }
    }

    @Nullable
    @Override
    public TheNewIdentityPresenter obtainPresenter() {
        // The RxPermissions is tied to this activity so the presenter can request runtime
        // permissions for the image button.
        return new TheNewIdentityPresenter(ArtUtils.obtainAppComponentFromContext(this),
                        new RxPermissions(this));
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(),true);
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
        // Branches on the what code of a presenter reply, and other codes are ignored.
        switch (message.what){
            case 3://添加身份
                map.put("name",mEditText.getText().toString());
                mPresenter.addIdentity(me.jessyan.art.mvp.Message.obtain(this),map);
                break;
            case 2://标签
                // A new one-element list replaces mLabels on each reply, and id() always reads
                // element 0, so a selection maps onto the list the picker is showing.
                mLabels = new ArrayList<>();
                mLabels.add((GetLabel) message.obj);
                // Registers this activity as the listener, and the static setOptionsPickerView is
                // used right after.
                SetOptionsPickerView.NewSetOptionsPickerView(this,this);
                labelType = message.arg1;
                SetOptionsPickerView.setOptionsPickerView.show(mLabels.get(0).getData(),labelType);
                break;
            case 4://拍照
                setImage();
                break;
            case 1://成功
                // Posts TestEvent with id 1 after finishing. OnEvent here only handles id 0, so
                // this event is for other subscribers.
                finish();
                EventBus.getDefault().post(new TestEvent(null,1));
                break;
        }
    }
    private List<GetLabel> mLabels;//标签
    /**
     * 拍照
     */
    public void setImage(){
        // Opens a bottom dialog with camera, album and cancel buttons. Camera and album both crop
        // to 1:1 at 200 by 200, compress, and return under request code 188 to onActivityResult.
        AnyDialog.with(this)
                .contentView(R.layout.layout_choose_toux)
                .backgroundColorRes(R.color.dialog_bg)
                .backgroundDimAmount(0.8f)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClick(R.id.Choose_toux_photograph, (dialog, view) -> {
                    PictureSelector.create(TheNewIdentityActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)// 是否裁剪 true or false
                            .withAspectRatio(1, 1)
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                            .cropWH(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                            .isDragFrame(true)
                            .compress(true)
                            .forResult(188);//结果回调onActivityResult code
                    // Dismisses after launching the selector, so the dialog is gone when the
                    // result returns.
                    dialog.dismiss();
                })
                .onClick(R.id.Choose_toux_photo_album, (dialog, view) -> {
                    PictureSelector.create(TheNewIdentityActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .previewImage(true)
                            .enableCrop(true)
                            .withAspectRatio(1, 1)
                            .freeStyleCropEnabled(true)
                            .hideBottomControls(true)
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                            .compress(true)//是否压缩 true or false
                            .cropWH(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                            .forResult(188);//结果回调onActivityResult code
                    dialog.dismiss();
                })
                .onClick(R.id.Choose_toux_cancel, (dialog, view) -> dialog.dismiss())
                .show();
    }

    /**
     * -1 means no grade has been picked from the label picker.
     */
    private int grade_id = -1;
    private int labelType;//标签类型
    /**
     * 返回标签id
     * @param options1 第一级的id
     * @param options2 第二级的id
     * @param options3 第三级的id
     * @param type 类型 (年级 科目 教材)
     */
    @Override
    public void id(int options1, int options2, int options3,int type) {
        // Only options1 is used, as an index into mLabels.get(0).getData(). For example, type 1
        // with options1 = 2 stores the third entry's id as subject_id and shows its name in
        // mTextViews.get(2). A type other than 0, 1 or 2 changes nothing before setNull().
        switch (type){
            case 0://年级
                // Also kept in the field so the teacher screen receives it as gradeId.
                grade_id = mLabels.get(0).getData().get(options1).getId();
                map.put("grade_id",mLabels.get(0).getData().get(options1).getId());
                mTextViews.get(0).setText(mLabels.get(0).getData().get(options1).getName());
                break;
            case 1://科目
                map.put("subject_id",mLabels.get(0).getData().get(options1).getId());
                mTextViews.get(2).setText(mLabels.get(0).getData().get(options1).getName());
                break;
            case 2://教材
                map.put("material_id",mLabels.get(0).getData().get(options1).getId());
                mTextViews.get(3).setText(mLabels.get(0).getData().get(options1).getName());
                break;
        }
        SetOptionsPickerView.setOptionsPickerView.setNull();

    }
    @SuppressLint("LogNotTimber")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照与图库选择返回的图片路径
        if(requestCode==188&&resultCode==RESULT_OK){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only cropped results are used, and the compressed file is the one shown and
            // uploaded.
            if(selectList.get(0).isCut()){
                picturePath = selectList.get(0).getCompressPath();
                File file=new File(picturePath);
                mImageView.setImageURI(Uri.fromFile(file));
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                // Sent as multipart form field "file" with media type image/jpg and the file's own
                // name.
                body = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
            }
        }
    }
    @Subscriber
    public void OnEvent(TestEvent event){
        Bundle mBundle = event.getBundle();
        switch (event.getId()){
            case 0:
                // A teacher event carries "name" and "name_id". A grade event carries "grade" and
                // "grade_id".
                if(!TextUtils.isEmpty(mBundle.getString("name"))) {
                    mTextViews.get(1).setText(mBundle.get("name").toString());
                    map.put("teacher_id",mBundle.getInt("name_id"));
                }
                if(!TextUtils.isEmpty(mBundle.getString("grade"))) {
                    mTextViews.get(0).setText(mBundle.getString("grade"));
                    map.put("grade_id",mBundle.getInt("grade_id"));
                }
                break;
        }
    }





    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during construction on the main thread, so its cases run
            // there even when the worker thread posts.
            switch (msg.what){
                case MSG_LOAD_DATA:
                    //先从assets目录下获取城市数据
                    if(thread == null){//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }else if (!thread.isAlive() && !hasMessages(MSG_LOAD_SUCCESS)) {//解析中的点击等 MSG_LOAD_SUCCESS 弹出
                        showPickerView();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;
            }
        }
    };
    private void showPickerView() {// 弹出选择器

        // A new picker is built on each call, and it reads the current contents of the three
        // lists.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(TheNewIdentityActivity.this, new OnOptionsSelectListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx1 = "";
                String tx2 = "";
                // Each level falls back to an empty string. For example, a province with cities
                // but a city with no areas gives tx2 = "", so the text becomes "Province City "
                // and zone is stored as "".
                if (options1Items.size()>0)
                    tx = options1Items.get(options1).getPickerViewText();
                if (options2Items.size()>0
                        && options2Items.get(options1).size() > 0)
                    tx1 = options2Items.get(options1).get(option2);
                if (options2Items.size()>0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0)
                    tx2 = options3Items.get(options1).get(option2).get(options3);
                // The three names are joined with single spaces for display and also stored
                // separately as prov, city and zone.
                mTextViews.get(4).setText(tx +" "+tx1 +" "+tx2);
                map.put("prov",tx);//地区
                map.put("city",tx1);
                map.put("zone",tx2);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)//设置滚轮文字大小
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * Index-aligned lists: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the areas of city c in that province.
     */
    private List<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private void initJsonData() {//解析数据
        // Runs on the worker thread started from mHandler.
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据
        ArrayList<City> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * PickerView 会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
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

        // Returns control to the main thread, where the picker is shown.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
    /**
     * Converts each element of the JSON array to a City with Gson. On an exception it returns the
     * cities parsed so far, which is an empty list if the text is not a JSON array, and posts
     * MSG_LOAD_FAILED.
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

    /**
     * Nothing is loaded at start, and all data is fetched when its view is tapped.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_the_new_identity;
    }
}
