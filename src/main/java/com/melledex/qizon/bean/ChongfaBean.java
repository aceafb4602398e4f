/*
 * Parses one result with send_sign as an int and send_count and send_time as text; a missing
 * send_sign reads 0, so a 0 cannot be told apart from an absent key.
 */
package com.melledex.qizon.bean;

public class ChongfaBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int send_sign;
        private String send_count;
        private String send_time;

        public int getSend_sign() {
            return send_sign;
        }

        public String getSend_count() {
            return send_count;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
