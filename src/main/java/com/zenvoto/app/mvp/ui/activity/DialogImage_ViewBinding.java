/*
 * Wires DialogImage's PinchImageView field to the scaleImageView view and nulls it again on
 * unbind. By default the view is searched in the window's decor view. The lookup is required and
 * typed, and calling unbind twice throws.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.PinchImageView;

public class DialogImage_ViewBinding implements Unbinder {
  private DialogImage target;

  @UiThread
  public DialogImage_ViewBinding(DialogImage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogImage_ViewBinding(DialogImage target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.scaleImageView, "field 'mImageView'", PinchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
