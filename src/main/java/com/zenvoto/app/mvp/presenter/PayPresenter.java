/*
 * Drives a course purchase: it checks permissions, loads the user's profile and a course detail,
 * asks the server for payment data, and runs the Alipay client. Server calls go through
 * PayRepository, RxUtil.processMainThreadWithDialog and an ErrorHandleSubscriber on the shared
 * RxErrorHandler, and non-zero statuses are raised as ServiceException. Each result goes back by
 * rewriting the caller's Message and sending it to its target, keyed by msg.what: 3 for
 * permissions granted, 2 for the profile, 0 for the course detail, 1 for Alipay order data in
 * msg.str, 5 for WeChat payment data in msg.obj, and 6 or 7 for the Alipay result. Pay reads
 * msg.obj, so the caller must put the order string there; nothing here copies msg.str into it.
 */
package com.zenvoto.app.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.Pay;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Datatype.WxDate;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.PayRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PayPresenter extends BasePresenter<PayRepository> {

    private RxErrorHandler mErrorHandler;
    /**
     * Serves as the host of the Alipay PayTask and as the context for the result strings shown
     * after payment.
     */
    private Activity mActivity;
    /**
     * Supplied by the caller and used only by setPermissions through PermissionUtil.
     */
    private RxPermissions mRxPermissions;

    public PayPresenter(AppComponent appComponent, RxPermissions rxPermissions, Activity activity) {
        super(appComponent.repositoryManager().createRepository(PayRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
        this.mActivity = activity;

    }

    /**
     * Asks for external-storage write and phone-state permissions together. Only success sends a
     * message (what 3). A plain denial and a permanent denial each show their own text and send
     * nothing to the view's handler.
     */
    public void setPermissions(final Message msg) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                msg.what = 3;
                msg.handleMessageToTargetUnrecycle();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                msg.getTarget().showMessage("权限被拒绝暂不能支付");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                msg.getTarget().showMessage("权限被拒绝请在设置中打开");
            }
        }, mRxPermissions, mErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE);
    }

    public void getProfile(final Message msg) {
        mModel.getProfile().compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<ThePersonalData>(mErrorHandler) {
            @Override
            public void onNext(ThePersonalData personalData) {
                // A non-zero status goes to onError as a ServiceException. Status 0 with zero rows
                // or no data is also an error, raised as a plain Throwable that carries its text.
                if (personalData.getStatus() == 0) {
                    if (personalData.getTotalrow() != 0 && personalData.getData() != null) {
                        msg.what = 2;
                        // The vip value travels in arg1, so the view can read it without a bundle.
                        msg.arg1 = personalData.getData().getVip();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        onError(new Throwable("支付信息获取失败"));
                    }
                } else {
                    onError(new ServiceException(personalData.getResmsg(), personalData.getStatus()));
                }
            }
        });
    }

    public void getDetail(final Message msg) {
        // msg.what is the argument of the detail request and is then overwritten with 0. A caller
        // that needs that value later must keep it elsewhere; the response's own id is put in the
        // bundle.
        mModel.getDetail(msg.what).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<Detail>(mErrorHandler) {
            @Override
            public void onNext(Detail detail) {
                if (detail.getStatus() == 0) {
                    if (detail.getData() != null) {
                        // The detail is written into the message's bundle. id and IsBuy are ints,
                        // expireTime is a long, and the rest are strings, including both money and
                        // vipMoney as text. The logo goes under the key "log".
                        Bundle bundle = msg.getData();
                        bundle.putInt("id", detail.getData().getId());
                        bundle.putString("log", detail.getData().getLogo());
                        bundle.putString("name", detail.getData().getName());
                        bundle.putString("teacher", detail.getData().getTeacher());
                        bundle.putString("grade", detail.getData().getGrade());
                        bundle.putString("subject", detail.getData().getSubject());
                        bundle.putString("material", detail.getData().getMaterial());
                        bundle.putLong("expireTime", detail.getData().getExpireTime());
                        bundle.putString("money", detail.getData().getMoney());
                        bundle.putString("vipMoney", detail.getData().getVipMoney());
                        bundle.putInt("IsBuy", detail.getData().getIsBuy());
                        msg.what = 0;
                        msg.setData(bundle);
                        msg.handleMessageToTargetUnrecycle();
                    }

                } else {
                    onError(new ServiceException(detail.getResmsg(), detail.getStatus()));
                }
            }
        });
    }

    public void getPay(final Message msg) {
        // The three ints come from the bundle through getInt, which yields 0 for a missing key.
        // The caller must set type, courseId and money before calling.
        mModel.Pay(msg.getData().getInt("type"),
                msg.getData().getInt("courseId"),
                msg.getData().getInt("money")).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<Pay>(mErrorHandler) {
            @Override
            public void onNext(Pay pay) {
                if (pay.getStatus() == 0) {
                    if (pay.getData() != null) {
                        msg.what = 1;
                        msg.str = pay.getData().getPayData();
                        msg.handleMessageToTargetUnrecycle();
                    }

                } else {
                    onError(new ServiceException(pay.getResmsg(), pay.getStatus()));
                }
            }
        });
    }

    @SuppressLint({"CheckResult", "LogNotTimber"})
    public void Pay(final Message msg) {
        // payV2 is a blocking call, so this block runs on the io scheduler and only the result
        // handling moves to the main thread. A failure inside the block is signalled with
        // tryOnError, which delivers it only if the stream is not yet disposed.
        Observable.create(emitter -> {   //Observable   可观察的 被观察者
            try {
                PayTask alipay = new PayTask(mActivity);
                // toString is called on msg.obj, so it must be non-null. Only the resultStatus
                // entry of the returned map is read below.
                Map<String, String> result = alipay.payV2(msg.obj.toString(), true);

                emitter.onNext(result);
                emitter.onComplete();   //发送事件
            } catch (Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        })


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribe((Object result) -> {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) result;
                    // If resultStatus is missing or not numeric, parseInt throws inside this
                    // consumer. RxJava routes that throw to the error consumer below, which shows
                    // the unknown-error text.
                    int resultCode = Integer.parseInt(payResult.get("resultStatus"));


                    // Only 9000 maps to what 6. The codes 8000, 5000 and 6004 all map to what 7,
                    // so the view cannot tell them apart by what. The codes 4000, 6001 and 6002,
                    // and any code not listed, only show a string resource and send no message.
                    switch (resultCode) {
                        case 9000://支付成功
                            msg.what = 6;
                            msg.handleMessageToTargetUnrecycle();

                            break;
                        case 8000://小概率事件  支付结果确认中
                        {
                            msg.what = 7;
                            msg.handleMessageToTargetUnrecycle();

                            break;
                        }
                        case 4000:
                            //交易失败
                            msg.getTarget().showMessage(ArtUtils.getString(mActivity, R.string.Order_payment_failed));
                            break;
                        case 5000:
                            //重复请求
                            msg.what = 7;
                            msg.handleMessageToTargetUnrecycle();
                            break;
                        case 6001:
                            //用户中途取消
                            msg.getTarget().showMessage(ArtUtils.getString(mActivity, R.string.Payment_cancelled));
                            break;
                        case 6004:
                            msg.what = 7;
                            msg.handleMessageToTargetUnrecycle();
                            break;
                        case 6002:
                            //网络连接出错
                            msg.getTarget().showMessage(ArtUtils.getString(mActivity, R.string.Network_connection_error));

                            break;

                        default:
                            msg.getTarget().showMessage(ArtUtils.getString(mActivity, R.string.Payment_unknown_error));
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            break;
                    }
                }, throwable -> msg.getTarget().showMessage(ArtUtils.getString(mActivity, R.string.Payment_unknown_error)));


    }

    public void WxPay(final Message msg) {
        // Takes the same bundle inputs as getPay, but success answers with what 5 and puts the
        // payment data in msg.obj instead of msg.str.
        mModel.WxPay(msg.getData().getInt("type"),
                msg.getData().getInt("courseId"),
                msg.getData().getInt("money")).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<WxDate>(mErrorHandler) {
            @Override
            public void onNext(WxDate wxDate) {

                if (wxDate.getStatus() == 0) {
                    if (wxDate.getData() != null) {
                        msg.what = 5;
                        msg.obj = wxDate.getData().getPayData();
                        msg.handleMessageToTargetUnrecycle();
                    }
                } else {
                    onError(new ServiceException(wxDate.getResmsg(), wxDate.getStatus()));
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The error handler is cleared after the base teardown has run.
        this.mErrorHandler = null;
    }

}
