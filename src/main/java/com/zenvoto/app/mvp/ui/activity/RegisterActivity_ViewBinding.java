/*
 * Fills RegisterActivity's button, checkbox and input-list fields from views found under the decor
 * view. It keeps each clickable view in its own field so unbind can detach its listener. unbind
 * nulls the target, which marks the binding as cleared and makes a second call throw.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

/**
 * Binds four click targets that all route into OnClick, which dispatches on the view ID. It also
 * binds the checkbox and the four input fields.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings are already cleared.
   */
  private RegisterActivity target;

  /**
   * This field and the next three each hold one clickable view, only so unbind can remove its
   * listener.
   */
  private View view7f080001;

  private View view7f080078;

  private View view7f080256;

  private View view7f080193;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.Register_getCode, "field 'Register_getCode' and method 'OnClick'");
    // castView checks that the view found really is a Button before assigning it.
    target.Register_getCode = Utils.castView(view, R.id.Register_getCode, "field 'Register_getCode'", Button.class);
    view7f080001 = view;
    // The debouncing listener drops repeated taps, so one tap sends one get-code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The checkbox is bound only as a field; RegisterActivity attaches its own change listener.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.CheckBox_consent, "field 'mCheckBox'", CheckBox.class);
    // The Register view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.Register, "method 'OnClick'");
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'OnClick'");
    view7f080256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Privacy_policy, "method 'OnClick'");
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The list order must match the indexes OnClick reads: phone, code, password, confirm password.
    target.mEditTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.Register_phone, "field 'mEditTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.Register_code, "field 'mEditTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.Register_password, "field 'mEditTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.Register_ConfirmPassword, "field 'mEditTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Register_getCode = null;
    target.mCheckBox = null;
    target.mEditTexts = null;

    // Detaching each listener releases the activity reference held by its anonymous listener.
    view7f080001.setOnClickListener(null);
    view7f080001 = null;
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
    view7f080256.setOnClickListener(null);
    view7f080256 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
  }
}
