/*
 * Loads the course list with one Api request that takes no arguments, returning its Observable
 * unchanged.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyCourseRepository implements IModel {
    private IRepositoryManager mManager;

    public MyCourseRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<GetCourses> getCourses() {
        return mManager.createRetrofitService(Api.class).getCourses();
    }
}
