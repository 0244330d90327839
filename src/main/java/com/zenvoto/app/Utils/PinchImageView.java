/*
 * Displays an image through one matrix that starts as a centered fit, lets a two-finger pinch
 * scale it between that fit and four times it, and lets one finger pan it. setImageDrawable and
 * onSizeChanged both reset to the fit; every scale or pan then goes through fixTranslation, which
 * keeps the image centered along an axis where it is smaller than the view and leaves no gap along
 * an axis where it is larger.
 */
package com.zenvoto.app.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放的 ImageView：图片先居中完整显示，双指缩放（最大 4 倍），放大后单指拖动。
 * 点击、长按照常分发给监听。
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch buffers reused by getScale and fixTranslation, so gestures allocate nothing.
     */
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    /**
     * 居中完整显示时的缩放比例，也是最小比例
     */
    private float mFitScale = 1f;
    private float mLastX;
    private float mLastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                float scale = getScale();
                // Clamps the new scale to mFitScale through four times mFitScale. Example: fit
                // 0.5, current 1.8, factor 1.5 gives 2.7, clamped to 2.0, so the matrix is scaled
                // by 2.0 / 1.8 around the pinch focus.
                float target = Math.max(mFitScale, Math.min(scale * detector.getScaleFactor(), mFitScale * MAX_SCALE));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current gesture.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a pinch is not a long press
                cancelLongPress();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // go on dragging with the finger that stays down
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Pans only with a single finger and no pinch running; the delta is taken from the
                // last recorded position, which each branch above keeps current.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && getDrawable() != null) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    fixTranslation();
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                break;
            default:
                break;
        }
        // super still runs so click and long-press listeners fire; returning true keeps the rest
        // of the gesture coming here.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * 当前缩放比例
     */
    public float getScale() {
        mMatrix.getValues(mValues);
        // Scaling is always uniform, so the x scale stands for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 图片缩放到完整显示并居中
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        // called from the super constructor too, before the fields exist
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Example: a 2000×1000 image in a 1000×800 view gives min(0.5, 0.8) = 0.5, then a vertical
        // offset of (800 − 500) / 2 = 150.
        mFitScale = Math.min(getWidth() / dw, getHeight() / dh);
        mMatrix.setScale(mFitScale, mFitScale);
        mMatrix.postTranslate((getWidth() - dw * mFitScale) / 2, (getHeight() - dh * mFitScale) / 2);
        setImageMatrix(mMatrix);
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the drawable's bounds through the matrix to get its on-screen rectangle, then
        // corrects both axes with a single translation.
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        mMatrix.postTranslate(offset(mRect.left, mRect.right, getWidth()), offset(mRect.top, mRect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float offset(float start, float end, int size) {
        // Example with size 1000: an image spanning 100–700 gets (1000 − 600) / 2 − 100 = 100;
        // 50–1450 gets −50; −600–800 gets 200; −200–1300 gets 0.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
