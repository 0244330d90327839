/*
 * Loads daily practice labels and pages of practice data, and reports each result to the view by
 * rewriting the shared Message's what and obj. It sends the Message with
 * handleMessageToTargetUnrecycle so the Message can be reused. The codes are 1 for labels, 2 for a
 * first page with data, 3 for more rows, 4 for an empty or failed first page and 5 for an empty or
 * failed load-more. Non-zero server statuses go to the RxErrorHandler as ServiceException.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.AdailyPracticeRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AdailyPracticePresenter extends BasePresenter<AdailyPracticeRepository> {
    private RxErrorHandler mErrorHandler;

    public AdailyPracticePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AdailyPracticeRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getLabel(Message message) {
        message.arg1 = message.what;// 标签类别随回复带回，what 会被改写
        mModel.getLabel(message.what).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<GetLabel>(mErrorHandler) {
            @Override
            public void onNext(GetLabel getLabel) {
                // A server error goes to the error handler and data goes to the view as what 1.
                // Null data only calls showMessage and sends nothing back.
                if (getLabel.getStatus() != 0) {
                    onError(new ServiceException(getLabel.getResmsg(), getLabel.getStatus()));
                } else if (getLabel.getData() != null) {
                    message.what = 1;
                    message.obj = getLabel;
                    message.handleMessageToTargetUnrecycle();
                } else {
                    message.getTarget().showMessage("无此类型数据");
                }
            }
        });
    }

    /**
     * @param map 请求参数
     */
    public void getdayPractice(Message message, Map<String, Object> map) {
        mModel.getdayPractice(map).compose(RxUtil.processMainThreadWithDialog(this, message)).subscribe(new ErrorHandleSubscriber<AdailyPractice>(mErrorHandler) {
            @SuppressLint("LogNotTimber")
            @Override
            public void onNext(AdailyPractice adailyPractice) {
                // onError is the subscriber's own method, called directly, so the view still
                // receives what 4 after the error is handled. A zero totalrow or null data also
                // yields what 4.
                if (adailyPractice.getStatus() != 0) {
                    onError(new ServiceException(adailyPractice.getResmsg(), adailyPractice.getStatus()));
                    message.what = 4;
                    message.handleMessageToTargetUnrecycle();
                } else if (adailyPractice.getTotalrow() != 0 && adailyPractice.getData() != null) {
                    message.what = 2;
                    message.obj = adailyPractice;
                    message.handleMessageToTargetUnrecycle();
                } else {
                    message.what = 4;
                    message.handleMessageToTargetUnrecycle();
                }
            }
        });
    }

    /**
     * 上拉加载时调用，总条数超过 10 才继续加载
     */
    public void getdayPracticeloading(Message message, Map<String, Object> map) {
        // There is no dialog transformer here, so the schedulers are set by hand and the
        // subscription is registered with addDispose in doOnSubscribe.
        mModel.getdayPractice(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribe(new ErrorHandleSubscriber<AdailyPractice>(mErrorHandler) {
                    @SuppressLint("LogNotTimber")
                    @Override
                    public void onNext(AdailyPractice adailyPractice) {
                        if (adailyPractice.getStatus() != 0) {
                            onError(new ServiceException(adailyPractice.getResmsg(), adailyPractice.getStatus()));
                            message.what = 5;
                            message.handleMessageToTargetUnrecycle();
                        } else if (adailyPractice.getTotalrow() > 10&&message.what!=1) {
                            message.what = 3;
                            message.obj = adailyPractice;
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.what = 5;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }

}
