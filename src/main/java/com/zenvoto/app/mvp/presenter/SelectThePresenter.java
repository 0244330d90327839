/*
 * Loads the identity list and submits an identity change through SelectTheRepository, wrapping
 * each request with RxUtil.processMainThreadWithDialog. Results go back by rewriting and
 * dispatching the caller's Message: what 1 with the GetIdentityList in obj, or what 2 after a
 * change. A nonzero status becomes a ServiceException passed to onError and the shared error
 * handler, and nothing is sent to the view.
 */
package com.zenvoto.app.mvp.presenter;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetIdentityList;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.SelectTheRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * {@link me.jessyan.art.base.BaseActivity}
 * {@link me.jessyan.art.base.BaseFragment}
 */
public class SelectThePresenter extends BasePresenter<SelectTheRepository> {
    private RxErrorHandler mErrorHandler;

    public SelectThePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SelectTheRepository.class));
        mErrorHandler=appComponent.rxErrorHandler();
    }
    /**
     * Nothing is read from m here; it only carries the reply.
     */
    public void getIdentityList(final Message m){
        mModel.getIdentityList()
                .compose(RxUtil.processMainThreadWithDialog(this,m))
                .subscribe(new ErrorHandleSubscriber<GetIdentityList>(mErrorHandler) {
                    @Override
                    public void onNext(GetIdentityList t) {
                        if (t.getStatus() != 0){
                            onError(new ServiceException(t.getResmsg(),t.getStatus()));
                        }else {
                            //身份列表
                            m.what = 1;
                            m.obj=t;
                            m.handleMessageToTargetUnrecycle();
                        }

                    }
                });
    }
    @SuppressLint("LogNotTimber")
    public void changeIdentity(final Message m){
        // The incoming m.what is the value sent to changeIdentity. Success replaces it with 2 and
        // leaves obj as the caller set it.
        mModel.changeIdentity(m.what)
                .compose(RxUtil.processMainThreadWithDialog(this,m))
                .subscribe(new ErrorHandleSubscriber<BaseCode>(mErrorHandler) {
                    @Override
                    public void onNext(BaseCode t) {
                        if (t.getStatus() != 0){
                            onError(new ServiceException(t.getResmsg(),t.getStatus()));
                        }else {
                            //修改成功
                            m.what = 2;
                            m.handleMessageToTargetUnrecycle();
                        }

                    }
                });
    }

    /**
     * on Destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler=null;
    }
}
