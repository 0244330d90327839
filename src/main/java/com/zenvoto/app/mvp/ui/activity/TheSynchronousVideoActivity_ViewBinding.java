/*
 * Connects the activity's two views and its OnClick handler to the layout, and unbind undoes this.
 * The constructor that takes only the activity searches from its window's decor view. Each of the
 * three selector views gets a debouncing listener that forwards to OnClick. The views are kept in
 * fields so unbind can detach those listeners.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoto.app.R;

public class TheSynchronousVideoActivity_ViewBinding  implements Unbinder {
    private TheSynchronousVideoActivity target;

    /**
     * References to the clicked views, kept only so unbind can clear their listeners.
     */
    private View view2131230969;
    private View view2131230968;
    private View view2131230967;

    @UiThread
    public TheSynchronousVideoActivity_ViewBinding(TheSynchronousVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TheSynchronousVideoActivity_ViewBinding(final TheSynchronousVideoActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups, so binding fails with the quoted field or method name if a
        // view is missing or has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.The_synchronous_video__Recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.The_synchronous_video_view, "field 'mLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.The_synchronous_video_subject, "method 'OnClick'");
        view2131230969 = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not call
        // OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.The_synchronous_video_material, "method 'OnClick'");
        view2131230968 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.The_synchronous_video_grade, "method 'OnClick'");
        view2131230967 = view;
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
        TheSynchronousVideoActivity target = this.target;
        // target is nulled just below, so a second unbind throws instead of acting on views that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLinearLayout = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity.
        view2131230969.setOnClickListener(null);
        view2131230969 = null;
        view2131230968.setOnClickListener(null);
        view2131230968 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
    }
}
