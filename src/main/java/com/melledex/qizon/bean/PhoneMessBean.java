/*
 * Models a paged listing reply. The inherited BaseQZBean fields sit beside a result object that
 * holds three lists of Bao rows and a PageBean total. Nothing is computed, and each getter returns
 * the parsed value as it stands, so a key the reply lacks leaves its list or string null and the
 * total at 0.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class PhoneMessBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * list, business and top_list share the Bao row type, so a field added to Bao appears in
         * all three lists.
         */
        private List<Bao> list;
        private List<Bao> business;
        private List<Bao> top_list;
        private PageBean page;

        public List<Bao> getList() {
            return list;
        }

        public List<Bao> getBusiness() {
            return business;
        }

        public List<Bao> getTop_list() {
            return top_list;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean {

        /**
         * An int, unlike the string values of Bao, so a missing total reads as 0 rather than null.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class Bao {

        private String uid;
        private String Topic;
        private String num;
        private String jg;
        private String year;
        private String CreateTime;
        /**
         * bidding and top_day are the only Bao fields with setters, so they are the only values
         * code can change after parsing.
         */
        private String bidding;
        private String top_day;

        public String getUid() {
            return uid;
        }

        public String getTopic() {
            return Topic;
        }

        public String getNum() {
            return num;
        }

        public String getJg() {
            return jg;
        }

        public String getYear() {
            return year;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getBidding() {
            return bidding;
        }

        public void setBidding(String bidding) {
            this.bidding = bidding;
        }

        public String getTop_day() {
            return top_day;
        }

        public void setTop_day(String top_day) {
            this.top_day = top_day;
        }
    }
}
