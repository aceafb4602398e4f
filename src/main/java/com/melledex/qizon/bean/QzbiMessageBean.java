/*
 * Models a paged list whose rows are CommonData records of strings, with the page total as an int
 * in a PageBean declared at the outer level. CommonData repeats most fields of QzbiDetailBean, but
 * it adds id, is_receive and time and leaves out content and market_price, so the two types are
 * not interchangeable.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class QzbiMessageBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<CommonData> list;
        private PageBean page;

        public List<CommonData> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }
    }

    /**
     * Its own type, distinct from the same-named nested types of other beans, so it cannot be
     * assigned to them despite the identical total field.
     */
    public static class PageBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class CommonData {

        private String id;
        private String name;
        private String show_img;
        private String gold_num;
        private String exchange;
        private String total;
        private String start_time;
        private String end_time;
        private String is_receive;
        private String time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShow_img() {
            return show_img;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getExchange() {
            return exchange;
        }

        public String getTotal() {
            return total;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getIs_receive() {
            return is_receive;
        }

        public String getTime() {
            return time;
        }
    }
}
