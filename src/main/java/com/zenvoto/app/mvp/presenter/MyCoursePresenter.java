/*
 * Fetches the user's courses from MyCourseRepository and reports them on the caller's Message:
 * what=1 with the GetCourses result as obj, or what=2 with no obj when the server returns zero
 * rows. A nonzero status becomes a ServiceException passed to the shared RxErrorHandler.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.MyCourseRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyCoursePresenter extends BasePresenter<MyCourseRepository> {

    private RxErrorHandler mErrorHandler;

    public MyCoursePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyCourseRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getCourses(Message message){
        mModel.getCourses().compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<GetCourses>(mErrorHandler) {
                    @Override
                    public void onNext(GetCourses data) {
                        // Status 0 is success; otherwise the server's message and code are wrapped
                        // in a ServiceException, and the view gets no message.
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // The view can tell an empty course list (what=2) apart from loaded
                            // data (what=1).
                            if (data.getTotalrow()!=0){
                                message.what=1;
                                message.obj=data;
                                message.handleMessageToTargetUnrecycle();
                            }else{
                                message.what=2;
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
