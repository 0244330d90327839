/*
 * Butter Knife binding for BrowsingHistoryActivity. It finds the navigation bar and the three tab
 * marker views under the source view and stores them in the activity's public fields. unbind
 * clears them and may run only once.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;
import com.winton.bottomnavigationview.NavigationView;

public class BrowsingHistoryActivity_ViewBinding implements Unbinder {
  private BrowsingHistoryActivity target;

  @UiThread
  public BrowsingHistoryActivity_ViewBinding(BrowsingHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowsingHistoryActivity_ViewBinding(BrowsingHistoryActivity target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.Record_NavigationView, "field 'mNavigationView'", NavigationView.class);
    // Markers are listed in id order item0, item1, item2, which matches the tab index that
    // selected and unselected use.
    target.mItem = Utils.listOf(
        Utils.findRequiredView(source, R.id.Record_item0, "field 'mItem'"), 
        Utils.findRequiredView(source, R.id.Record_item1, "field 'mItem'"), 
        Utils.findRequiredView(source, R.id.Record_item2, "field 'mItem'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsingHistoryActivity target = this.target;
    // Because the first unbind clears target, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mItem = null;
  }
}
