/*
 * Loads the user's messages from MessageCenterRepository for two cases, a first load and a further
 * load, and both pass message.arg1 and arg2 straight to getMyMessage. Results come back on the
 * same Message: what=1 with the data for the first load, what=2 with more data, or what=3 when
 * nothing is to be added. Server errors go to the shared RxErrorHandler.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.GetMyMessage;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.MessageCenterRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MessageCenterPresenter extends BasePresenter<MessageCenterRepository> {

    private RxErrorHandler mErrorHandler;

    public MessageCenterPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MessageCenterRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getMyMessage(Message message){
        mModel.getMyMessage(message.arg1,message.arg2)
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<GetMyMessage>(mErrorHandler) {
                    @Override
                    public void onNext(GetMyMessage data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // Data is delivered only when rows exist and arg1 is 1; any other
                            // arg1, or zero rows, sends nothing.
                            if (data.getTotalrow()!=0&&message.arg1==1){
                                message.what=1;
                                message.obj=data;
                                message.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    public void getMyMessageloading(Message message){
        // Unlike getMyMessage, this sets its own io and main-thread schedulers without
        // RxUtil.processMainThreadWithDialog.
        mModel.getMyMessage(message.arg1,message.arg2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<GetMyMessage>(mErrorHandler) {

                    @Override
                    public void onNext(GetMyMessage data) {
                        // On a server error the view still gets what=3 before the error is
                        // reported, so it learns that the load has ended.
                        if (data.getStatus()!=0){
                            message.what=3;
                            message.handleMessageToTargetUnrecycle();
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // what=3 is sent when arg1 is 1, when totalrow is 10 or less, or when
                            // data is null; e.g. arg1=2 with totalrow 25 and data present gives
                            // what=2 with the data, while arg1=2 with totalrow 8 gives what=3.
                            if (message.arg1==1||data.getTotalrow()<=10||data.getData()==null){
                                message.what=3;
                                message.handleMessageToTargetUnrecycle();
                            }else{
                                message.what=2;
                                message.obj=data;
                                message.handleMessageToTargetUnrecycle();
                            }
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
