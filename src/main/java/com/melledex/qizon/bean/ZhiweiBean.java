/*
 * Holds a response whose result is a list of items that each carry only a name string.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhiweiBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
