package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home feed: top banner, the essence posts of today and the three days before, the circles
 * the user may like with their banner.
 */
public class ChoicenessModel implements Serializable {

    public HomepageMainBannerBean homepageMainBanner;//顶部大图
    public List<ChoicenessList> todayEssenceList;
    public List<ChoicenessList> yesterdayEssenceList;
    public List<ChoicenessList> beforeYesterdayEssenceList;
    public List<ChoicenessList> threeDayEssenceList;
    public List<ChoicenessList> choicenessList;
    public List<MayLikeCircleListBean> mayLikeCircleList;//猜你喜欢的圈子
    public HomepageManageBean homepageManage;//猜你喜欢的横幅

    public static class HomepageMainBannerBean implements Serializable {

        public String url;
    }

    public static class HomepageManageBean implements Serializable {

        public int id;
        public String url;
    }

    public static class MayLikeCircleListBean implements Serializable {

        public int id;
        public String name;
        public int category;//圈子分类
        public String maylikeimg;
    }

    /**
     * One post or activity card, the same row as PasteventModel.ChoicenessList but static.
     */
    public static class ChoicenessList implements Serializable {

        public int id;//帖子ID
        public String title;//标题
        public String subtitle;//2级标题
        public String coverimg;//海报
        public int type;//帖子类型
        public int isactive;//活动，0不是1是
        public int activetype;
        public int partsum;//参与人数
        public int enddays;//有效天数
        public long essencedate;//成为精华贴的日期
    }
}
