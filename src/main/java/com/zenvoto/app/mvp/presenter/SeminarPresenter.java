/*
 * Loads pages of SpecialVideo courses and a label list from SeminarRepository. specialCourse is
 * the dialog-wrapped request. specialCourseloading is the later-page request; it sets the io and
 * main-thread schedulers itself and registers with addDispose. In both, the incoming m.what tells
 * a first page (1) from a later one, and the reply reuses that field for its result code, so the
 * codes going in and coming out differ. A nonzero status becomes a ServiceException passed to
 * onError.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.SpecialVideo;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.SeminarRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * {@link me.jessyan.art.base.BaseActivity}
 * {@link me.jessyan.art.base.BaseFragment}
 */
public class SeminarPresenter  extends BasePresenter<SeminarRepository> {
      private RxErrorHandler mErrorHandler;

    public SeminarPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SeminarRepository.class));
        mErrorHandler=appComponent.rxErrorHandler();
    }
    /**
     * map holds the request parameters and is passed through unchanged; m.what must be 1 for the
     * first page and any other value for a later one.
     */
    public  void specialCourse(final Message m, Map<String ,Object> map){
        mModel.specialCourse(map)
                .compose(RxUtil.processMainThreadWithDialog(this,m))
                .subscribe(new ErrorHandleSubscriber<SpecialVideo>(mErrorHandler) {
                    @Override
                    public void onNext(SpecialVideo t) {
                        if (t.getStatus() != 0){
                            onError(new ServiceException(t.getResmsg(),t.getStatus()));
                        }else {
                            // Checked in order: a first page with rows gives what 0, a later page
                            // with more than ten rows gives what 1, and everything else gives what
                            // 2. For example, what 1 with totalrow 0 gives 2, and what 3 with
                            // totalrow 15 gives 1.
                            if ( t.getTotalrow()!=0 && m.what == 1){//第n页 page==1
                                //课程列表-加载
                                m.what = 0;
                                m.obj=t;
                                m.handleMessageToTargetUnrecycle();

                            }else if (t.getTotalrow()>10 && m.what != 1){//第n页 page!=1
                                //课程列表-加载
                                m.what = 1;
                                m.obj=t;
                                m.handleMessageToTargetUnrecycle();

                            }else {
                                //没有更多数据
                                m.what = 2;
                                m.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    public void specialCourseloading(final Message m, Map<String ,Object> map){
        mModel.specialCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDispose)
                .subscribe(new ErrorHandleSubscriber<SpecialVideo>(mErrorHandler) {
                    @Override
                    public void onNext(SpecialVideo t) {
                        if (t.getStatus() != 0){
                            onError(new ServiceException(t.getResmsg(),t.getStatus()));
                            // A failed status also sends what 4, the same code as "no more data",
                            // after onError has run.
                            m.what = 4;
                            m.handleMessageToTargetUnrecycle();
                        }else {
                            // An incoming what of 1 means the first page, which always ends in
                            // what 4 here. A later page needs more than ten total rows to give
                            // what 1.
                            if ( t.getTotalrow()>10 && m.what != 1){//第n页 page!=1
                                //课程列表-加载
                                m.what = 1;
                                m.obj=t;
                                m.handleMessageToTargetUnrecycle();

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
     * 专题章节主界面弹窗
     * @param m
     */
    public void getLabel(final Message m){
        mModel.getLabel(m.what)
                .compose(RxUtil.processMainThreadWithDialog(this,m))
                .subscribe(new ErrorHandleSubscriber<GetLabel>(mErrorHandler) {
                    @Override
                    public void onNext(GetLabel t) {
                        // The view gets what 3 both on failure and on a non-empty list, with the
                        // GetLabel in obj either way, so it must inspect obj's status. A
                        // successful reply with totalrow 0 sends nothing.
                        if (t.getStatus() != 0){
                            onError(new ServiceException(t.getResmsg(),t.getStatus()));
                            //获取标签失败
                            m.what = 3;
                            m.obj=t;
                            m.handleMessageToTargetUnrecycle();
                        }else {
                          if (t.getTotalrow()!=0){
                              //标签返回
                              m.what = 3;
                              m.obj=t;
                              m.handleMessageToTargetUnrecycle();
                          }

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
