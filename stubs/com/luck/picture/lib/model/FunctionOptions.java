// Stand-in for PictureSelector 1.x's FunctionOptions (com.luck.picture.lib.model, not served by
// any registry): what PictureSelectorActivity lists (type 1 images, 2 videos, 0 both), single
// (selectMode 2) or multiple (1) choice up to maxSelectNum, columns and gifs. The look-and-feel
// settings (theme, check box, preview, camera tile, crop, compression) are taken but not used.
package com.luck.picture.lib.model;

public class FunctionOptions {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    private int type = TYPE_IMAGE;
    private int selectMode = MODE_MULTIPLE;
    private int maxSelectNum = 9;
    private int imageSpanCount = 4;
    private boolean gif = true;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSelectMode() { return selectMode; }
    public void setSelectMode(int selectMode) { this.selectMode = selectMode; }
    public int getMaxSelectNum() { return maxSelectNum; }
    public int getImageSpanCount() { return imageSpanCount; }
    public boolean isGif() { return gif; }
    /**
     * Nothing is cropped in this stub, so single mode hands back the tapped item as it is, unlike
     * PictureSelector, which can open a crop screen first when crop is enabled.
     */
    public void setEnableCrop(boolean enableCrop) { }
    public void setCustomQQ_theme(int theme) { }

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) { options.type = type; return this; }
        public Builder setSelectMode(int selectMode) { options.selectMode = selectMode; return this; }
        public Builder setMaxSelectNum(int maxSelectNum) { options.maxSelectNum = maxSelectNum; return this; }
        public Builder setImageSpanCount(int count) { options.imageSpanCount = count; return this; }
        public Builder setGif(boolean gif) { options.gif = gif; return this; }
        public Builder setShowCamera(boolean showCamera) { return this; }
        public Builder setEnablePreview(boolean enablePreview) { return this; }
        public Builder setPreviewVideo(boolean previewVideo) { return this; }
        public Builder setCheckedBoxDrawable(int drawable) { return this; }
        public Builder setCustomQQ_theme(int theme) { return this; }
        public Builder setCheckNumMode(boolean checkNumMode) { return this; }
        public Builder setCompressQuality(int quality) { return this; }
        public Builder setVideoS(int seconds) { return this; }
        public Builder setThemeStyle(int themeStyle) { return this; }
        public Builder setNumComplete(boolean numComplete) { return this; }
        public Builder setClickVideo(boolean clickVideo) { return this; }

        public FunctionOptions create() {
            return options;
        }
    }
}
