/*
 * Login screen. It prefills the account and password from saved preferences and signs in either
 * with those fields or through WeChat/QQ authorization via UMShareAPI. A third-party authorization
 * returns its profile in onComplete, which builds a parameter map and asks the presenter to log in
 * with it. The presenter's reply code then opens the home screen or the registration screen.
 * onActivityResult must forward to UMShareAPI for the authorization callbacks to arrive.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindViews;
import butterknife.OnClick;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.mvp.presenter.LoginPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class LoginActivity extends BaseActivity<LoginPresenter> implements IView, UMAuthListener {
    @BindViews({R.id.Login_account, R.id.Login_password})
    public List<EditText> mEditText;
    private String uid, type, head;
    /**
     * Reused across authorizations. Each onComplete overwrites openId and head, and type is only
     * overwritten for QQ or WeChat.
     */
    Map<String, Object> map1 = new LinkedHashMap<>();

    @SuppressLint({"LogNotTimber", "CommitPrefEdits", "ApplySharedPref"})
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both fields read from the "loge_token" preference store and default to empty text when
        // nothing is saved.
        mEditText.get(0).setText(PreferenceUtils.preferenceUtils.getShared("loge_token").getString("phone", ""));
        mEditText.get(1).setText(PreferenceUtils.preferenceUtils.getShared("loge_token").getString("password", ""));
    }

    @OnClick({R.id.Login_Forgot_password, R.id.Login_logon, R.id.Login_Register, R.id.Login_wx, R.id.Login_qq, R.id.Login_weibo, R.id.Login_paytreasure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_Forgot_password://进入忘记密码
                ChangeThePasswordActivity.start(this, 0, null);
                break;
            case R.id.Login_logon://登录
                // The raw field text is sent as typed, with no local checks. Empty fields are
                // passed as empty strings.
                mPresenter.CodeLogin(Message.obtain(this), mEditText.get(0).getText().toString(), mEditText.get(1).getText().toString());
                break;
            case R.id.Login_wx:
                // This activity is the listener, so the outcome arrives in onComplete, onError or
                // onCancel.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.Login_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.Login_Register://进入注册
                RegisterActivity.start(this, 1, null, null, null);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public LoginPresenter obtainPresenter() {
        return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        Preconditions.checkNotNull(message);
        ArtUtils.makeText(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Code 0: login succeeded. Home is opened and this screen finishes so back does
                // not return to it.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case 1:
                // Code 1 passes the uid, type and head saved in onComplete to registration with
                // mode 2. Mode 1 is used by the plain register button.
                RegisterActivity.start(this, 2, uid, type, head);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the third-party SDK its result so it can finish authorization and call this
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // "uid" and "iconurl" are read from the SDK's profile map. A missing key leaves null in
        // both the field and map1.
        uid = map.get("uid");
        head = map.get("iconurl");
        map1.put("openId", uid);
        map1.put("head", head);
        // Only QQ and WeChat set a type. Any other platform keeps the previous type, or none at
        // all, in map1.
        switch (share_media) {
            case QQ:
                map1.put("type", type = "qq");
                break;
            case WEIXIN:
                map1.put("type", type = "wx");
                break;
            default:
                break;
        }
        // The login reply comes back through handleMessage, where code 1 uses the uid, type and
        // head stored above.
        mPresenter.autoLogin(Message.obtain(this), map1);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        showMessage("授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        showMessage("授权已取消");
    }
}
