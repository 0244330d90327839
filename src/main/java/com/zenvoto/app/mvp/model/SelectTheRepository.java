/*
 * Model for the identity selection screen. Each call builds the Api Retrofit service from the
 * injected repository manager and returns its Observable unchanged, so threading, subscribing and
 * status checks are left to the caller.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetIdentityList;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SelectTheRepository implements IModel {
    private IRepositoryManager mManager;

    public SelectTheRepository(IRepositoryManager manager) {
        this.mManager = manager;

    }

    @Override
    public void onDestroy() {

    }

    public Observable<GetIdentityList> getIdentityList() {
        return mManager.createRetrofitService(Api.class).getIdentityList();
    }

    /**
     * The id goes straight to the service; nothing checks it here.
     */
    public Observable<BaseCode> changeIdentity(int id) {
        return mManager.createRetrofitService(Api.class).changeIdentity(id);
    }
}
