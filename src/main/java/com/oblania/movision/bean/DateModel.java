/*
 * Carries one page of results as bare Long values plus paging counters and an offset/limit pair,
 * with nothing in the class computing any of them.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class DateModel implements Serializable{

    public int maxPage;
    public int rowsPerPage;
    public int total;
    public int curPage;
    public int firstRow;
    public int lastRow;
    public int pageSize;
    public RowBoundsBean rowBounds;
    public List<Long> rows;

    public static class RowBoundsBean implements Serializable{

        public int offset;
        public int limit;

    }

    public static class Date implements Serializable{
        public long row;

    }
}
