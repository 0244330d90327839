/*
 * Butter Knife binding that finds the WebView under the decor view and assigns it to mWebView.
 * There are no click bindings, so unbind clears only that field.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class RichTextWebActivity_ViewBinding implements Unbinder {
  private RichTextWebActivity target;

  @UiThread
  public RichTextWebActivity_ViewBinding(RichTextWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichTextWebActivity_ViewBinding(RichTextWebActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.Text_Web, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextWebActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
