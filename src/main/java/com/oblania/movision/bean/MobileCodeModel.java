/*
 * Carries a reply with msgCode, code, a message, and data as a list of strings.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**描述：发送验证码返回实体类
 */

public class MobileCodeModel implements Serializable{


    public int msgCode;
    public String message;
    public int code;
    public List<String> data;

    }
