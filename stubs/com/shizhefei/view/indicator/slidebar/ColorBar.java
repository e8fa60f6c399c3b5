// Stand-in for shizhefei ViewPagerIndicator's ColorBar (not served by any registry): the coloured
// line a ScrollIndicatorView draws under the selected tab, of the given height and (optionally)
// fixed width in pixels.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** Draws the bar centred on a tab spanning [left, right], at the bottom of a view of viewHeight. */
    public void draw(Canvas canvas, float left, float right, int viewHeight) {
        float barWidth = width > 0 ? Math.min(width, right - left) : right - left;
        float center = (left + right) / 2;
        canvas.drawRect(center - barWidth / 2, viewHeight - height, center + barWidth / 2, viewHeight, paint);
    }
}
