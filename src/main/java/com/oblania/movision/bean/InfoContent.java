/*
 * One ordered content piece: type, orderid, value, dir and wh, with no logic.
 */
package com.oblania.movision.bean;

public class InfoContent {

    public String wh;
    public int type;
    public int orderid;//排序
    public String value;//内容（图片名或url）
    public String dir;//文件目录

}
