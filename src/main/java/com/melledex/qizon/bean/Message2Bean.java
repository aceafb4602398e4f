/*
 * Holds a parsed answer whose result carries one sign string; it extends Base2QZBean, not
 * BaseQZBean.
 */
package com.melledex.qizon.bean;

public class Message2Bean extends Base2QZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
