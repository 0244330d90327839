/*
 * Binds HomeActivity's drawer, navigation view and banner fields, and routes clicks on five views
 * to its OnClick method. The clickable views are kept in fields so unbind can remove their
 * listeners and drop every reference. The one-argument constructor searches the window's decor
 * view. A missing or mistyped view fails at lookup.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenvoto.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These five references exist only so unbind can detach the click listeners it set.
   */
  private View homePersonalView;

  private View homeThemessageView;

  private View homeItem1View;

  private View homeItem2View;

  private View homeItem3View;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.Home, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.Home_NavigationView, "field 'mNavigationView'", NavigationView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.Home_BGABanner, "field 'mBGABanner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.Home_Personal, "method 'OnClick'");
    homePersonalView = view;
    // DebouncingOnClickListener passes a click on to doClick, which forwards the clicked view to
    // the activity's shared OnClick handler, where its ID picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Home_themessage, "method 'OnClick'");
    homeThemessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Home_item1, "method 'OnClick'");
    homeItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Home_item2, "method 'OnClick'");
    homeItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Home_item3, "method 'OnClick'");
    homeItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mBGABanner = null;

    // Clearing the listeners breaks the link from each view back to the activity, then the view
    // references are dropped.
    homePersonalView.setOnClickListener(null);
    homePersonalView = null;
    homeThemessageView.setOnClickListener(null);
    homeThemessageView = null;
    homeItem1View.setOnClickListener(null);
    homeItem1View = null;
    homeItem2View.setOnClickListener(null);
    homeItem2View = null;
    homeItem3View.setOnClickListener(null);
    homeItem3View = null;
  }
}
