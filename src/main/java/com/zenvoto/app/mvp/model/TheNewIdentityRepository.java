/*
 * Model for creating a new identity. It posts the identity fields, loads labels by type, and
 * chains a file upload into a profile update. The upload result is checked, and its file URL is
 * then sent as the head field through SetUptInfo, so the caller sees both requests as one
 * Observable.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

public class TheNewIdentityRepository implements IModel {
    private IRepositoryManager mManager;

    public TheNewIdentityRepository(IRepositoryManager manager) {
        this.mManager = manager;

    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseCode> addIdentity(Map<String, Object> map) {
        return mManager.createRetrofitService(Api.class).addIdentity(map);
    }

    public Observable<GetLabel> getLabel(int type) {
        return mManager.createRetrofitService(Api.class).getLabel(type);
    }

    /**
     * 上传文件后，用返回的地址更新头像
     */
    public Observable<BaseCode> getUploadFile(String path, MultipartBody.Part file) {
        // Both the upload and the follow-up request run on the io scheduler, so the caller must
        // switch to the main thread before touching views.
        return mManager.createRetrofitService(Api.class).getuploadFile(file, path).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).flatMap(uploadFile -> {
                    Map<String, Object> map = new HashMap<>();
                    // A non-zero status ends the chain with a ServiceException that carries the
                    // server message and status, and SetUptInfo is then never called.
                    if (uploadFile.getStatus() == 0) {
                        map.put("head", uploadFile.getData().getFileUrl());
                    } else {
                        return Observable.error(new ServiceException(uploadFile.getResmsg(), uploadFile.getStatus()));
                    }
                return mManager.createRetrofitService(Api.class).SetUptInfo(map);
                });
    }
}
