/*
 * Wires a password-change screen's views into its activity. The constructor looks up each required
 * view by id and stores it in the activity's fields. It routes clicks on the get-code, determine
 * and return views to the activity's single OnClick method. It keeps its own references to those
 * three clickable views so unbind can detach their listeners. unbind must run at most once, and
 * after it the activity's view fields are null.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class ChangeThePasswordActivity_ViewBinding implements Unbinder {
  private ChangeThePasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity itself reaches this view
   * through getCode.
   */
  private View getCodeButtonView;
  private View determineButtonView;
  private View returnButtonView;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups throw.
   */
  @UiThread
  public ChangeThePasswordActivity_ViewBinding(ChangeThePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeThePasswordActivity_ViewBinding(final ChangeThePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is what ButterKnife puts in the exception when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.ChangeThePassword_getcode, "field 'getCode' and method 'OnClick'");
    target.getCode = Utils.castView(view, R.id.ChangeThePassword_getcode, "field 'getCode'", Button.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRelativeLayout_Title = Utils.findRequiredViewAsType(source, R.id.ChangeThePassword_thetitlebar1, "field 'mRelativeLayout_Title'", RelativeLayout.class);
    target.mTextView_Title = Utils.findRequiredViewAsType(source, R.id.ChangeThePassword_thetitlebar2, "field 'mTextView_Title'", TextView.class);
    target.mTextView_Title_Text = Utils.findRequiredViewAsType(source, R.id.Title_text, "field 'mTextView_Title_Text'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.ChangeThePassword_phone_view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.ChangeThePassword_determine, "method 'OnClick'");
    determineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Title_return, "method 'OnClick'");
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The list keeps the order phone, code, pwd1, pwd2, so the activity can reach each input by
    // its position.
    target.mEditTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ChangeThePassword_phone, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ChangeThePassword_code, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ChangeThePassword_pwd1, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ChangeThePassword_pwd2, "field 'mEditTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeThePasswordActivity target = this.target;
    // A second call fails here instead of working on bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCode = null;
    target.mRelativeLayout_Title = null;
    target.mTextView_Title = null;
    target.mTextView_Title_Text = null;
    target.mView = null;
    target.mEditTexts = null;

    // Detaching the listeners stops the views from calling back into an activity that has been
    // unbound.
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    determineButtonView.setOnClickListener(null);
    determineButtonView = null;
    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
  }
}
