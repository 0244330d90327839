/*
 * Fetches collected items from the Api service in two result shapes: getMyCollection1 yields
 * AdailyPractice and getMyCollection2 yields CourseVideo. Both pass their type argument on
 * unchanged and ask the manager for the Api service on every call.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Model for the collection lists; each type is fetched separately.
 */
public class MyCollectionRepository implements IModel {
    private IRepositoryManager mManager;

    public MyCollectionRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<AdailyPractice> getMyCollection1(int type) {
        return mManager.createRetrofitService(Api.class).getMyCollection1(type);
    }

    /**
     * Returns collected videos as CourseVideo.
     */
    public Observable<CourseVideo> getMyCollection2(int type) {
        return mManager.createRetrofitService(Api.class).getMyCollection2(type);
    }
}
