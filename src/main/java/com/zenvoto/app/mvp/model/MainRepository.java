/*
 * Keeps the repository manager given to its constructor but makes no requests with it, and its
 * onDestroy releases nothing.
 */
package com.zenvoto.app.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MainRepository implements IModel {
    private IRepositoryManager mManager;

    public MainRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {

    }
}
