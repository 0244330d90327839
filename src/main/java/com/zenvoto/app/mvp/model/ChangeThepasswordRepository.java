/*
 * Supports the password-change flow: getCode asks for a verification code, uptPwd sends phone,
 * code and password, and ControlAccessToCaptcha runs a local countdown that makes no request.
 */
package com.zenvoto.app.mvp.model;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ChangeThepasswordRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;

    public ChangeThepasswordRepository(IRepositoryManager rM) {
        mIRepositoryManager = rM;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseCode> uptPwd(String phone, String code, String password) {
        return mIRepositoryManager.createRetrofitService(Api.class).uptPwd(phone, code, password);
    }

    public Observable<PhoneCode> getCode(String phone, int type) {
        return mIRepositoryManager.createRetrofitService(Api.class).getCode(phone, type);
    }

    /**
     * Counts down once per second: interval emits 0, 1, 2 … starting at once, map turns each into
     * duration minus it, and take keeps duration + 1 items, so 60 gives 60, 59 … 0 over 60 seconds
     * and then completes. A negative duration is clamped to 0 and gives a single 0.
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
