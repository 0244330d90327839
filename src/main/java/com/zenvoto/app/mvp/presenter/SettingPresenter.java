/*
 * Handles the settings screen's requests: sending feedback, logging out, fetching a content item
 * by key and fetching app version data. Each method calls one SettingRepository method, composes
 * the stream with RxUtil.processMainThreadWithDialog(this, message) and subscribes with an
 * ErrorHandleSubscriber built on the shared mErrorHandler. A reply whose status is not 0 becomes a
 * ServiceException carrying resmsg and status and goes to onError. Otherwise the result is written
 * into the same Message (what, and for some calls a Bundle) and delivered to its target. Reply
 * codes overlap between methods, so the target must know which request it sent.
 */
package com.zenvoto.app.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetContent;
import com.zenvoto.app.Datatype.Update;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.SettingRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SettingPresenter extends BasePresenter<SettingRepository> {
    /**
     * Error handler taken from the AppComponent and given to every ErrorHandleSubscriber this
     * presenter creates.
     */
    private RxErrorHandler mErrorHandler;

    public SettingPresenter (AppComponent appComponent) {
        super( appComponent.repositoryManager ().createRepository (SettingRepository.class ));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 意见反馈
     * @param message
     */
    public void feedback(Message message){
        // The feedback text is message.obj, so obj must be non-null. An empty string stops here
        // with a prompt, and no request is sent.
        if(TextUtils.isEmpty(message.obj.toString())){
            message.getTarget ().showMessage ( "请输入反馈内容" );
        }else{
            mModel.feedback(message.obj.toString())
                    .compose(RxUtil.processMainThreadWithDialog(this,message))
                    .subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
                        @Override
                        public void onNext(BaseCode data) {
                            // Status 0 is the only success value. Any other status is wrapped in a
                            // ServiceException so the error handler reports resmsg.
                            if(data.getStatus ()!=0){
                                onError(new ServiceException(data.getResmsg(),data.getStatus ()));
                            }else{
                                message.getTarget ().showMessage ( "反馈成功" );
                                // what=1 marks success, and the success text is shown before the
                                // message is delivered.
                                message.what=1;
                                message.handleMessageToTargetUnrecycle ();
                            }
                        }


                    });
        }

    }

    /**
     * 注销登录
     * @param message
     */
    public void logout(Message message){
        mModel.logout()
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
                    @Override
                    public void onNext(BaseCode data) {
                        // Uses the same status rule as feedback. On success only what=1 is
                        // delivered with no text shown, so the target decides what follows logout.
                        if(data.getStatus ()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus ()));
                        }else{
                            message.what=1;
                            message.handleMessageToTargetUnrecycle ();

                        }
                    }

                });
    }

    /**
     * 获取内容
     * @param message
     */
    public void getCoetent(Message message){
        // message.obj holds the content key, and its string form is passed to the repository as
        // is.
        mModel.getCoetent ( message.obj.toString() )
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<GetContent>(mErrorHandler) {
                    @Override
                    public void onNext(GetContent getContent) {
                        // On failure the target receives what=1 first and the ServiceException is
                        // raised afterwards, so the target hears of the failure before the error
                        // handler runs.
                        if (getContent.getStatus()!=0){
                            message.what=1;
                            message.handleMessageToTargetUnrecycle ();
                            onError(new ServiceException(getContent.getResmsg(),getContent.getStatus()));
                        }else{
                            // A successful reply with null data sends nothing, so the target gets
                            // no message in that case.
                            if (getContent.getData()!=null){
                                //获得data参数
                                Bundle bundle = message.getData ();
                                //设置码
                                message.what = 0;
                                //存数据
                                bundle.putString ("title",getContent.getData().getTitle ());
                                bundle.putString ("Content",getContent.getData().getContent ());
                                // With what=0 the target reads the keys "title", "Content"
                                // (capital C) and "type", so these names must match on both sides.
                                bundle.putInt ("type",getContent.getData().getType ());
                                //设置值
                                message.setData(bundle);
                                message.handleMessageToTargetUnrecycle ();
                            }

                        }
                    }



                });
    }

    /**
     * 获取版本信息
     * @param message
     */
    public void getAppVersion(Message message){
        mModel.getAppVersion ()
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<Update>(mErrorHandler) {
                    @Override
                    public void onNext(Update update) {
                        if (update.getStatus()!=0){
                            onError(new ServiceException(update.getResmsg(),update.getStatus()));
                        }else{
                            // Null data on success delivers nothing. Otherwise what=2 is sent with
                            // id, version, comment and download placed in the message's Bundle.
                            if (update.getData()!=null){
                                //获得data参数
                                Bundle bundle = message.getData ();
                                //设置码
                                message.what = 2;
                                //存数据
                                bundle.putInt ("id",update.getData().getId ());
                                bundle.putString ("version",update.getData().getVersion ());
                                bundle.putString ("comment",update.getData().getComment ());
                                bundle.putString ("download",update.getData().getDownload ());
                                message.handleMessageToTargetUnrecycle ();
                            }

                        }
                    }



                });
    }


    @Override
    public void onDestroy() {
        // Base teardown runs first, then the presenter drops its error handler reference.
        super.onDestroy ();
        this.mErrorHandler = null;
    }
}
