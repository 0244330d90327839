/*
 * Launch screen that chooses the first real screen. initView reads a boolean preference and opens
 * the guide page when it is true or absent, otherwise the home page, and finishes itself either
 * way. No presenter is created.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.mvp.presenter.StartPagePresenter;

import me.jessyan.art.base.BaseActivity;

@SuppressLint("Registered")
public class StartPageActivity extends BaseActivity<StartPagePresenter> {

    public void setView() {
        // Defaults to true, so with nothing stored the guide page opens; only a stored false leads
        // to HomeActivity.
        if (PreferenceUtils.preferenceUtils.getShared("loge_token").getBoolean("id", true)) {//第一次运行，进入引导界面
            startActivity(new Intent(StartPageActivity.this, GuidePageActivity.class));//进入引导界面
            // Finishing removes this screen, so pressing back from the next one does not return
            // here.
            finish();
        } else {
            startActivity(new Intent(StartPageActivity.this, HomeActivity.class));//进入主页面
            finish();
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setView();
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public StartPagePresenter obtainPresenter() {
        return null;
    }
}
