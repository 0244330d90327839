/*
 * Backs profile editing: reading the profile and labels, updating fields through SetUptInfo,
 * changing the linked phone with a code from phoneCode, and a local countdown. getUploadFile
 * chains two requests, so the head field is updated only after the image upload returns status 0.
 * A refused upload ends the chain before any info update is sent.
 */
package com.zenvoto.app.mvp.model;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Utils.ServiceException;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

public class PersonalInformationRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;

    public PersonalInformationRepository(IRepositoryManager rM) {
        mIRepositoryManager = rM;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<ThePersonalData> getProfile() {
        return mIRepositoryManager.createRetrofitService(Api.class).getProfile();
    }

    public Observable<GetLabel> getLabel(int type) {
        return mIRepositoryManager.createRetrofitService(Api.class).getLabel(type);
    }

    public Observable<BaseCode> UptInfo(Map<String, Object> map) {
        return mIRepositoryManager.createRetrofitService(Api.class).SetUptInfo(map);
    }

    /**
     * Uploads the image, then sends an info update with its address; an upload the server refuses
     * ends in a ServiceException instead. Both the subscription and the update run on the io
     * scheduler.
     */
    public Observable<BaseCode> getUploadFile(String path, MultipartBody.Part image) {
        return mIRepositoryManager.createRetrofitService(Api.class).getuploadFile(image, path)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(res -> {
                    Map<String, Object> map = new HashMap<>();
                    // Status 0 is the success case, and only then is getData read. Example: status
                    // 0 with file URL u sends the map {head=u} to SetUptInfo, while status 5 ends
                    // the stream with ServiceException(resmsg, 5).
                    if (res.getStatus() == 0) {
                        map.put("head", res.getData().getFileUrl());
                    } else {
                        return Observable.<BaseCode>error(new ServiceException(res.getResmsg(), res.getStatus()));
                    }
                    return mIRepositoryManager.createRetrofitService(Api.class).SetUptInfo(map);
                });
    }

    public Observable<PhoneCode> phoneCode(String phone, int type) {
        return mIRepositoryManager.createRetrofitService(Api.class).getCode(phone, type);
    }

    public Observable<BaseCode> uptRelaPhone(String phone, String code) {
        return mIRepositoryManager.createRetrofitService(Api.class).uptRelaPhone(phone, code);
    }

    /**
     * Same countdown as in the password and register flows: duration 3 emits 3, 2, 1, 0 one second
     * apart, the first at once, and then completes. interval ticks on RxJava's computation
     * scheduler, so the values arrive off the main thread.
     */
    @SuppressLint("CheckResult")
    public Observable<Integer> ControlAccessToCaptcha(@NonNull int duration) {
        if (duration < 0) duration = 0;
        int finalDuration = duration;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(v -> finalDuration - v.intValue())
                .take(finalDuration + 1);
    }
}
