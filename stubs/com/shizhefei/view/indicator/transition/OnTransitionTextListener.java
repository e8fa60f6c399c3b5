// Stand-in for shizhefei ViewPagerIndicator's OnTransitionTextListener (not served by any
// registry): colours and sizes (sp) the tab texts of a ScrollIndicatorView, blending them while the
// pager moves from one tab to the next.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private int selectColor = Color.BLACK;
    private int unSelectColor = 0xFF888888;
    private float unSelectSize = -1;
    private float selectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float unSelectSize, float selectSize) {
        this.unSelectSize = unSelectSize;
        this.selectSize = selectSize;
        return this;
    }

    /** Styles one tab; selectPercent is 1 for the selected tab, 0 for the others, between while moving. */
    public void onTransition(View tab, float selectPercent) {
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView text = (TextView) tab;
        text.setTextColor(ColorUtils.blendARGB(unSelectColor, selectColor, selectPercent));
        if (selectSize > 0 && unSelectSize > 0) {
            text.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }
}
