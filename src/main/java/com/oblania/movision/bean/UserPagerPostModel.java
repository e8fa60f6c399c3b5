/*
 * Holds one page of a user's posts: paging counters, a rowBounds and a list of RowsBean rows, each
 * with one post's fields. Both nested classes are inner rather than static classes, which ties
 * each of their instances to a UserPagerPostModel.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 详情 帖子（个人主页发布过的帖子）
 * */
public class UserPagerPostModel implements Serializable {

    public int total;
    public RowBoundsBean rowBounds;
    public int curPage;
    public int rowsPerPage;
    public int firstRow;
    public int lastRow;
    public int maxPage;
    public List<RowsBean> rows;

    /**
     * Non-static inner class: an instance needs an enclosing UserPagerPostModel, created as
     * outer.new RowBoundsBean(), and serializing it also writes that outer object.
     */
    public class RowBoundsBean implements Serializable {
        /**
         * offset : 0
         * limit : 20
         */

        private int offset;
        /**
         * Both fields are private with no accessors, so only code inside UserPagerPostModel can
         * read them.
         */
        private int limit;

    }

    /**
     * Same inner-class rule as RowBoundsBean; most fields are Object, while id, isactive, type,
     * circleid and activetype are int, intime is long, and title, subtitle, coverimg and
     * circlename are String.
     */
    public class RowsBean implements Serializable {

        public Object postcontent;
        public Object videocoverimgurl;
        public Object videourl;
        public Object shareGoodsList;
        public Object collectsum;
        public Object forwardsum;
        public Object orderid;
        public int id;
        public Object userid;
        public String title;
        public Object iscontribute;
        public Object isessencepool;
        public Object hotimgurl;
        public String subtitle;
        public int isactive;
        public long intime;
        public Object essencedate;
        public Object isfollow;
        public Object code;
        public Object totalpoint;
        public Object commentsum;
        public Object activefee;
        public Object category;
        public Object nickname;
        public int type;
        public Object phone;
        public int circleid;
        public Object ishot;
        public Object isessence;
        public String coverimg;
        public Object isdel;
        public Object zansum;
        public String circlename;
        public Object hotcirclelist;
        public int activetype;
        public Object isCollect;
        public Object isZan;
        public Object begintime;
        public Object activestatue;
        public Object enddays;
        public Object endtime;
        public Object partsum;


    }
}
