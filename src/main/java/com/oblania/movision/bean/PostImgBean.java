/*
 * Holds an image-list response: the code, msgCode and message envelope plus a list of entries,
 * each giving an image's URLs, size and wh as strings.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class PostImgBean implements Serializable {

    public int code;
    public int msgCode;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String protoimgurl;
        public String compressimgurl;
        public String protoimgsize;
        public String wh;
    }
}
