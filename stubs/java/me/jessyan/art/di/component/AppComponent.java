// Stand-in for MVPArt's AppComponent (me.jessyan.art): the app-wide objects a presenter asks for.
package me.jessyan.art.di.component;

import android.app.Application;

import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Plain holder of three fixed values; the library's is a Dagger component interface.
 */
public class AppComponent {
    private final Application mApplication;
    private final IRepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;

    public AppComponent(Application application, IRepositoryManager repositoryManager, RxErrorHandler rxErrorHandler) {
        mApplication = application;
        mRepositoryManager = repositoryManager;
        mRxErrorHandler = rxErrorHandler;
    }

    public Application application() {
        return mApplication;
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }
}
