/*
 * Model behind the settings actions: feedback, logout, content fetched by key, and the app version
 * check. Each method builds the Api service from the injected repository manager and returns its
 * Observable without threading or status checks.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.GetContent;
import com.zenvoto.app.Datatype.Update;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SettingRepository implements IModel {
    private IRepositoryManager mManager;

    public SettingRepository(IRepositoryManager manager) {
        this.mManager = manager;

    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseCode> feedback(String content) {
        return mManager.createRetrofitService(Api.class).feedback(content);
    }

    public Observable<BaseCode> logout() {
        return mManager.createRetrofitService(Api.class).logout();
    }

    public Observable<GetContent> getCoetent(String key) {
        return mManager.createRetrofitService(Api.class).getContent(key);
    }

    /**
     * The version query always sends the fixed argument 2 to getAppVersion, so callers cannot
     * choose it.
     */
    public Observable<Update> getAppVersion() {
        return mManager.createRetrofitService(Api.class).getAppVersion(2);
    }
}
