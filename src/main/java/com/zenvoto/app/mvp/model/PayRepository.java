/*
 * Groups the requests used around a course purchase: course detail, the profile, and two payment
 * calls. Pay and WxPay take the same pay, courseId and couponId, but they reach different Api
 * methods and yield Pay and WxDate results. No state is kept between calls.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.Detail;
import com.zenvoto.app.Datatype.Pay;
import com.zenvoto.app.Datatype.ThePersonalData;
import com.zenvoto.app.Datatype.WxDate;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PayRepository implements IModel {
    private IRepositoryManager mManager;

    public PayRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<Detail> getDetail(int courseId) {
        return mManager.createRetrofitService(Api.class).getDetail(courseId);
    }

    public Observable<Pay> Pay(int pay, int courseId, int couponId) {
        return mManager.createRetrofitService(Api.class).pay(pay, courseId, couponId);
    }

    public Observable<WxDate> WxPay(int pay, int courseId, int couponId) {
        return mManager.createRetrofitService(Api.class).Wxpay(pay, courseId, couponId);
    }

    public Observable<ThePersonalData> getProfile() {
        return mManager.createRetrofitService(Api.class).getProfile();
    }
}
