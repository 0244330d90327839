/*
 * Binds the feedback text field and routes taps on the submit view to FeedbackActivicy.OnClick. It
 * keeps the submit view so that unbind can detach its listener and clear the field.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class FeedbackActivicy_ViewBinding implements Unbinder {
  private FeedbackActivicy target;

  private View view2131230808;

  @UiThread
  public FeedbackActivicy_ViewBinding(FeedbackActivicy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivicy_ViewBinding(final FeedbackActivicy target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.Feedback_content, "field 'mEditText'", EditText.class);
    // The submit view only gets a listener; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.Feedback_submit, "method 'OnClick'");
    view2131230808 = view;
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
    FeedbackActivicy target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
