// Stand-in for BGABanner-Android (cn.bingoogolapple.bgabanner): only the members this app calls.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of image pages. Pages come either from models (each page an ImageView handed to
 * the Adapter's fillBannerItem) or from local drawable resources. A click on a page goes to the
 * Delegate. Once setAutoPlayInterval is called the pages advance by themselves (wrapping to the
 * first) while the banner is attached and not touched.
 */
public class BGABanner extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView tipView;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private List<String> tips;
    /** True when the pages are local images, which the Adapter does not fill. */
    private boolean localImages;

    private Adapter adapter;
    private Delegate delegate;

    /**
     * This stays zero until setAutoPlayInterval is called, so a banner never given an interval
     * stays on its current page; the library's banner auto plays by default with an interval of
     * its own.
     */
    private int autoPlayInterval;
    private boolean autoPlaying;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying || views.size() < 2) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            postDelayed(this, autoPlayInterval);
        }
    };

    private View enterView;
    private View skipView;
    private GuideDelegate guideDelegate;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTip();
                updateGuideViews();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only this text tip is drawn over the pages; the library's banner also draws a row of
        // page indicator points.
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x44000000);
        tipView.setSingleLine(true);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Milliseconds between pages; also turns auto play on. */
    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
        restartAutoPlay();
    }

    /**
     * One ImageView page per model, filled by the Adapter. tips, when not null, are shown for the
     * page at the same index.
     */
    public void setData(List<? extends Object> models, @Nullable List<String> tips) {
        this.models.clear();
        views.clear();
        localImages = false;
        if (models != null) {
            this.models.addAll(models);
            for (int i = 0; i < models.size(); i++) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                views.add(view);
            }
        }
        this.tips = tips == null ? null : new ArrayList<>(tips);
        refresh();
    }

    /** One page per drawable resource, decoded within localImageSize. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        models.clear();
        views.clear();
        tips = null;
        localImages = true;
        for (int resId : resIds) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(scaleType);
            Bitmap bitmap = decode(resId, localImageSize);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(resId);
            }
            models.add(resId);
            views.add(view);
        }
        refresh();
    }

    /** The resource decoded within size, or null when it is not a bitmap. */
    private Bitmap decode(int resId, BGALocalImageSize size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            int sample = 1;
            if (size != null && options.outWidth > 0 && options.outHeight > 0) {
                while ((options.outWidth / sample > size.maxWidth || options.outHeight / sample > size.maxHeight)
                        && options.outWidth / (sample * 2) >= size.minWidth
                        && options.outHeight / (sample * 2) >= size.minHeight) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeResource(getResources(), resId, options);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The view with enterResId (searched in the whole screen) is shown only on the last page, the
     * one with skipResId (0 for none) on the other pages; a click on either calls the delegate.
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        guideDelegate = delegate;
        enterView = enterResId == 0 ? null : findInScreen(enterResId);
        skipView = skipResId == 0 ? null : findInScreen(skipResId);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideDelegate != null) {
                    guideDelegate.onClickEnterOrSkip();
                }
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(listener);
        }
        if (skipView != null) {
            skipView.setOnClickListener(listener);
        }
        updateGuideViews();
    }

    private View findInScreen(int id) {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View view = null;
        if (context instanceof Activity) {
            view = ((Activity) context).findViewById(id);
        }
        if (view == null) {
            view = getRootView().findViewById(id);
        }
        return view;
    }

    private void refresh() {
        viewPager.getAdapter().notifyDataSetChanged();
        if (viewPager.getCurrentItem() >= views.size()) {
            viewPager.setCurrentItem(0, false);
        }
        updateTip();
        updateGuideViews();
        restartAutoPlay();
    }

    private void updateTip() {
        int current = viewPager.getCurrentItem();
        if (tips != null && current < tips.size()) {
            tipView.setText(tips.get(current));
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }
    }

    private void updateGuideViews() {
        boolean last = !views.isEmpty() && viewPager.getCurrentItem() == views.size() - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        autoPlaying = autoPlayInterval > 0 && views.size() > 1 && isAttachedToWindow();
        if (autoPlaying) {
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    private void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // There is one page per view and no repeated pages, so auto play goes from the last
            // page back to the first. The library's banner loops through a much larger count while
            // auto play is on.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = views.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            final Object model = position < models.size() ? models.get(position) : null;
            if (!localImages && adapter != null) {
                adapter.fillBannerItem(BGABanner.this, view, model, position);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, v, model, position);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
