package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * One entry of the more-menu (MorePopupWindow): an icon and its label.
 */
public class MorePopwindowBean implements Serializable {

    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
