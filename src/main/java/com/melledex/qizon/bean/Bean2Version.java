/*
 * Parses a bare result list of pic, name and link entries; unlike most beans here it does not
 * extend BaseQZBean, so it carries only result.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class Bean2Version {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String pic;
        private String name;
        private String link;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
