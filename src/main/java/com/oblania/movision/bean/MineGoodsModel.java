/*
 * Represents one page of goods: paging counters, an offset/limit pair and a list of RowsBean
 * goods, each made of public Serializable fields with no logic.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**描述：我的商品
 */

public class MineGoodsModel implements Serializable{


    public int total;
    public int maxPage;
    public int rowsPerPage;
    public int firstRow;
    public int pageSize;
    public int lastRow;
    public RowBoundsBean rowBounds;
    public int curPage;
    public List<RowsBean> rows;

    /**
     * offset and limit sit here, apart from firstRow, lastRow and curPage in the outer class;
     * nothing links their values.
     */
    public static class RowBoundsBean implements Serializable{

        public int offset;
        public int limit;

    }

    /**
     * Unlike the goods items in the other models here, most flags are ints, so an unset flag reads
     * 0; the image field is spelled img_url, not imgurl.
     */
    public static class RowsBean implements Serializable{

        public int isessence;
        public int goodsposition;
        public int ishomepage;
        public int price;
        public int stock;
        public int isseckill;
        public String brandsupple;
        public int isquality;
        public int isspecial;
        public int sales;
        public int iscombo;
        public int isdamage;
        public int isself;
        public long onlinetime;
        public int origprice;
        public String name;
        public String promotions;
        public String recommenddate;
        public int id;
        public int protype;
        public int ishot;
        public String provincecode;
        public int isdel;
        public String subname;
        public String brandid;
        public String citycode;
        public String attribute;
        public String img_url;

    }
}
