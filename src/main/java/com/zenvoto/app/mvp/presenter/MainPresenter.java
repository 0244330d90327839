/*
 * Holds MainRepository and the app's RxErrorHandler but makes no requests of its own; onDestroy
 * drops the handler reference after the base cleanup.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.mvp.model.MainRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MainPresenter extends BasePresenter<MainRepository> {

    private RxErrorHandler mErrorHandler;

    public MainPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MainRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
