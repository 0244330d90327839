/*
 * Connects TheNewIdentityActivity to its layout: it finds each annotated view under a root view,
 * assigns the view fields, and routes seven views' clicks to OnClick. It keeps each clicked view
 * so unbind() can detach its listener. unbind() clears the target and every reference, and a
 * second call throws.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class TheNewIdentityActivity_ViewBinding implements Unbinder {
  private TheNewIdentityActivity target;

  /**
   * Each field holds one clicked view only so that unbind() can remove its listener.
   */
  private View view2131230952;

  private View view2131230954;

  private View view2131230956;

  private View view2131230958;

  private View view2131230959;

  private View view2131230961;

  private View view2131230962;

  @UiThread
  public TheNewIdentityActivity_ViewBinding(TheNewIdentityActivity target) {
    // Uses the window's decor view as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheNewIdentityActivity_ViewBinding(final TheNewIdentityActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is absent or the view has another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_head, "field 'mImageView'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_name, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_OnImage, "method 'OnClick'");
    view2131230958 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on Determine produces one
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // TheNewIdentity_Grade and TheNewIdentity_Region are both click targets and entries in
    // mTextViews, so the same view opens a picker and shows its result.
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_Grade, "method 'OnClick'");
    view2131230954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_OnDiscipline, "method 'OnClick'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_OnTeacher, "method 'OnClick'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_OnMaterial, "method 'OnClick'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_Region, "method 'OnClick'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TheNewIdentity_Determine, "method 'OnClick'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The order of this list sets the indexes that the activity uses for mTextViews.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_Grade, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_Teacher, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_Discipline, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_Material, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.TheNewIdentity_Region, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TheNewIdentityActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mEditText = null;
    target.mTextViews = null;

    // Detaches each listener so that the views no longer refer to the activity.
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
  }
}
