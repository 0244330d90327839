/*
 * Wires the settings screen's views into a SettingActivity. The constructor finds the cache
 * TextView and six clickable views in the source view, keeps each clickable view in a field, and
 * sends its clicks through a DebouncingOnClickListener to target.OnClick. unbind later detaches
 * those listeners and clears the references. unbind works only once after construction, because a
 * second call finds target null and throws.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose field and OnClick receive the bindings; set to null by unbind, which marks the
   * binding as cleared.
   */
  private SettingActivity target;

  /**
   * Each view field keeps one clicked view so unbind can remove its listener without searching for
   * it again.
   */
  private View view2131230925;

  private View view2131230928;

  private View view2131230927;

  private View view2131230926;

  private View view2131230930;

  private View view2131230929;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is absent or the view is not a
    // TextView.
    target.mTextView_The_cache = Utils.findRequiredViewAsType(source, R.id.Setting_The_cache, "field 'mTextView_The_cache'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.Setting_change_password, "method 'OnClick'");
    view2131230925 = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six views share one handler, so OnClick has to tell them apart by the clicked view's
        // id.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_help_center, "method 'OnClick'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_feedback, "method 'OnClick'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_clear_cache, "method 'OnClick'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_update, "method 'OnClick'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_log_out, "method 'OnClick'");
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views, so any later unbind call throws instead of running
    // twice.
    this.target = null;

    target.mTextView_The_cache = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the activity.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
  }
}
