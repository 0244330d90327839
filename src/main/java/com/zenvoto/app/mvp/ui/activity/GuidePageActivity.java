/*
 * Shows three full-screen guide images in a banner. When the enter view is pressed, it stores
 * false under "id" in the "loge_token" preferences, opens HomeActivity and closes itself. It has
 * no presenter, and its loading, message and handler hooks do nothing.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAGuideLinkageLayout;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.mvp.presenter.StartPagePresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * ================================================
 * 新手指导页
 */
@SuppressLint("Registered")
public class GuidePageActivity extends BaseActivity<StartPagePresenter> implements IView {

    @BindView(R.id.guide_BGABanner)
    public BGABanner mBGABanner;
    @BindView(R.id.guide_BGAGuideLinkageLayout)
    public BGAGuideLinkageLayout mLayout;

    @Override
    public void initData(@android.support.annotation.Nullable Bundle savedInstanceState) {
        setView();
    }

    @SuppressLint("ApplySharedPref")
    public void setView() {
        BGALocalImageSize size=new BGALocalImageSize(720,1280,320f,640f);
        // Pages appear in the order of the three drawables, cropped to fill the view.
        mBGABanner.setData(size,ImageView.ScaleType.CENTER_CROP, R.mipmap.guide_page_1,R.mipmap.guide_page_2,R.mipmap.guide_page_3);
        mBGABanner.setEnterSkipViewIdAndDelegate(R.id.guide_experience, 0, () -> {
            // commit writes the flag synchronously, so it is stored before HomeActivity starts.
            PreferenceUtils.preferenceUtils.getShared("loge_token").edit().putBoolean("id",false).commit();
            Intent intent=new Intent(this,HomeActivity.class);
            startActivity(intent);
            // Finishing removes the guide from the back stack, so pressing back in HomeActivity
            // does not return here.
            this.finish();
        });
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets a white background when the screen comes back from being stopped.
        mLayout.setBackgroundResource(android.R.color.white);
    }



    @android.support.annotation.Nullable
    @Override
    public StartPagePresenter obtainPresenter() {
        // Returns no presenter; nothing on this screen sends requests.
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int initView(@android.support.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.activity_guide_page;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }


}
