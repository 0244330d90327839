/*
 * Binds SpecialVideoFragment's required RecyclerView into mRecyclerView and nulls it again on
 * unbind; unbind may be called once only.
 */
package com.zenvoto.app.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class SpecialVideoFragment_ViewBinding implements Unbinder {
  private SpecialVideoFragment target;

  @UiThread
  public SpecialVideoFragment_ViewBinding(SpecialVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Video_Recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialVideoFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
