/*
 * Connects the activity's view fields to layout views by id and clears them again on unbind. The
 * one-argument constructor looks the views up from the window's decor view. The two lists are
 * filled in a fixed order, which gives the index positions the activity relies on.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.zenvoto.app.R;
import com.winton.bottomnavigationview.NavigationView;

public class CourseDetailsDetailsActivity_ViewBinding implements Unbinder {
    private CourseDetailsDetailsActivity target;

    @UiThread
    public CourseDetailsDetailsActivity_ViewBinding(CourseDetailsDetailsActivity target) {
        // Uses the whole window content as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsDetailsActivity_ViewBinding(CourseDetailsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing from the
        // layout or the view has another type, so every bound view is required.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.SynchronizeVideoDetails_video, "field 'mVideoView'", IjkVideoView.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.SynchronizeVideo_NavigationView, "field 'mNavigationView'", NavigationView.class);
        target.mAddCollection = Utils.findRequiredViewAsType(source, R.id.Title_isCollection, "field 'mAddCollection'", TextView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.CourseDetailsDetails_buy, "field 'mButton'", Button.class);
        // List order sets each view's index: item0, item1 and item2 become tab positions 0, 1 and
        // 2.
        target.mViewItem = Utils.listOf(
                Utils.findRequiredView(source, R.id.SynchronizeVideoDetails__item0, "field 'mViewItem'"),
                Utils.findRequiredView(source, R.id.SynchronizeVideoDetails__item1, "field 'mViewItem'"),
                Utils.findRequiredView(source, R.id.SynchronizeVideoDetails__item2, "field 'mViewItem'"));
        // Index 0 is the regular-member price and index 1 the VIP price, matching how setView
        // writes them.
        target.mTextViewVip = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.CourseDetailsDetails_regular_members, "field 'mTextViewVip'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.CourseDetailsDetails_Vip, "field 'mTextViewVip'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsDetailsActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every bound field back to null, so the activity must not touch these views after
        // unbind.
        target.mVideoView = null;
        target.mNavigationView = null;
        target.mAddCollection = null;
        target.mButton = null;
        target.mViewItem = null;
        target.mTextViewVip = null;
    }
}
