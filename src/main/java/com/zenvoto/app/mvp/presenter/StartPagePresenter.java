/*
 * Fetches the start-page record and relays a stream of integers from the repository to the target.
 * Both streams run on the io scheduler and are observed on the Android main thread. getStartPage
 * uses an ErrorHandleSubscriber on mRxErrorHandler and reports what=1 for failure or what=2 with
 * the first record in the Bundle. ControlAccessToCaptcha uses a plain Observer that sends what=3
 * for each value and what=4 on completion. The two methods are independent and share only the
 * presenter.
 */
package com.zenvoto.app.mvp.presenter;

import android.os.Bundle;

import com.zenvoto.app.Datatype.StartPage;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.StartPageRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@SuppressWarnings("rawtype") //消除rawtype警告
public class StartPagePresenter extends BasePresenter<StartPageRepository> {
    private RxErrorHandler mRxErrorHandler;

    public StartPagePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(StartPageRepository.class));
        mRxErrorHandler = appComponent.rxErrorHandler ();
    }


    public void getStartPage (Message msg){
        // Threading is set here with subscribeOn/observeOn rather than through RxUtil.
        mModel.getStartPage ()
                .subscribeOn( Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread ())
                .subscribe(new ErrorHandleSubscriber<StartPage> (mRxErrorHandler){
                    @Override
                    public void onNext(StartPage data) {
                        // On a non-zero status the error is raised before what=1 is delivered, so
                        // the error handler runs first.
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(),data.getStatus()));
                            msg.what=1;
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            // Only the first list entry is used; an empty list sends nothing.
                            if (data.getData()!=null&&!data.getData().isEmpty()){
                                //获得data参数
                                Bundle bundle = msg.getData ();
                                //存数据
                                bundle.putInt ("id",data.getData ().get(0).getId ());
                                // The keys "id", "image" and "comment" make up the reply that the
                                // target reads with what=2.
                                bundle.putString ("image",data.getData ().get(0).getImage ());
                                bundle.putString ("comment",data.getData().get(0).getComment ());

                                //设置码
                                msg.what =2 ;
                                msg.handleMessageToTargetUnrecycle();
                            }

                        }
                    }
                });
    }


    public void ControlAccessToCaptcha(Message msg){
        // The argument 4 is passed to the repository unchanged.
        mModel.ControlAccessToCaptcha (4)
                .subscribeOn(Schedulers.io ())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered through addDispose so the presenter can
                        // dispose of it along with its other work.
                        addDispose(d);
                    }

                    @Override
                    public void onNext(Integer l) {
                        // Each emitted value is delivered as obj with what=3, so the target gets
                        // one message per value.
                        msg.what=3;
                        msg.obj=l;
                        msg.handleMessageToTargetUnrecycle();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion sends what=4 through handleMessageToTarget, not the Unrecycle
                        // variant used for every other reply in this file.
                        msg.what=4;
                        msg.handleMessageToTarget();
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy ();
    }
}
