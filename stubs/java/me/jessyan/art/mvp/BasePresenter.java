// Stand-in for MVPArt's BasePresenter (me.jessyan.art): keeps the repository and disposes what it collected.
package me.jessyan.art.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel> implements IPresenter {
    protected final String TAG = getClass().getSimpleName();
    protected M mModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(M model) {
        mModel = model;
    }

    public void addDispose(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
    }
}
