package com.oblania.movision.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发现页的圈子列表，嵌在ScrollView里：it measures every row (each holding its own banner) so the
 * outer scroll view scrolls the whole list, as SmartListView does.
 */
public class ParentListView extends SmartListView {

    public ParentListView(Context context) {
        super(context);
    }

    public ParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
