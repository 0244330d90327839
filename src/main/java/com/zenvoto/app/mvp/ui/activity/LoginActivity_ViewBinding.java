/*
 * Wires the login screen's views to a LoginActivity. The constructor looks up seven clickable
 * views and sends every click from them to the activity's single onClick. It also fills the
 * activity's mEditText list with the account and password fields. The views are kept in fields so
 * that unbind can detach their listeners and drop the activity reference, and unbind may succeed
 * only once per instance.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks and field assignments; unbind sets it to null, which is how
   * a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Holds the view found under Login_Forgot_password so unbind can remove its listener; the six
   * fields below do the same for the other clickable views.
   */
  private View view2131230827;

  private View view2131230830;

  private View view2131230828;

  private View view2131230835;

  private View view2131230833;

  private View view2131230834;

  private View view2131230832;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the activity window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the binding in that error.
    view = Utils.findRequiredView(source, R.id.Login_Forgot_password, "method 'onClick'");
    view2131230827 = view;
    // The debouncing listener ignores a rapid repeat click. Every view passes the clicked view
    // through, so onClick must tell the seven buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_logon, "method 'onClick'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_Register, "method 'onClick'");
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_wx, "method 'onClick'");
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_qq, "method 'onClick'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_weibo, "method 'onClick'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_paytreasure, "method 'onClick'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Order matters: index 0 is the account field and index 1 the password field, and each must be
    // an EditText or the typed lookup throws.
    target.mEditText = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.Login_account, "field 'mEditText'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.Login_password, "field 'mEditText'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target to a local and clearing the field first makes a repeat call fail at once
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    // Removing each listener drops the anonymous listener, which holds the activity, so the views
    // no longer keep it reachable.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
