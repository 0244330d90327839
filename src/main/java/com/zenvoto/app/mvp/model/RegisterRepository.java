/*
 * Covers sign-up. getCode requests a verification code, Register sends phone, code and password,
 * and autoLogin forwards a map. getLabel and getTeachers fetch lists, and UptInfo sends nine
 * profile fields as separate arguments. ControlAccessToCaptcha counts down locally without any
 * request.
 */
package com.zenvoto.app.mvp.model;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.GetTeachers;
import com.zenvoto.app.Datatype.PhoneCode;
import com.zenvoto.app.Datatype.Register;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RegisterRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;

    public RegisterRepository(IRepositoryManager rM) {
        mIRepositoryManager = rM;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<Register> Register(String phone, String code, String password) {
        return mIRepositoryManager.createRetrofitService(Api.class).Register(phone, code, password);
    }

    public Observable<Register> autoLogin(Map<String, Object> map) {
        return mIRepositoryManager.createRetrofitService(Api.class).autoLogin(map);
    }

    public Observable<PhoneCode> getCode(String phone, int type) {
        return mIRepositoryManager.createRetrofitService(Api.class).getCode(phone, type);
    }

    /**
     * Clamps a negative duration to 0, then emits duration, duration - 1 … 0 one second apart, the
     * first at once. It completes after duration + 1 items, so duration 0 gives a single 0.
     */
    @SuppressLint("CheckResult")
    public Observable<Integer> ControlAccessToCaptcha(@NonNull int duration) {
        if (duration < 0) duration = 0;
        int finalDuration = duration;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(v -> finalDuration - v.intValue())
                .take(finalDuration + 1);
    }

    public Observable<GetLabel> getLabel(int type) {
        return mIRepositoryManager.createRetrofitService(Api.class).getLabel(type);
    }

    public Observable<GetTeachers> getTeachers(Map<String, Object> map) {
        return mIRepositoryManager.createRetrofitService(Api.class).getTeachers(map);
    }

    /**
     * Unlike the map-based UptInfo in the other repositories, every field here is a fixed
     * parameter, passed to Api.UptInfo in the same order.
     */
    public Observable<BaseCode> UptInfo(String name, String head, int gradeId, int teacherId, int subjectId, int materialId, String prov, String city, String zone) {
        return mIRepositoryManager.createRetrofitService(Api.class).UptInfo(name, head, gradeId, teacherId, subjectId, materialId, prov, city, zone);

    }
}
