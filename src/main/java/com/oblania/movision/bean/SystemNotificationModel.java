/*
 * Holds one page of system notifications: paging counters, a rowBounds with offset and limit, and
 * rows, each one notification with title, body, sender, read flag and time.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class SystemNotificationModel implements Serializable {

    public int pageSize;
    public int curPage;
    public int rowsPerPage;
    public int firstRow;
    public int lastRow;
    public int maxPage;
    public int total;
    public RowBoundsBean rowBounds;
    public List<RowsBean> rows;

    public static class RowBoundsBean implements Serializable {
        /**
         * offset : 0
         * limit : 20
         */

        public int offset;
        public int limit;
        
    }

    public static class RowsBean implements Serializable {

        /**
         * long, unlike the int fields, so it holds values past the int range.
         */
        public long informTime;
        public String informidentity;
        public String body;
        public String fromAccid;
        public int id;
        public String title;
        public int userid;
        public Object pushcontent;
        public int isRead;
        public Object toAccids;
    }
}
