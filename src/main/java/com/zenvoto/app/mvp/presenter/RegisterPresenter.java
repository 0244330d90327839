/*
 * Drives phone registration against RegisterRepository. It requests a verification code, counts
 * down before another code may be requested, registers or auto-logs in, loads labels and teacher
 * lists, and submits profile details. Each method reports back by rewriting the caller's Message
 * and dispatching it to its target. A server reply with a nonzero status becomes a
 * ServiceException passed to onError and the shared RxErrorHandler. Successful registration and
 * auto-login both store the returned uid and token in the "loge_token" shared preferences.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.GetTeachers;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.Datatype.Register;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.RegisterRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class RegisterPresenter extends BasePresenter<RegisterRepository> {
    private RxErrorHandler mRxErrorHandler;
    /**
     * Held so that user-facing messages can be read from the application's string resources.
     */
    private AppComponent mAppComponent;

    public RegisterPresenter(AppComponent mAppComponent) {
        super(mAppComponent.repositoryManager().createRepository(RegisterRepository.class));
        mRxErrorHandler = mAppComponent.rxErrorHandler();
        this.mAppComponent = mAppComponent;
    }

    /**
     * 手机号注册
     * @param phone 手机号
     * @param Captcha 验证码
     * @param PasswordA 密码
     * @param PasswordB 确认密码
     * @param isAgree 是否同意用户协议
     */
    public void PhoneRegister(final Message m, String phone, String Captcha, String PasswordA, String PasswordB,Map<String, Object> map, boolean isAgree){
        // The input checks run in this order and stop at the first failure, which only shows a
        // message on the target; m.what is not changed and no request is made. An empty PasswordB
        // reuses the empty-password message.
        if (TextUtils.isEmpty(phone)){
            m.getTarget().showMessage(mAppComponent.application().getString(R.string.The_cell_phone_number_cannot_be_empty));
        }else if (TextUtils.isEmpty(Captcha)){
            m.getTarget().showMessage(mAppComponent.application().getString(R.string.The_verification_code_cannot_be_empty));
        }else if (TextUtils.isEmpty(PasswordA)){
            m.getTarget().showMessage(mAppComponent.application().getString(R.string.The_password_cannot_be_empty));
        }else if (TextUtils.isEmpty(PasswordB)){
            m.getTarget().showMessage(mAppComponent.application().getString(R.string.The_password_cannot_be_empty));
        }else if (!PasswordA.equals(PasswordB)){
            m.getTarget().showMessage(mAppComponent.application().getString(R.string.Password_inconsistent));
        }else if (!isAgree){
            m.getTarget().showMessage("用户协议未同意");
        } else if (m.what==1){
            // Only the MD5 digest of PasswordA is sent; PasswordB is used solely for the match
            // check.
            mModel.Register(phone,Captcha, ArtUtils.encodeToMD5(PasswordA))
                    .compose(RxUtil.processMainThreadWithDialog(this, m))
                    .subscribe(new ErrorHandleSubscriber<Register>(mRxErrorHandler) {
                        @SuppressLint({"LogNotTimber", "ApplySharedPref"})
                        @Override
                        public void onNext(Register bean) {
                            if (bean.getStatus() != 0){
                                onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                            }else {
                                // commit writes synchronously, so the uid and token are saved
                                // before the view is told of success through what 1.
                                PreferenceUtils.preferenceUtils.getShared("loge_token").edit()
                                        .putInt("uid",bean.getData().getUid())
                                        .putString("token",bean.getData().getToken())
                                        .commit();
                                m.what = 1;
                                m.handleMessageToTargetUnrecycle();
                            }
                        }
                    });
            //自动登陆接口
        }else if (m.what==2){
            // The caller's map is filled in place with phone, code and hashed password, so it must
            // be non-null and mutable, and it keeps these entries after the call. The register
            // path never touches map.
            map.put("phone",phone);
            map.put("code",Captcha);
            map.put("password",ArtUtils.encodeToMD5(PasswordA));
            mModel.autoLogin(map)
                    .compose(RxUtil.processMainThreadWithDialog(this, m))
                    .subscribe(new ErrorHandleSubscriber<Register>(mRxErrorHandler) {
                        @SuppressLint("ApplySharedPref")
                        @Override
                        public void onNext(Register bean) {
                            if (bean.getStatus() != 0){
                                onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                            }else {
                                PreferenceUtils.preferenceUtils.getShared("loge_token").edit()
                                        .putInt("uid",bean.getData().getUid())
                                        .putString("token",bean.getData().getToken())
                                        .commit();
                                // Auto-login success also reports what 1, so the view sees the
                                // same code on both paths.
                                m.what = 1;
                                m.handleMessageToTargetUnrecycle();
                            }
                        }
                    });
        }
    }

    /**
     * 获取验证码
     * @param m (e.getTarget())
     */
    @SuppressLint({"CheckResult", "LogNotTimber"})
    public void getCode(final Message m){
        // m.obj carries the phone number and is turned into a String, so it must not be null. An
        // empty number shows a message and sends what 3 without any request.
        if (TextUtils.isEmpty(m.obj.toString())){
            //showMessage
            m.getTarget().showMessage(mAppComponent.application().getString(R.string.The_cell_phone_number_cannot_be_empty));
            //通知activity
            m.what = 3;
            m.handleMessageToTargetUnrecycle();
        }else {
            mModel.getCode(m.obj.toString(),1)
                    .compose(RxUtil.processMainThreadWithDialog(this, m))
                    .subscribe(new ErrorHandleSubscriber<PhoneCode>(mRxErrorHandler) {
                        @SuppressLint("LogNotTimber")
                        @Override
                        public void onNext(PhoneCode bean) {
                            // A failure calls onError and then sends what 3, the same code used
                            // for an empty number; success sends what 4.
                            if (bean.getStatus() != 0) {
                                //获取验证码失败
                                onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                                //通知activity
                                m.what = 3;
                                m.handleMessageToTargetUnrecycle();
                            }else {
                                //获取验证码成功
                                //通知activity
                                m.what = 4;
                                m.handleMessageToTargetUnrecycle();
                            }
                        }

                    });
        }
    }

    /**getLabel.
     * 标签列表
     * @param m (e.getTarget()  Message.what = 1成功)
     */
    public void getLabel(final Message m){
        m.arg1 = m.what;// 标签类别随回复带回，what 会被改写
        // m.what is read as the request argument before the reply sets it to 1.
        mModel.getLabel(m.what)
                .compose(RxUtil.processMainThreadWithDialog(this, m))
                .subscribe(new ErrorHandleSubscriber<GetLabel>(mRxErrorHandler) {
                    @Override
                    public void onNext(GetLabel bean) {
                        if (bean.getStatus() != 0){
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            //回调
                            m.what = 1;
                            m.obj=bean;
                            m.handleMessageToTargetUnrecycle();

                        }

                    }
                });
    }

    /**
     * 查询老师
     * @param m (e.getTarget()  Message.what = 2成功)
     * @param map 内置参数
     */
    public void getTeachers(final Message m,Map<String, Object> map){
        // map is handed to the repository unchanged; success sends what 2 with the GetTeachers in
        // obj.
        mModel.getTeachers(map)
                .compose(RxUtil.processMainThreadWithDialog(this, m))
                .subscribe(new ErrorHandleSubscriber<GetTeachers>(mRxErrorHandler) {
                    @Override
                    public void onNext(GetTeachers bean) {
                        if (bean.getStatus() != 0){
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            //回调
                            m.what = 2;
                            m.obj=bean;
                            m.handleMessageToTargetUnrecycle();
                        }

                    }
                });
    }

    /**
     * 资料设置
     * @param m 资料放在m.getData()中
     */
    public void UptInfo(final Message m) {
        // Profile fields are read from the Bundle by these keys. A missing int key arrives as 0
        // and a missing string as null, since that is what Bundle returns. The second request
        // argument is always an empty string.
        Bundle bundle=m.getData();
        mModel.UptInfo(bundle.getString("name"),
                "",
                bundle.getInt("gradeId"),
                bundle.getInt("The_teacher_in_chargeID"),
                bundle.getInt("disciplineID"),
                bundle.getInt("The_teaching_material_versionId"),
                bundle.getString("Provinces"),
                bundle.getString("The_city"),
                bundle.getString("area"))
                .compose(RxUtil.processMainThreadWithDialog(this, m))
                .subscribe(new ErrorHandleSubscriber<BaseCode>(mRxErrorHandler) {
                    @Override
                    public void onNext(BaseCode bean) {
                        if (bean.getStatus()!=0){
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            //信息修改成功
                            m.what = 3;
                            m.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }
    /**
     * 获取验证码的间隔控制，60s。
     * 每次计数发送 Message.what = 2 (obj为计数值)，结束时发送 Message.what = 3。
     *
     * @param m the m
     */
    public void ControlAccessToCaptcha(final Message m) {
        // A plain Observer is used instead of ErrorHandleSubscriber, so errors bypass
        // mRxErrorHandler; onSubscribe hands the Disposable to addDispose.
        mModel.ControlAccessToCaptcha(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDispose(d);
                    }

                    @Override
                    public void onNext(Integer bean) {
                        m.what = 2;
                        m.obj=bean;
                        // Every tick reuses the same Message, so each tick is dispatched without
                        // recycling it.
                        m.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        m.what = 3;
                        // Only the final message uses handleMessageToTarget, which recycles m
                        // after dispatch, so m must not be reused once the countdown ends.
                        m.handleMessageToTarget();
                    }
                });
    }

    /**
     * on Destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
