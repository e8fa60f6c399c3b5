package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments of a post. vo is the comment a reply answers, null for a plain comment.
 */
public class CommentModel implements Serializable {

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public int id;
        public int userid;
        public String nickname;
        public String photo;
        public int level;//0不是达人
        public String content;
        public long intime;
        public int zansum;
        public int isZan;//0未点赞
        public VoBean vo;
    }

    public static class VoBean implements Serializable {

        public int userid;
        public String nickname;
        public String content;
    }
}
