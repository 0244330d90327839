/*
 * Main screen: a side drawer with the user's profile header and menu entries, an auto-playing
 * image banner, and three study buttons. initData wires the drawer and banner, then asks the
 * presenter for banner, profile, permissions and app version. The presenter's replies come back
 * through handleMessage as numbered codes that fill the drawer header, feed the banner, offer an
 * update or show a forced "complete your profile" dialog. One OnClick method serves both the bound
 * buttons and the drawer header items that setItemView wires by hand. Back-key handling closes an
 * open drawer first, otherwise requires a second press within three seconds to leave.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.testin.analysis.bug.BugOutApi;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.zenvoto.app.Datatype.Banner;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.HomePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import per.goweii.anydialog.AnyDialog;

@SuppressLint("Registered")
public class HomeActivity extends BaseActivity<HomePresenter> implements IView, DrawerLayout.DrawerListener, BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {
    @BindView(R.id.Home)
    public DrawerLayout mDrawerLayout;//侧滑控件

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime;
    /**
     * Filled from the profile reply (default 0) and passed unchanged to the three study
     * activities, so they open with the user's current selection.
     */
    private int gradeId, subjectId, materialId;

    @BindView(R.id.Home_NavigationView)
    public NavigationView mNavigationView;

    /**
     * Mirrors the drawer state through the DrawerListener callbacks, so onKeyDown can decide
     * between closing the drawer and exiting.
     */
    private boolean drawerOpen = false;

    private ImageView imageView_head;
    private TextView mTextView_name;

    @BindView(R.id.Home_BGABanner)
    public BGABanner mBGABanner;

    private View mView;
    /**
     * Banner replies are appended here. Only the first element's data list is used, both for
     * display and for resolving clicks by position.
     */
    private List<Banner> mBanners = new ArrayList<>();
    /**
     * Image URLs and titles for the banner, added in the same order as the first Banner's data
     * list. A banner position therefore indexes that list directly.
     */
    private List<String> mlistUrl = new ArrayList<>();
    private List<String> mlistTitle = new ArrayList<>();
    private String phone = null;

    @SuppressLint("SetTextI18n")
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The listener is registered before anything else so drawerOpen tracks every open and
        // close from the start.
        mDrawerLayout.addDrawerListener(this);
        // The header must be fetched before setItemView, which looks up all header children
        // through mView.
        mView = mNavigationView.getHeaderView(0);//指定初始化视图
        setItemView();//设置侧滑视图
        // The adapter and delegate are set before the banner request goes out, so data arriving in
        // setList can be rendered and clicked at once.
        setView();
        mPresenter.getBanner(Message.obtain(this));
        mPresenter.getProfile(Message.obtain(this));
        mPresenter.setPermissions(Message.obtain(this));
        mPresenter.getAppVersion(Message.obtain(this));
    }

    //BGAbanner设置
    public void setView() {
        // The banner advances every 3000 ms.
        mBGABanner.setAutoPlayInterval(3000);
        // 设置数据源
        mBGABanner.setAdapter(this);
        mBGABanner.setDelegate(this);
    }

    @SuppressLint("LogNotTimber")
    @OnClick({R.id.Home_Personal, R.id.Home_themessage, R.id.Home_item1, R.id.Home_item2, R.id.Home_item3})
    public void OnClick(View view) {
        // Cases for the drawer header items only arrive through the listeners set in setItemView,
        // because the annotation binds just the five main-screen IDs. Each drawer entry closes the
        // drawer after launching its screen.
        switch (view.getId()) {
            case R.id.Home_Personal://进入侧滑
                mDrawerLayout.openDrawer(mNavigationView);
                break;
            case R.id.Home_head://进入个人信息
                // Request code 0. Whatever result comes back is handled in onActivityResult, which
                // refreshes the profile when the result code is 0.
                startActivityForResult(new Intent(this, PersonalInformationActivity.class), 0);
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_user://进入修改学段
                this.startActivityForResult(new Intent(this, SelectTheActivity.class), 1);
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_item_course://进入我的课程
                startActivity(new Intent(this, MyCollectActivity.class));
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_themessage://进入消息中心
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
            case R.id.Home_item_Class_teacher://进入班主任代理
                startActivity(new Intent(this, MyHeadTeacherActivity.class));
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_item_record://进入浏览记录
                startActivity(new Intent(this, BrowsingHistoryActivity.class));
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_item_collect://进入我的收藏
                startActivity(new Intent(this, MyCollectionActivity.class));
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_item_Settings://进入设置
                // phone is null until a profile reply has set it in setDateItemView.
                SettingActivity.start(this, this.phone);
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_item_as_regards://进入关于我们
                RichTextWebActivity.start(this, "about", "关于我们");
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.Home_item1://进入日常练习
                // With no profile reply yet, all three IDs are still 0.
                AdailyPracticeActivity.start(this, gradeId, subjectId, materialId);
                break;
            case R.id.Home_item2://进入同步视频练习
                TheSynchronousVideoActivity.start(this, gradeId, subjectId, materialId);
                break;
            case R.id.Home_item3://进入同步直播学习
                SeminarActivity.start(this, gradeId, subjectId, materialId);
                break;
            default:
                break;
        }
    }

    //获取侧滑item头部信息
    public void setDateItemView(Bundle mBundle) {
        // Each ID falls back to 0 when the reply bundle lacks the key. name and phone have no
        // default and may be null.
        gradeId = mBundle.getInt("gradeId", 0);
        subjectId = mBundle.getInt("subjectId", 0);
        materialId = mBundle.getInt("materialId", 0);
        ImageLoaderUtils.NewImageLoaderUtils(this, mBundle.getString("head", ""), imageView_head);
        mTextView_name.setText(mBundle.getString("name"));
        phone = mBundle.getString("phone");
    }

    //设置侧滑item视图
    public void setItemView() {
        imageView_head = mView.findViewById(R.id.Home_head);
        // The same OnClick method serves these hand-wired views, dispatching on their IDs.
        imageView_head.setOnClickListener(this::OnClick);
        mTextView_name = mView.findViewById(R.id.Home_name);
        mView.findViewById(R.id.Home_user).setOnClickListener(this::OnClick);
        mView.findViewById(R.id.Home_item_course).setOnClickListener(this::OnClick);
        mView.findViewById(R.id.Home_item_Class_teacher).setOnClickListener(this::OnClick);
        mView.findViewById(R.id.Home_item_record).setOnClickListener(this::OnClick);
        mView.findViewById(R.id.Home_item_collect).setOnClickListener(this::OnClick);
        mView.findViewById(R.id.Home_item_as_regards).setOnClickListener(this::OnClick);
        mView.findViewById(R.id.Home_item_Settings).setOnClickListener(this::OnClick);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Codes: 1 is profile data, 2 is one banner result, 4 is version info and 5 asks for the
        // profile dialog. Any other code is ignored.
        switch (message.what) {
            case 1://获取侧边栏头部信息
                setDateItemView(message.getData());
                break;
            case 2://获取轮播图
                // The list only grows, so the size check after the add always passes. setList then
                // reads element 0 regardless of how many have arrived.
                mBanners.add((Banner) message.obj);
                if (mBanners.size() != 0) {
                    setList(mBanners);
                }
                break;
            case 4://获取版本信息
                setUpdate(message.getData());//检测更新
                break;
            case 5:
                setDialog();
                break;
            default:
                break;
        }
    }

    private void setDialog() {
        // The dialog is modal. Touching outside does not close it, and the close button is hidden,
        // leaving only the two buttons.
        AnyDialog dialog = AnyDialog.with(this)
                .contentView(R.layout.layput_exercises_dialog)
                .backgroundDimAmount(0.6f)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .bindData(view -> {
                    TextView TextView1 = view.findViewById(R.id.Dialog_content1);
                    TextView TextView2 = view.findViewById(R.id.Dialog_content2);
                    TextView1.setText("请完成你的个人信息");
                    TextView2.setText("");
                    view.findViewById(R.id.Exercises_close).setVisibility(View.GONE);
                    Button mButton1 = view.findViewById(R.id.Exercises_ensure);
                    Button mButton2 = view.findViewById(R.id.Exercises_cancel);
                    mButton1.setText("立即完成");
                    mButton2.setText("退出软件");
                })
                .onClick(R.id.Exercises_ensure, (view, v) -> {
                    view.dismiss();
                    startActivityForResult(new Intent(this, PerfectInformationActivity.class), 0);
                })
                .onClick((view, v) -> {
                    view.dismiss();
                    finish();
                }, R.id.Exercises_close, R.id.Exercises_cancel);
        // Returning true for the back key consumes it, so the dialog cannot be dismissed with back
        // even though cancelableOnClickKeyBack is true.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> i == KeyEvent.KEYCODE_BACK);//拦截返回键
        dialog.show();
    }

    private void setUpdate(Bundle data) {
        // Any version string other than exactly "1.1" starts a download prompt. A missing version
        // yields "", which differs from "1.1" and also triggers it. The title, content and
        // download URL come straight from the same bundle.
        if (!data.getString("version", "").equals("1.1")) {
            AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData
                                    .create()
                                    .setTitle(data.getString("version"))
                                    .setContent(data.getString("comment"))
                                    .setDownloadUrl(data.getString("download"))
                    )
                    .executeMission(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Android's RESULT_CANCELED value, and a return from either launched
        // screen normally reports it. The profile is therefore re-fetched after the user comes
        // back.
        if (resultCode == 0) {
            mPresenter.getProfile(Message.obtain(this));
        }
    }

    //更新轮播图
    @SuppressLint("CheckResult")
    public void setList(List<Banner> mTlist) {
        // The URL and title lists are filled on an IO thread. The single emitted value then
        // switches to the main thread, where setData hands the URLs to the banner. The titles are
        // collected but passed as null, so the banner shows no text.
        ReplaySubject
                .create((ObservableOnSubscribe<Integer>) emitter -> {
                    for (int i = 0; i < mTlist.get(0).getData().size(); i++) {
                        mlistUrl.add(mTlist.get(0).getData().get(i).getImage());
                        mlistTitle.add(mTlist.get(0).getData().get(i).getTitle());
                    }
                    emitter.onNext(1);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> mBGABanner.setData(mlistUrl, null));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Nullable
    @Override
    public HomePresenter obtainPresenter() {
        // RxPermissions is bound to this activity and given to the presenter, which uses it when
        // setPermissions runs in initData.
        RxPermissions mRxPermissions = new RxPermissions(this);
        return new HomePresenter(ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass runs first, but this method always returns false, so the activity reports
        // the key as not handled whatever branch runs.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerOpen) {
                mDrawerLayout.closeDrawer(mNavigationView);
                drawerOpen = false;
            } else {
                exit(); //调用双击退出函数
            }
        }
        return false;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        drawerOpen = true;
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void exit() {
        // Example: exitTime 0, press at t=10000 gives a difference above 3000, so the toast shows
        // and exitTime becomes 10000. A press at t=11500 gives 1500, so the activity finishes.
        if ((System.currentTimeMillis() - exitTime) > 3000) {
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // model is one of the URLs from mlistUrl, loaded into the banner's ImageView.
        ImageLoaderUtils.NewImageLoaderUtils(this, model, itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // position indexes the first Banner's data list, which matches mlistUrl because setList
        // filled it in that order.
        WebActivity.startAction(this, mBanners.get(0).getData().get(position).getUrl(), mBanners.get(0).getData().get(position).getTitle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards lifecycle and touch events to BugOutApi so it can track this activity's usage.
        BugOutApi.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BugOutApi.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
