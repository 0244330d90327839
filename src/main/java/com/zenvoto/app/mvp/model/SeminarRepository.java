/*
 * Model for the seminar course list. It passes the query map and the label category to the Api
 * Retrofit service built by the injected repository manager. Each Observable is returned as it is,
 * with no caching, threading or status checks.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.SpecialVideo;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SeminarRepository implements IModel {
    private IRepositoryManager mManager;

    public SeminarRepository(IRepositoryManager manager) {
        this.mManager = manager;

    }

    @Override
    public void onDestroy() {

    }

    public Observable<SpecialVideo> specialCourse(Map<String, Object> map) {
        return mManager.createRetrofitService(Api.class).specialCourse(map);
    }

    public Observable<GetLabel> getLabel(int category) {
        return mManager.createRetrofitService(Api.class).getLabel(category);
    }
}
