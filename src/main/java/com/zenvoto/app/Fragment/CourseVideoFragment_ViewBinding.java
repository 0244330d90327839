/*
 * Assigns CourseVideoFragment's RecyclerView field from the inflated view by id, and sets it back
 * to null on unbind. The lookup throws an exception if the layout lacks that view.
 */
package com.zenvoto.app.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class CourseVideoFragment_ViewBinding implements Unbinder {
  private CourseVideoFragment target;

  @UiThread
  public CourseVideoFragment_ViewBinding(CourseVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Video_Recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoFragment target = this.target;
    // A second unbind throws, because the target was dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
