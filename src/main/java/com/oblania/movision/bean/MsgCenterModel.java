/*
 * Collects one entry for each of five kinds: a system inform, a first dialogue, a post comment zan
 * record, a rewarded record and a comment. Each is a single object rather than a list, so the
 * model holds at most one of each. PostCommentZanRecordBean and CommentBean each embed a UserBean,
 * so serializing either also serializes the nested user. All classes are Serializable, with public
 * fields and no logic.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

/**描述：消息中心
 */

public class MsgCenterModel implements Serializable{

    public ImSystemInformBean imSystemInform;
    public ImFirstDialogueBean imFirstDialogue;
    public PostCommentZanRecordBean postCommentZanRecord;
    public RewardedBean rewarded;
    public CommentBean comment;

    /**
     * isread is an int and informTime a long, so an unset value reads 0.
     */
    public static class ImSystemInformBean implements Serializable{

        public int id;
        public int userid;
        public String fromAccid;
        public String toAccids;
        public String title;
        public String body;
        public String pushcontent;
        public int isread;
        public long informTime;
        public String informidentity;

    }

    /**
     * fromid, toid, icon and body are Object and stay null when unassigned, while isread defaults
     * to 0.
     */
    public static class ImFirstDialogueBean implements Serializable{

        public int id;
        public int userid;
        public String name;
        public Object fromid;
        public Object toid;
        public Object icon;
        public Object body;
        public int isread;
        public long createTime;

    }

    /**
     * Keeps both commentid and id as ints and a nested UserBean in user; content, comment and
     * postcontent are Object, so reading them as text needs a cast.
     */
    public static class PostCommentZanRecordBean implements Serializable{

        public Object isactive;
        public int commentid;
        public Object activetype;
        public Object content;
        public int userid;
        public long intime;
        public Object photo;
        public Object coverimg;
        public int isread;
        public Object nickname;
        public Object comment;
        public Object postcontent;
        public int id;
        public Object title;
        public Object type;
        public Object ctype;
        public UserBean user;
    }

    /**
     * Here id, postid and userid are Object rather than int as in CommentBean, so comparing them
     * with CommentBean ids needs a conversion first.
     */
    public static class RewardedBean implements Serializable{

        public Object isactive;
        public Object activetype;
        public Object userid;
        public long intime;
        public Object photo;
        public Object coverimg;
        public int isread;
        public String nickname;
        public Object postid;
        public Object id;
        public Object title;
        public Object posts;
        public int points;
        public Object type;
        public Object postcontent;

    }

    /**
     * isdel is a String in this class, not an int; post, commentVos and soncomment are untyped
     * Object slots.
     */
    public static class CommentBean implements Serializable{

        public Object isactive;
        public Object activetype;
        public Object coverimg;
        public String content;
        public int id;
        public int pid;
        public int postid;
        public int userid;
        public String isdel;
        public Object status;
        public long intime;
        public Object phone;
        public Object nickname;
        public Object title;
        public Object photo;
        public Object type;
        public Object level;
        public Object postcontent;
        public int zansum;
        public int iscontribute;
        public int isread;
        public Object post;
        public Object vo;
        public Object commentVos;
        public Object isZan;
        public Object soncomment;
        public UserBean user;

    }

    /**
     * Only nickname and photo are typed as String; every other field, id included, is Object.
     */
    public static class UserBean implements Serializable{

        public Object id;
        public Object phone;
        public Object invitecode;
        public Object referrals;
        public String nickname;
        public Object sex;
        public String photo;
        public Object points;
        public Object growth;
        public Object attention;
        public Object fans;
        public Object applydate;
        public Object level;
        public Object status;
        public Object birthday;
        public Object deviceno;
        public Object province;
        public Object city;
        public Object orderid;
        public Object sign;
        public Object email;
        public Object openid;
        public Object sina;
        public Object qq;
        public Object token;
        public Object intime;

    }
}
