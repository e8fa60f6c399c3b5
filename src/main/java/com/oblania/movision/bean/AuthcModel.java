package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The token check: authorized tells whether the stored token is still valid, user is then the
 * logged-in user.
 */
public class AuthcModel implements Serializable {

    public boolean authorized;
    public UserBean user;

    public static class UserBean implements Serializable {

        public int id;
        public String nickname;
        public String photo;
        public int level;//达人等级，0不是达人
        public int points;//可用积分
    }
}
