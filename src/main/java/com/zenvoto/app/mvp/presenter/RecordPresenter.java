/*
 * Loads two paged histories from RecordRepository: daily-practice records through gethistory and
 * video records through history. Each page is reported to the view by rewriting the caller's
 * Message and dispatching it. Each list has a first-page method, which wraps the request with
 * RxUtil.processMainThreadWithDialog, and a loading method for later pages, which sets the io and
 * main-thread schedulers itself and registers the subscription through addDispose. A reply with a
 * nonzero status becomes a ServiceException passed to onError, and from there to the shared
 * RxErrorHandler.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.RecordRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The type Record presenter.
 */
public class RecordPresenter extends BasePresenter<RecordRepository> {
    /**
     * Error handler taken from the AppComponent; every subscriber in this class is built around
     * it.
     */
    private RxErrorHandler mRxErrorHandler;

    /**
     * Instantiates a new Record presenter.
     *
     * @param appComponent supplies the repository manager and the error handler
     */
    public RecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RecordRepository.class));
        mRxErrorHandler=appComponent.rxErrorHandler();
    }

    /**
     * Adailypractice.
     *
     * @param m       e.getTarget()  Message.what = 1/2成功 Message.what = 3没有数据
     * @param page    第一页page==1
     * @param size    每页条数
     */
    public void Adailypractice(final Message m, final int page, int size){
        // The caller's m.what is sent as the first request argument, so it must be set before the
        // call; the result codes assigned below replace it.
        mModel.gethistory(m.what, page, size)
                .compose(RxUtil.processMainThreadWithDialog(this, m))
                .subscribe(new ErrorHandleSubscriber<AdailyPractice>(mRxErrorHandler) {
                    @Override
                    public void onNext(AdailyPractice bean) {
                        // A nonzero status goes to onError as a ServiceException, and no result
                        // code is sent to the view.
                        if (bean.getStatus() != 0) {
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            // The three branches are checked in order, and a reply that fits none
                            // sends nothing. For example, page 1 with totalrow 5 gives what 1,
                            // page 2 with totalrow 25 gives what 2, and any page with totalrow 0
                            // gives what 3. Page 2 with totalrow 8 sends no message.
                            if (page==1 && bean.getTotalrow()!=0){
                                m.what = 1;
                                m.obj=bean;
                                m.handleMessageToTargetUnrecycle();
                            }else if (page!=1 && bean.getTotalrow()>10){
                                m.what = 2;
                                m.obj=bean;
                                m.handleMessageToTargetUnrecycle();
                            }else if (bean.getTotalrow()==0){
                                //没有数据
                                m.what = 3;
                                m.handleMessageToTargetUnrecycle();
                            }
                        }

                    }
                });
    }

    /**
     * Adailypracticeloading.
     *
     * @param m       Message.what = 2加载更多 Message.what = 4失败或没有更多数据
     * @param page    第n页 page!=1
     * @param size    每页条数
     */
    public void Adailypracticeloading(final Message m,final int page, int size) {
        // Unlike Adailypractice, this path does not use processMainThreadWithDialog; it chooses
        // its own schedulers and hands the Disposable to addDispose when subscribed.
        mModel.gethistory(m.what,page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribe(new ErrorHandleSubscriber<AdailyPractice>(mRxErrorHandler) {
                    @Override
                    public void onNext(AdailyPractice bean) {
                        // On failure the view is sent what 4 before the ServiceException goes to
                        // onError, so the view hears of the failure as well as the error handler.
                        if (bean.getStatus() != 0) {
                            m.what = 4;
                            m.handleMessageToTargetUnrecycle();
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            // Only a later page with more than ten total rows counts as more data.
                            // Page 3 with totalrow 25 gives what 2, while page 3 with totalrow 10,
                            // or any call with page 1, gives what 4.
                            if ( page!=1 && bean.getTotalrow()>10){
                                m.what = 2;
                                m.obj=bean;
                                m.handleMessageToTargetUnrecycle();

                                //加载更多
                            }else {
                                //没有更多数据
                                m.what = 4;
                                m.handleMessageToTargetUnrecycle();
                            }

                        }

                    }
                });
    }

    /**
     * Video record.
     *
     * @param m       e.getTarget()  Message.what = 3失败或没有数据 Message.what = 1成功
     * @param page    第一页page==1
     * @param size    每页条数
     */
    public void VideoRecord(Message m,int page,int size){
        // Same request pattern as Adailypractice but through history, returning CourseVideo;
        // m.what is again read before it is overwritten.
        mModel.history(m.what,page, size)
                .compose(RxUtil.processMainThreadWithDialog(this, m))
                .subscribe(new ErrorHandleSubscriber<CourseVideo>(mRxErrorHandler) {
                    @Override
                    public void onNext(CourseVideo bean) {
                        // Unlike Adailypractice, a failed status also sends what 3, the same code
                        // used for an empty list, before onError runs.
                        if (bean.getStatus() != 0){
                            m.what = 3;
                            m.handleMessageToTargetUnrecycle();
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            // Page 1 with rows gives what 1, and totalrow 0 gives what 3. A later
                            // page with rows matches neither branch and sends nothing.
                            if (page==1 && bean.getTotalrow()!=0){
                                m.what = 1;
                                m.obj=bean;
                                m.handleMessageToTargetUnrecycle();

                            }else if (bean.getTotalrow()==0){
                                //没有数据
                                m.what = 3;
                                m.handleMessageToTargetUnrecycle();
                            }

                        }

                    }
                });
    }

    /**
     * Video recordloading.
     *
     * @param m       Message.what = 2加载更多 Message.what = 4失败或没有更多数据
     * @param page    第n页 page!=1
     * @param size    每页条数
     */
    public void VideoRecordloading(final Message m,final int page, int size) {
        // Later-page counterpart of VideoRecord, with the same scheduling and addDispose
        // registration as Adailypracticeloading.
        mModel.history(m.what,page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribe(new ErrorHandleSubscriber<CourseVideo>(mRxErrorHandler) {
                    @Override
                    public void onNext(CourseVideo bean) {
                        if (bean.getStatus() != 0) {
                            m.what = 4;
                            m.handleMessageToTargetUnrecycle();
                            onError(new ServiceException(bean.getResmsg(),bean.getStatus()));
                        }else {
                            // Same rule as Adailypracticeloading: what 2 needs a page other than 1
                            // and totalrow above 10, and everything else is what 4.
                            if ( page!=1 && bean.getTotalrow()>10){
                                m.what = 2;
                                m.obj=bean;
                                m.handleMessageToTargetUnrecycle();

                                //加载更多
                            }else {
                                //没有更多数据
                                m.what = 4;
                                m.handleMessageToTargetUnrecycle();
                            }

                        }

                    }
                });
    }

    /**
     * on Destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
