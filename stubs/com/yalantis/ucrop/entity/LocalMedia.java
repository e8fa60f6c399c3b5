// Stand-in for PictureSelector 1.x's LocalMedia (com.yalantis.ucrop.entity, not served by any
// registry): one image or video picked from MediaStore by PictureSelectorActivity.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final long duration;

    public LocalMedia(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** Length of a video in milliseconds (0 for an image). */
    public long getDuration() {
        return duration;
    }

    /** True when a cropped copy was made; the picker only crops when asked to, which no caller does. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
