/*
 * Shows one course chapter: a video player above three tabs (introduction, outline, related
 * exercises), with price, buy and collect controls. courseID, from the CourseID interface, stores
 * the course id, chapter id, video URL and title, then asks the presenter for details. The
 * presenter's replies come back through handleMessage, where case 3 hands a bundle to setView to
 * rebuild the player, the prices and the buy button. courseoutlineid drops the introduction and
 * exercises fragments so they are rebuilt for the chosen chapter. release, from the Video
 * interface, stops an unpurchased video and offers the purchase dialog.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.testin.analysis.bug.BugOutApi;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.zenvoto.app.Fragment.CourseID;
import com.zenvoto.app.Fragment.CourseOutlineFragment;
import com.zenvoto.app.Fragment.CourseOutlineId;
import com.zenvoto.app.Fragment.IntroductionToTheFragment;
import com.zenvoto.app.Fragment.RelatedExercisesFragment;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.AmountUtils;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.Video;
import com.zenvoto.app.mvp.presenter.CourseDetailsPresenter;
import com.winton.bottomnavigationview.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import per.goweii.anydialog.AnyDialog;

/**
 * 单课程详情
 */
@SuppressWarnings("NonAtomicOperationOnVolatileField")
@SuppressLint("Registered")
public class CourseDetailsDetailsActivity extends BaseActivity<CourseDetailsPresenter> implements IView, NavigationView.OnTabSelectedListener,CourseID,CourseOutlineId,Video {
    /**
     * Puts the chapter id and ActivityId into the intent. initData reads the chapter id with -1 as
     * the default, and setFragment reads ActivityId with 0 as the default.
     */
    public static void start(Context context,int chapterDetailId, int ActivityId) {
        Intent intent = new Intent(context, CourseDetailsDetailsActivity.class);
        intent.putExtra("chapterDetailId", chapterDetailId);
        intent.putExtra("ActivityId",ActivityId);
        context.startActivity(intent);
    }
    @BindView(R.id.SynchronizeVideoDetails_video)
    public IjkVideoView mVideoView;
    @BindView(R.id.SynchronizeVideo_NavigationView)
    public NavigationView mNavigationView;
    @BindView(R.id.Title_isCollection)
    public TextView mAddCollection;
    @BindView(R.id.CourseDetailsDetails_buy)
    public Button mButton;
    /**
     * One indicator view per tab, indexed by tab position 0 to 2. selected and unselected toggle
     * them, and courseID reads index 1 to tell whether the outline tab is showing.
     */
    @BindViews({R.id.SynchronizeVideoDetails__item0, R.id.SynchronizeVideoDetails__item1, R.id.SynchronizeVideoDetails__item2})
    public List<View> mViewItem;
    /**
     * Index 0 holds the regular price and index 1 the VIP price; setView fills both.
     */
    @BindViews({R.id.CourseDetailsDetails_regular_members, R.id.CourseDetailsDetails_Vip})
    public List<TextView> mTextViewVip;
    /**
     * Stays -1 until courseID reports a course, so any fragment created before then receives -1.
     */
    private int courseId = -1;
    private IntroductionToTheFragment mIntroductionToTheFragment;
    private CourseOutlineFragment mCourseOutlineFragment;
    private RelatedExercisesFragment mRelatedExercisesFragmint;
    private int chapterDetailId;
    /**
     * setView sets this from the details bundle, and release returns it to decide whether playback
     * may continue.
     */
    private boolean isBuy = false;
    /**
     * VideoAddress and name come only from courseID and are used by setView, so a setView that
     * runs before courseID gets null for both.
     */
    private String VideoAddress;
    private String name;
    /**
     * 1 means collected and 0 means not. The collect click uses it to pick the flag sent to
     * addCollection.
     */
    private int isCollection = 0;


    @SuppressLint("LogNotTimber")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Falls back to -1 when the extra is absent.
        chapterDetailId = getIntent().getIntExtra("chapterDetailId",-1);
        Navigation();
    }



    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_synchronizevideodetails; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回0
    }

    @Nullable
    @Override
    public CourseDetailsPresenter obtainPresenter() {
        return new CourseDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        ArtUtils.makeText(this,message);
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("LogNotTimber")
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Codes 0 and 1 apply the collected and not-collected looks, 3 applies course details, and
        // 7 only re-enables the button. Any other code is ignored.
        switch (msg.what) {
            case 0:
                isCollection = 1;
                // The collect click disabled the button; each of these replies turns it back on so
                // the user can toggle again.
                mAddCollection.setEnabled(true);
                mAddCollection.setText(ArtUtils.getString(this,R.string.collect_yes));
                mAddCollection.setTextColor(ArtUtils.getColor(this,R.color.ColorYellow));
                mAddCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        ArtUtils.getDrawablebyResource(this,R.drawable.collect_yes),
                        null,null);
                break;
            case 1:
                isCollection = 0;
                mAddCollection.setEnabled(true);
                mAddCollection.setText(ArtUtils.getString(this,R.string.collect_no));
                mAddCollection.setTextColor(ArtUtils.getColor(this,R.color.collect_no));
                mAddCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        ArtUtils.getDrawablebyResource(this, R.drawable.collect_on),
                        null,null);
                break;
            case 3:
                setView(msg.getData());
                break;
            case 7:
                mAddCollection.setEnabled(true);
                break;
        }
    }

    /**
     * 设置视频播放器和价格、购买状态
     */
    @SuppressLint("SetTextI18n")
    private void setView(Bundle bundle){
        // Releases earlier playback so the new URL, controller and config start from a fresh
        // player.
        if (mVideoView!=null) {
            mVideoView.release();
        }
        mVideoView.setUrl(VideoAddress);
        mVideoView.setTitle(name);
        mVideoView.setScreenScale(3);
        // Each call builds a new controller, loads the bundle's "log" image into its thumbnail,
        // and passes this activity to it through Standard.
        StandardVideo mStandardVideo = new StandardVideo(this);
        ImageLoaderUtils.NewImageLoaderUtils(this,bundle.getString("log"),mStandardVideo.getThumb());
        mStandardVideo.Standard(this);
        mVideoView.setVideoController(mStandardVideo);
        // Uses a SurfaceView, keeps playback progress, and does not take audio focus.
        PlayerConfig config = new PlayerConfig.Builder()
                .usingSurfaceView()
                .savingProgress()
                .disableAudioFocus()
                .build();
        mVideoView.setPlayerConfig(config);
        // Each amount goes through AmountUtils.changeF2Y and gets a ¥ prefix. requireNonNull
        // throws NullPointerException if the bundle lacks "money" or "vipMoney".
        mTextViewVip.get(0).setText("¥"+ AmountUtils.changeF2Y(Objects.requireNonNull(bundle.getString("money"))));
        mTextViewVip.get(1).setText("¥"+AmountUtils.changeF2Y(Objects.requireNonNull(bundle.getString("vipMoney"))));
        // Only 0 counts as not bought; any other value is treated as purchased.
        if(bundle.getInt("isBuy") == 0){
            isBuy = false;
            mButton.setText(ArtUtils.getString(this,R.string.Buy_It_Now));
            mButton.setBackground(ArtUtils.getDrawablebyResource(this,R.drawable.synchronize_button_not_to_buy));
            // Opens PayActivity with the current courseId. onActivityResult reloads the details
            // afterwards, so the button state is refreshed.
            mButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("courseId",courseId);
                startActivityFromChild(this,intent,0);
            });
        }else{
            isBuy = true;
            mButton.setText(ArtUtils.getString(this,R.string.Purchased));
            mButton.setBackground(ArtUtils.getDrawablebyResource(this,R.drawable.synchronize_button_have_to_buy));
        }

    }
    @SuppressLint("LogNotTimber")
    @Override
    public void selected(int position, NavigationView.Model model) {
        // The position matches the order Navigation adds tabs in, so 0 is the introduction, 1 the
        // outline and 2 the exercises.
        mViewItem.get(position).setVisibility(View.VISIBLE);
        setFragment(position);
    }

    @SuppressLint("LogNotTimber")
    private void setFragment(int i){
        // All fragments share one frame. Each is hidden first, then the chosen one is added on
        // first use or shown again, so existing fragments keep their state between tab switches.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setHide(transaction);
        switch (i) {
            case 0:
                if (mIntroductionToTheFragment == null) {
                    // ActivityId defaults to 0 when the launching intent lacks it; courseoutlineid
                    // overwrites it with 2.
                    mIntroductionToTheFragment = IntroductionToTheFragment.newInstance(chapterDetailId,getIntent().getIntExtra("ActivityId",0));
                    transaction.add(R.id.CourseDetailsDetails_frame, mIntroductionToTheFragment);
                } else {
                    transaction.show(mIntroductionToTheFragment);
                }
                break;
            case 1:
                if (mCourseOutlineFragment == null) {
                    // Takes courseId as it is at creation, which is -1 if the introduction has not
                    // reported yet; courseID() then builds it again for the course.
                    mCourseOutlineFragment = CourseOutlineFragment.newInstance(courseId);
                    transaction.add(R.id.CourseDetailsDetails_frame, mCourseOutlineFragment);
                } else transaction.show(mCourseOutlineFragment);
                break;
            case 2:
                if (mRelatedExercisesFragmint == null) {
                    // Receives courseId and chapterDetailId as they are now. courseoutlineid
                    // clears this reference so a later chapter gets a new instance.
                    mRelatedExercisesFragmint = RelatedExercisesFragment.newInstance(courseId,chapterDetailId);
                    transaction.add(R.id.CourseDetailsDetails_frame, mRelatedExercisesFragmint);
                } else transaction.show(mRelatedExercisesFragmint);
                break;
        }
        // Commits even after the activity state has been saved, in which case this change can be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }



    /**
     * Hides every fragment created so far, so only the one setFragment then adds or shows stays
     * visible.
     */
    public void setHide(FragmentTransaction transaction) {
        if (mIntroductionToTheFragment!=null){
            transaction.hide(mIntroductionToTheFragment);
        }
        if (mCourseOutlineFragment!=null){
            transaction.hide(mCourseOutlineFragment);
        }
        if (mRelatedExercisesFragmint!=null){
            transaction.hide(mRelatedExercisesFragmint);
        }
    }

    @Override
    public void unselected(int position, NavigationView.Model model) {
        mViewItem.get(position).setVisibility(View.INVISIBLE);
    }
    /**
     * 监听章节点击
     */
    @Override
    public void courseoutlineid(int id) {
        // Stored before the fragments are rebuilt, because setFragment reads chapterDetailId when
        // it creates them.
        chapterDetailId = id;
        // a chapter picked from the outline is read as a chapter (2), even when a practice (1) opened the screen
        getIntent().putExtra("ActivityId", 2);
        // Removing them and clearing these references makes the next selection build them again
        // with the new chapterDetailId.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIntroductionToTheFragment != null) transaction.remove(mIntroductionToTheFragment);
        if (mRelatedExercisesFragmint != null) transaction.remove(mRelatedExercisesFragmint);
        // The removals are committed before the references are cleared, so the old instances still
        // leave the frame.
        transaction.commitAllowingStateLoss();
        mIntroductionToTheFragment = null;
        mRelatedExercisesFragmint = null;
        // Returns the navigation to the introduction tab for the new chapter.
        mNavigationView.check(0);
    }

    @Override
    public void courseID(int courseID,int id,String video,String name,int isCollect) {
        this.courseId = courseID;
        this.chapterDetailId = id;
        this.name = name;
        this.VideoAddress = video;
        // An outline built before the course was known is built again for it, and shown if its
        // tab is the selected one.
        if (mCourseOutlineFragment != null && mCourseOutlineFragment.getArguments().getInt("courseId") != courseID) {
            getSupportFragmentManager().beginTransaction().remove(mCourseOutlineFragment).commitAllowingStateLoss();
            mCourseOutlineFragment = null;
            // A visible indicator at index 1 means the outline tab is selected, so the new outline
            // is added at once; otherwise the next selection builds it.
            if (mViewItem.get(1).getVisibility() == View.VISIBLE) setFragment(1);
        }
        // The details reply reaches handleMessage and is rendered by setView there.
        mPresenter.getDetail(Message.obtain(this,courseId));
        // Only 1 marks the chapter as collected. This applies the same looks as handleMessage
        // cases 0 and 1 but leaves the button's enabled state alone.
        if(isCollect != 1){
            isCollection = 0;
            mAddCollection.setText(ArtUtils.getString(this,R.string.collect_no));
            mAddCollection.setTextColor(ArtUtils.getColor(this,R.color.collect_no));
            mAddCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    ArtUtils.getDrawablebyResource(this, R.drawable.collect_on),
                    null,null);
        }else{
            isCollection = 1;
            mAddCollection.setText(ArtUtils.getString(this,R.string.collect_yes));
            mAddCollection.setTextColor(ArtUtils.getColor(this,R.color.ColorYellow));
            mAddCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    ArtUtils.getDrawablebyResource(this,R.drawable.collect_yes),
                    null,null);
        }

    }

    /**
     * 初始化导航
     */
    private void Navigation(){
        // The order of the three tabs fixes their positions, which setFragment and mViewItem both
        // index by.
        ArrayList<NavigationView.Model> arrayList = new ArrayList<>();
        arrayList.add(new NavigationView.Model.Builder(0,0)
                .title(ArtUtils.getString(this,R.string.brief_introduction))
                .build());
        arrayList.add(new NavigationView.Model.Builder(0,0)
                .title(ArtUtils.getString(this,R.string.course_outline))
                .build());
        arrayList.add(new NavigationView.Model.Builder(0,0)
                .title(ArtUtils.getString(this,R.string.Related_exercises))
                .build());
        mNavigationView.setItems(arrayList);
        mNavigationView.setOnTabSelectedListener(this);
        mNavigationView.build();
        mAddCollection.setVisibility(View.VISIBLE);
        // The button stays disabled until a handleMessage reply re-enables it, so repeated taps
        // cannot stack requests. The last argument passes the current state: 0 when not collected,
        // 1 when collected.
        mAddCollection.setOnClickListener(v -> {
            mAddCollection.setEnabled(false);
            if(isCollection != 1){
                mPresenter.addCollection(Message.obtain(this,1),chapterDetailId,0);
            }else{
                mPresenter.addCollection(Message.obtain(this,1),chapterDetailId,1);
            }

        });
    }

    /**
     * 开启对话框
     */
    private void setdialog(){
        // Dims the background to 0.6. The confirm button opens PayActivity for courseId; close,
        // cancel, an outside touch or back only dismiss the dialog.
        AnyDialog.with(this)
                .contentView(R.layout.layput_exercises_dialog)
                .backgroundDimAmount(0.6f)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClick(R.id.Exercises_ensure,(dialog, view) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("courseId",courseId);
                    startActivityFromChild(this,intent,0);
                })
                .onClick((dialog, view) -> dialog.dismiss(),new int[]{R.id.Exercises_close,R.id.Exercises_cancel})
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BugOutApi gets the pause and resume hooks, and the player pauses and resumes with the
        // activity.
        BugOutApi.onPause(this);
        if (mVideoView!=null){
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugOutApi.onResume(this);
        if (mVideoView!=null){
            mVideoView.resume();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to BugOutApi before normal dispatch; the return value is unchanged.
        BugOutApi.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Frees the player when the activity goes away.
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back first; the activity closes only when the player returns false.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code or result, so returning from PayActivity reloads details and
        // refreshes the purchase state.
        mPresenter.getDetail(Message.obtain(this,courseId));
    }
    @Override
    public boolean release(boolean Is) {
        // When the course is not bought, this shows the purchase dialog, releases the player and
        // returns false. When it is bought, it returns true and leaves playback alone.
        if(!isBuy){
            setdialog();
        }
        if (mVideoView != null && !isBuy) {
            mVideoView.release();
        }
        return isBuy;
    }
}
