/*
 * Binds PerfectInformationActivity's fields and click handler to views found under a root view,
 * and undoes this in unbind(). The constructor sets mEditText first, then gives each clickable
 * view a debouncing listener that forwards to target.OnClick, and fills mViews last. unbind()
 * releases the views and listeners and may run only once.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

/**
 * Connects the activity's annotated field, view list and click handler to the layout's views. All
 * six clickable views route to PerfectInformationActivity.OnClick.
 */
public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private PerfectInformationActivity target;

  /**
   * Each of these six fields keeps one clickable view, so unbind() can remove its listener.
   */
  private View view2131230877;

  private View view2131230971;

  private View view2131230875;

  private View view2131230973;

  private View view2131230880;

  private View view2131230882;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Searching from the window's decor view makes every id in the activity's whole window
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The find calls throw IllegalStateException, naming the field or method in the quoted text,
    // when the id is absent from the layout. A layout missing any of these views therefore fails
    // at bind time.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.PerfectInformation_name, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.PerfectInformation_grade, "method 'OnClick'");
    view2131230877 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. This means a quick double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.The_teacher_in_charge, "method 'OnClick'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.PerfectInformation_Discipline, "method 'OnClick'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.The_teaching_material_version, "method 'OnClick'");
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.PerfectInformation_region, "method 'OnClick'");
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.PerfectInformation_submit, "method 'OnClick'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The argument order becomes the index order of mViews, which the activity relies on.
    target.mViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.PerfectInformation_gradeName, "field 'mViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.The_teacher_in_charge_name, "field 'mViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.PerfectInformation_Discipline_name, "field 'mViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.The_teaching_material_version_name, "field 'mViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.PerfectInformation_region_name, "field 'mViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // unbind() may run only once. A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding views after unbinding.
    target.mEditText = null;
    target.mViews = null;

    // Each listener holds the target, so it is removed before the view reference is dropped.
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
  }
}
