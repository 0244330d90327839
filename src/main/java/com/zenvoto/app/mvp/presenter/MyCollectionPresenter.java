/*
 * Loads two kinds of collected items from MyCollectionRepository, practice entries through
 * getMyCollection1 and course videos through getMyCollection2, each taking the value in
 * message.what as its argument. The same Message then returns a result code: 1 with data or 2 when
 * empty for the first kind, and 3 with data or 4 when empty for the second, so one view handler
 * can tell all four outcomes apart. A nonzero status goes to onError and the shared
 * RxErrorHandler.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.MyCollectionRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyCollectionPresenter extends BasePresenter<MyCollectionRepository> {
    private RxErrorHandler mErrorHandler;

    public MyCollectionPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyCollectionRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getMyCollection1(Message message){
        // message.what is read here as the request argument; onNext later overwrites it with the
        // result code.
        mModel.getMyCollection1(message.what).compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<AdailyPractice>(mErrorHandler) {
                    @Override
                    public void onNext(AdailyPractice data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // Unlike the other detail loaders, zero rows is reported, as what=2
                            // with no obj, so the view does learn that the list is empty.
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

    public void getMyCollection2(Message message){
        // Same flow as getMyCollection1, with codes 3 and 4 so the two replies never overlap.
        mModel.getMyCollection2(message.what).compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<CourseVideo>(mErrorHandler) {
                    @Override
                    public void onNext(CourseVideo data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            if (data.getTotalrow()!=0){
                                message.what=3;
                                message.obj=data;
                                message.handleMessageToTargetUnrecycle();
                            }else{
                                message.what=4;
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
