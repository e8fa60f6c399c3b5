package com.oblania.movision.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblania.movision.utils.UIUtils;

/**
 * 图标+文字的按钮：a TextView whose compound drawables (set in the layout) are all drawn at one
 * defined size, 24dp on their longer side, so a row of such buttons lines up whatever the size
 * of the icon images.
 */
public class TextViewDefine extends TextView {
    private static final int DRAWABLE_SIZE_DP = 24;

    public TextViewDefine(Context context) {
        super(context);
        resizeDrawables();
    }

    public TextViewDefine(Context context, AttributeSet attrs) {
        super(context, attrs);
        resizeDrawables();
    }

    public TextViewDefine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resizeDrawables();
    }

    private void resizeDrawables() {
        int size = UIUtils.dp2px(getContext(), DRAWABLE_SIZE_DP);
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable == null) {
                continue;
            }
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width <= 0 || height <= 0) {
                drawable.setBounds(0, 0, size, size);
            } else if (width >= height) {
                drawable.setBounds(0, 0, size, size * height / width);
            } else {
                drawable.setBounds(0, 0, size * width / height, size);
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
