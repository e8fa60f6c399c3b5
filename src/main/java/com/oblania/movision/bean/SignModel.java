package com.oblania.movision.bean;

import java.io.Serializable;

public class SignModel implements Serializable {


    /**
     * code : 0
     * msgCode : 0
     * message : OK
     * data : 签到成功
     */

    public int code;
    /**
     * data is plain text here rather than an object, as the sample shows.
     */
    public int msgCode;
    public String message;
    public String data;
}
