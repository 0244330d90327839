/*
 * Signs the user in, either with phone and password or automatically with a caller-supplied
 * parameter map, and stores the returned uid and token in the "loge_token" shared preferences.
 * CodeLogin checks its inputs before any request, saves the phone, sends the MD5 of the password
 * to LoginRepository, and on success delivers what=0. autoLogin delivers what=0 on success and
 * what=1 for status 101. Other failures go to the shared RxErrorHandler.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenvoto.app.Datatype.AutoLogin;
import com.zenvoto.app.Datatype.Register;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.LoginRepository;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class LoginPresenter extends BasePresenter<LoginRepository> {
    private RxErrorHandler mRxErrorHandler;
    /**
     * Kept so validation can load its messages as string resources from the Application.
     */
    private AppComponent mAppComponent;

    public LoginPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(LoginRepository.class));
        this.mRxErrorHandler=appComponent.rxErrorHandler();
        this.mAppComponent=appComponent;
    }

    @SuppressLint({"CheckResult", "ApplySharedPref"})
    public void CodeLogin(Message message,String phone,String password){
        // An empty or null phone or password shows a message on the target and returns before any
        // preference write or network call.
        if (TextUtils.isEmpty(phone)) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.The_cell_phone_number_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.The_password_cannot_be_empty));
            return;
        }
        // The phone is stored and any saved password removed with commit, which writes
        // synchronously, before the request starts, so this happens even if the login then fails.
        PreferenceUtils.preferenceUtils.getShared("loge_token").edit().putString("phone",phone).remove("password").commit();
        // Only the MD5 of the password is sent; the 1 is passed through unchanged.
        mModel.login(phone,1, ArtUtils.encodeToMD5(password))
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<AutoLogin>(mRxErrorHandler) {
                    @SuppressLint({"LogNotTimber", "ApplySharedPref"})
                    @Override
                    public void onNext(AutoLogin data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(), data.getStatus()));
                        }else {
                            // Assumes data is non-null when status is 0; uid and token are
                            // committed before the view is told, so a handler of what=0 can
                            // already read them.
                            PreferenceUtils.preferenceUtils.getShared("loge_token").edit().putInt("uid",data.getData().getUid()).putString("token",data.getData().getToken()).commit();
                            message.what=0;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    public void autoLogin(Message message, Map<String,Object> params){
        mModel.autoLogin(params).compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<Register>(mRxErrorHandler) {
                    @Override
                    @SuppressLint("ApplySharedPref")
                    public void onNext(Register data) {
                        if (data.getStatus()!=0){
                            // Status 101 is not treated as an error: the view gets what=1 and the
                            // error handler is not called.
                            if (data.getStatus()==101){
                                message.what=1;
                                message.handleMessageToTargetUnrecycle();
                            }else {
                                onError(new ServiceException(data.getResmsg(),data.getStatus()));
                            }
                        }else{
                            // Same storing step as CodeLogin, so both login paths leave uid and
                            // token in the same preferences.
                            PreferenceUtils.preferenceUtils.getShared("loge_token").edit().putInt("uid",data.getData().getUid()).putString("token",data.getData().getToken()).commit();
                            message.what=0;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
