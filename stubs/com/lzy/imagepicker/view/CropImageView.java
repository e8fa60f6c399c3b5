// Stand-in for lzy ImagePicker's CropImageView (not served by any registry): the shape of the
// crop, read by ImageGridActivity when it writes the cropped copy.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
