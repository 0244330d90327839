/*
 * Drives the change-password screen: it validates the form, requests a verification code, runs a
 * resend countdown and submits the new password. Results go back through the view's Message: what
 * 1 for a successful change, 2 for each countdown tick, 3 for a failed code request or the end of
 * the countdown, and 4 for a code sent. Validation and server errors are shown through showMessage
 * or the RxErrorHandler. The AppComponent is kept so string resources can be read from the
 * application.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.ChangeThepasswordRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ChangeThePasswordPresenter extends BasePresenter<ChangeThepasswordRepository> {
    private RxErrorHandler mRxErrorHandler;
    private AppComponent mAppComponent;

    public ChangeThePasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ChangeThepasswordRepository.class));
        this.mRxErrorHandler = appComponent.rxErrorHandler();
        this.mAppComponent = appComponent;
    }

    @SuppressLint("LogNotTimber")
    public void uptPwd(Message message, String phone, String code, String pwd, String cpwd) {
        // The checks run in order (phone, code, either password, then equality) and stop at the
        // first failure, so only one message is shown. Because they must be equal, sending cpwd is
        // the same as sending pwd.
        if (TextUtils.isEmpty(phone)) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.The_cell_phone_number_cannot_be_empty)); //手机号不能为空
        } else if (TextUtils.isEmpty(code)) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.The_verification_code_cannot_be_empty));//验证不能为空
        } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(cpwd)) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.The_password_cannot_be_empty)); //密码为空
        } else if (!pwd.equals(cpwd)) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.Password_inconsistent));//密码不一致
        } else {
            // The confirmed password is sent as the MD5 hash from ArtUtils.encodeToMD5.
            mModel.uptPwd(phone, code, ArtUtils.encodeToMD5(cpwd)).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<BaseCode>(mRxErrorHandler) {
                @Override
                public void onNext(BaseCode baseCode) {
                    if (baseCode.getStatus() != 0) {
                        onError(new ServiceException(baseCode.getResmsg(), baseCode.getStatus()));
                    } else {
                        // Success is passed through onError as a ServiceException with status 0,
                        // so the error handler's display path shows the success text. What 1 is
                        // then sent.
                        onError(new ServiceException("修改密码成功", 0));
                        message.what = 1;
                        message.handleMessageToTargetUnrecycle();

                    }
                }
            });
        }

    }

    public void getCode(Message message) {
        // message.obj must hold the phone number and must not be null, because toString is called
        // on it. An empty string sends what 3 without making a request.
        if (TextUtils.isEmpty(message.obj.toString())) {
            message.getTarget().showMessage(mAppComponent.application().getString(R.string.The_cell_phone_number_cannot_be_empty));//手机号不能为空
            message.what = 3;
            message.handleMessageToTargetUnrecycle();
        } else {
            mModel.getCode(message.obj.toString(), 4).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<PhoneCode>(mRxErrorHandler) {
                @SuppressLint("LogNotTimber")
                @Override
                public void onNext(PhoneCode phoneCode) {
                    // A non-zero status is handled twice: it goes to the error handler and also
                    // sends what 3.
                    if (phoneCode.getStatus() != 0) {
                        onError(new ServiceException(phoneCode.getResmsg(), phoneCode.getStatus()));
                        message.what = 3;
                        message.handleMessageToTargetUnrecycle();
                    } else {
                        message.what = 4;
                        message.handleMessageToTargetUnrecycle();
                    }
                }

            });
        }

    }

    public void ControlAccessToCaptcha(Message message) {
        // Asks the model for a countdown starting from 60 and sends each value as what 2 with the
        // value in obj. The Disposable is handed to addDispose in onSubscribe.
        mModel.ControlAccessToCaptcha(60).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDispose(d);
                    }

                    @SuppressLint("LogNotTimber")
                    @Override
                    public void onNext(Integer integer) {
                        message.what = 2;
                        message.obj = integer;
                        message.handleMessageToTargetUnrecycle();
                    }

                    // Countdown errors are ignored, so the view gets no further ticks and no final
                    // what 3.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The final send uses handleMessageToTarget, not the Unrecycle variant
                        // used for the ticks; it is the last send made with this Message.
                        message.what = 3;
                        message.handleMessageToTarget();

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
