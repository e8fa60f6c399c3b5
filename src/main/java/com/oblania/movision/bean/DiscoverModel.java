/*
 * Groups four lists that travel together: circle categories, hot activities, homepage entries and
 * hot circles, where each hot circle nests its own list of hot posts. The classes hold public
 * fields only and contain no logic. Every nested type implements Serializable, so the whole tree
 * can be serialized in one go. That also requires each value placed in an Object-typed field to be
 * Serializable at runtime.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverModel implements Serializable {

    public List<CircleCategoryListBean> circleCategoryList;
    public List<HotActiveListBean> hotActiveList;
    public List<HomepageManageListBean> homepageManageList;
    public List<HotCircleListBean> hotCircleList;
    public static class CircleCategoryListBean implements Serializable {
        public int id;
        public String categoryname;
        public long intime;
        public String discoverpageurl;
    }

    /**
     * Fields typed Object default to null and accept any value, while int fields default to 0, so
     * an unset isactive or ishot reads the same as an explicit 0.
     */
    public static class HotActiveListBean implements Serializable {
        public int isactive;
        public Object totalpoint;
        public int circleid;
        public Object coverimg;
        public Object commentsum;
        public Object forwardsum; // 转发量
        public Object orderid;
        public int ishot;
        public String subtitle;
        public int id;
        public int type;
        public Object isdel;
        public Object collectsum; // 收藏量
        public Object isessence;
        public Object isessencepool;
        public Object zansum;  // 点赞数
        public String postcontent;
        public String hotimgurl;
        public int activetype;
        public String title;
        public long intime;
    }

    public static class HomepageManageListBean implements Serializable {

        public int orderid;
        public int id;
        public String url;
        public int topictype;
        public String transurl;
        public String subcontent;
        public String content;
        public long intime;
    }

    /**
     * Each hot circle embeds hotPostList, so serializing a circle also serializes every
     * HotPostListBean inside it.
     */
    public static class HotCircleListBean implements Serializable {
        public int id;
        public Object maylikeimg;
        public int isdiscover;
        public int code;
        public String photo;
        public String name;
        public String introduction;
        public Object orderid;
        public Object createtime;
        public int category;
        public Object status;
        public Object supportnum;
        public Object scope;
        public Object permission;
        public Object phone;
        public Object isofficial;
        public Object notice;
        public Object isrecommend;
        public Object postnum;
        public int isfollow;
        public List<HotPostListBean> hotPostList;

    }
    /**
     * Has the same 21 field names as HotActiveListBean but several types swap: coverimg is a
     * String here and circleid, postcontent and intime are Object, so copying between the two
     * needs casts.
     */
    public static class HotPostListBean implements Serializable {

        public Object totalpoint;
        public String coverimg;
        public Object commentsum;
        public Object forwardsum;
        public Object orderid;
        public String title;
        public int isactive;
        public int isdel;
        public Object intime;
        public int ishot;
        public Object zansum;
        public String subtitle;
        public Object collectsum;
        public int activetype;
        public int type;
        public Object isessence;
        public Object isessencepool;
        public Object hotimgurl;
        public int id;
        public Object circleid;
        public Object postcontent;

    }
}
