// Stand-in for BottomNavigationView by winton (com.winton.bottomnavigationview): only the members this app calls.
package com.winton.bottomnavigationview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs, one per Model, each showing its icon (when not 0) above its title.
 * build() makes the tabs and selects tab 0; clicking a tab, or check(index), selects it. On a
 * change the listener gets unselected for the old tab, then selected for the new one.
 */
public class NavigationView extends LinearLayout {
    private static final int ACTIVE_COLOR = Color.parseColor("#FF4081");
    private static final int INACTIVE_COLOR = Color.GRAY;

    private final List<Model> items = new ArrayList<>();
    private final List<LinearLayout> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int current = -1;

    public NavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<Model> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Makes one tab per item and selects tab 0. */
    public void build() {
        removeAllViews();
        tabs.clear();
        current = -1;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            Model model = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(index);
                }
            });
            if (model.activeIconRes != 0 || model.inactiveIconRes != 0) {
                ImageView icon = new ImageView(getContext());
                tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            TextView title = new TextView(getContext());
            title.setText(model.title);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
            paint(i, false);
        }
        if (!items.isEmpty()) {
            check(0);
        }
    }

    /** Selects the tab at index; nothing happens when it is already selected. */
    public void check(int index) {
        if (index < 0 || index >= tabs.size() || index == current) {
            return;
        }
        int old = current;
        current = index;
        if (old >= 0) {
            paint(old, false);
            if (listener != null) {
                listener.unselected(old, items.get(old));
            }
        }
        paint(index, true);
        if (listener != null) {
            listener.selected(index, items.get(index));
        }
    }

    private void paint(int index, boolean active) {
        LinearLayout tab = tabs.get(index);
        Model model = items.get(index);
        for (int i = 0; i < tab.getChildCount(); i++) {
            View child = tab.getChildAt(i);
            if (child instanceof ImageView) {
                int res = active ? model.activeIconRes : model.inactiveIconRes;
                if (res != 0) {
                    ((ImageView) child).setImageResource(res);
                } else {
                    ((ImageView) child).setImageDrawable(null);
                }
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
            }
        }
        tab.setSelected(active);
    }

    public interface OnTabSelectedListener {
        void selected(int index, Model model);

        void unselected(int index, Model model);
    }

    /** One tab: icons for the selected and the other state (0 for none) and a title. */
    public static class Model {
        final int activeIconRes;
        final int inactiveIconRes;
        final String title;

        Model(Builder builder) {
            activeIconRes = builder.activeIconRes;
            inactiveIconRes = builder.inactiveIconRes;
            title = builder.title;
        }

        public static class Builder {
            private final int activeIconRes;
            private final int inactiveIconRes;
            private String title = "";

            public Builder(@DrawableRes int activeIconRes, @DrawableRes int inactiveIconRes) {
                this.activeIconRes = activeIconRes;
                this.inactiveIconRes = inactiveIconRes;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
