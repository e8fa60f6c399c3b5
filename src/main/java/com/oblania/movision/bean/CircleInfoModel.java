package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A circle's information: category, intro, notice, whether the user supports it, its master
 * and managers.
 */
public class CircleInfoModel implements Serializable {

    public String categoryname;
    public String introduction;
    public String notice;//公告
    public int issupport;//0未支持
    public CirclemasterBean circlemaster;
    public List<CirclemanagerlistBean> circlemanagerlist;

    public static class CirclemasterBean implements Serializable {

        public int id;
        public String photo;
    }

    public static class CirclemanagerlistBean implements Serializable {

        public int id;
        public String photo;
    }
}
