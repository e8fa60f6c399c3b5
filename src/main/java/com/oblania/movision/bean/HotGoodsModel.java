/*
 * Bundles three single header entries, one each for day, week and month, with a list of HotList
 * groups that each carry matching day, week and month item lists. The three header classes share
 * the same eight fields and the three item classes share the same 35 field names. They are still
 * distinct types, so one cannot be assigned to another, and shared code has to copy fields or
 * handle each type separately. Every class is Serializable, which the nested lists need for the
 * outer model to serialize.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class HotGoodsModel implements Serializable{


    public DayGodRecommendHomepageBean dayGodRecommendHomepage;
    public MonthHomepageBean monthHomepage;
    /**
     * hotLists is a list of HotList groups, so each element holds its own day, week and month
     * lists; nothing here fixes how many groups there are.
     */
    public List<HotList> hotLists;
    public WeekHomepageBean weekHomepage;

    /**
     * Day header entry; the Month and Week header classes below declare the identical eight fields
     * with the same types.
     */
    public static class DayGodRecommendHomepageBean implements Serializable{

        public Object orderid;
        public int id;
        public Object transurl;
        public int topictype;
        public String subcontent;
        public String content;
        public long intime;
        public String url;

    }

    public static class MonthHomepageBean implements Serializable{

        public Object orderid;
        public int id;
        public Object transurl;
        public int topictype;
        public String subcontent;
        public String content;
        public long intime;
        public String url;

    }

    public static class WeekHomepageBean implements Serializable{

        public Object orderid;
        public int id;
        public Object transurl;
        public int topictype;
        public String subcontent;
        public String content;
        public long intime;
        public String url;

    }

    /**
     * Each group holds three separate lists, and any of them stays null when never assigned, since
     * nothing here initializes them.
     */
    public static class HotList implements Serializable{

        public List<DayGodRecommendList> dayGodRecommendList;
        public List<MonthHotListBean> monthHotList;
        public List<WeekHotListBean> weekHotList;

    }

    /**
     * Month item: of its 35 fields only price, origprice and id are ints and name and imgurl are
     * Strings; the rest are Object and stay null unless assigned.
     */
    public static class MonthHotListBean implements Serializable{

        public Object assess;
        public Object ishomepage;
        public Object maxtime;
        public Object mintime;
        public Object goodsposition;
        public Object isessence;
        public int price;
        public Object stock;
        public Object isseckill;
        public Object collect;
        public Object brandsupple;
        public Object isspecial;
        public Object isquality;
        public Object sales;
        public Object iscombo;
        public Object isdamage;
        public Object isself;
        public Object typename;
        public int origprice;
        public Object brandname;
        public String name;
        public Object promotions;
        public Object recommenddate;
        public Object comprice;
        public int id;
        public Object protype;
        public Object ishot;
        public Object provincecode;
        public Object citycode;
        public Object isdel;
        public Object onlinetime;
        public Object subname;
        public Object brandid;
        public Object attribute;
        public String imgurl;

    }

    /**
     * Week item: same 35 field names as the month item, but subname is a String here rather than
     * Object.
     */
    public static class WeekHotListBean implements Serializable{

        public Object assess;
        public Object ishomepage;
        public Object maxtime;
        public Object mintime;
        public Object goodsposition;
        public Object isessence;
        public int price;
        public Object stock;
        public Object isseckill;
        public Object collect;
        public Object brandsupple;
        public Object isspecial;
        public Object isquality;
        public Object sales;
        public Object iscombo;
        public Object isdamage;
        public Object isself;
        public Object typename;
        public int origprice;
        public Object brandname;
        public String name;
        public Object promotions;
        public Object recommenddate;
        public Object comprice;
        public int id;
        public Object protype;
        public Object ishot;
        public Object provincecode;
        public Object citycode;
        public Object isdel;
        public Object onlinetime;
        public String subname;
        public Object brandid;
        public Object attribute;
        public String imgurl;

    }

    /**
     * Day item: field for field the same types as MonthHotListBean, including an Object subname,
     * yet a separate class, so a list of one cannot be passed where the other is expected.
     */
    public static class DayGodRecommendList implements Serializable{

        public Object assess;
        public Object ishomepage;
        public Object maxtime;
        public Object mintime;
        public Object goodsposition;
        public Object isessence;
        public int price;
        public Object stock;
        public Object isseckill;
        public Object collect;
        public Object brandsupple;
        public Object isspecial;
        public Object isquality;
        public Object sales;
        public Object iscombo;
        public Object isdamage;
        public Object isself;
        public Object typename;
        public int origprice;
        public Object brandname;
        public String name;
        public Object promotions;
        public Object recommenddate;
        public Object comprice;
        public int id;
        public Object protype;
        public Object ishot;
        public Object provincecode;
        public Object citycode;
        public Object isdel;
        public Object onlinetime;
        public Object subname;
        public Object brandid;
        public Object attribute;
        public String imgurl;

    }
}
