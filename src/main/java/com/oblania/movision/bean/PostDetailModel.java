/*
 * Carries the same post-detail response as PostDetailBean, but with private fields behind getters
 * and setters and without Serializable, so Java serialization of it fails with
 * NotSerializableException. The outer object holds the code, msgCode and message envelope plus one
 * DataBean. DataBean holds the post's text, counters, flags, author and circle values and three
 * lists, and its nested HotcirclelistBean describes one circle. Each getter returns the stored
 * field and each setter overwrites it, so the objects carry whatever values were last assigned.
 */
package com.oblania.movision.bean;

import java.util.List;

public class PostDetailModel {

    /**
     * Primitive, so it reads 0 until set; an unfilled response and one that really carried 0 look
     * the same.
     */
    private int code;
    private int msgCode;
    /**
     * Null until set; nothing in this class supplies a default text.
     */
    private String message;
    /**
     * Stays null until set, so getData can return null, and a chained call like
     * getData().getTitle() then throws NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int as given; no range or validity check is made here or in any other setter of
     * this file.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so setters called on the result change this
     * model.
     */
    public DataBean getData() {
        return data;
    }


    /**
     * Keeps the caller's reference, so the caller and this model share one DataBean afterwards;
     * null is accepted and clears the data.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * msgCode is a second status number beside code; the two are stored apart and neither is
     * derived from the other.
     */
    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * One post's values. It is not Serializable, and its rewardpersonnickname list is List<?>
     * rather than a typed list, so those entries come out as plain Object.
     */
    public static class DataBean {

        private String postcontent;
        /**
         * Object fields like this hold any value type and stay null when unset; a reader has to
         * test the runtime type with instanceof before casting, or a wrong guess throws
         * ClassCastException.
         */
        private Object videocoverimgurl;
        private Object videourl;
        /**
         * Counters such as collectsum and forwardsum are int, so they start at 0 and can never be
         * null.
         */
        private int collectsum;
        private int forwardsum;
        private Object orderid;
        private int id;
        private int userid;
        private String title;
        private Object iscontribute;
        private int isessencepool;
        private Object hotimgurl;
        private Object subtitle;
        private int isactive;
        /**
         * The only long in DataBean, so values above 2,147,483,647 fit without overflow.
         */
        private long intime;
        private Object essencedate;
        /**
         * A String, while the isCollect and isZan flags are int; compare it with equals, because
         * == on strings compares references.
         */
        private String isfollow;
        /**
         * Separate from the outer model's int code: this one sits inside DataBean, is typed
         * Object, and the two are independent fields.
         */
        private Object code;
        private int totalpoint;
        private int commentsum;
        private Object activefee;
        private int category;
        private String nickname;
        private int type;
        private String phone;
        private int circleid;
        private int ishot;
        private int isessence;
        private String coverimg;
        private int isdel;
        private int zansum;
        private String circlename;
        private String maylikeimg;
        private Object activetype;
        /**
         * isCollect and isZan are int flags; their getters return the raw number, and no mapping
         * to boolean is made here.
         */
        private int isCollect;
        private int isZan;
        private Object begintime;
        private String introduction;
        private Object activestatue;
        private Object enddays;
        private Object endtime;
        private Object partsum;
        private int rewardsum;
        /**
         * Wildcard lists accept nothing but null through add without a cast, and reading gives
         * Object.
         */
        private List<?> shareGoodsList;
        private List<?> rewardpersonnickname;
        /**
         * The one list in DataBean with a concrete element type, HotcirclelistBean.
         */
        private List<HotcirclelistBean> hotcirclelist;

        public String getPostcontent() {
            return postcontent;
        }

        public void setPostcontent(String postcontent) {
            this.postcontent = postcontent;
        }

        public Object getVideocoverimgurl() {
            return videocoverimgurl;
        }

        public void setVideocoverimgurl(Object videocoverimgurl) {
            this.videocoverimgurl = videocoverimgurl;
        }

        /**
         * Returned as Object exactly as stored; callers must convert it themselves before using it
         * as text.
         */
        public Object getVideourl() {
            return videourl;
        }

        public void setVideourl(Object videourl) {
            this.videourl = videourl;
        }

        public int getCollectsum() {
            return collectsum;
        }

        public void setCollectsum(int collectsum) {
            this.collectsum = collectsum;
        }

        public int getForwardsum() {
            return forwardsum;
        }

        public void setForwardsum(int forwardsum) {
            this.forwardsum = forwardsum;
        }

        public Object getOrderid() {
            return orderid;
        }

        public void setOrderid(Object orderid) {
            this.orderid = orderid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getIscontribute() {
            return iscontribute;
        }

        public void setIscontribute(Object iscontribute) {
            this.iscontribute = iscontribute;
        }

        public int getIsessencepool() {
            return isessencepool;
        }

        public void setIsessencepool(int isessencepool) {
            this.isessencepool = isessencepool;
        }

        public Object getHotimgurl() {
            return hotimgurl;
        }

        public void setHotimgurl(Object hotimgurl) {
            this.hotimgurl = hotimgurl;
        }

        public Object getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(Object subtitle) {
            this.subtitle = subtitle;
        }

        public int getIsactive() {
            return isactive;
        }

        public void setIsactive(int isactive) {
            this.isactive = isactive;
        }

        /**
         * Returns the raw long; no date conversion or time-zone handling is done in this class.
         */
        public long getIntime() {
            return intime;
        }

        public void setIntime(long intime) {
            this.intime = intime;
        }

        public Object getEssencedate() {
            return essencedate;
        }

        public void setEssencedate(Object essencedate) {
            this.essencedate = essencedate;
        }

        public String getIsfollow() {
            return isfollow;
        }

        /**
         * Accepts null and any text; no check limits it to particular values.
         */
        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        /**
         * Object-typed, unlike getCode on PostDetailModel, which returns int; code copying between
         * them must convert the value.
         */
        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public int getTotalpoint() {
            return totalpoint;
        }

        public void setTotalpoint(int totalpoint) {
            this.totalpoint = totalpoint;
        }

        public int getCommentsum() {
            return commentsum;
        }

        public void setCommentsum(int commentsum) {
            this.commentsum = commentsum;
        }

        public Object getActivefee() {
            return activefee;
        }

        public void setActivefee(Object activefee) {
            this.activefee = activefee;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * phone is a String here but Object in HotcirclelistBean, so the same field name carries
         * different types across the two classes.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getCircleid() {
            return circleid;
        }

        public void setCircleid(int circleid) {
            this.circleid = circleid;
        }

        public int getIshot() {
            return ishot;
        }

        public void setIshot(int ishot) {
            this.ishot = ishot;
        }

        public int getIsessence() {
            return isessence;
        }

        public void setIsessence(int isessence) {
            this.isessence = isessence;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        /**
         * Returns int here, while HotcirclelistBean.getIsdel returns Object for the same name.
         */
        public int getIsdel() {
            return isdel;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        public int getZansum() {
            return zansum;
        }

        public void setZansum(int zansum) {
            this.zansum = zansum;
        }

        public String getCirclename() {
            return circlename;
        }

        public void setCirclename(String circlename) {
            this.circlename = circlename;
        }

        public String getMaylikeimg() {
            return maylikeimg;
        }

        public void setMaylikeimg(String maylikeimg) {
            this.maylikeimg = maylikeimg;
        }

        public Object getActivetype() {
            return activetype;
        }

        public void setActivetype(Object activetype) {
            this.activetype = activetype;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }

        public Object getBegintime() {
            return begintime;
        }

        public void setBegintime(Object begintime) {
            this.begintime = begintime;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public Object getActivestatue() {
            return activestatue;
        }

        public void setActivestatue(Object activestatue) {
            this.activestatue = activestatue;
        }

        public Object getEnddays() {
            return enddays;
        }

        public void setEnddays(Object enddays) {
            this.enddays = enddays;
        }

        public Object getEndtime() {
            return endtime;
        }

        public void setEndtime(Object endtime) {
            this.endtime = endtime;
        }

        public Object getPartsum() {
            return partsum;
        }

        public void setPartsum(Object partsum) {
            this.partsum = partsum;
        }

        public int getRewardsum() {
            return rewardsum;
        }

        public void setRewardsum(int rewardsum) {
            this.rewardsum = rewardsum;
        }

        public List<?> getShareGoodsList() {
            return shareGoodsList;
        }

        /**
         * Keeps the caller's list rather than copying it, so later changes to that list, made
         * anywhere, show through getShareGoodsList.
         */
        public void setShareGoodsList(List<?> shareGoodsList) {
            this.shareGoodsList = shareGoodsList;
        }

        /**
         * Entries can only be read as Object; casting the list to a typed List is unchecked, and a
         * wrong element type surfaces as ClassCastException only when an element is used.
         */
        public List<?> getRewardpersonnickname() {
            return rewardpersonnickname;
        }

        /**
         * Accepts a list of any element type, since List<?> matches every parameterized List.
         */
        public void setRewardpersonnickname(List<?> rewardpersonnickname) {
            this.rewardpersonnickname = rewardpersonnickname;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * DataBean.
         */
        public List<HotcirclelistBean> getHotcirclelist() {
            return hotcirclelist;
        }

        /**
         * Shares the given list with the caller; null is stored as is, and getHotcirclelist then
         * returns null.
         */
        public void setHotcirclelist(List<HotcirclelistBean> hotcirclelist) {
            this.hotcirclelist = hotcirclelist;
        }

        /**
         * One circle entry. Only id (int), name and maylikeimg (String) have concrete types; every
         * other field is Object and reads null until set.
         */
        public static class HotcirclelistBean {

            private int id;
            private Object isofficial;
            private Object scope;
            private Object phone;
            private Object photo;
            private Object category;
            private Object code;
            private String name;
            private Object introduction;
            private Object notice;
            private Object permission;
            private Object isrecommend;
            private String maylikeimg;
            private Object createtime;
            private Object status;
            private Object supportnum;
            private Object isdiscover;
            private Object orderid;
            private Object isdel;
            private Object userid;

            /**
             * id is the one primitive here, so it reads 0 when unset while the other getters
             * return null.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getIsofficial() {
                return isofficial;
            }

            public void setIsofficial(Object isofficial) {
                this.isofficial = isofficial;
            }

            public Object getScope() {
                return scope;
            }

            public void setScope(Object scope) {
                this.scope = scope;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public Object getPhoto() {
                return photo;
            }

            public void setPhoto(Object photo) {
                this.photo = photo;
            }

            /**
             * Object here but int in DataBean.getCategory; a value moved between them needs
             * conversion.
             */
            public Object getCategory() {
                return category;
            }

            public void setCategory(Object category) {
                this.category = category;
            }

            public Object getCode() {
                return code;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getIntroduction() {
                return introduction;
            }

            public void setIntroduction(Object introduction) {
                this.introduction = introduction;
            }

            public Object getNotice() {
                return notice;
            }

            public void setNotice(Object notice) {
                this.notice = notice;
            }

            public Object getPermission() {
                return permission;
            }

            public void setPermission(Object permission) {
                this.permission = permission;
            }

            public Object getIsrecommend() {
                return isrecommend;
            }

            public void setIsrecommend(Object isrecommend) {
                this.isrecommend = isrecommend;
            }

            public String getMaylikeimg() {
                return maylikeimg;
            }

            public void setMaylikeimg(String maylikeimg) {
                this.maylikeimg = maylikeimg;
            }

            public Object getCreatetime() {
                return createtime;
            }

            public void setCreatetime(Object createtime) {
                this.createtime = createtime;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getSupportnum() {
                return supportnum;
            }

            public void setSupportnum(Object supportnum) {
                this.supportnum = supportnum;
            }

            public Object getIsdiscover() {
                return isdiscover;
            }

            public void setIsdiscover(Object isdiscover) {
                this.isdiscover = isdiscover;
            }

            /**
             * orderid is Object in both DataBean and here, so its type matches across the two
             * classes.
             */
            public Object getOrderid() {
                return orderid;
            }

            public void setOrderid(Object orderid) {
                this.orderid = orderid;
            }

            public Object getIsdel() {
                return isdel;
            }

            public void setIsdel(Object isdel) {
                this.isdel = isdel;
            }

            /**
             * Object here, whereas DataBean.getUserid returns int for the same name.
             */
            public Object getUserid() {
                return userid;
            }

            public void setUserid(Object userid) {
                this.userid = userid;
            }
        }
    }
}
