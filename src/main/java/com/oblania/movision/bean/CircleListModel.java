package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One category of circles with its circles.
 */
public class CircleListModel implements Serializable {

    public int id;//分类ID
    public String categoryname;
    public List<CircleListBean> circleList;

    public static class CircleListBean implements Serializable {

        public int id;
        public String name;
        public String photo;
        public int postnum;//更新数
        public int supportnum;//支持人数
    }
}
