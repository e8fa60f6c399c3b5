/*
 * Carries a reply with numeric msgCode and code, a message, and data as plain text.
 */
package com.oblania.movision.bean;

public class FollowCircleModel {

    public int msgCode;
    public String message;
    public String data;
    public int code;

}
