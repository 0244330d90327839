/*
 * One screen serves both a forgot-password flow and a change-password flow, chosen by the int
 * extra stored under "id". A value of 0 shows the phone field and the plain title; any other value
 * fills in the phone from the extra and shows the title bar. Taps either send the four fields to
 * the presenter's uptPwd or request a code for the typed phone number. The presenter's replies
 * come back through handleMessage to set the code button's text and enabled state, or to leave the
 * screen after a successful change.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.ChangeThePasswordPresenter;

import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @desc 修改密码 -- 忘记密码
 */
@SuppressLint("Registered")
public class ChangeThePasswordActivity extends BaseActivity<ChangeThePasswordPresenter> implements IView {

    /**
     * Order is phone, code, first password, second password; OnClick reads the fields by these
     * indexes, 0 to 3.
     */
    @BindViews({R.id.ChangeThePassword_phone, R.id.ChangeThePassword_code, R.id.ChangeThePassword_pwd1
            , R.id.ChangeThePassword_pwd2})
    public List<EditText> mEditTexts;

    @BindView(R.id.ChangeThePassword_getcode)
    public Button getCode;

    @BindView(R.id.ChangeThePassword_phone_view)
    public View mView;

    @BindView(R.id.ChangeThePassword_thetitlebar2)
    public TextView mTextView_Title;

    @BindView(R.id.Title_text)
    public TextView mTextView_Title_Text;

    @BindView(R.id.ChangeThePassword_thetitlebar1)
    public RelativeLayout mRelativeLayout_Title;

    /**
     * 跳转入口 - 密码修改
     *
     * @param context
     * @param type    界面类型，0为忘记密码界面，其余为修改密码界面
     * @param phone   手机号
     */
    public static void start(Context context, int type, String phone) {
        // type is stored under "id" and phone under "phone". initData and handleMessage read those
        // keys.
        Intent intent = new Intent(context, ChangeThePasswordActivity.class);
        intent.putExtra("id", type);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // A missing extra reads as 0, so a start without extras opens the forgot-password mode.
        if (getIntent().getIntExtra("id", 0) == 0) {
            //0为忘记密码界面
            mEditTexts.get(0).setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mTextView_Title.setVisibility(View.VISIBLE);
        } else {
            //修改密码界面
            mEditTexts.get(0).setText(getIntent().getStringExtra("phone"));
            mRelativeLayout_Title.setVisibility(View.VISIBLE);
            mTextView_Title_Text.setText("修改密码");
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_forgotpassword;
    }

    @Nullable
    @Override
    public ChangeThePasswordPresenter obtainPresenter() {
        return new ChangeThePasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.ChangeThePassword_determine, R.id.ChangeThePassword_getcode, R.id.Title_return})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ChangeThePassword_determine:
                // 确认修改密码接口使用
                // 参数一：手机号，参数二：验证码，参数三：第一次密码，参数四：第二次密码
                mPresenter.uptPwd(Message.obtain(this), mEditTexts.get(0).getText().toString()
                        , mEditTexts.get(1).getText().toString(), mEditTexts.get(2).getText().toString()
                        , mEditTexts.get(3).getText().toString());
                break;
            case R.id.ChangeThePassword_getcode:
                // The typed phone number is passed in the message for the code request.
                mPresenter.getCode(Message.obtain(this, mEditTexts.get(0).getText().toString()));
                // The button is disabled at once so repeated taps send no more requests; only
                // reply 3 enables it again.
                getCode.setEnabled(false);
                break;
            case R.id.Title_return:
                finish();
                break;
        }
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

    /**
     * 重点控制发送验证码按钮
     *
     * @param message
     */
    @SuppressLint("LogNotTimber")
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // 密码修改成功返回
            case 1:
                // Reply 1 means success. Forgot mode goes on to LoginActivity, while change mode
                // just closes.
                if (getIntent().getIntExtra("id", 0) == 0) {
                    //0为忘记密码界面
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case 2:
                //更改button按钮文字
                getCode.setText(message.obj.toString());
                break;
            case 3:
                //恢复获取验证码按钮
                getCode.setText(ArtUtils.getString(this, R.string.Register_Button1));
                getCode.setEnabled(true);
                break;
            case 4:
                // Reply 4 passes a new message back to the presenter's ControlAccessToCaptcha.
                mPresenter.ControlAccessToCaptcha(Message.obtain(this));
                break;
        }
    }
}
