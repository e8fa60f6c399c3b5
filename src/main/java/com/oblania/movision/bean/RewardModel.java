/*
 * Holds one page of reward records: paging counters, a rowBounds with offset and limit, and a rows
 * list. Each row carries its own fields plus its own list of PostsBean, so the data nests page,
 * then rows, then posts. All nested classes are static and Serializable.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class RewardModel implements Serializable {

    /**
     * Primitive paging counters read 0 when unset, so an empty page and an unfilled one look
     * alike.
     */
    public int total;
    public RowBoundsBean rowBounds;
    public int pageSize;
    public int curPage;
    public int rowsPerPage;
    public int firstRow;
    public int lastRow;
    public int maxPage;
    public List<RowsBean> rows;

    

    public static class RowBoundsBean implements Serializable{
        /**
         * offset : 0
         * limit : 20
         */

        public int offset;
        public int limit;
       
    }

    public static class RowsBean implements Serializable{

        public int postid;
        public String nickname;
        public Object coverimg;
        public long intime;
        public int userid;
        public String photo;
        public int points;
        public int isread;
        /**
         * Each row has its own post list, which is null rather than empty when unset, so check for
         * null before iterating.
         */
        public List<PostsBean> posts;
        public int id;
        public Object title;
        public Object postcontent;
        public Object activetype;
        public Object type;
        public Object isactive;

       
    }

    public static class PostsBean implements Serializable{

        /**
         * Nearly every field here is Object; only id, isactive and type are int, and postcontent,
         * subtitle, coverimg and title are String.
         */
        public Object oprtime;
        public String postcontent;
        public Object forwardsum;
        public Object orderid;
        public int id;
        public Object iscontribute;
        public Object isessencepool;
        public Object hotimgurl;
        public String subtitle;
        public int isactive;
        public Object essencedate;
        public Object commentsum;
        public Object activefee;
        public Object circleid;
        public Object ishot;
        public Object isessence;
        public String coverimg;
        public Object isdel;
        public Object zansum;
        public Object collectsum;
        public Object activetype;
        public Object intime;
        public Object userid;
        public Object totalpoint;
        public String title;
        public int type;

    }
}
