/*
 * Represents one page of posts: paging counters, an offset/limit pair and a list of RowsBean rows,
 * each a flat set of public post fields. Nothing here computes or checks the counters. Both nested
 * types are Serializable so a whole page can be serialized.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class HotPostModel implements Serializable {

    public int curPage;
    public int rowsPerPage;
    public int firstRow;
    public int total;
    public int maxPage;
    public int lastRow;
    public int pageSize;
    public RowBoundsBean rowBounds;
    public List<RowsBean> rows;

    /**
     * Counts such as zansum, commentsum, collectsum and forwardsum are ints and read 0 when unset,
     * while flags like isZan, isCollect and isfollow are Object and read null.
     */
    public static class RowsBean implements Serializable {

        public int zansum;
        public int commentsum;// 评论数
        public int orderid;// 排序
        public String subtitle;
        public int code;
        public int collectsum;// 收藏数
        public int forwardsum;// 转发数
        public Object shareGoodsList;
        public Object circlename;//圈子名称
        public String coverimg;//封面图
        public int ishot; //是否是热贴
        public int isessencepool;// 是否是精华池
        public int id;
        public Object hotimgurl;
        public Object isZan;
        public int isessence;
        public int isactive;//是否是活动
        public int circleid;
        public Object isfollow;
        public String postcontent;
        public Object videourl;//视频源
        /**
         * essencedate and intime are the only long fields in a row.
         */
        public long essencedate;//成为精华贴的日期
        public Object activetype;
        public int type;//帖子类型
        public int isdel;
        public Object videocoverimgurl;
        public int totalpoint;
        public Object begintime;//活动开始时间
        public Object endtime;//活动结束时间
        public Object nickname; // 用户名
        public long intime;//发帖时间
        public Object activestatue;// 活动状态
        public Object enddays;
        public Object phone;
        public Object partsum;
        public String title;
        public Object activefee;
        public int category;
        public Object hotcirclelist;
        public Object introduction;
        public Object isCollect;
        public Object iscontribute;
        public int userid;
    }

    public static class RowBoundsBean implements Serializable {

        public int offset;
        public int limit;

    }
}
