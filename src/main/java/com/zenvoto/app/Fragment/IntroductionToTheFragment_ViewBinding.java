/*
 * Binds IntroductionToTheFragment's seven required TextViews from the inflated layout into its
 * mTextViews list and clears that list again on unbind. The constructor does the lookups; unbind
 * may be called once only.
 */
package com.zenvoto.app.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class IntroductionToTheFragment_ViewBinding implements Unbinder {
  private IntroductionToTheFragment target;

  @UiThread
  public IntroductionToTheFragment_ViewBinding(IntroductionToTheFragment target, View source) {
    this.target = target;

    // The list order matches the @BindViews order, so index 0 is the name view and index 6 the
    // introduction text; each lookup requires the view to exist with the TextView type.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_name, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_teacher, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_grade, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_subject, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_material, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AdailyPracticeAdapter_updateTime, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.IntroductionToThe_context, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionToTheFragment target = this.target;
    // A second unbind throws, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViews = null;
  }
}
