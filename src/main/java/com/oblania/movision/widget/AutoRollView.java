/*
 * Shows a carousel of RollItem pictures in a ViewPager, with the current item's title and subtitle
 * in two text views and one dot per item in a row. The adapter loads each picture with Glide into
 * recycled ImageViews. The page listener updates the texts and the enabled state of the dots.
 * Rolling is a Runnable on a Handler that steps the pager every 2000 ms: touches on the pager
 * toggle it, attaching the view resumes it and detaching stops it. Single taps pass the current
 * index to an optional OnItemChoseListener.
 */
package com.oblania.movision.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.oblania.movision.R;
import com.oblania.movision.bean.RollItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 轮播控件
 * </pre>
 */
public class AutoRollView extends RelativeLayout {

    @BindView(R.id.viewpager_content)
    TextView viewpagerContent;
    @BindView(R.id.viewpager_subcontent)
    TextView viewpagerSubcontent;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    LinearLayout vpTextll;
    @BindView(R.id.viewpager_ll)
    LinearLayout viewpagerll;
    /**
     * The adapter, the page listener and initPoint all read this list; null counts as no items,
     * giving a count of 0 and blank texts.
     */
    private List<RollItem> mRollItems;
    private Handler mhandler = new Handler();
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (mRollItems == null) {
                viewpagerContent.setText("");
                viewpagerSubcontent.setText("");
            } else {
                String content = mRollItems.get(position).getTitle();
                String subcontent = mRollItems.get(position).getSubtitle();
                viewpagerContent.setText(content);
                viewpagerSubcontent.setText(subcontent);
                // Expects viewpagerll to hold at least getCount children, one per item as
                // initPoint adds them; the selected page's dot is disabled and every other dot is
                // enabled.
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    if (position == i) {
                        viewpagerll.getChildAt(i).setEnabled(false);
                    } else {
                        viewpagerll.getChildAt(i).setEnabled(true);
                    }
                }
            }
        }
    };
    /**
     * Starts false, so nothing rolls until a touch turns it on; setAutoRoll is the only method
     * that writes it.
     */
    private boolean isRoll;//标记是否轮播
    private View.OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector first, so single taps reach the item listener.
            // Returning false below leaves the event to the ViewPager, so swiping still works.
            gestureDetector.onTouchEvent(event);
            //根据viewpager得触摸状态，决定轮播的状态
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下的时候
                    // Down flips isRoll and applies it, and up or cancel reapplies that flipped
                    // value, so each touch toggles rolling: a rolling pager stops, and an idle one
                    // starts 2000 ms after the finger lifts.
                    setAutoRoll(!isRoll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL://表现出来的轮播，需要和之前的轮播的状态是相反的
                    setAutoRoll(isRoll);
                    break;
            }

            return false;
        }
    };
    private boolean isSequence = true;//标记viewpager是否从左到右
    /**
     * Bounces between the ends: page 0 turns the direction forward and the last page turns it
     * back. It reposts itself every 2000 ms until setAutoRoll or the view's detaching removes it.
     */
    private Runnable pagerChangeRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewpager.getCurrentItem();
            //是否从左到右
            if (currentItem == 0) {//第一个的时候是从左到右的
                isSequence = true;
            } else if (currentItem == mPagerAdapter.getCount() - 1) {
                //最后一个的时候
                isSequence = false;
            }
            //++当前的
            if (isSequence) {
                // With 3 pages the pages run 0, 1, 2, 1, 0, 1 and so on, because the direction
                // only turns at either end.
                viewpager.setCurrentItem(++currentItem);
            } else {
                viewpager.setCurrentItem(--currentItem);
            }
            //消息重复发送
            mhandler.postDelayed(this, 2000);
        }
    };
    //定义手势监听器
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The listener stays null until setOnItemChoseListener is called, and taps are ignored
            // until then.
            if (mOnItemChoseListener != null) {
                mOnItemChoseListener.itemChose(viewpager.getCurrentItem());
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };
    //适配器
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        // A pool of off-screen ImageViews: destroyItem returns each view here, and instantiateItem
        // takes one back, building a new one only when the pool is empty.
        private List<ImageView> cacheImage = new ArrayList<ImageView>();

        @Override
        public int getCount() {
            return mRollItems == null ? 0 : mRollItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            if (cacheImage.size() == 0) {
                ImageView ivImage = new ImageView(container.getContext());
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ivImage.setLayoutParams(layoutParams);
                cacheImage.add(ivImage);
            }
            ImageView ivImage = cacheImage.remove(0);
            //直接在position上拿取图片的数据
            RollItem rollItem = mRollItems.get(position);
            // The position must exist in mRollItems, which holds because getCount is taken from
            // its size.
            Glide.with(container.getContext())
                    .load(rollItem.getPicUrl())
                    .into(ivImage);

            //添加布局
            container.addView(ivImage);
            return ivImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view goes back into the pool before it leaves the container, ready for the next
            // instantiateItem.
            cacheImage.add((ImageView) object);
            container.removeView((ImageView) object);
        }
    };
    private GestureDetector gestureDetector;

    public AutoRollView(Context context) {
        this(context, null);
    }

    public AutoRollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The other constructors come here, so every view inflates the layout and builds the
        // gesture detector.
        initView(context);
        //初始化手势
        gestureDetector = new GestureDetector(context, mOnGestureListener);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        //填充视图，同时给当前的显示
        View.inflate(context, R.layout.autoroll_layout, this);
        // Binding must follow the inflate, since the bound views come from autoroll_layout, and
        // must come before the listener setup that uses viewpager and the text views.
        ButterKnife.bind(this);
        //设置Viewpager相关的一些监听
        viewpager.setAdapter(mPagerAdapter);
        viewpager.setOnTouchListener(mOnTouchListener);
        viewpager.addOnPageChangeListener(mOnPageChangeListener);
        // Fills the texts for page 0 without waiting for a selection event; while mRollItems is
        // null this only clears both texts.
        mOnPageChangeListener.onPageSelected(0);
        //初始化点
        initPoint();
    }

    /**
     * 初始化小点
     */
    private void initPoint() {
        // Clearing first means a repeated call rebuilds the row instead of adding a second set of
        // dots.
        viewpagerll.removeAllViews();
        if (mRollItems != null) {
            for (int i = 0; i < mRollItems.size(); i++) {
                View view = new View(getContext());
                //px与dp的转化
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                layoutParams.rightMargin = width;
                view.setLayoutParams(layoutParams);
                //设置高亮和低亮
                view.setBackgroundResource(R.drawable.selector_dot);

                viewpagerll.addView(view);
            }
        }
    }

    /**
     * 设置自动轮播
     *
     * @param isRoll
     */
    private void setAutoRoll(boolean isRoll) {
        //标记当前轮播状态
        this.isRoll = isRoll;
        // Removing before posting keeps at most one pending run, so repeated calls do not stack up
        // faster rolling.
        if (isRoll) {
            //先移除已有的轮询
            mhandler.removeCallbacks(pagerChangeRunnable);
            //再去添加轮询
            mhandler.postDelayed(pagerChangeRunnable, 2000);
        } else {
            //停止轮询
            mhandler.removeCallbacks(pagerChangeRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rolling that detaching stopped starts again when the view is shown again.
        setAutoRoll(isRoll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view rolls no more; isRoll keeps the state to resume.
        mhandler.removeCallbacks(pagerChangeRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Null until set; onSingleTapUp checks for null before calling it.
     */
    private OnItemChoseListener mOnItemChoseListener;

    /**
     * item被点击的监听
     *
     * @param onItemChoseListener
     */
    public void setOnItemChoseListener(OnItemChoseListener onItemChoseListener) {
        mOnItemChoseListener = onItemChoseListener;
    }

    public interface OnItemChoseListener {
        //某一个item被选中
        void itemChose(int choseIndex);
    }

}
