// Stand-in for PictureSelector 1.x's PictureConfig (com.luck.picture.lib.model, not served by any
// registry): holds the options and the result callback and opens PictureSelectorActivity, which
// calls back onSelectSuccess(LocalMedia) in single mode or onSelectSuccess(List) in multiple mode.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {
    /** Request code of the picker; its result carries the chosen list under "select_result". */
    public static final int REQUEST_IMAGE = 6;
    public static final String EXTRA_RESULT = "select_result";

    private static PictureConfig instance;
    private FunctionOptions options;
    private OnSelectResultCallback resultCallback;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public static synchronized PictureConfig getInstance() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public FunctionOptions getOptions() {
        return options;
    }

    public OnSelectResultCallback getResultCallback() {
        return resultCallback;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        this.resultCallback = callback;
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), REQUEST_IMAGE);
    }
}
