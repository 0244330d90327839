/*
 * Loads the home screen data: the profile, the banner and the app version, each a single Api
 * request whose Observable is returned unchanged and without any state kept here.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.Banner;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Datatype.Update;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class HomeRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;

    public HomeRepository(IRepositoryManager rM) {
        mIRepositoryManager = rM;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<ThePersonalData> getProfile() {
        return mIRepositoryManager.createRetrofitService(Api.class).getProfile();
    }

    public Observable<Banner> getBanner() {
        return mIRepositoryManager.createRetrofitService(Api.class).getBanner();
    }

    public Observable<Update> getAppVersion() {
        // Always passes the constant 2; callers cannot choose another value.
        return mIRepositoryManager.createRetrofitService(Api.class).getAppVersion(2);
    }


}
