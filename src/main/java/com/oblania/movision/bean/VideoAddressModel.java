/*
 * Holds the values returned for a video upload: access keys, upload address, authorization and
 * video id.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class VideoAddressModel implements Serializable {

    public String accessKeyId;
    public String accessKeySecret;
    public String UploadAddress;
    public String UploadAuth;
    public String videoid;

}
