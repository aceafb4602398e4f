/*
 * Holds a response whose result is a list of id and name pairs, both kept as strings.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class XiaoquQBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The id is a String, so compare ids with equals, not with ==.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
