/*
 * Builds an endless picture carousel inside a FrameLayout: a ViewPager of ImageViews with a bottom
 * bar over it holding an optional title and one dot per picture. setImages loads every URL, adds a
 * copy page at each end and starts a Handler task that advances one page per delay, while touches
 * pause it and detaching stops it. Page changes map the pager index back to the picture index to
 * light the matching dot and title, and an idle scroll onto a copy page jumps silently to the real
 * one. The style only takes effect at the next setImages, which builds the bar from it.
 */
package com.oblania.movision.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.glide.LoadImageListener;
import com.oblania.movision.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播。The styles of BannerView.setBannerStyle and the view itself (in a layout:
 * {@code <view class="com.oblania.movision.widget.Banner$BannerView" .../>}).
 */
public final class Banner {
    /**
     * 圆点指示器
     */
    public static final int CIRCLE_INDICATOR = 1;
    /**
     * 标题 + 圆点指示器, both on a dark bar inside the picture
     */
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;

    /**
     * Banner only holds the style constants and the nested view, so it is never instantiated.
     */
    private Banner() {
    }

    /**
     * Endless carousel of pictures given by URL: it moves on every delay time (unless auto play is
     * off) and stops while touched. A tap reports the picture's position counted from 1.
     */
    public static class BannerView extends FrameLayout {
        private ViewPager viewPager;
        private LinearLayout bottomBar;
        private TextView titleView;
        private LinearLayout indicator;
        private int bannerStyle = CIRCLE_INDICATOR;
        private int delayTime = 2000;
        private boolean isAutoPlay = true;
        private List<String> titles;
        private List<ImageView> imageViews = new ArrayList<>();
        /**
         * Number of real pictures; the pager holds count + 2 pages when this is above one.
         */
        private int count;
        private OnBannerClickListener onBannerClickListener;
        private final Handler handler = new Handler();
        /**
         * Posts itself again after each step, so one post keeps the carousel running until
         * removeCallbacks. With count 3 the step from page 3 lands on page 4, the copy of the
         * first picture, which the idle listener then swaps for page 1.
         */
        private final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked on each run, so turning auto play off stops the loop at its next tick.
                if (count > 1 && isAutoPlay) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() % (count + 1) + 1);
                    handler.postDelayed(task, delayTime);
                }
            }
        };

        public BannerView(Context context) {
            this(context, null);
        }

        public BannerView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            int padding = dp(8);
            viewPager = new ViewPager(context);
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            bottomBar = new LinearLayout(context);
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
            bottomBar.setPadding(padding, padding / 2, padding, padding / 2);
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setSingleLine(true);
            // Zero width with weight 1 lets the title take all the space left of the dots.
            bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            indicator = new LinearLayout(context);
            bottomBar.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPosition(toRealPosition(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The first and last pages are copies of the last and first pictures; on
                    // reaching one, the pager jumps to the picture it copies.
                    if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                        if (viewPager.getCurrentItem() == 0) {
                            // With count 3, page 0 copies picture 3 and swaps to page 3, and page
                            // 4 copies picture 1 and swaps to page 1; passing false keeps the swap
                            // from showing a scroll.
                            viewPager.setCurrentItem(count, false);
                        } else if (viewPager.getCurrentItem() == count + 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                }
            });
        }

        public void setBannerStyle(int bannerStyle) {
            this.bannerStyle = bannerStyle;
        }

        public void setBannerTitle(List<String> titles) {
            this.titles = titles;
        }

        public void isAutoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
            this.onBannerClickListener = onBannerClickListener;
        }

        public void setImages(List<String> imageUrls) {
            setImages(imageUrls, null);
        }

        /**
         * Shows the pictures from the first one; the listener (may be null) hears how each load
         * ends.
         */
        public void setImages(List<String> imageUrls, LoadImageListener loadImageListener) {
            // Removes any pending step before the pages are replaced, so the old task cannot move
            // the new pager.
            stopAutoPlay();
            count = imageUrls == null ? 0 : imageUrls.size();
            imageViews.clear();
            // With more than one picture, page 0 copies the last picture and page count + 1 the
            // first one.
            int pages = count > 1 ? count + 2 : count;
            for (int i = 0; i < pages; i++) {
                // Maps page i to the 1-based picture it shows: with count 3, pages 0 to 4 show
                // pictures 3, 1, 2, 3, 1, and a single picture's only page shows 1. This value is
                // both the click position and the URL index plus one.
                final int position = count == 1 ? 1 : (i == 0 ? count : (i == count + 1 ? 1 : i));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerClickListener != null) {
                            onBannerClickListener.OnBannerClick(v, position);
                        }
                    }
                });
                // With a null URL list count is 0 and the loop never runs, so this line is only
                // reached with a list.
                LoadImage.LoadImageContext(imageUrls.get(position - 1), getContext(), imageView, loadImageListener);
                imageViews.add(imageView);
            }
            initIndicator();
            viewPager.setAdapter(new BannerPagerAdapter());
            // Page 1 is the first real picture when copy pages exist; otherwise page 0 is.
            viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
            // The dots are created without a background, so this first call is what draws them and
            // sets the first title.
            showPosition(0);
            startAutoPlay();
        }

        private void initIndicator() {
            indicator.removeAllViews();
            boolean showDots = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
            boolean showTitle = bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
            titleView.setVisibility(showTitle ? VISIBLE : GONE);
            bottomBar.setGravity(showTitle ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            bottomBar.setBackgroundColor(showTitle ? 0x66000000 : Color.TRANSPARENT);
            bottomBar.setVisibility(showDots || showTitle ? VISIBLE : GONE);
            // showDots is part of the loop test, so no dots are added when the style has none.
            for (int i = 0; showDots && i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }

        private void showPosition(int realPosition) {
            for (int i = 0; i < indicator.getChildCount(); i++) {
                // A fresh oval is made for each dot on every call: white for the current picture,
                // translucent white for the rest.
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == realPosition ? Color.WHITE : 0x88FFFFFF);
                indicator.getChildAt(i).setBackgroundDrawable(dot);
            }
            // When there are fewer titles than pictures, the previous title stays shown for the
            // extra pictures.
            if (titles != null && realPosition < titles.size()) {
                titleView.setText(titles.get(realPosition));
            }
        }

        private int toRealPosition(int position) {
            if (count == 0) {
                return 0;
            }
            // Undoes the one-page shift: with count 3, page 0 gives 2, page 1 gives 0 and page 4
            // gives 0; adding count keeps page 0 from going negative.
            return count > 1 ? (position - 1 + count) % count : 0;
        }

        private void startAutoPlay() {
            // Clearing first keeps at most one pending task, so repeated calls do not speed the
            // carousel up.
            handler.removeCallbacks(task);
            if (isAutoPlay && count > 1) {
                handler.postDelayed(task, delayTime);
            }
        }

        private void stopAutoPlay() {
            handler.removeCallbacks(task);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            int action = ev.getAction();
            // A press pauses the carousel and lifting or cancelling restarts the full delay; the
            // event still goes on to the children.
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the Handler task so it no longer posts steps for a view that has left the
            // window.
            stopAutoPlay();
            super.onDetachedFromWindow();
        }

        private int dp(int dp) {
            return UIUtils.dp2px(getContext(), dp);
        }

        /**
         * Serves the ImageViews built in setImages by index: each page adds its view to the
         * container and removes it when destroyed, so no view is created here.
         */
        private class BannerPagerAdapter extends PagerAdapter {

            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        }

        public interface OnBannerClickListener {
            /**
             * @param position the picture's position, counted from 1
             */
            void OnBannerClick(View view, int position);
        }
    }
}
