package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The activity detail reply, parsed by hand with Gson. postcontent is a JSON string of
 * InfoContent blocks; begintime and endtime are in milliseconds.
 */
public class ActiveDetailListBean implements Serializable {

    public int code;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String title;
        public String subtitle;
        public String coverimg;
        public String postcontent;
        public int userid;
        public int partsum;//参与人数
        public long begintime;
        public long endtime;
        public int activefee;//活动费用，0免费
        public int isPart;//0未参与
        public int iscontribute;//是否投稿
        public int collectsum;
        public int isCollect;
        public int commentsum;
        public int forwardsum;
        public int zansum;
        public int isZan;
        public List<HotActiveListBean> hotActiveList;

        public static class HotActiveListBean implements Serializable {
        }
    }
}
