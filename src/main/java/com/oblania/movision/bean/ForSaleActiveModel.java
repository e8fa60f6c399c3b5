package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The promotion event (ForSaleActivity): its header and its goods, each goods card (CardRvAdapter)
 * shaped like the other goods rows (MonthHotModel).
 */
public class ForSaleActiveModel implements Serializable {

    public String title;
    public String subtitle;
    public String coverimg;
    public int partsum;
    public List<ForSaleActiveModel> shareGoodsList;

    public String name;
    public int price;
    public String imgurl;
}
