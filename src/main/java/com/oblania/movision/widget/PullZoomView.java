/*
 * Grows a header view by changing its layout height while the user drags down at the top of the
 * scroll, then animates it back on release. The resting height is taken once, at the first layout
 * where the header has a size, and all zoom math works from it. Touches stay plain scrolling until
 * then, or when zoom is off or no tagged view exists. Scroll offsets between 0 and that height
 * also shift the zoom view down by half the offset.
 */
package com.oblania.movision.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉放大的ScrollView. In the layout, the top block is tagged "header" and the picture in it
 * (match_parent, centerCrop) is tagged "zoom". Pulled down while at the top, the header grows by
 * the pull divided by the sensitivity, so the picture zooms; on release it springs back in the
 * zoom time and the listener hears onZoomFinish. With parallax on, the picture scrolls at half
 * the page's speed.
 */
public class PullZoomView extends ScrollView {
    private View headerView;
    private View zoomView;
    private int headerHeight;
    private float sensitive = 1.5f;
    private int zoomTime = 500;
    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    private boolean isZooming;
    private float startY = -1;
    private OnPullZoomListener onPullZoomListener;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        zoomView = findViewWithTag("zoom");
        headerView = findViewWithTag("header");
        if (headerView == null) {
            // With no "header" tag, the picture itself is resized.
            headerView = zoomView;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerHeight == 0 && headerView != null) {
            // Recorded only once, so the height set during a pull is never taken as the resting
            // one.
            headerHeight = headerView.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isZoomEnable || headerView == null || headerHeight == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each press so a new gesture measures its pull from its own first move
                // at the top.
                startY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() > 0) {
                    // Once the content is scrolled down, the drag is an ordinary scroll and the
                    // pull origin is dropped.
                    startY = -1;
                    break;
                }
                if (startY < 0) {
                    startY = ev.getY();
                }
                // Example: a finger 150px below the origin with sensitivity 1.5 pulls 100px, so a
                // 400px header becomes 500px.
                float pull = (ev.getY() - startY) / sensitive;
                if (pull > 0) {
                    isZooming = true;
                    setHeaderHeight(headerHeight + (int) pull);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoom(headerHeight, headerHeight + (int) pull);
                    }
                    // Consuming the move keeps the ScrollView from scrolling during the zoom.
                    return true;
                } else if (isZooming) {
                    isZooming = false;
                    // Dragging back above the origin restores the resting height at once, without
                    // animation.
                    setHeaderHeight(headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (isZooming) {
                    isZooming = false;
                    // The release is consumed, so the ScrollView never gets the end of the zoom
                    // gesture.
                    zoomBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void zoomBack() {
        // Starts from the height the last move left, so a short pull springs back over the same
        // zoomTime as a long one.
        ValueAnimator animator = ValueAnimator.ofInt(headerView.getLayoutParams().height, headerHeight);
        animator.setDuration(zoomTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onPullZoomListener != null) {
                    onPullZoomListener.onZoomFinish();
                }
            }
        });
        animator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: a scroll of 200px moves the picture 100px down, so it drifts up at half the
        // page's speed; past headerHeight it keeps its last offset.
        if (isParallax && zoomView != null && t >= 0 && t <= headerHeight) {
            zoomView.setTranslationY(t / 2f);
        }
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    /**
     * 滚动视差
     */
    public void setIsParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    /**
     * 是否可以下拉放大
     */
    public void setIsZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    /**
     * 灵敏度：the finger's pull is divided by this before it grows the header.
     */
    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    /**
     * 回弹时间, in milliseconds.
     */
    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }

    public interface OnPullZoomListener {
        /**
         * originHeight is the resting height and currentHeight is the height just set.
         */
        void onPullZoom(int originHeight, int currentHeight);

        void onZoomFinish();
    }
}
