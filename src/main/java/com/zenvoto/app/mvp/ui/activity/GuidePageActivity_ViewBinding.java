/*
 * Binds the guide screen's banner and linkage-layout fields on a GuidePageActivity to views found
 * by ID under a root view, and unbind clears them again. The one-argument constructor searches the
 * window's whole decor view. A view that is missing or of the wrong type fails during lookup
 * instead of leaving a null field.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAGuideLinkageLayout;

import com.zenvoto.app.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.guide_BGABanner, "field 'mBGABanner'", BGABanner.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.guide_BGAGuideLinkageLayout, "field 'mLayout'", BGAGuideLinkageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // Once target has been nulled, a second unbind call throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBGABanner = null;
    target.mLayout = null;
  }
}
