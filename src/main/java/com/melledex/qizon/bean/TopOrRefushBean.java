/*
 * Holds a ResultBean with money, point, voucher and balance strings plus a list of PriceBean rows.
 * PriceBean is the only mutable part: its price and discount can be overwritten and it carries a
 * check flag, so the same row objects can be edited in place after they are read.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class TopOrRefushBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String money;
        private String point;
        private String voucher;
        private String balance;
        /**
         * Null when absent; check it before iterating over the rows.
         */
        private List<PriceBean> price;

        public String getMoney() {
            return money;
        }

        public String getPoint() {
            return point;
        }

        public String getVoucher() {
            return voucher;
        }

        public String getBalance() {
            return balance;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public static class PriceBean {

            private String name;
            private String per;
            private String price;
            private String number;
            private String discount;
            // selection state of the row, kept on the bean by the screens
            private boolean isCheck;

            public String getName() {
                return name;
            }

            public String getPer() {
                return per;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Replaces the received price on this object only, and any other holder of the same
             * PriceBean sees the change; setDiscount works the same way.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getNumber() {
                return number;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            /**
             * False for every new row until setIsCheck changes it.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
