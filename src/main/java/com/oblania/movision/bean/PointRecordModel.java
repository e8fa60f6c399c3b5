/*
 * Represents one page of point records with paging counters and an offset/limit pair. Both nested
 * classes are non-static inner classes, so each instance needs and keeps a reference to an
 * enclosing PointRecordModel.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class PointRecordModel implements Serializable {

    public int total;
    public int maxPage;
    public int rowsPerPage;
    public int firstRow;
    public int pageSize;
    public int lastRow;
    public RowBoundsBean rowBounds;
    public int curPage;
    public List<RowsBean> rows;

    public class RowBoundsBean implements Serializable{

        public int offset;
        public int limit;
    }

    public class RowsBean implements Serializable{

        public int isadd;
        public int id;
        public String typename;
        public String intime;
        public int type;
        public int point;
        public int orderid;

    }
}
