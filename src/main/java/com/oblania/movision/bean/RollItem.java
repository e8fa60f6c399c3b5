/*
 * An item of picture URL, subtitle and title, set once through the constructor; there are no
 * setters.
 */
package com.oblania.movision.bean;

public class RollItem {

    private String title;
    private String subtitle;
    private String picUrl;

    /**
     * Argument order is picUrl, subtitle, title; all three are String, so swapped arguments still
     * compile.
     */
    public RollItem(String picUrl, String subtitle, String title) {
        this.picUrl = picUrl;
        this.subtitle = subtitle;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public String getSubtitle() {
        return subtitle;
    }



    public String getPicUrl() {
        return picUrl;
    }

}
