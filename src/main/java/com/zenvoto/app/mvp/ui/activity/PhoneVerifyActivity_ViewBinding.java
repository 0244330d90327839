/*
 * Butter Knife binding for PhoneVerifyActivity. It looks up views under the activity's decor view
 * and assigns the button and both input fields to the activity's public fields. Clicks on the
 * get-code and confirm views are forwarded to OnClick. unbind reverses all of this and may run
 * only once.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class PhoneVerifyActivity_ViewBinding implements Unbinder {
  private PhoneVerifyActivity target;

  /**
   * Kept so unbind can detach the get-code listener; the next field does the same for the confirm
   * view.
   */
  private View view7f080077;

  private View view7f080073;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // The decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerifyActivity_ViewBinding(final PhoneVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description string names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.PhoneVerify_getcode, "field 'mButton' and method 'OnClick'");
    target.mButton = Utils.castView(view, R.id.PhoneVerify_getcode, "field 'mButton'", Button.class);
    view7f080077 = view;
    // The debouncing listener drops repeated clicks that arrive before it re-arms, so one tap
    // yields one OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.PhoneVerify_confirm, "method 'OnClick'");
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Phone first and code second; OnClick depends on this order through indexes 0 and 1.
    target.mEditTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.PhoneVerify_phone, "field 'mEditTexts'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.PhoneVerify_code, "field 'mEditTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mEditTexts = null;

    // Removing the listeners stops the views from keeping the activity referenced after unbind.
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
  }
}
