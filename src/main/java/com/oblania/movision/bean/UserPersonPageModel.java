/*
 * Holds a user's profile page as flat public fields: identity, contact, counts of posts, fans,
 * follows and likes, level and status.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class UserPersonPageModel implements Serializable {

    /**
     * Object fields such as applydate stay null when unset, while int counters like attention and
     * fans read 0.
     */
    public Object applydate;
    public int attention;
    public int becollectsum;
    public int befollowsum;
    public int besharesum;
    public Object birthday;
    public Object city;
    public Object commentsum;
    public Object email;
    public Object exceptional;
    public int fans;
    public int followsum;
    public Object growth;
    public int id;
    public Object intime;
    public Object invitecode;
    public int isessencesum;
    public int level;
    public Object livesum;
    public String nickname;
    public int openid;
    public Object phone;
    public String photo;
    public Object points;
    public int postsum;
    public Object province;
    public Object qq;
    public Object referrals;
    public Object sex;
    public String sign;
    public Object sina;
    public String status;
    public Object token;
    public int zansum;



}
