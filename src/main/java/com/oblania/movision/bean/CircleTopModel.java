package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The head of a circle's home: name, intro, picture, follow state and its hot posts.
 */
public class CircleTopModel implements Serializable {

    public String name;
    public String introduction;
    public String photo;
    public int isfollow;//1已关注
    public List<HotPostListBean> hotPostList;

    public static class HotPostListBean implements Serializable {

        public int id;
        public String title;
        public String coverimg;
        public int type;
    }
}
