/*
 * Registration screen that works in one of two modes, chosen by the int extra "id" that start
 * sets. Mode 1 registers with the phone, code and passwords alone. Mode 2 also sends the openId,
 * type and head extras in a map. The consent checkbox state is mirrored in isChecked and passed
 * along on each register click. For the code button, the presenter answers with 4 to start its
 * access control, 2 to set button text, and 3 to restore and re-enable it. Message 1 opens
 * PerfectInformationActivity.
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
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.RegisterPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @desc 手机号注册页面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IView {

    /**
     * Indexes used below: 0 phone, 1 code, 2 password, 3 confirm password, in the same order the
     * binding builds the list.
     */
    @BindViews({R.id.Register_phone, R.id.Register_code, R.id.Register_password, R.id.Register_ConfirmPassword})
    public List<EditText> mEditTexts;

    @BindView(R.id.Register_getCode)
    public Button Register_getCode;

    @BindView(R.id.CheckBox_consent)
    public CheckBox mCheckBox;

    /**
     * Stays false until the checkbox listener fires, so an untouched box reports false.
     */
    private boolean isChecked = false;

    /**
     * Reused across clicks; each mode 2 click overwrites the same three keys.
     */
    Map<String, Object> map = new HashMap<>();

    @SuppressLint("LogNotTimber")
    public static void start(Context context, int id, String openid, String type, String head) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("openId", openid);
        intent.putExtra("type", type);
        intent.putExtra("head", head);
        context.startActivity(intent);
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            isChecked = b;
        });

    }

    @OnClick({R.id.Register_getCode, R.id.Register,R.id.user_agreement,R.id.Privacy_policy})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.Register_getCode:
                // 获取验证码
                Register_getCode.setEnabled(false);
                // Passes the Editable itself, not a String. The button was just disabled and stays
                // so until message 3.
                mPresenter.getCode(Message.obtain(this,mEditTexts.get(0).getText()));
                break;

            case R.id.Register:
                // The default of -1 means a missing extra, or any id other than 1 or 2, makes the
                // register click do nothing.
                if (getIntent().getIntExtra("id", -1) == 1) {
                    //用电话号码注册用户的方法
                    mPresenter.PhoneRegister(Message.obtain(this, 1), mEditTexts.get(0).getText().toString(), mEditTexts.get(1).getText().toString(),
                            mEditTexts.get(2).getText().toString(), mEditTexts.get(3).getText().toString(), null, isChecked);

                } else if (getIntent().getIntExtra("id", -1) == 2) {
                    // getStringExtra returns null for an absent extra, so these map values can be
                    // null.
                    map.put("openId", getIntent().getStringExtra("openId"));
                    map.put("type", getIntent().getStringExtra("type"));
                    map.put("head", getIntent().getStringExtra("head"));
                    //以第三方登录信息注册用户
                    mPresenter.PhoneRegister(Message.obtain(this, 2), mEditTexts.get(0).getText().toString(), mEditTexts.get(1).getText().toString(),
                            mEditTexts.get(2).getText().toString(), mEditTexts.get(3).getText().toString(), map, isChecked);
                }

                break;

            case R.id.user_agreement:
                //加载协议
                RichTextWebActivity.start(this,"UserAgreement","用户协议");
                break;

            case R.id.Privacy_policy:
                // The key becomes the Key extra that RichTextWebActivity sends to its presenter;
                // the second argument is the page title.
                RichTextWebActivity.start(this,"privacy","隐私政策");
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public RegisterPresenter obtainPresenter() {
        return new RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_register;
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
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            // Opens PerfectInformationActivity without finishing this screen, so Back returns
            // here.
            case 1:
                // 注册
                startActivity(new Intent(this, PerfectInformationActivity.class));
                break;
            case 2:
                // 验证期限
                Register_getCode.setText(message.obj.toString());
                break;
            case 3:
                // 获取验证码
                Register_getCode.setText(ArtUtils.getString(this,R.string.Register_Button1));
                // Re-enabling here ends the disabled state set by the get-code click.
                Register_getCode.setEnabled(true);
                break;

            case 4:
                // 请求速度控制
                mPresenter.ControlAccessToCaptcha(Message.obtain(this));
                break;

            default:
                break;
        }
    }
}
