/*
 * Connects MyHeadTeacherActivity to its layout. The constructor finds the change button and gives
 * it a debounced click listener that calls the activity's OnClick. It then fills mTextViews with
 * six TextViews in a fixed order. unbind may run only once: it drops the activity's references and
 * removes the listener.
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

public class MyHeadTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MyHeadTeacherActivity target;

  /**
   * Kept only so unbind can take the listener off this view.
   */
  private View view2131230853;

  @UiThread
  public MyHeadTeacherActivity_ViewBinding(MyHeadTeacherActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHeadTeacherActivity_ViewBinding(final MyHeadTeacherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text names the member that needs the
    // view.
    view = Utils.findRequiredView(source, R.id.MyHeadTeacher_change, "method 'OnClick'");
    view2131230853 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The order must match the @BindViews list, because setView reaches each view by index.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.MyHeadTeacher_name, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.MyHeadTeacher_grade, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.MyHeadTeacher_phone, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.MyHeadTeacher_subjects, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.MyHeadTeacher_wx, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.MyHeadTeacher_note, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHeadTeacherActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViews = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
  }
}
