/*
 * Looks up SeminarActivity's two RecyclerView fields in a view tree by id, assigns them, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, naming the field in
 * the message.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

/**
 * Binds SeminarActivity's label list and course list; unbind() releases them and may be called only
 * once.
 */
public class SeminarActivity_ViewBinding implements Unbinder {
  private SeminarActivity target;

  @UiThread
  public SeminarActivity_ViewBinding(SeminarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeminarActivity_ViewBinding(SeminarActivity target, View source) {
    this.target = target;

    target.mLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.Seminar_label_Recycler, "field 'mLabelRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Seminar_Recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeminarActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerView = null;
    target.mRecyclerView = null;
  }
}
