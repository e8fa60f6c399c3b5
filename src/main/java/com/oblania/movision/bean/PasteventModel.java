/*
 * Gathers four lists of posts: twodayagoList, dayagoList, currentList and pastevents. All four are
 * typed List<ChoicenessList>, so whatever fills them builds ChoicenessList objects. The
 * TwodayagoList, DayagoList and CurrentList classes declared here do not shape that data.
 * ChoicenessList is a non-static inner class, so each element is tied to an enclosing
 * PasteventModel. The classes carry public fields only.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class PasteventModel implements Serializable {

    /**
     * Each list stays null until assigned; none is initialized here.
     */
    public List<ChoicenessList> twodayagoList;
    public List<ChoicenessList> dayagoList;
    public List<ChoicenessList> currentList;
    public List<ChoicenessList> pastevents;

    /**
     * Its field notes give each field's meaning; DayagoList and CurrentList declare the same 42
     * field names with matching types, in a different order.
     */
    public static class TwodayagoList implements Serializable {

        public String coverimg;//海报
        public Object activefee;//活动费用
        public int circleid;//所属圈
        public String postcontent;//正文
        public Object begintime;//开始时间
        public String title;//标题
        public Object endtime;//结束时间
        /**
         * isactive, ishot and isessence use 0 for no and 1 for yes; as ints they also read 0 when
         * never assigned, so an absent flag looks like no.
         */
        public int isactive;//活动，0不是1是
        public Object activestatue;//活动状态
        public int ishot;//热帖，0不是1是
        public int totalpoint;//消耗积分
        public int commentsum;//评论数
        public int zansum;//点赞数
        public int forwardsum;//转发量
        public int category;//官方标签
        public String nickname;//昵称
        public Object phone;//手机号
        public int type;//帖子类型
        public int isfollow;//是否关注圈子
        public int userid;//创建人ID
        public int partsum;//参与人数
        public int iscontribute;//是否投稿
        public int collectsum;//收藏量
        public int id;//帖子ID
        public Object enddays;//有效天数
        public Object hotimgurl;//圈子图片
        public int isessencepool;
        public int isessence;//是否精贴,0不是1是
        public long essencedate;//成为精华贴的日期
        public int isdel;//删除标志
        public int orderid;//排序号
        /**
         * isZan and isCollect follow the same 0/1 rule, so an unset value reads as not liked and
         * not collected.
         */
        public int isZan;//0表示未点赞，1表示已点赞
        public int isCollect;//0表示未收藏，1表示已收藏
        public String subtitle;//2级标题
        public long intime;//创建时间
        public Object hotcirclelist;
        public Object shareGoodsList;
        public int activetype;
        public String circlename;
        public int code;
        public String videocoverimgurl;
        public String videourl;
    }

    /**
     * Same 42 field names and types as TwodayagoList, listed in another order and without field
     * notes.
     */
    public static class DayagoList implements Serializable {

        public Object activefee;
        public int circleid;
        public String postcontent;
        public Object begintime;
        public String title;
        public Object endtime;
        public int isactive;
        public Object activestatue;
        public int ishot;
        public int totalpoint;
        public int commentsum;
        public int zansum;
        public int forwardsum;
        public int category;
        public String nickname;
        public Object phone;
        public int type;
        public int isfollow;
        public int userid;
        public int partsum;
        public int iscontribute;
        public int collectsum;
        public int id;
        public Object enddays;
        public Object hotimgurl;
        public int isessencepool;
        public int isessence;
        public long essencedate;
        public int isdel;
        public int orderid;
        public int isZan;
        public int isCollect;
        public String subtitle;
        public String videocoverimgurl;
        public long intime;
        public String videourl;
        public Object hotcirclelist;
        public Object shareGoodsList;
        public String circlename;
        public int activetype;
        public int code;
        public String coverimg;
    }

    /**
     * Same 42 fields and types as TwodayagoList and DayagoList once more.
     */
    public static class CurrentList implements Serializable {

        public Object activefee;
        public int circleid;
        public String postcontent;
        public Object begintime;
        public String title;
        public Object endtime;
        public int isactive;
        public Object activestatue;
        public int ishot;
        public int totalpoint;
        public int commentsum;
        public int zansum;
        public int forwardsum;
        public int category;
        public String nickname;
        public Object phone;
        public int type;
        public int isfollow;
        public int userid;
        public int partsum;
        public int iscontribute;
        public int collectsum;
        public int id;
        public Object enddays;
        public Object hotcirclelist;
        public Object hotimgurl;
        public int isessencepool;
        public int isessence;
        public long essencedate;
        public int isdel;
        public int orderid;
        public int isZan;
        public int isCollect;
        public String subtitle;
        public String videocoverimgurl;
        public long intime;
        public String videourl;
        public Object shareGoodsList;
        public String circlename;
        public int activetype;
        public int code;
        public String coverimg;
    }

    /**
     * Declared without static, so it is an inner class. Creating one needs an enclosing
     * PasteventModel, as in model.new ChoicenessList(), and each instance keeps a hidden reference
     * to that model. Java serialization writes that model along with the element.
     */
    public class ChoicenessList implements Serializable {

        public Object activefee;
        public int circleid;
        public String postcontent;
        public Object begintime;
        public String title;
        public Object endtime;
        public int isactive;
        public Object activestatue;
        public int ishot;
        public int totalpoint;
        public int commentsum;
        public int zansum;
        public int forwardsum;
        public int category;
        public String nickname;
        public Object phone;
        public int type;
        public int isfollow;
        public int userid;
        public int partsum;
        public int iscontribute;
        public int collectsum;
        public Object shareGoodsList;
        public int id;
        /**
         * enddays is an int here but Object in the other three post classes, so an unset value
         * reads 0 rather than null.
         */
        public int enddays;
        public Object hotcirclelist;
        public Object hotimgurl;
        public int isessencepool;
        public int isessence;
        public long essencedate;
        public int isdel;
        public int orderid;
        public int isZan;
        public int isCollect;
        public String subtitle;
        public String coverimg;
        public long intime;
        public int activetype;
        public String circlename;
        public int code;
        public String videocoverimgurl;
        public String videourl;

    }

}
