/*
 * Wraps a single img_val string under result, and extends Base2QZBean rather than the BaseQZBean
 * that most replies use.
 */
package com.melledex.qizon.bean;

public class PicMessBean extends Base2QZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String img_val;

        public String getImg_val() {
            return img_val;
        }
    }
}
