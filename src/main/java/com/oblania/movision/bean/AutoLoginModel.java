package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The auto-login reply made from the stored token.
 */
public class AutoLoginModel implements Serializable {

    public User user;

    public static class User implements Serializable {

        public int id;
        public String token;
        public String nickname;
        public String photo;
        public String sign;//签名
        public int sex;
        public int level;//达人等级，0不是达人
        public int points;//可用积分
        public String qq;//绑定的QQ
        public String openid;//绑定的微信
        public String sina;//绑定的微博
    }
}
