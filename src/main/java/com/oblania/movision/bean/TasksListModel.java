package com.oblania.movision.bean;

import java.io.Serializable;

public class TasksListModel implements Serializable {

    /**
     * newTask : {"firstPost":false,"firstShare":true,"finishPersonalData":true,"bindPhone":true,"firstCollect":false,"firstFocus":false,"register":true,"firstComment":false,"firstSupport":false,"commentApp":true}
     * dailyTask : {"commentCount":0,"circleSelectedCount":0,"comment":false,"indexSelected":false,"postCount":0,"circleSelected":false,"shareCount":0,"signCount":0,"reward":false,"rewardCount":0,"sign":false,"post":false,"share":false,"indexSelectedCount":0}
     */

    public NewTask newTask;
    /**
     * newTask and dailyTask stay null until assigned.
     */
    public DailyTask dailyTask;


    /**
     * Each flag reads false when never set, and the sample mixes true and false values.
     */
    public static class NewTask implements Serializable {
        /**
         * firstPost : false
         * firstShare : true
         * finishPersonalData : true
         * bindPhone : true
         * firstCollect : false
         * firstFocus : false
         * register : true
         * firstComment : false
         * firstSupport : false
         * commentApp : true
         */

        public boolean firstPost;
        public boolean firstShare;
        public boolean finishPersonalData;
        public boolean bindPhone;
        public boolean firstCollect;
        public boolean firstFocus;
        public boolean register;
        public boolean firstComment;
        public boolean firstSupport;
        public boolean commentApp;
    }

    /**
     * Most flags pair with a count, such as sign with signCount and share with shareCount. Nothing
     * here derives one from the other; both are stored as received.
     */
    public static class DailyTask implements Serializable {
        /**
         * commentCount : 0
         * circleSelectedCount : 0
         * comment : false
         * indexSelected : false
         * postCount : 0
         * circleSelected : false
         * shareCount : 0
         * signCount : 0
         * reward : false
         * rewardCount : 0
         * sign : false
         * post : false
         * share : false
         * indexSelectedCount : 0
         */

        public int commentCount;
        public int circleSelectedCount;
        public boolean comment;
        public boolean indexSelected;
        public int postCount;
        public boolean circleSelected;
        public int shareCount;
        public int signCount;
        public boolean reward;
        public int rewardCount;
        public boolean sign;
        public boolean post;
        public boolean share;
        public int indexSelectedCount;
    }
}
