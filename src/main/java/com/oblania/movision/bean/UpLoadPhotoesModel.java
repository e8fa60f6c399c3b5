/*
 * Holds an upload result as a list of entries, each with status, name, URL and pixel size.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class UpLoadPhotoesModel implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String status;
        public String name;
        public String url;
        public int width;
        public int height;
    }
}
