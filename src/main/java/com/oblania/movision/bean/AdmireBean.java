package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * The reply of a reward, parsed by hand with Gson; code 200 means the reward went through.
 */
public class AdmireBean implements Serializable {

    public int code;
    public String message;
}
