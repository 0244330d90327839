/*
 * Fetches practice details and adds items to a collection through ExercisesRepository, answering
 * the view by rewriting and delivering the caller's Message. practiceDetail takes the request id
 * from message.what and replies with what=3 and the detail's data. addCollection takes type, id
 * and uesdTo from the message's Bundle, and replies with what=2 on a server error or with the
 * uesdTo value itself on success. Server errors are also passed to the shared RxErrorHandler
 * through onError.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.PracticeDetail;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.ExercisesRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ExercisesPresenter extends BasePresenter<ExercisesRepository> {
    private RxErrorHandler mErrorHandler;

    public ExercisesPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ExercisesRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void practiceDetail(Message message){
        mModel.practiceDetail(message.what)
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<PracticeDetail>(mErrorHandler) {
                    @Override
                    public void onNext(PracticeDetail data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // A successful reply with zero rows sends nothing, so the view gets no
                            // what=3.
                            if (data.getTotalrow()!=0){
                                message.what=3;
                                message.obj=data.getData();
                                message.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    public void addCollection(Message message){
        Bundle bundle = message.getData();
        // The keys must match what the caller put in the Bundle; a missing key reads as getInt's
        // default of 0.
        mModel.addCollection(bundle.getInt("type"),bundle.getInt("id"),bundle.getInt("uesdTo"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
                    @Override
                    @SuppressLint("LogNotTimber")
                    public void onNext(BaseCode data) {
                        // The view gets what=2 before the error goes to the handler, so it hears
                        // of the failure as well as the handler.
                        if (data.getStatus()!=0){
                            message.what=2;
                            message.handleMessageToTargetUnrecycle();
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // The success code is the uesdTo value echoed back, e.g. uesdTo 7
                            // gives what=7; a uesdTo of 2 would look the same as the failure
                            // reply.
                            message.what=bundle.getInt("uesdTo");
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
