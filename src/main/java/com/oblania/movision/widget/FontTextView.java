/*
 * A TextView that uses one bundled font. The Typeface is read from assets by the first instance
 * created outside the layout editor, kept in a static field and reused by every later instance.
 */
package com.oblania.movision.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 日期用的字体：a TextView drawn in the font of assets/fonts/DejaVuSerifCondensed-Bold.ttf,
 * loaded once and shared by every instance.
 */
public class FontTextView extends TextView {
    private static final String FONT_PATH = "fonts/DejaVuSerifCondensed-Bold.ttf";
    private static Typeface sTypeface;

    public FontTextView(Context context) {
        super(context);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor the font is not loaded and the default one stays.
        if (isInEditMode()) {
            return;
        }
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        setTypeface(sTypeface);
    }
}
