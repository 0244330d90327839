// Stand-in for MVPArt's IPresenter (me.jessyan.art): the presenter a screen obtains and releases.
package me.jessyan.art.mvp;

public interface IPresenter {
    void onDestroy();
}
