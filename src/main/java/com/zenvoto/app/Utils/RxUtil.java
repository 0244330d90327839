package com.zenvoto.app.Utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;

public class RxUtil {

    /**
     * Runs the request on the io thread and delivers on the main thread, with the target's loading
     * dialog shown from subscription until the end. The subscription is kept by the presenter.
     */
    public static <T> ObservableTransformer<T, T> processMainThreadWithDialog(BasePresenter presenter, Message message) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    presenter.addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading());
    }
}
