/*
 * Holds a video response: an envelope of code, msgCode and message around the play authorization,
 * request id and video metadata.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

    public int code;
    public int msgCode;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String PlayAuth;
        public String RequestId;
        public VideoMetaBean VideoMeta;

        public static class VideoMetaBean implements Serializable {

            public String VideoId;
            public String Title;
            public String CoverURL;
            public String Status;
            /**
             * double here, while VideoPlayAuthModel declares the same Duration as float.
             */
            public double Duration;
        }
    }
}
