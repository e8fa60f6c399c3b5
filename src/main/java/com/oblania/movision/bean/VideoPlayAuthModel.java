/*
 * Holds a video's play authorization, request id and metadata, without the envelope VideoBean has;
 * Duration here is float.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class VideoPlayAuthModel implements Serializable {

    public VideoMetaBean VideoMeta;
    public String PlayAuth;
    public String RequestId;

    public static class VideoMetaBean implements Serializable {

        public String VideoId;
        public String Title;
        public String CoverURL;
        public String Status;
        public float Duration;
    }
}
