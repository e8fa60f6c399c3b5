package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of activities (all activities, or a user's activities).
 */
public class AllActiveModel implements Serializable {

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public int id;
        public String title;
        public String coverimg;
        public int type;
        public int activetype;
        public int partsum;//参与人数
        public int enddays;//距结束天数
    }
}
