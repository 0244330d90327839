/*
 * Drives the home screen: it asks for runtime permissions, then loads the user profile, the banner
 * and the latest app version from HomeRepository. Each request answers by setting a result code on
 * the caller's Message and delivering it: 3 for permissions granted, 1 for the profile, 5 when no
 * grade, subject or material is chosen, 2 for the banner and 4 for the version. Profile and
 * version details travel in the message's Bundle rather than in obj. Server errors on the banner
 * and version go to the shared RxErrorHandler, while a failed profile reply is dropped without any
 * report.
 */
package com.zenvoto.app.mvp.presenter;

import android.os.Bundle;

import com.zenvoto.app.Datatype.Banner;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Datatype.Update;
import com.zenvoto.app.Utils.RxUtil;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.model.HomeRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HomePresenter extends BasePresenter<HomeRepository> {
    private RxErrorHandler mRxErrorHandler;
    /**
     * Passed in by the caller rather than taken from AppComponent; setPermissions hands it to
     * PermissionUtil to make the request.
     */
    private RxPermissions mRxPermissions;

    public HomePresenter(AppComponent appComponent,RxPermissions mRxPermissions) {
        super(appComponent.repositoryManager().createRepository(HomeRepository.class));
        this.mRxErrorHandler= appComponent.rxErrorHandler();
        this.mRxPermissions=mRxPermissions;
    }

    public void setPermissions(Message message){
        // Only success reports back, with what=3; both failure callbacks are empty, so a denied
        // request sends the view no message.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                //request permission success, do something.
                message.what=3;
                message.handleMessageToTargetUnrecycle();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, mRxPermissions, mRxErrorHandler, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    public void getProfile(Message message){
        // The Bundle is taken before the request so onNext can fill it with the profile fields.
        final Bundle bundle=message.getData();
        mModel.getProfile().compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<ThePersonalData>(mRxErrorHandler) {

                    @Override
                    public void onNext(ThePersonalData data) {
                        // A reply counts only when status is 0, it has rows and data is present;
                        // otherwise nothing is sent and onError is not called.
                        if (data.getStatus() == 0&&data.getTotalrow()!=0&&data.getData()!=null){
                            // When grade, subject and material are all 0 the view first gets
                            // what=5, and the code does not return, so the same Message is sent
                            // again below as what=1 with the profile; the unrecycled delivery lets
                            // one Message go out twice.
                            if (data.getData().getGradeId()==0&&data.getData().getSubjectId()==0&&data.getData().getMaterialId()==0){
                                message.what=5;
                                message.handleMessageToTargetUnrecycle();
                            }
                            message.what=1;
                            // The view reads these keys from the Bundle when it handles what=1.
                            bundle.putString("head",data.getData().getHead());
                            bundle.putString("name",data.getData().getName());
                            bundle.putInt("uid",data.getData().getUid());
                            bundle.putInt("gradeId",data.getData().getGradeId());
                            bundle.putInt("subjectId",data.getData().getSubjectId());
                            bundle.putInt("materialId",data.getData().getMaterialId());
                            bundle.putString("phone",data.getData().getPhone());
                            message.setData(bundle);
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    public void getBanner(Message message){
        mModel.getBanner().compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<Banner>(mRxErrorHandler) {
                    @Override
                    public void onNext(Banner data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(), data.getStatus()));
                        }else{
                            if (data.getTotalrow()!=0){
                                message.what=2;
                                message.obj=data;
                                message.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    public void getAppVersion(Message message){
        mModel.getAppVersion().compose(RxUtil.processMainThreadWithDialog(this,message))
                .subscribe(new ErrorHandleSubscriber<Update>(mRxErrorHandler) {
                    @Override
                    public void onNext(Update data) {
                        if (data.getStatus()!=0){
                            onError(new ServiceException(data.getResmsg(), data.getStatus()));
                        }else{
                            // Version info goes into the message's Bundle under id, version,
                            // comment and download; a null data object sends nothing.
                            if (data.getData()!=null){
                                Bundle bundle=message.getData();
                                message.what=4;
                                bundle.putInt("id",data.getData().getId());
                                bundle.putString("version",data.getData().getVersion());
                                bundle.putString("comment",data.getData().getComment());
                                bundle.putString("download",data.getData().getDownload());
                                message.handleMessageToTargetUnrecycle();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
