/*
 * Holds a result made of a nested balance object plus time and sign strings.
 */
package com.melledex.qizon.bean;

public class TopJingjiaBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private BalanceBean balance;
        private String time;
        private String sign;

        /**
         * Reading the amount takes getResult().getBalance().getBalance(), and each step can return
         * null when that level is absent.
         */
        public BalanceBean getBalance() {
            return balance;
        }

        public String getTime() {
            return time;
        }

        public String getSign() {
            return sign;
        }

        public static class BalanceBean {

            private String balance;

            public String getBalance() {
                return balance;
            }
        }
    }
}
