/*
 * A plain data model for a paged list of orders. OrderListBean holds one OrderResult, which pairs
 * a List of Order with a paging object typed as LiaoBaDetailBean.Page. Each Order carries text
 * fields plus an optional nested PayInfoBean. All three nested types are inner classes of
 * OrderListBean, and every value is stored and returned unchanged, so any parsing or formatting
 * happens in callers.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OrderListBean extends BaseQZBean {
    /**
     * Null until setResult is called; getResult hands back the stored object itself.
     */
    private OrderResult result;

    public OrderResult getResult() {
        return result;
    }

    public void setResult(OrderResult result) {
        this.result = result;
    }

    public class OrderResult {
        /**
         * Stored as given; getList returns that same List, so adding to it changes this bean, and
         * it is null rather than empty until set.
         */
        private List<Order> list;
        /**
         * Reuses the Page type nested in LiaoBaDetailBean, so any change to that class changes
         * what this field can hold.
         */
        private LiaoBaDetailBean.Page page;

        public List<Order> getList() {
            return list;
        }

        public void setList(List<Order> list) {
            this.list = list;
        }

        public LiaoBaDetailBean.Page getPage() {
            return page;
        }

        public void setPage(LiaoBaDetailBean.Page page) {
            this.page = page;
        }
    }

    /**
     * Declared beside OrderResult rather than inside it, but still an inner class of
     * OrderListBean, so creating one with new needs an OrderListBean, e.g. bean.new Order().
     */
    public class Order {
        /**
         * id and ordid are two separate fields, as are ord_name here and ord_name inside pay_info;
         * no code keeps either pair equal.
         */
        private String id;

        private String ord_name;
        private String userid;

        private String buserid;
        private String productid;

        private String ordid;
        private String ordtime;

        /**
         * ordprice, ordfee, ordbuynum and freight are text, so any arithmetic must parse first,
         * e.g. Double.parseDouble("2.5") * Integer.parseInt("3") gives 7.5; a null value makes
         * either parse throw.
         */
        private String ordprice;
        private String ordfee;

        private String ordstatus;
        private String ordbuynum;

        private String ordspec;
        /**
         * The field is Ip with a capital I; setIp assigns it without this because the parameter ip
         * is a different identifier.
         */
        private String Ip;

        private String sendstate;
        private String pay_trade_no;

        /**
         * The pay_ fields are five independent strings; none is derived from another or from
         * ordstatus, so each must be set on its own.
         */
        private String pay_trade_status;

        private String pay_notify_id;

        private String pay_notify_time;

        private String pay_buyer_email;

        private String ord_address;

        private String ord_img;

        private String freight;

        private String yzstate;
        private String ordcomment;
        /**
         * The only non-string field of Order; it stays null until setPay_info is called, so check
         * getPay_info() before calling its getters.
         */
        private PayInfoBean pay_info;

        private String trade_state;

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTrade_state() {
            return trade_state;
        }

        public void setTrade_state(String trade_state) {
            this.trade_state = trade_state;
        }

        public String getOrdcomment() {
            return ordcomment;
        }

        public void setOrdcomment(String ordcomment) {
            this.ordcomment = ordcomment;
        }

        public String getYzstate() {
            return yzstate;
        }

        public void setYzstate(String yzstate) {
            this.yzstate = yzstate;
        }

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        public void setPay_info(PayInfoBean pay_info) {
            this.pay_info = pay_info;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrd_name() {
            return ord_name;
        }

        public void setOrd_name(String ord_name) {
            this.ord_name = ord_name;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getBuserid() {
            return buserid;
        }

        public void setBuserid(String buserid) {
            this.buserid = buserid;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getOrdid() {
            return ordid;
        }

        public void setOrdid(String ordid) {
            this.ordid = ordid;
        }

        public String getOrdtime() {
            return ordtime;
        }

        public void setOrdtime(String ordtime) {
            this.ordtime = ordtime;
        }

        public String getOrdprice() {
            return ordprice;
        }

        public void setOrdprice(String ordprice) {
            this.ordprice = ordprice;
        }

        public String getOrdfee() {
            return ordfee;
        }

        public void setOrdfee(String ordfee) {
            this.ordfee = ordfee;
        }

        public String getOrdstatus() {
            return ordstatus;
        }

        public void setOrdstatus(String ordstatus) {
            this.ordstatus = ordstatus;
        }

        public String getOrdbuynum() {
            return ordbuynum;
        }

        public void setOrdbuynum(String ordbuynum) {
            this.ordbuynum = ordbuynum;
        }

        public String getOrdspec() {
            return ordspec;
        }

        public void setOrdspec(String ordspec) {
            this.ordspec = ordspec;
        }

        public String getIp() {
            return Ip;
        }

        public void setIp(String ip) {
            Ip = ip;
        }

        public String getSendstate() {
            return sendstate;
        }

        public void setSendstate(String sendstate) {
            this.sendstate = sendstate;
        }

        public String getPay_trade_no() {
            return pay_trade_no;
        }

        public void setPay_trade_no(String pay_trade_no) {
            this.pay_trade_no = pay_trade_no;
        }

        public String getPay_trade_status() {
            return pay_trade_status;
        }

        public void setPay_trade_status(String pay_trade_status) {
            this.pay_trade_status = pay_trade_status;
        }

        public String getPay_notify_id() {
            return pay_notify_id;
        }

        public void setPay_notify_id(String pay_notify_id) {
            this.pay_notify_id = pay_notify_id;
        }

        public String getPay_notify_time() {
            return pay_notify_time;
        }

        public void setPay_notify_time(String pay_notify_time) {
            this.pay_notify_time = pay_notify_time;
        }

        public String getPay_buyer_email() {
            return pay_buyer_email;
        }

        public void setPay_buyer_email(String pay_buyer_email) {
            this.pay_buyer_email = pay_buyer_email;
        }

        public String getOrd_address() {
            return ord_address;
        }

        public void setOrd_address(String ord_address) {
            this.ord_address = ord_address;
        }

        public String getOrd_img() {
            return ord_img;
        }

        public void setOrd_img(String ord_img) {
            this.ord_img = ord_img;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

    }

    /**
     * Inner class of OrderListBean, not of Order, so it is created as bean.new PayInfoBean() and
     * one instance can be set on more than one Order. Its three field names match those in
     * OrderBean.Order, but the two types are unrelated.
     */
    public class PayInfoBean {


        private String ord_id;
        private String ord_fee;
        private String ord_name;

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
    }
}
