// Stand-in for MVPArt's IModel (me.jessyan.art): a repository that releases itself with its presenter.
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
