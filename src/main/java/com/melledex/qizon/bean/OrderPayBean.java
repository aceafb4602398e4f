/*
 * Holds a parsed payment answer whose result is one Order: its number, price, name, id and fee,
 * plus prepayid, noncestr, timestamp and sign, all as strings.
 */
package com.melledex.qizon.bean;

public class OrderPayBean extends BaseQZBean {

    private Order result;

    public Order getResult() {
        return result;
    }

    public static class Order {

        /**
         * Values are kept exactly as sent, so passing them on unchanged keeps their text intact;
         * parse order_price or ordfee only when arithmetic is needed.
         */
        private String order_num;
        private String order_price;
        private String order_name;
        private String ordid;
        private String ordfee;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getOrder_num() {
            return order_num;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getOrdid() {
            return ordid;
        }

        public String getOrdfee() {
            return ordfee;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
