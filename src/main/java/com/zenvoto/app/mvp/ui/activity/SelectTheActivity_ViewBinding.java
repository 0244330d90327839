/*
 * Butter Knife binding that finds the RecyclerView under the decor view and assigns it to
 * mRecyclerView. unbind clears that field and the target, after which a second unbind throws.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class SelectTheActivity_ViewBinding implements Unbinder {
  private SelectTheActivity target;

  @UiThread
  public SelectTheActivity_ViewBinding(SelectTheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTheActivity_ViewBinding(SelectTheActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.SelectThe_Recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTheActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
