/*
 * Presenter for the about-us screen. It only wires up its repository and the shared RxErrorHandler
 * from the AppComponent, and it makes no requests of its own.
 */
package com.zenvoto.app.mvp.presenter;

import com.zenvoto.app.mvp.model.AboutUsRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AboutUsPresenter extends BasePresenter<AboutUsRepository> {
    private RxErrorHandler mErrorHandler;


    public AboutUsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AboutUsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
