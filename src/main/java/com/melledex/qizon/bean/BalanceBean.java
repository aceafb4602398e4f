/*
 * Holds one result with balance as text and resume and voucher as ints, which read 0 when their
 * keys are absent.
 */
package com.melledex.qizon.bean;

public class BalanceBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String balance;
        private int resume;
        private int voucher;

        public String getBalance() {
            return balance;
        }

        public int getResume() {
            return resume;
        }

        public int getVoucher() {
            return voucher;
        }
    }
}
