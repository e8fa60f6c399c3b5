package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the comments the user received. A row with commentVos answers one of the user's
 * comments; without it, it comments on the user's post.
 */
public class CommentMsgModel implements Serializable {

    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {

        public int id;
        public int userid;
        public int postid;
        public String content;
        public long intime;
        public UserBean user;
        public List<CommentVosBean> commentVos;
        public List<PostBean> post;
    }

    public static class UserBean implements Serializable {

        public int id;
        public String nickname;
        public String photo;
    }

    public static class CommentVosBean implements Serializable {

        public String content;
    }

    public static class PostBean implements Serializable {

        public int id;
        public int type;
        public String title;
        public String subtitle;
        public String coverimg;
    }
}
