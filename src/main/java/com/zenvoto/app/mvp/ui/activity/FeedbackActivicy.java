/*
 * Lets the user type feedback and send it through SettingPresenter. A reply with code 1 closes the
 * screen, and any other code leaves it open.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.SettingPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@SuppressLint("Registered")
public class FeedbackActivicy extends BaseActivity<SettingPresenter> implements IView {

    @BindView(R.id.Feedback_content)
    public EditText mEditText;

    @OnClick({R.id.Feedback_submit})
    public void OnClick(View view) {
        if (view.getId() == R.id.Feedback_submit) {
            // Sends the field's current text as the message object; no check for empty text is
            // made here.
            mPresenter.feedback(Message.obtain(this, mEditText.getText()));
        }
    }

    /**
     * Nothing to load; the screen only reacts to the submit button.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public SettingPresenter obtainPresenter() {
        return new SettingPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void handleMessage(@NonNull Message message) {
        // Code 1 ends the screen; other codes are ignored.
        if (message.what == 1) {
            finish();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

}
