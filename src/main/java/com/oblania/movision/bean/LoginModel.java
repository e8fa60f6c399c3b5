/*
 * Models a login reply: a token string, a token_detail object and an imuser record, all public and
 * Serializable with no behavior.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class LoginModel implements Serializable{


    public ImuserBean imuser;
    public String token;
    public TokenDetailBean token_detail;

    public static class ImuserBean implements Serializable{

        public String deviceAccid;
        public String accid;
        public Object sign;
        public Object icon;
        public String name;
        public long createTime;
        public String tokenx;
        public int userid;
        public int type;
    }

    /**
     * token_detail keeps password and credentials as plain Strings, and serializing the model
     * writes them out with the rest of its fields.
     */
    public static class TokenDetailBean implements Serializable{

        public String password;
        public Object host;
        public String username;
        public boolean rememberMe;
        public String credentials;
        public String principal;

    }
}
