/*
 * Keeps two keyword lists, hot words with a count each and history entries with a keyword only,
 * all Serializable.
 */
package com.oblania.movision.bean;

import java.io.Serializable;
import java.util.List;

public class HotSearchModel implements Serializable {

    public List<HotWordList> hotWordList;
    public List<HistoryList> historyList;
    public static class HotWordList implements Serializable {
        public String keywords;
        public int count;

    }

    public static class HistoryList implements Serializable {
        public String keywords;

    }

}
