package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The server's reply envelope: code (200 on success), message, msgcode and the payload data.
 */
public class BaseResponse<T> implements Serializable {

    public int code;
    public String message;
    public String msgcode;
    public T data;

    public BaseResponse() {
    }
}
