/*
 * Connects the teacher-list screen's RecyclerView to its activity field. It routes clicks on the
 * return, grade and submit views to the activity's OnClick. The three clickable views are kept
 * here so that unbind, which may run only once, can detach their listeners and clear the
 * activity's field.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class ClassTeacherList_ViewBinding implements Unbinder {
  private ClassTeacherList target;

  /**
   * Held only for unbind, since the activity has no fields for these views.
   */
  private View returnButtonView;
  private View gradeButtonView;
  private View submitButtonView;

  @UiThread
  public ClassTeacherList_ViewBinding(ClassTeacherList target) {
    // Uses the window's decor view, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassTeacherList_ViewBinding(final ClassTeacherList target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks this id, so the activity never
    // receives a null list view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ClassTeacherList_Recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ClassTeacherList_return, "method 'OnClick'");
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ClassTeacherList_grade, "method 'OnClick'");
    gradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ClassTeacherList__submit, "method 'OnClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTeacherList target = this.target;
    // A repeated unbind fails here instead of touching listeners that are already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
    gradeButtonView.setOnClickListener(null);
    gradeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
