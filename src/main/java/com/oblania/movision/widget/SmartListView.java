package com.oblania.movision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的ListView：measures all its rows (and footer) so the page scrolls them, and its
 * height follows the adapter when rows are folded or unfolded.
 */
public class SmartListView extends ListView {

    public SmartListView(Context context) {
        super(context);
    }

    public SmartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
