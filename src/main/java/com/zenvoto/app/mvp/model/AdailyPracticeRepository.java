/*
 * Forwards two requests to the Api service, which it gets from the repository manager on every
 * call. The daily-practice map and the label type are passed on unchanged. Each method returns the
 * Api Observable without subscribing to it, so the caller chooses threading and when the request
 * starts.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.GetLabel;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AdailyPracticeRepository implements IModel {
    private IRepositoryManager mManager;

    public AdailyPracticeRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<AdailyPractice> getdayPractice(Map<String,Object> map) {
        return mManager.createRetrofitService(Api.class).getdayPractice(map);
    }

    public Observable<GetLabel> getLabel(int type) {
        return mManager.createRetrofitService(Api.class).getLabel(type);
    }
}
