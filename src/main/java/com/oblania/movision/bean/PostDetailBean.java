/*
 * Holds a post-detail response as plain public fields: an outer envelope of code, msgCode and
 * message wraps one DataBean with the post, the people who rewarded it and a list of circles.
 * There is no logic here; callers read and write the fields directly. Every nested type is static
 * and Serializable, so the whole tree can go through Java serialization together.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class PostDetailBean implements Serializable {

    public int code;
    public int msgCode;
    public String message;
    /**
     * Null until something assigns it, so readers must check it before reaching into the post
     * fields.
     */
    public DataBean data;

    public static class DataBean implements Serializable {

        public String postcontent;
        /**
         * Object fields like this take a value of any type and stay null when unset, while int
         * fields fall back to 0, so a missing count and a real zero look the same.
         */
        public Object videocoverimgurl;
        public Object videourl;
        public int collectsum;
        public int forwardsum;
        public Object orderid;
        public int id;
        public int rewardsum;
        public int userid;
        public String title;
        public Object iscontribute;
        public int isessencepool;
        public Object hotimgurl;
        public Object subtitle;
        public int isactive;
        /**
         * The only long in DataBean, so it can hold values past the int limit of 2,147,483,647.
         */
        public long intime;
        public Object essencedate;
        public String isfollow;
        public Object code;
        public int totalpoint;
        public int commentsum;
        public Object activefee;
        public int category;
        public String nickname;
        public int type;
        public String phone;
        public int circleid;
        public int ishot;
        public int isessence;
        public String coverimg;
        public int isdel;
        public int zansum;
        public String circlename;
        public String maylikeimg;
        public Object activetype;
        public int isCollect;
        public int isZan;
        public Object begintime;
        public String introduction;
        public Object activestatue;
        public Object enddays;
        public Object endtime;
        public Object partsum;
        public List<?> shareGoodsList;
        public List<RewardpersonnicknameBean> rewardpersonnickname;
        public List<HotcirclelistBean> hotcirclelist;

        public static class RewardpersonnicknameBean implements Serializable {

            public int id;
            public String nickname;
        }

        public static class HotcirclelistBean implements Serializable {

            public int id;
            public Object isofficial;
            public Object scope;
            public Object phone;
            public Object photo;
            public Object category;
            public Object code;
            public String name;
            public Object introduction;
            public Object notice;
            public Object permission;
            public Object isrecommend;
            public String maylikeimg;
            public Object createtime;
            public Object status;
            public Object supportnum;
            public Object isdiscover;
            public Object orderid;
            public Object isdel;
            public Object userid;
        }
    }
}
