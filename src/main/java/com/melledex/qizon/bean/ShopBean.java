package com.melledex.qizon.bean;

import java.util.List;

/**
 * Holds a result array of rows, each of four strings: ordtime, ord_name, ordfee and state. ordfee
 * stays text, so any sum of fees needs a parse, and an absent key leaves null.
 */
public class ShopBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String ordtime;
        private String ord_name;
        private String ordfee;
        private String state;

        public String getOrdtime() {
            return ordtime;
        }

        public String getOrd_name() {
            return ord_name;
        }

        public String getOrdfee() {
            return ordfee;
        }

        public String getState() {
            return state;
        }
    }
}
