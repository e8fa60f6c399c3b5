/*
 * Same five fields as InfoContent, yet a separate type, so converting between them means copying
 * each field.
 */
package com.oblania.movision.bean;

public class PostContent {

    public String wh;
    public int type;
    public int orderid;//排序
    public String value;//内容（图片名或url）
    public String dir;//文件目录

}
