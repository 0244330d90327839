/*
 * Wraps two login requests. login sends phone, type and code as separate arguments. autoLogin
 * passes a map built by the caller through unchanged and yields a Register result. Neither method
 * keeps any state.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.AutoLogin;
import com.zenvoto.app.Datatype.Register;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class LoginRepository implements IModel {
    private IRepositoryManager mIRepositoryManager;

    public LoginRepository(IRepositoryManager rM) {
        mIRepositoryManager = rM;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<AutoLogin> login(String phone, int type, String code) {
        return mIRepositoryManager.createRetrofitService(Api.class).login(phone, type, code);
    }

    public Observable<Register> autoLogin(Map<String, Object> map) {
        return mIRepositoryManager.createRetrofitService(Api.class).autoLogin(map);
    }
}
