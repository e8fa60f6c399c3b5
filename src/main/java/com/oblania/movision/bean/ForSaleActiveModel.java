package com.oblania.movision.bean;

import java.io.Serializable;

/**
 * One goods card of the promotion event (ForSaleActivity, CardRvAdapter), shaped like the other
 * goods rows (MonthHotModel).
 */
public class ForSaleActiveModel implements Serializable {

    public String name;
    public int price;
    public String imgurl;
}
