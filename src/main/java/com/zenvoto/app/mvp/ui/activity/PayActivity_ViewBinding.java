/*
 * Connects PayActivity to its layout. The constructor looks up the logo, the pay button and seven
 * text views. It gives the button a debounced listener that calls the activity's OnClick. unbind
 * may run only once: it clears the three bound fields and removes the listener.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as spent.
   */
  private PayActivity target;

  /**
   * The pay button, kept only so unbind can remove its listener.
   */
  private View view2131230866;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImageView.
    target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.Pay_logo, "field 'mImageViewLogo'", ImageView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.Pay_button, "field 'pay_Button' and method 'OnClick'");
    // castView throws if the view is not a Button.
    target.pay_Button = Utils.castView(view, R.id.Pay_button, "field 'pay_Button'", Button.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The order must match @BindViews, since setView writes indices 0 through 6, ending with the
    // price.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.Pay_name, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Pay_teacher, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Pay_grade, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Pay_subject, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Pay_material, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Pay_period_of_validity, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Pay_price, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released.
    target.mImageViewLogo = null;
    target.pay_Button = null;
    target.mTextViews = null;

    // Removing the listener drops the inner class's hold on the activity.
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
