/*
 * Describes one uploaded picture by name, URL and size.
 */
package com.oblania.movision.bean;

import java.io.Serializable;

public class UploadPictureModel implements Serializable {

    public String name;
    public String url;
    public int height;
    public int width;
}
