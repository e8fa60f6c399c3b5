/*
 * Holds a search response: the query text q, the spec it was searched with (sort, sort order,
 * limit, offset and its own q), and ps, the result page with offset, total, limit, groups and a
 * list of Items. Each Item is one hit with post or activity fields. All nested classes are static
 * and Serializable, so the whole response can be serialized as one object.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * describe：搜索model
 */
public class SearchModel implements Serializable {


    /**
     * ps : {"offset":0,"total":0,"groups":null,"limit":0,"items":[{"subtitle":"","activefee":"","circlename":"","coverimg":"","begintime":0,"isactive":0,"imgurl":"","type":0,"endtime":0,"enddays":0,"title":"","intime":0,"partsum":0,"postcontent":"","activetype":0,"id":0,"circleid":0}]}
     * q :
     * spec : {"sortorder":null,"limit":0,"offset":0,"q":"","sort":null}
     */

    public Ps ps;
    /**
     * Top-level query text; spec carries its own q as well, and nothing here keeps the two in
     * step.
     */
    public String q;
    public Spec spec;

    public static class Spec implements Serializable {
        /**
         * sortorder : null
         * limit : 0
         * offset : 0
         * q :
         * sort : null
         */

        public Object sortorder;
        public int limit;
        public int offset;
        public String q;
        /**
         * sort, like sortorder, is typed Object; the sample shows null for both.
         */
        public Object sort;
    }

    public static class Ps implements Serializable {
        /**
         * offset : 0
         * total : 0
         * groups : null
         * limit : 0
         * items : [{"subtitle":"","activefee":"","circlename":"","coverimg":"","begintime":0,"isactive":0,"imgurl":"","type":0,"endtime":0,"enddays":0,"title":"","intime":0,"partsum":0,"postcontent":"","activetype":0,"id":0,"circleid":0}]
         */

        public int offset;
        public int total;
        /**
         * Object and null in the sample, so this class fixes no shape for groups.
         */
        public Object groups;
        public int limit;
        public List<Items> items;

    }

    public static class Items implements Serializable {
        /**
         * subtitle :
         * activefee :
         * circlename :
         * coverimg :
         * begintime : 0
         * isactive : 0
         * imgurl :
         * type : 0
         * endtime : 0
         * enddays : 0
         * title :
         * intime : 0
         * partsum : 0
         * postcontent :
         * activetype : 0
         * id : 0
         * circleid : 0
         */

        public String subtitle;
        public String activefee;
        public String circlename;
        public String coverimg;
        /**
         * begintime, endtime and intime are long, so they hold values past the int range, while
         * enddays is int.
         */
        public long begintime;
        public int isactive;
        public String imgurl;
        public int type;
        public long endtime;
        public int enddays;
        public String title;
        public long intime;
        public int partsum;
        public String postcontent;
        public int activetype;
        public int id;
        public int circleid;
    }
}
