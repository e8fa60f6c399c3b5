package com.oblania.movision.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部导航的TabHost: the support FragmentTabHost, one fragment per tab in the content frame.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
