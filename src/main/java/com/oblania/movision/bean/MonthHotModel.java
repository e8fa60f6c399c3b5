/*
 * Represents one page of goods rows with paging counters and an offset/limit pair. Both nested
 * classes are Serializable, so the page serializes as one object. The classes carry public fields
 * only and derive nothing.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class MonthHotModel implements Serializable {

    public int curPage;
    public int total;
    public int maxPage;
    public int rowsPerPage;
    public int firstRow;
    public int pageSize;
    public int lastRow;
    public RowBoundsBean rowBounds;
    public List<RowsBean> rows;

    public static class RowBoundsBean implements Serializable {

        public int offset;
        public int limit;

    }

    /**
     * Only price, stock, origprice and id are ints and name and imgurl are Strings; every other
     * field is Object and stays null until assigned. Compared with the item classes in
     * HotGoodsModel, this one adds shopid and types stock as int.
     */
    public static class RowsBean implements Serializable {

        public Object assess;
        public Object ishomepage;
        public Object maxtime;
        public Object mintime;
        public Object goodsposition;
        public Object isessence;
        public int price;
        public int stock;
        public Object isseckill;
        public Object collect;
        public Object brandsupple;
        public Object isspecial;
        public Object isquality;
        public Object sales;
        public Object iscombo;
        public Object isdamage;
        public Object isself;
        public Object shopid;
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
