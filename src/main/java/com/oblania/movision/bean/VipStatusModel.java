package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * describe:获取会员的身份
 */
public class VipStatusModel implements Serializable {

    /**
     * status_msg : success
     * status_code : success
     * support_count : 0
     * selected_count : 25
     * share_count : 0
     * support_count_flag : false
     * selected_count_flag : true
     * share_count_flag : false
     * publist_count_flag : false
     * publish_count : 57
     */
    public String status_msg;
    /**
     * Flags and counts are stored separately. The sample pairs publish_count 57 with
     * publist_count_flag false.
     */
    public String status_code;
    public int support_count;
    public int selected_count;
    public int share_count;
    public boolean support_count_flag;
    public boolean selected_count_flag;
    public boolean share_count_flag;
    public boolean publist_count_flag;
    public int publish_count;
}
