/*
 * Model for the synchronous video list. The query map and the label category go straight to the
 * Api Retrofit service made by the injected repository manager, and each Observable is returned
 * untouched for the presenter to schedule and subscribe.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.Datatype.SynVideo;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class TheSynchronousVideoRepository implements IModel {
    private IRepositoryManager mManager;

    public TheSynchronousVideoRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<SynVideo> getSynVedio(Map<String, Object> map) {
        return mManager.createRetrofitService(Api.class).getSynVedio(map);
    }

    public Observable<GetLabel> getLabel(int category) {
        return mManager.createRetrofitService(Api.class).getLabel(category);
    }

}
