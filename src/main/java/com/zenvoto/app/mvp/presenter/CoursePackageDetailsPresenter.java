/*
 * Loads a course package's details and its chapter list from CoursePackageDetailsRepository, and
 * answers the view through the same Message object the caller passed in. getDetail reads the
 * request id from message.what, then overwrites what with a result code (0 for details, 1 for
 * chapters) and sets obj to the payload before delivering it. A nonzero server status or an empty
 * chapter list goes to onError, so those failures reach the shared RxErrorHandler instead of the
 * view's message handler.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.MySection;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.CoursePackageDetailsRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class CoursePackageDetailsPresenter extends BasePresenter<CoursePackageDetailsRepository> {
    /**
     * Taken from the AppComponent so every subscriber here reports through the app-wide handler;
     * it is set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public CoursePackageDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CoursePackageDetailsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getDetail(Message message){
        mModel.getDetail(message.what)
                .compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<Detail>(mErrorHandler) {
                    @Override
                    public void onNext(Detail data) {
                        // Status 0 means success; any other value becomes a ServiceException
                        // carrying the server's message and code, and nothing is sent to the view.
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                        }else{
                            // A successful reply with zero rows sends nothing at all, so the view
                            // gets neither data nor an error.
                            if (data.getTotalrow()!=0){
                                message.what=0;
                                message.obj=data;
                                message.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    public void getChapter(Message message){
        // The key is obj's string form, so obj must be non-null; this call sets its own io and
        // main-thread schedulers instead of composing RxUtil.processMainThreadWithDialog.
        mModel.getChapter(message.obj.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<List<MySection>>(mErrorHandler) {
                    @Override
                    public void onNext(List<MySection> data) {
                        if (data.size()==0){
                            onError(new Throwable("数据解析错误"));
                        }else {
                            message.what=1;
                            message.obj=data;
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
