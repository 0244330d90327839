/*
 * Wires CoursePackageDetailsActivity's annotated fields to views from its layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and each lookup
 * is required and typed. The two price TextViews go into mTextViewsVip in the order general price,
 * then member price, which is the order setView relies on.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class CoursePackageDetailsActivity_ViewBinding implements Unbinder {
  private CoursePackageDetailsActivity target;

  @UiThread
  public CoursePackageDetailsActivity_ViewBinding(CoursePackageDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePackageDetailsActivity_ViewBinding(CoursePackageDetailsActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.CoursePackageDetails_Recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.CoursePackageDetails_buy, "field 'mButton'", Button.class);
    target.mTextViewsVip = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.CoursePackageDetails_general_vip, "field 'mTextViewsVip'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.CoursePackageDetails_vip, "field 'mTextViewsVip'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePackageDetailsActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButton = null;
    target.mTextViewsVip = null;
  }
}
