/*
 * Confirmation screen shown after a purchase. It has no presenter, and its data and view callbacks
 * do nothing. Its only action opens MyCollectActivity. PayActivity starts it for a result, so
 * finishing it makes PayActivity reload its course.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.mvp.presenter.PayPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

@SuppressLint("Registered")
public class PayForSuccess extends BaseActivity<PayPresenter> implements IView {



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public PayPresenter obtainPresenter() {
        // Returning null leaves this screen without a presenter, so it never loads data or
        // receives handleMessage calls.
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @OnClick({R.id.Take_a_look_at})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.Take_a_look_at:
                // Opens the collection screen without finishing this one, so back returns here.
                startActivity(new Intent(this, MyCollectActivity.class));
                break;
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout that holds the Take_a_look_at button.
        return R.layout.activity_pay_for_success;
    }
}
