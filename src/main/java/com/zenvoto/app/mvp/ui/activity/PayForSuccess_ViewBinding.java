/*
 * Connects PayForSuccess's one button to its OnClick through a debounced listener. unbind may run
 * only once and removes that listener.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class PayForSuccess_ViewBinding implements Unbinder {
  private PayForSuccess target;

  /**
   * The button, kept so unbind can remove its listener.
   */
  private View view2131230950;

  @UiThread
  public PayForSuccess_ViewBinding(PayForSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForSuccess_ViewBinding(final PayForSuccess target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.Take_a_look_at, "method 'OnClick'");
    view2131230950 = view;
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
    PayForSuccess target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // No fields are bound, so removing the listener is the only cleanup needed.
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
  }
}
