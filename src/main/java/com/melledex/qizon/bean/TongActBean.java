/*
 * Holds a response whose result is a list of TongCity entries, each made of five strings (title,
 * descript, ico, liao_id, wurl) that are read through getters only.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class TongActBean extends BaseQZBean {

    /**
     * Null when nothing filled it, so callers check for null before iterating; a missing list and
     * an empty one are different cases.
     */
    private List<TongCity> result;

    public List<TongCity> getResult() {
        return result;
    }

    public static class TongCity {

        private String title;
        private String descript;
        private String ico;
        private String liao_id;
        private String wurl;

        public String getTitle() {
            return title;
        }

        public String getDescript() {
            return descript;
        }

        public String getIco() {
            return ico;
        }

        public String getLiao_id() {
            return liao_id;
        }

        public String getWurl() {
            return wurl;
        }
    }
}
