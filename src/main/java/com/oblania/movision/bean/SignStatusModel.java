package com.oblania.movision.bean;

import java.io.Serializable;

public class SignStatusModel implements Serializable {


    /**
     * code : 0
     * msgCode : 0
     * message : 请求成功
     * data : false
     */

    public int code;
    /**
     * data is a boolean and reads false when never set.
     */
    public int msgCode;
    public String message;
    public boolean data;
}
