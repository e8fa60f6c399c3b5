/*
 * Represents one page of posts whose rows are ChoicenessModel.ChoicenessList elements, with paging
 * counters and an offset/limit pair, all Serializable.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class MinePostModel implements Serializable {

    public int curPage;
    public int firstRow;
    public int lastRow;
    public int maxPage;
    public RowBoundsBean rowBounds;
    public int pageSize;
    public int rowsPerPage;
    public int total;
    public List<ChoicenessModel.ChoicenessList> rows;

    public static class RowBoundsBean implements Serializable {

        public int limit;
        public int offset;

    }
}
