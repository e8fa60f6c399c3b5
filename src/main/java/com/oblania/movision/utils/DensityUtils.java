/*
 * Converts dp to pixels by passing on to UIUtils.dp2px.
 */
package com.oblania.movision.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return UIUtils.dp2px(context, dp);
    }
}
