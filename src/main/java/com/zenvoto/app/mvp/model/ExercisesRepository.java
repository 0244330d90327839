/*
 * Forwards two requests to the Api service: practiceDetail fetches one practice by id, and
 * addCollection passes type, id and usedTo on unchanged. Both return the Api Observable without
 * subscribing to it.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.PracticeDetail;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ExercisesRepository implements IModel {
    private IRepositoryManager mManager;

    public ExercisesRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<PracticeDetail> practiceDetail(int practiceId) {
        return mManager.createRetrofitService(Api.class).practiceDetail(practiceId);
    }

    public Observable<BaseCode> addCollection(int type,int id, int usedTo) {
        return mManager.createRetrofitService(Api.class).addCollection(type, id, usedTo);
    }
}
