/*
 * Fetches messages one page at a time by forwarding page and rows to the Api service; no paging
 * state is kept here, so the caller tracks which page comes next.
 */
package com.zenvoto.app.mvp.model;

import com.zenvoto.app.Datatype.GetMyMessage;
import com.zenvoto.app.mvp.Api.Api;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MessageCenterRepository implements IModel {
    private IRepositoryManager mManager;

    public MessageCenterRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<GetMyMessage> getMyMessage(int page, int rows) {
        return mManager.createRetrofitService(Api.class).getMyMessage(page, rows);
    }
}
