// Stand-in for lzy ImagePicker's ImageItem (not served by any registry): one picked image,
// handed back in an ArrayList under ImagePicker.EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute file path of the image (of the cropped copy when cropping was on). */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
