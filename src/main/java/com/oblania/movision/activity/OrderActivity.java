/*
 * Shows the order list screen: a scrolling tab indicator linked through IndicatorViewPager to a
 * ViewPager with one page per label in pagetext. The adapter builds each tab as a TextView whose
 * width comes from the measured text width of its label. Each page is a plain centred grey
 * TextView showing the same label. The page-change listener is registered but its handler is
 * empty.
 */
package com.oblania.movision.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.oblania.movision.R;
import com.oblania.movision.utils.UIUtils;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView header_left_icon;
    @BindView(R.id.header_name)
    TextView header_name;
    @BindView(R.id.header_right_icon)
    ImageView header_right_icon;
    @BindView(R.id.activity_order_indicator)
    ScrollIndicatorView activityOrderIndicator;
    @BindView(R.id.activity_order_viewpager)
    ViewPager activityOrderViewpager;
    private IndicatorViewPager indicatorViewPager;
    private IndicatorViewPager.OnIndicatorPageChangeListener mOnPageChangeListener = new IndicatorViewPager
            .OnIndicatorPageChangeListener() {
        @Override
        public void onIndicatorPageChange(int preItem, int currentItem) {

        }
    };
    /**
     * Its length is the page count. The tab and page for each position both use the label at that
     * index.
     */
    private String[] pagetext = {"全部", "代付款", "代发货", "待收货", "待评价", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        header_left_icon.setImageResource(R.drawable.btn_back);
        header_name.setText("全部订单");
        header_right_icon.setVisibility(View.GONE);

        // Selected and unselected sizes are both 12, so switching tabs changes only the colour
        // (blue versus grey), not the text size.
        float unSelectSize = 12;
        activityOrderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF2196F3, Color.GRAY)
                .setSize(unSelectSize, unSelectSize));
        // Indicator bar in the same blue, 4 high and 100 wide.
        ColorBar colorBar = new ColorBar(this, 0xFF2196F3, 4);
        colorBar.setWidth(100);
        activityOrderIndicator.setScrollBar(colorBar);
        // Keeps up to two pages on each side of the current one alive.
        activityOrderViewpager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(activityOrderIndicator, activityOrderViewpager);
        indicatorViewPager.setAdapter(new OrderAdapter());
        indicatorViewPager.setCurrentItem(0, true);
        indicatorViewPager.setOnIndicatorPageChangeListener(mOnPageChangeListener);


    }


    private class OrderAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        @Override
        public int getCount() {
            return pagetext.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The inflated root is cast to TextView below, so tap_top must have a TextView as
                // its root.
                convertView = getLayoutInflater().inflate(R.layout.tap_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(pagetext[position]);
            int width = getTextWidth(textView);

            int paddingDP = 8;
            int paddingPX = UIUtils.dp2px(OrderActivity.this, paddingDP);
            // Example: a 40 px text width with 8 dp padding at density 2 (16 px) gives 40 × 1.3 =
            // 52, plus 16, for 68 px.
            textView.setWidth((int) (width * 1.3f) + paddingPX);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = new TextView(container.getContext());
            }
            TextView textView = (TextView) convertView;
            textView.setText(pagetext[position]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.GRAY);
            return convertView;
        }
    }

    private int getTextWidth(TextView textView) {
        // A null view measures as width 0.
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adding left to width gives the right edge of the bounds, so any left offset of the
        // glyphs is counted.
        int width = bounds.left + bounds.width();
        return width;
    }
}
