/*
 * Butter Knife binding for AdailyPracticeActivity. The constructor looks up the popup container
 * and the RecyclerView and stores them in the activity's public fields. It also routes taps on the
 * grade, subject and material views to OnClick, each through a debouncing listener. unbind
 * reverses all of this and may run only once.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class AdailyPracticeActivity_ViewBinding implements Unbinder {
  private AdailyPracticeActivity target;

  private View viewGrade;

  private View viewSubject;

  private View viewMaterial;

  @UiThread
  public AdailyPracticeActivity_ViewBinding(AdailyPracticeActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdailyPracticeActivity_ViewBinding(final AdailyPracticeActivity target, View source) {
    this.target = target;

    // A required lookup throws if no view with that id exists or it has another type, and the
    // message names the field.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.AdailyPractice_view, "field 'mLinearLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.AdailyPractice_Recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Click views are kept in fields only so that unbind can detach their listeners.
    viewGrade = Utils.findRequiredView(source, R.id.AdailyPractice_grade, "method 'OnClick'");
    viewGrade.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewSubject = Utils.findRequiredView(source, R.id.AdailyPractice_subject, "method 'OnClick'");
    viewSubject.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewMaterial = Utils.findRequiredView(source, R.id.AdailyPractice_material, "method 'OnClick'");
    viewMaterial.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdailyPracticeActivity target = this.target;
    // A second unbind fails here, because the first one clears target to mark the binding as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mRecyclerView = null;

    // Detaching each listener drops that listener's reference to the activity.
    viewGrade.setOnClickListener(null);
    viewGrade = null;
    viewSubject.setOnClickListener(null);
    viewSubject = null;
    viewMaterial.setOnClickListener(null);
    viewMaterial = null;
  }
}
