/*
 * A plain holder for an error message and one nested Order of four text fields; every value is
 * stored and returned unchanged.
 */
package com.melledex.qizon.bean;

public class OrderBean extends BaseQZBean {
    private Order result;

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    /**
     * Declared after its accessors; Java resolves fields by name anywhere in the class body, so
     * this order changes nothing.
     */
    private String errmessage;
    public Order getResult() {
        return result;
    }

    public void setResult(Order result) {
        this.result = result;
    }

    /**
     * Inner class, so new needs an OrderBean, e.g. bean.new Order(); the outer result stays null
     * until setResult is called.
     */
    public class Order{
        private String ord_id;
        private String ord_fee;
        private String ord_name;

        private String show_url;

        public String getOrd_id() {
            return ord_id;
        }

        public void setOrd_id(String ord_id) {
            this.ord_id = ord_id;
        }

        public String getOrd_fee() {
            return ord_fee;
        }

        public void setOrd_fee(String ord_fee) {
            this.ord_fee = ord_fee;
        }

        public String getOrd_name() {
            return ord_name;
        }

        public void setOrd_name(String ord_name) {
            this.ord_name = ord_name;
        }

        public String getShow_url() {
            return show_url;
        }

        public void setShow_url(String show_url) {
            this.show_url = show_url;
        }
    }
}
