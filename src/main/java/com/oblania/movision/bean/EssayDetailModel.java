/*
 * Describes a single post in detail together with a nested list of circles, as public Serializable
 * fields with no behavior. The nested HotcirclelistBean is Serializable too, so the list survives
 * serialization of the outer object.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class EssayDetailModel implements Serializable{

    public Object videourl;
    /**
     * essencedate and intime are longs while the counters are ints; unset primitive fields read 0,
     * which cannot be told apart from a real 0.
     */
    public long essencedate;
    public Object enddays;
    public Object endtime;
    /**
     * isfollow is a String here, while isCollect and isZan are ints, so checks against it must
     * compare text rather than numbers.
     */
    public String isfollow;
    public Object iscontribute;
    public String coverimg;
    public String hotimgurl;
    public Object activetype;
    public int isdel;
    public Object activefee;
    public Object begintime;
    public String title;
    public int isactive;
    public int ishot;
    public int userid;
    public Object partsum;
    public String nickname;
    public String postcontent;
    public int category;
    public int id;
    public int isessence;
    public int isessencepool;
    public String phone;
    public int type;
    public int collectsum;
    public String subtitle;
    public int circleid;
    public long intime;
    public int totalpoint;
    public int zansum;
    public int forwardsum;
    public int orderid;
    public int isCollect;
    public Object activestatue;
    public int isZan;
    public int code;
    public String circlename;
    public int commentsum;
    public List<HotcirclelistBean> hotcirclelist;

    public static class HotcirclelistBean implements Serializable{

        public Object code;
        public Object isofficial;
        public Object introduction;
        public String maylikeimg;
        public Object createtime;
        public Object phone;
        public int id;
        public Object scope;
        public Object notice;
        public Object userid;
        public Object category;
        public Object orderid;
        public Object status;
        public Object supportnum;
        public String name;
        public Object permission;
        public Object isdel;
        public Object isrecommend;
        public Object isdiscover;
        public Object photo;
    }
}
