package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Model for the history lists of practices and videos.
 */
public class RecordRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;

    public RecordRepository(IRepositoryManager mIRepositoryManager) {
        this.mIRepositoryManager = mIRepositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * gethistory and history take the same type, page and pageSize and call the same endpoint.
     * They differ only in the result type.
     */
    public Observable<AdailyPractice> gethistory(int type, int page, int pageSize) {
        return mIRepositoryManager.createRetrofitService(Api.class).gethistory(type, page, pageSize);
    }

    public Observable<CourseVideo> history(int type, int page, int pageSize) {
        return mIRepositoryManager.createRetrofitService(Api.class).history(type, page, pageSize);
    }
}
