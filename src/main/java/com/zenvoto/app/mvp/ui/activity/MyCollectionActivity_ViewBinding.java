/*
 * Binds MyCollectionActivity's navigation view and its two view lists, searching the activity's
 * decor view unless a source view is given. List order fixes the tab index: item0 and Recycler1
 * form index 0, and item1 and Recycler2 form index 1. unbind clears all three fields and throws if
 * called a second time.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;
import com.winton.bottomnavigationview.NavigationView;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is missing or the view is not a NavigationView.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.MyCollection_NavigationView, "field 'mNavigationView'", NavigationView.class);
    target.mItem = Utils.listOf(
        Utils.findRequiredView(source, R.id.MyCollection_item0, "field 'mItem'"), 
        Utils.findRequiredView(source, R.id.MyCollection_item1, "field 'mItem'"));
    target.mRecyclerView = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.MyCollection_Recycler1, "field 'mRecyclerView'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.MyCollection_Recycler2, "field 'mRecyclerView'", RecyclerView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here, since this binding sets no listeners.
    target.mNavigationView = null;
    target.mItem = null;
    target.mRecyclerView = null;
  }
}
