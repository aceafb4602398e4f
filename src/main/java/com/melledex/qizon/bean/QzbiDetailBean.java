/*
 * Holds one detail record of nine strings under result. Nothing is parsed, so values such as
 * gold_num, start_time and end_time arrive as text.
 */
package com.melledex.qizon.bean;

public class QzbiDetailBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        private String show_img;
        private String content;
        /**
         * gold_num, market_price, exchange and total are strings, so any arithmetic or comparison
         * needs a parse first. A missing key gives null, which such a parse rejects.
         */
        private String gold_num;
        private String market_price;
        private String exchange;
        private String total;
        private String start_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public String getShow_img() {
            return show_img;
        }

        public String getContent() {
            return content;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getMarket_price() {
            return market_price;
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
    }
}
