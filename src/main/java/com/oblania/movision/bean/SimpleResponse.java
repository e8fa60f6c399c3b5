/*
 * Holds a minimal status response and turns it into a BaseResponse.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    public int code;
    public String msg;
    public String msgcode;
    /**
     * Builds a new BaseResponse each call; code 1 with msg "fail" gives code 1, message "fail",
     * msgcode unchanged.
     */
    public BaseResponse toBaseResponse(){
        BaseResponse  baseResponse = new BaseResponse();
        baseResponse.code = this.code;
        baseResponse.message = this.msg;
        baseResponse.msgcode = this.msgcode;
        return baseResponse;
    }
}
