/*
 * myTeacher fetches a MyTeacher result. UptInfo sends a map built by the caller to the same
 * SetUptInfo endpoint that PersonalInformationRepository uses. bindTeacher sends a teacher id. All
 * three return the Api Observable unchanged.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.BaseCode;
import com.zenvoto.app.Datatype.MyTeacher;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyHeadTeacherRepository implements IModel {
    private IRepositoryManager mManager;

    public MyHeadTeacherRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<MyTeacher> myTeacher() {
        return mManager.createRetrofitService(Api.class).myTeacher();
    }

    public Observable<BaseCode> UptInfo(Map<String, Object> map) {
        return mManager.createRetrofitService(Api.class).SetUptInfo(map);
    }

    /**
     * The teacher id is passed to Api.bindTeacher as is.
     */
    public Observable<BaseCode> bindTeacher(int teacherId) {
        return mManager.createRetrofitService(Api.class).bindTeacher(teacherId);
    }
}
