/*
 * Backs an identity form: it asks for storage and camera permissions, loads labels, uploads an
 * image and submits the identity fields. Network calls go through the repository and are composed
 * with RxUtil.processMainThreadWithDialog(this, msg). They use an ErrorHandleSubscriber on
 * mErrorHandler, which turns a non-zero status into a ServiceException. Each outcome has its own
 * what code on the Message: 1 identity added, 2 labels loaded, 3 image uploaded, 4 permissions
 * granted.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.TheNewIdentityRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MultipartBody;

@SuppressWarnings("rawtype") //消除rawtype警告
public class TheNewIdentityPresenter extends BasePresenter<TheNewIdentityRepository> {
    private RxErrorHandler mErrorHandler;
    /**
     * RxPermissions instance supplied by the caller and used only by Permissions.
     */
    private RxPermissions mRxPermissions;

    public TheNewIdentityPresenter(AppComponent appComponent, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(TheNewIdentityRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
    }

    /**
     * Requests external storage read, write and camera permissions together. Success delivers
     * what=4. Both denial paths, including never-ask-again, show the same text and send no
     * message.
     */
    public  void Permissions( Message msg){

        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                msg.what=4;
                msg.handleMessageToTargetUnrecycle ();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                msg.getTarget().showMessage ("权限请求被拒绝");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                msg.getTarget().showMessage ("权限请求被拒绝");
            }
        }, mRxPermissions, mErrorHandler, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    public void addIdentity (Message msg, Map<String,Object> map){
        // The map is passed through untouched, so its keys are whatever the repository expects.
        mModel.addIdentity (map)
                .compose (RxUtil.processMainThreadWithDialog (this,msg))
                .subscribe(new ErrorHandleSubscriber<BaseCode> (mErrorHandler){
                    @Override
                    public void onNext(BaseCode basecode) {
                        // Only status 0 counts as success, and the ServiceException carries resmsg
                        // and status to the shared error handler.
                        if (basecode.getStatus()!=0){
                            onError(new ServiceException(basecode.getResmsg(),basecode.getStatus()));
                        }else{
                            msg.what=1;
                            msg.handleMessageToTargetUnrecycle ();
                        }
                    }
                });

    }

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
                            // On success obj holds the whole GetLabel reply, while arg1 still
                            // holds the value what had on entry.
                            msg.what=2;
                            msg.obj=obj;
                            msg.handleMessageToTargetUnrecycle ();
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


    //上传图片
    public void getUploadFile(Message msg, String path, MultipartBody.Part imageparts){
        // The path and the image part are passed as given. Success is reported as what=3.
        mModel.getUploadFile(path,imageparts)
                .compose (RxUtil.processMainThreadWithDialog (this,msg))
                .subscribe(new ErrorHandleSubscriber<BaseCode> (mErrorHandler) {
                    @Override
                    public void onNext(BaseCode basecode) {
                        if (basecode.getStatus()!=0){
                            onError(new ServiceException(basecode.getResmsg(),basecode.getStatus()));
                        }else{
                            msg.what=3;
                            msg.handleMessageToTargetUnrecycle ();
                        }
                    }

                });
    }
}
