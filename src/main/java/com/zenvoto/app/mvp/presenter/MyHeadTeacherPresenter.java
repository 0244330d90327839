/*
 * Loads, edits and binds the user's head teacher through MyHeadTeacherRepository, and reports each
 * outcome to the view by rewriting the caller's Message and sending it to its target. Every
 * request is composed through RxUtil.processMainThreadWithDialog and subscribed with an
 * ErrorHandleSubscriber built on the shared RxErrorHandler. A transport failure and a non-zero
 * server status therefore end in the same error path. The view tells replies apart by msg.what: 1
 * for loaded teacher data or a saved update, 3 for an empty teacher result, and 2 for a successful
 * bind.
 */
package com.zenvoto.app.mvp.presenter;

import android.os.Bundle;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.MyTeacher;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.MyHeadTeacherRepository;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyHeadTeacherPresenter extends BasePresenter<MyHeadTeacherRepository> {

    /**
     * Taken from the AppComponent at construction and handed to every subscriber; onDestroy clears
     * it.
     */
    private RxErrorHandler mErrorHandler;

    public MyHeadTeacherPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyHeadTeacherRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void myTeacher(final Message msg) {
        mModel.myTeacher().compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<MyTeacher>(mErrorHandler) {
            @Override
            public void onNext(MyTeacher myTeacher) {
                if (myTeacher.getStatus() == 0) {
                    // A zero totalrow and a null data object both count as no teacher. Either one
                    // sends what 3, with no teacher fields added to the bundle.
                    if (myTeacher.getTotalrow() != 0 && myTeacher.getData() != null) {
                        msg.what = 1;
                        // The fields are written into the bundle returned by msg.getData(), so
                        // keys the caller already set stay beside the six teacher strings.
                        Bundle bundle = msg.getData();
                        bundle.putString("name", myTeacher.getData().getName());
                        bundle.putString("grade", myTeacher.getData().getGrade());
                        bundle.putString("phone", myTeacher.getData().getPhone());
                        bundle.putString("subject", myTeacher.getData().getSubject());
                        bundle.putString("wechat", myTeacher.getData().getWechat());
                        bundle.putString("comment", myTeacher.getData().getComment());
                        msg.setData(bundle);
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        msg.what = 3;
                        msg.handleMessageToTargetUnrecycle();
                    }

                } else {
                    onError(new ServiceException(myTeacher.getResmsg(), myTeacher.getStatus()));
                }
            }
        });

    }

    /**
     * The caller's map goes to the repository as given. Success answers with what 1, the same code
     * myTeacher uses for loaded data, so what alone does not tell the two replies apart.
     */
    public void UptInfo(Message msg, Map<String, Object> map) {
        mModel.UptInfo(map).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
            @Override
            public void onNext(BaseCode baseCode) {
                if (baseCode.getStatus() == 0) {
                    msg.what = 1;
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    onError(new ServiceException(baseCode.getResmsg(), baseCode.getStatus()));
                }
            }
        });
    }

    /**
     * msg.what carries the argument for bindTeacher and is overwritten with 2 on success. Any other
     * status goes to onError, so the shared error handler shows resmsg.
     */
    public void bindTeacher(Message msg) {
        // msg.what is read here, while the request is built, before any reply can overwrite it.
        mModel.bindTeacher(msg.what).compose(RxUtil.processMainThreadWithDialog(this,msg)).subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
            @Override
            public void onNext(BaseCode baseCode) {
                if (baseCode.getStatus() == 0) {

                    msg.what = 2;
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    onError(new ServiceException(baseCode.getResmsg(), baseCode.getStatus()));
                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler reference is dropped only after the base class has run its own teardown.
        this.mErrorHandler = null;
    }

}
