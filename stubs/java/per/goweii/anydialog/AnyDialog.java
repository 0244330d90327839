// Stand-in for AnyDialog (per.goweii.anydialog): only the members this app calls.
package per.goweii.anydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen Dialog showing one inflated layout over a (optionally coloured) background.
 * Configure it with the chained calls, then show(). Data binders and click listeners are
 * applied when the dialog is first shown.
 */
public class AnyDialog extends Dialog {
    /** The caller's context: the content is inflated with its theme, not the dialog's. */
    private final Context ownerContext;
    private final FrameLayout root;
    private View content;
    private int contentLayoutId;
    private int gravity = Gravity.CENTER;
    private int backgroundColorRes;
    private float dimAmount = -1f;
    private boolean cancelOnTouchOutside = true;
    private final List<IDataBinder> binders = new ArrayList<>();
    private final List<int[]> clickIds = new ArrayList<>();
    private final List<OnViewClickListener> clickListeners = new ArrayList<>();

    public static AnyDialog with(Context context) {
        return new AnyDialog(context);
    }

    private AnyDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        ownerContext = context;
        root = new FrameLayout(context);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnTouchOutside) {
                    cancel();
                }
            }
        });
    }

    public AnyDialog contentView(@LayoutRes int layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    public AnyDialog backgroundColorRes(@ColorRes int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public AnyDialog backgroundDimAmount(float amount) {
        dimAmount = amount;
        return this;
    }

    /** Where the content sits in the screen, a Gravity value. */
    public AnyDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether a tap outside the content closes the dialog. */
    public AnyDialog cancelableOnTouchOutside(boolean cancelable) {
        cancelOnTouchOutside = cancelable;
        return this;
    }

    /** Whether the back key closes the dialog. */
    public AnyDialog cancelableOnClickKeyBack(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** The binder runs once, when the dialog is first shown, after the content is inflated. */
    public AnyDialog bindData(IDataBinder dataBinder) {
        binders.add(dataBinder);
        return this;
    }

    public AnyDialog onClick(@IdRes int viewId, OnViewClickListener listener) {
        return onClick(listener, viewId);
    }

    public AnyDialog onClick(OnViewClickListener listener, @IdRes int... viewIds) {
        clickIds.add(viewIds);
        clickListeners.add(listener);
        return this;
    }

    /** A view of the content layout, or null. */
    public <V extends View> V getView(@IdRes int viewId) {
        ensureContent();
        return root.findViewById(viewId);
    }

    private void ensureContent() {
        if (content != null || contentLayoutId == 0) {
            return;
        }
        content = LayoutInflater.from(ownerContext).inflate(contentLayoutId, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        // taps on the content must not reach the background, which closes the dialog
        content.setClickable(true);
        root.addView(content, lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureContent();
        if (backgroundColorRes != 0) {
            root.setBackgroundColor(ContextCompat.getColor(ownerContext, backgroundColorRes));
        }
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            }
        }
        for (IDataBinder binder : binders) {
            binder.bind(this);
        }
        for (int i = 0; i < clickIds.size(); i++) {
            final OnViewClickListener listener = clickListeners.get(i);
            for (int id : clickIds.get(i)) {
                View view = root.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(AnyDialog.this, v);
                    }
                });
            }
        }
    }

    public interface IDataBinder {
        void bind(AnyDialog anyDialog);
    }

    public interface OnViewClickListener {
        void onClick(AnyDialog anyDialog, View v);
    }
}
