// Stand-in for lzy ImagePicker's CropImageView (not served by any registry): only the shape of the
// crop, read by ImageGridActivity when it writes the cropped copy. The stand-in has no crop screen,
// so this is no view.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
