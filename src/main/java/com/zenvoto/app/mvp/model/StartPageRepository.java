/*
 * Model for the start page. It fetches start page data from the Api service and also supplies a
 * one-second countdown stream. Neither method applies subscribeOn or observeOn, so the caller
 * picks the threads and owns the subscription.
 */
package com.zenvoto.app.mvp.model;

import android.annotation.SuppressLint;

import com.zenvoto.app.Datatype.StartPage;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * StartPage ModelClass
 */
public class StartPageRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;


    public StartPageRepository(IRepositoryManager iRepositoryManager) {
        mIRepositoryManager = iRepositoryManager;
    }

    /**
     * 获取启动页数据
     */

    public Observable<StartPage> getStartPage() {
        return mIRepositoryManager.createRetrofitService(Api.class).getStartPage();
    }

    /**
     * 倒计时，从 maxTime 每秒减一直到 0
     *
     * @param maxTime 倒计时秒数，负数按 0 处理
     */
    @SuppressLint("CheckResult")
    public Observable<Integer> ControlAccessToCaptcha(@NonNull int maxTime) {
        // Clamping to zero keeps take(time + 1) from going negative. With maxTime 3 the stream
        // emits 3, 2, 1, 0 one second apart, and the first value comes at once because the initial
        // delay is 0.
        int time = maxTime < 0 ? 0 : maxTime;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> time - aLong.intValue())
                .take(time + 1);

    }

    @Override
    public void onDestroy() {

    }



}
