/*
 * Shows one practice exercise whose id arrives in the launching intent. initData builds a two-tab
 * bar and asks the presenter for the detail. handleMessage receives the result as code 3, stores
 * it as the only entry of mDetails and fills the screen through setView. Every later action reads
 * mDetails.get(0), so taps are ignored until that entry exists. The collect view toggles through
 * the presenter, and IsCollection carries its state between setView, OnClick and handleMessage.
 * The course button opens either a purchase dialog or the course screen, and returning from that
 * screen requests the detail again so the page reflects a purchase.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.zenvoto.app.Datatype.PracticeDetail;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.Video;
import com.zenvoto.app.mvp.presenter.ExercisesPresenter;
import com.winton.bottomnavigationview.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import per.goweii.anydialog.AnyDialog;

/**
 * ================================================
 * 练习详情
 *
 */
@SuppressLint("Registered")
public class ExercisesActivity extends BaseActivity<ExercisesPresenter> implements IView, NavigationView.OnTabSelectedListener, Video {

    /**
     * Indicator views for the two tabs. Positions 0 and 1 must follow the tab order added in
     * Navigation, because selected and unselected index this list directly.
     */
    @BindViews({R.id.Exercises__item0, R.id.Exercises__item1})
    public List<View> mViews;
    /**
     * Content panels for the same two tabs, shown or removed together with the indicator at the
     * same position.
     */
    @BindViews({R.id.Exercises_brief_introduction, R.id.Exercises_The_answer_to_parse})
    public List<View> mBriefIntroduction;

    /**
     * setView fills these by position, so the id order here (name, teacher, grade, subject,
     * material, update time) fixes indexes 0 to 5.
     */
    @BindViews({R.id.AdailyPracticeAdapter_name, R.id.AdailyPracticeAdapter_teacher, R.id.AdailyPracticeAdapter_grade, R.id.AdailyPracticeAdapter_subject,   //文字的View集合
            R.id.AdailyPracticeAdapter_material, R.id.AdailyPracticeAdapter_updateTime})
    public List<TextView> mTextViews;
    @BindView(R.id.Exercises_NavigationView)                                //导航条
    public NavigationView mNavigationView;
    @BindView(R.id.Exercises_question)
    public ImageView mImageView;
    @BindView(R.id.Exercises_isCollection)                                  //收藏
    public TextView mTextCollect;
    @BindView(R.id.Exercises_Button)                                        //购买系列课,查看系列课
    public Button mButton;
    @BindView(R.id.Exercises_answerContent)                                  //文字解析
    public TextView answerContent;
    @BindView(R.id.Exercises_answerUrl)
    public ImageView mImageanswerUrl;
    @BindView(R.id.Exercises_video)
    public IjkVideoView mIjkVideoView;

    /**
     * Holds at most one detail, because handleMessage replaces the list on each result. OnClick
     * treats an empty list as "no detail has arrived yet".
     */
    private List<PracticeDetail.DataBean> mDetails = new ArrayList<>();
    private List<NavigationView.Model> mModels = new ArrayList<>();
    /**
     * True when the shown exercise is in the collection. setView seeds it from the detail, result
     * codes 0 and 1 flip it, and OnClick reads it to choose between adding and cancelling.
     */
    private boolean IsCollection=false;

    //启动器//
    public static void start(@NonNull Context context, int id) {
        // The id goes in the "id" extra, which initData and onActivityResult read back with a
        // default of 0.
        Intent i = new Intent(context, ExercisesActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }


    @Override
    public void initData(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // The tabs are built before the request, so the bar exists whatever the request's outcome.
        Navigation();
        mPresenter.practiceDetail(Message.obtain(this, getIntent().getIntExtra("id", 0)));
    }

    //导航条//
    private void Navigation() {
        // Tab 0 is the brief introduction and tab 1 the answer; selected and unselected rely on
        // this order.
        mModels.add(new NavigationView.Model.Builder(0, 0).title(ArtUtils.getString(this, R.string.brief_introduction)).build());
        mModels.add(new NavigationView.Model.Builder(0, 0).title(ArtUtils.getString(this, R.string.The_answer_to_parse)).build());
        mNavigationView.setItems(mModels);
        mNavigationView.setOnTabSelectedListener(this);
        // Applies the items and listener set just above, so it has to come after them.
        mNavigationView.build();
    }

    //View的赋值和判断//
    @SuppressLint("SetTextI18n")
    public void setView() {
        // Every value here comes from the first detail, so this must only run after handleMessage
        // has stored one.
        ImageLoaderUtils.NewImageLoaderUtils(this, mDetails.get(0).getQuestion(), mImageView);
        mTextViews.get(0).setText(mDetails.get(0).getName());
        mTextViews.get(1).setText(mDetails.get(0).getTeacher());
        mTextViews.get(2).setText(mDetails.get(0).getGrade());
        mTextViews.get(3).setText(mDetails.get(0).getSubject());
        mTextViews.get(4).setText(mDetails.get(0).getMaterial());
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        // getUpdateTime is read as milliseconds since the epoch and shown as a day in the device's
        // default time zone, followed by the update label.
        mTextViews.get(5).setText(s.format(new Date(mDetails.get(0).getUpdateTime())) + "更新");
        answerContent.setText(mDetails.get(0).getAnswer().getAnswerContent());

        // Only a value of exactly 1 counts as collected; any other value shows the uncollected
        // text, colour and icon.
        if (mDetails.get(0).getIsCollection() != 1) {
            IsCollection=false;
            mTextCollect.setText(ArtUtils.getString(this, R.string.collect_no));
            mTextCollect.setTextColor(ArtUtils.getColor(this, R.color.collect_no));
            mTextCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ArtUtils.getDrawablebyResource(this, R.drawable.collect_on), null, null);
        } else {
            IsCollection=true;
            mTextCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ArtUtils.getDrawablebyResource(this, R.drawable.collect_yes), null, null);
            mTextCollect.setText(ArtUtils.getString(this, R.string.collect_yes));
            mTextCollect.setTextColor(ArtUtils.getColor(this, R.color.ColorYellow));
        }

        // Likewise only 1 counts as bought. The same test later decides whether the button opens
        // the purchase dialog or the course screen.
        if (mDetails.get(0).getIsBuy() != 1) {
            mButton.setText(ArtUtils.getString(this, R.string.Buy_a_video_course));
        } else {
            mButton.setText(ArtUtils.getString(this, R.string.Check_out_the_video_course));
        }

        // Answer type 0 shows the answer as an image; any other type treats the same answer URL as
        // a video.
        if (mDetails.get(0).getAnswer().getAnswerType() == 0) {
            mIjkVideoView.setVisibility(View.GONE);
            mImageanswerUrl.setVisibility(View.VISIBLE);
            ImageLoaderUtils.NewImageLoaderUtils(this, mDetails.get(0).getAnswer().getAnswerUrl(), mImageanswerUrl);
        } else {
            setPlayer();
        }

    }

    //播放器
    public void setPlayer() {
        mImageanswerUrl.setVisibility(View.GONE);
        mIjkVideoView.setVisibility(View.VISIBLE);
        if (mIjkVideoView != null) {
            // Releases earlier playback before a new URL is set, because setView runs again when
            // the detail is reloaded after returning from the course screen.
            mIjkVideoView.release();
        }
        mIjkVideoView.setUrl(mDetails.get(0).getAnswer().getAnswerUrl());
        mIjkVideoView.setTitle(mDetails.get(0).getName());
        // The controller shows the question image as its thumbnail.
        StandardVideo video = new StandardVideo(this);
        video.Standard(this);
        ImageLoaderUtils.NewImageLoaderUtils(this,mDetails.get(0).getQuestion(),video.getThumb());
        mIjkVideoView.setVideoController(video);
        // Renders through a SurfaceView, keeps playback progress and does not request audio focus.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .savingProgress()
                .disableAudioFocus()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
    }


    @SuppressLint("LogNotTimber")
    @OnClick({R.id.Exercises_question, R.id.Exercises_isCollection, R.id.Exercises_Button,
            R.id.Exercises_answerUrl
    })
    public void OnClick(View v) {
        // Before a detail has arrived, or after its request failed, there is nothing to act on.
        if (mDetails.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.Exercises_question:                            //查看题目图片
                DialogImage.start(this, mDetails.get(0).getQuestion());
                break;

            case R.id.Exercises_isCollection:                          //收藏
                // Stays disabled until handleMessage answers with code 0, 1 or 2, so repeated taps
                // cannot send overlapping requests.
                findViewById(R.id.Exercises_isCollection).setEnabled(false);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putInt("id", mDetails.get(0).getId());
                // uesdTo 0 asks to add and 1 asks to cancel. For example, an exercise not yet
                // collected sends 0, and on reply code 0 it becomes collected.
                if (!IsCollection) {
                    bundle.putInt("uesdTo", 0);                 //0,添加收藏，1，取消收藏
                } else {
                    bundle.putInt("uesdTo", 1);
                }
                Message message = Message.obtain(this);
                message.setData(bundle);
                mPresenter.addCollection(message);
                break;

            case R.id.Exercises_Button:                               //购买系列课,查看系列课
                // When not bought, offers the purchase dialog; its confirm button also leads to
                // the course screen.
                if (mDetails.get(0).getIsBuy() != 1) {
                    setdialog();
                } else {
                    setIntent();                                       //意图跳转。
                }
                break;
            case R.id.Exercises_answerUrl:                             //查看答案图片
                DialogImage.start(this, mDetails.get(0).getAnswer().getAnswerUrl());
                break;
        }
    }

    //意图跳转
    public void setIntent() {
        // Request code 0 is the one onActivityResult checks before reloading the detail.
        Intent intent = new Intent(this, CourseDetailsDetailsActivity.class);
        intent.putExtra("chapterDetailId", mDetails.get(0).getId());
        intent.putExtra("ActivityId", 1);
        startActivityForResult(intent, 0);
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

    @SuppressLint("LogNotTimber")
    @Override
    public void handleMessage(@NonNull Message message) {
        // Code 0 sets the collect view to collected and code 1 to not collected. Code 2 only
        // re-enables it, code 3 carries a new detail, and any other code is ignored.
        switch (message.what) {
            case 0:
                IsCollection =true;
                findViewById(R.id.Exercises_isCollection).setEnabled(true);
                mTextCollect.setText(ArtUtils.getString(this, R.string.collect_yes));
                mTextCollect.setTextColor(ArtUtils.getColor(this, R.color.ColorYellow));
                mTextCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ArtUtils.getDrawablebyResource(this, R.drawable.collect_yes), null, null);
                break;
            case 1:
                IsCollection =false;
                findViewById(R.id.Exercises_isCollection).setEnabled(true);
                mTextCollect.setText(ArtUtils.getString(this, R.string.collect_no));
                mTextCollect.setTextColor(ArtUtils.getColor(this, R.color.collect_no));
                mTextCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ArtUtils.getDrawablebyResource(this, R.drawable.collect_on), null, null);
                break;
            case 2:
                findViewById(R.id.Exercises_isCollection).setEnabled(true);
                break;
            case 3:
                // A fresh list keeps exactly one entry, the latest detail.
                mDetails = new ArrayList<>();
                mDetails.add((PracticeDetail.DataBean) message.obj);
                setView();
                break;
        }
    }

    //自定义dialog;
    private void setdialog() {
        // Dims the background to 0.6 and can be dismissed by tapping outside or pressing back.
        AnyDialog.with(this)
                .contentView(R.layout.layput_exercises_dialog)    //设置显示的view
                .backgroundDimAmount(0.6f)
                .cancelableOnTouchOutside(true)             //控制是否可以通过点击外部区域关闭
                .cancelableOnClickKeyBack(true)             //控制是否可以通过点击键盘上的返回键关闭
                .onClick(R.id.Exercises_ensure, (dialog, view) -> {
                    dialog.dismiss();
                    setIntent();
                })
                .onClick((dialog, view) -> {
                            dialog.dismiss();
                        }, R.id.Exercises_close,
                        R.id.Exercises_cancel)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the course screen triggers a reload, a cancelled one included, so a
        // purchase made there shows up as the bought state.
        if (requestCode == 0) {
            mPresenter.practiceDetail(Message.obtain(this, getIntent().getIntExtra("id", 0)));
        }
    }

    @Override
    public int initView(@android.support.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.activity_practice_details;
    }

    @android.support.annotation.Nullable
    @Override
    public ExercisesPresenter obtainPresenter() {
        return new ExercisesPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void selected(int index, NavigationView.Model model) {       //当前选中
        mViews.get(index).setVisibility(View.VISIBLE);
        mBriefIntroduction.get(index).setVisibility(View.VISIBLE);
    }

    @Override
    public void unselected(int index, NavigationView.Model model) {     //当前未被选中
        mViews.get(index).setVisibility(View.INVISIBLE);
        mBriefIntroduction.get(index).setVisibility(View.GONE);
        // Leaving the answer tab pauses any video playing there.
        if (index == 1) {
            if (mIjkVideoView != null) {
                mIjkVideoView.pause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIjkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles the back press first; the activity closes only when the player does
        // not consume it.
        if (!mIjkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean release(boolean show) {
        return true;
    }
}
