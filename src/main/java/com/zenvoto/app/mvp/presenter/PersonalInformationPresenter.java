/*
 * Backs the personal-information screen. It requests storage and camera permissions, loads the
 * profile and label lists, saves profile fields, uploads a file, and changes the contact phone
 * through a verification code with a timer stream started with 60. Server calls pass through
 * PersonalInformationRepository and RxUtil.processMainThreadWithDialog into an
 * ErrorHandleSubscriber on the shared RxErrorHandler, and non-zero statuses are raised as
 * ServiceException. Results go back by rewriting the caller's Message and sending it to its
 * target, and the same what values recur across requests. 1 means profile loaded or code sent, 2
 * means labels or a timer tick, 3 means saved info, uploaded file or timer completion, and 4 means
 * permissions granted or phone changed. So what alone does not identify the request.
 */
package com.zenvoto.app.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.PersonalInformationRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MultipartBody;

public class PersonalInformationPresenter extends BasePresenter<PersonalInformationRepository> {
    private RxErrorHandler mErrorHandler;
    private RxPermissions rxPermissions;
    public PersonalInformationPresenter(AppComponent appComponent, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(PersonalInformationRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.rxPermissions = rxPermissions;
    }
    /**
     * Requests read and write external storage plus the camera in one call. Success sends what 4;
     * both kinds of denial show the same text and send no message.
     */
    public void Permissions(final Message msg) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                msg.what = 4;
                msg.handleMessageToTargetUnrecycle();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                msg.getTarget().showMessage("权限请求被拒绝");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                msg.getTarget().showMessage("权限请求被拒绝");

            }
        }, rxPermissions, mErrorHandler,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);

    }
    public void getLabel(final Message msg) {
        msg.arg1 = msg.what;// 标签类别随回复带回，what 会被改写
        // On success, the whole GetLabel response goes out in msg.obj with what 2, while arg1
        // still holds the requested category.
        mModel.getLabel(msg.what).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<GetLabel>(mErrorHandler) {
            @Override
            public void onNext(GetLabel getLabel) {
                if (getLabel.getStatus() == 0) {
                    msg.what = 2;
                    msg.obj = getLabel;
                    msg.handleMessageToTargetUnrecycle();

                } else {
                    onError(new ServiceException(getLabel.getResmsg(), getLabel.getStatus()));
                }

            }
        });


    }
    /**
     * The map is forwarded as given. Success sends what 3, the same code getUploadFile uses.
     */
    public void UptInfo(final Message msg, Map<String, Object> map) {
        mModel.UptInfo(map).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
            @Override
            public void onNext(BaseCode baseCode) {
                if (baseCode.getStatus() == 0) {
                    msg.what = 3;
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    onError(new ServiceException(baseCode.getResmsg(), baseCode.getStatus()));
                }
            }
        });
    }
    @SuppressLint("LogNotTimber")
    public void getProfile(final Message msg) {
        // The bundle is taken before the request, so the response fields are added to whatever the
        // caller put in it. gradeId is the only int among them.
        Bundle bundle = msg.getData();
        mModel.getProfile().compose(RxUtil.processMainThreadWithDialog(this,msg)). subscribe(new ErrorHandleSubscriber<ThePersonalData>(mErrorHandler) {
            @Override
            public void onNext(ThePersonalData thePersonalData) {
                if (thePersonalData.getStatus() == 0) {
                    msg.what = 1;
                    bundle.putString("head", thePersonalData.getData().getHead());
                    bundle.putString("name", thePersonalData.getData().getName());
                    bundle.putString("relaPhone", thePersonalData.getData().getRelaPhone());
                    bundle.putString("grade", thePersonalData.getData().getGrade());
                    bundle.putInt("gradeId", thePersonalData.getData().getGradeId());
                    bundle.putString("teacher", thePersonalData.getData().getTeacher());
                    bundle.putString("subject", thePersonalData.getData().getSubject());
                    bundle.putString("material", thePersonalData.getData().getMaterial());
                    // Parts are joined with single spaces, e.g. prov "A", city "B", zone "C" gives
                    // "A B C". A part not set counts as empty.
                    bundle.putString("region", Objects.toString(thePersonalData.getData().getProv(), "") + " " + Objects.toString(thePersonalData.getData().getCity(), "") + " " + Objects.toString(thePersonalData.getData().getZone(), ""));
                    msg.setData(bundle);
                    msg.handleMessageToTargetUnrecycle();

                } else {
                    onError(new ServiceException(thePersonalData.getResmsg(), thePersonalData.getStatus()));
                }

            }
        });

    }
    public void getUploadFile(final Message msg, String path, MultipartBody.Part file) {
        // path and the multipart part are handed to the repository unchanged. Success sends what
        // 3.
        mModel.getUploadFile(path,file).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
            @Override
            public void onNext(BaseCode uploadFile) {
                if (uploadFile.getStatus() == 0) {
                    msg.what = 3;
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    onError(new ServiceException(uploadFile.getResmsg(), uploadFile.getStatus()));
                }
            }
        });
    }

    public void phoneCode(final Message msg) {
        // msg.obj carries the phone number. An empty one only shows a notice and starts no
        // request. The fixed 3 is passed to the repository as given.
        if (TextUtils.isEmpty(msg.obj.toString())) {
            msg.getTarget().showMessage("手机号不能为空");
        } else {
            mModel.phoneCode(msg.obj.toString(),3).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<PhoneCode>(mErrorHandler) {
                @Override
                public void onNext(PhoneCode phoneCode) {

                    if (phoneCode.getStatus() == 0) {
                        msg.what = 1;
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        onError(new ServiceException(phoneCode.getResmsg(), phoneCode.getStatus()));
                    }

                }
            });
        }
    }

    @SuppressLint("LogNotTimber")
    public void uptRelaPhone(final Message msg, String relaPhone, String verCode) {
        // The phone is checked before the code, so with both inputs empty only the phone notice
        // appears and no request is made.
        if (TextUtils.isEmpty(relaPhone)) {
            msg.getTarget().showMessage("手机号不能为空");

        } else if (TextUtils.isEmpty(verCode)) {
            msg.getTarget().showMessage("验证不能为空");
        } else {
            Log.e(TAG, "uptRelaPhone");
            mModel.uptRelaPhone(relaPhone, verCode).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
                @Override
                public void onNext(BaseCode baseCode) {

                    if (baseCode.getStatus() == 0) {
                        // Success sends what 4, the same code as a granted permission.
                        msg.what = 4;
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        onError(new ServiceException(baseCode.getResmsg(), baseCode.getStatus()));
                    }
                }

            });
        }
    }
    public void ControlAccessToCaptcha(final Message msg) {
        // Unlike the other calls, this stream skips the RxUtil transformer and
        // ErrorHandleSubscriber. It sets the io and main-thread schedulers directly and hands its
        // disposable to addDispose in onSubscribe.
        mModel.ControlAccessToCaptcha(60).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onNext(Integer value) {
                // The same Message is rewritten and re-sent for every value, so this delivery uses
                // the Unrecycle send. Each tick replaces obj with the new Integer.
                msg.what = 2;
                msg.obj = value;
                msg.handleMessageToTargetUnrecycle();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Completion is the last delivery on this message, so it uses
                // handleMessageToTarget rather than the Unrecycle form.
                msg.what = 3;
                msg.handleMessageToTarget();

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The error handler is cleared only after the base teardown has run.
        this.mErrorHandler = null;
    }
}
