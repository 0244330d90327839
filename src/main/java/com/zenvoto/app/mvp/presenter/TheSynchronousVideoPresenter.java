/*
 * Loads pages of SynVideo results and label lists for a list screen. Two page loaders share the
 * repository call getSynVedio: one is composed through RxUtil.processMainThreadWithDialog, and the
 * other is scheduled directly on io and observed on the main thread. Both read the incoming
 * msg.what and then overwrite it with a result code, so the Message must be set up before each
 * call. Result codes are 0 for the first page, 3 for a later page, 4 or 5 for nothing to show, and
 * 1 for labels.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.SynVideo;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.TheSynchronousVideoRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@SuppressWarnings("rawtype") //消除rawtype警告
public class TheSynchronousVideoPresenter extends BasePresenter<TheSynchronousVideoRepository> {
    private RxErrorHandler mErrorHandler;
    public TheSynchronousVideoPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(TheSynchronousVideoRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler ();
    }


    /**
     * Loads a page of videos behind a loading dialog. msg.what on entry is the page number: 1 for
     * the first page, any other value for a later one.
     */
    public void getSynVedio (Message msg, Map<String, Object> map){
        mModel.getSynVedio (map)
                .compose (RxUtil.processMainThreadWithDialog (this,msg))
                .subscribe(new ErrorHandleSubscriber<SynVideo> (mErrorHandler){

                    @Override
                    public void onNext(SynVideo obj) {
                        // A non-zero status raises the error and then still sends what=4, the same
                        // code as an empty result.
                        if (obj.getStatus()!=0){
                            onError(new ServiceException(obj.getResmsg(),obj.getStatus()));
                            msg.what=4;
                            msg.handleMessageToTargetUnrecycle ();
                        }else{
                           // Worked cases: entry what=1 with totalrow 25 gives what=0. Entry
                           // what=2 with totalrow 25 gives what=3. Entry what=2 with totalrow 8,
                           // or entry what=1 with totalrow 0, falls through to what=4. A later
                           // page is sent only when totalrow exceeds 10.
                           if (obj.getTotalrow ()!=0&&msg.what==1){
                               msg.what=0;
                               msg.obj=obj;
                               msg.handleMessageToTargetUnrecycle ();
                           }else if (obj.getTotalrow ()>10&&msg.what!=1){
                               msg.what=3;
                               msg.obj=obj;
                               msg.handleMessageToTargetUnrecycle ();
                           }else {
                               msg.what=4;
                               msg.handleMessageToTargetUnrecycle ();
                           }
                        }
                    }
                });
    }

    /**
     * Makes the same request without the dialog composition, and only the later-page case can
     * deliver data here.
     */
    public void getSynVedioloading (Message msg, Map<String, Object> map){
        mModel.getSynVedio (map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<SynVideo> (mErrorHandler){
                    @Override
                    public void onNext(SynVideo obj) {
                        if (obj.getStatus()!=0){
                            onError(new ServiceException(obj.getResmsg(),obj.getStatus()));
                            msg.what=5;
                            msg.handleMessageToTargetUnrecycle ();
                        }else{
                            // Entry what=1 always ends as what=5 whatever totalrow is. Entry
                            // what=3 with totalrow 12 gives what=3 with the reply in obj.
                            if (obj.getTotalrow ()>10&&msg.what!=1){
                                msg.what=3;
                                msg.obj=obj;
                                msg.handleMessageToTargetUnrecycle ();
                            }else {
                                msg.what=5;
                                msg.handleMessageToTargetUnrecycle ();
                            }
                        }
                    }
                });

    }

    //标签获取
    public void  getLabel(Message msg){
        msg.arg1 = msg.what;// 标签类别随回复带回，what 会被改写
        mModel.getLabel(msg.what)
                .compose (RxUtil.processMainThreadWithDialog (this,msg))
                .subscribe(new ErrorHandleSubscriber<GetLabel> (mErrorHandler){

                    @Override
                    public void onNext(GetLabel obj) {
                        if (obj.getStatus()!=0){
                            onError(new ServiceException(obj.getResmsg(),obj.getStatus()));
                        }else{
                            // A successful reply with totalrow 0 sends nothing. Otherwise what=1
                            // carries the GetLabel in obj, and arg1 still holds the requested
                            // value.
                            if (obj.getTotalrow ()!=0){
                                msg.what=1;
                                msg.obj=obj;
                                msg.handleMessageToTargetUnrecycle ();
                            }
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        // Base teardown runs first, then the error handler reference is dropped.
        super.onDestroy ();
        this.mErrorHandler = null;
    }
}
