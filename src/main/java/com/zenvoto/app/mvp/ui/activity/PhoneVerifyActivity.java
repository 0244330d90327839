/*
 * Screen where the user requests a verification code for a phone number and then submits the phone
 * and code. Clicks go straight to the presenter, which answers through handleMessage with codes 1
 * to 4. Code 1 disables the get-code button and starts the presenter's access control. Code 2 puts
 * the text from message.obj on the button, and code 3 restores the label and re-enables it. Code 4
 * returns result 10 and closes the screen, so the launching intent is saved in initData.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.PersonalInformationPresenter;

import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @desc 手机验证页面
 */
@SuppressLint("Registered")
public class PhoneVerifyActivity extends BaseActivity<PersonalInformationPresenter> implements IView {

    /**
     * Index 0 is the phone field and index 1 the code field, matching the order in which the
     * binding builds the list.
     */
    @BindViews({R.id.PhoneVerify_phone, R.id.PhoneVerify_code})
    public List<EditText> mEditTexts;

    @BindView(R.id.PhoneVerify_getcode)
    public Button mButton;

    /**
     * Returned unchanged as the result data when message 4 arrives.
     */
    private Intent intent;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        intent = getIntent();
    }

    @OnClick({R.id.PhoneVerify_getcode, R.id.PhoneVerify_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.PhoneVerify_getcode:
                // The button is not disabled here; it is disabled only when the presenter answers
                // with message 1.
                mPresenter.phoneCode(Message.obtain(this, mEditTexts.get(0).getText().toString()));
                break;

            case R.id.PhoneVerify_confirm:
                // Both fields are sent as typed, with no local check, so empty strings reach the
                // presenter unchanged.
                mPresenter.uptRelaPhone(Message.obtain(this), mEditTexts.get(0).getText().toString(),
                        mEditTexts.get(1).getText().toString());
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public PersonalInformationPresenter obtainPresenter() {
        return new PersonalInformationPresenter(ArtUtils.obtainAppComponentFromContext(this), null);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_phone_verify;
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
        switch (message.what) {
            case 1:
                // Disabled before the access control starts, so no second request can be made
                // until message 3 re-enables it.
                mButton.setEnabled(false);
                mPresenter.ControlAccessToCaptcha(Message.obtain(this));
                break;

            case 2:
                // message.obj must be non-null here, or toString throws.
                mButton.setText(message.obj.toString());
                break;

            case 3:
                mButton.setEnabled(true);
                mButton.setText("获取验证码");
                break;

            case 4:
                // Result code 10 with the original launching intent; the caller's onActivityResult
                // sees that pair.
                setResult(10, intent);
                finish();
                break;

            default:
                break;
        }
    }
}
