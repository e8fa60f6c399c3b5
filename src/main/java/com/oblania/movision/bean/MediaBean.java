package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * One block of a new post: type 0 text, 1 picture, 2 video. The list of blocks is turned into
 * the post's postcontent with Gson, so the field names are those of InfoContent / PostContent.
 */
public class MediaBean implements Serializable {

    private String wh;//宽×高
    private int type;
    private int orderid;//排序
    private String value;//内容（文字、图片url或视频id）
    private String dir;//本地文件路径

    public void setWh(String wh) {
        this.wh = wh;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
