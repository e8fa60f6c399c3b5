package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the circles the user follows.
 */
public class ConcernModel implements Serializable {

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public int id;
        public String name;
        public String photo;
        public int postnewnum;//更新数
    }
}
