/*
 * Holds one paged list result as plain public fields with no behavior: paging counters and a
 * RowBoundsBean sit at the top, and rows carries RowsBean entries that each link to a UserBean, a
 * list of CommentBean and a list of PostBean. Every nested class is static and Serializable, so
 * the whole tree can be written by Java serialization. Int fields default to 0 and object fields
 * to null when never assigned.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class ZanListModel implements Serializable {

    /**
     * The paging counters are independent fields: nothing here computes or checks one from
     * another, so lastRow, maxPage and the rest hold whatever was assigned.
     */
    public int firstRow;
    public int lastRow;
    public int rowsPerPage;
    public int curPage;
    public int maxPage;
    public int pageSize;
    public int total;

    public RowBoundsBean rowBounds;

    /**
     * The List implementation stored here must itself be serializable, or writing this model
     * throws NotSerializableException; a null list is written as null.
     */
    public List<RowsBean> rows;

    public static class RowBoundsBean implements Serializable {

        public int offset;
        public int limit;
    }

    public static class RowsBean implements Serializable {
        public int id;
        public long intime;
        public int userid;
        /**
         * Fields typed Object carry no static type, so code reading them, here and in the classes
         * below, has to check the runtime type before casting.
         */
        public Object postid;
        public Object content;
        public Object type;
        public Object title;
        public Object coverimg;
        public Object activetype;
        public int commentid;
        public Object nickname;
        public Object photo;
        public Object isactive;
        public Object postcontent;
        public Object isread;
        public int ctype;
        public UserBean user;

        public List<CommentBean> comment;

        public List<PostBean> posts;

    }

    /**
     * Only essencedate, oprtime, totalpoint and activefee are untyped Object here; the rest are
     * int or String.
     */
    public static class PostBean implements Serializable {
        public int id;
        public long intime;
        public int userid;
        public int circleid;
        public String title;
        public String subtitle;
        public String coverimg;
        public int orderid;
        public int type;
        public String hotimgurl;
        public Object essencedate;
        public Object oprtime;
        public String postcontent;
        public int commentsum;
        public int zansum;
        public int isdel;
        public int isessence;
        public Object totalpoint;
        public int collectsum;
        public int ishot;
        public int iscontribute;
        public Object activefee;
        public int forwardsum;
        public int isessencepool;
        public int activetype;
        public int isactive;
    }

    /**
     * Every field except content is typed Object.
     */
    public static class CommentBean implements Serializable {

        public Object id;
        public Object pid;
        public Object userid;
        public String content;
        public Object postid;
        public Object status;
        public Object intime;
        public Object level;
        public Object post;
        public Object user;
        public Object isactive;
        public Object type;
        public Object title;
        public Object zansum;
        public Object coverimg;
        public Object activetype;
        public Object isZan;
        public Object postcontent;
        public Object isdel;
        public Object iscontribute;
        public Object nickname;
        public Object photo;
        public Object phone;
        public Object isread;
        public Object vo;

        public Object commentVos;
        public Object soncomment;


    }

    /**
     * Only id, nickname and photo are typed; every other field is Object.
     */
    public static class UserBean implements Serializable {
        public int id;
        public Object phone;
        public Object openid;
        public String nickname;
        public Object province;
        public Object city;
        public Object sex;
        public Object birthday;
        public String photo;
        public Object email;
        public Object qq;
        public Object sina;
        public Object status;
        public Object sign;
        public Object intime;
        public Object deviceno;
        public Object orderid;
        public Object token;
        public Object level;
        public Object applydate;
        public Object fans;
        public Object attention;
        public Object referrals;
        public Object points;
        public Object invitecode;
        public Object growth;
    }


}
