/*
 * Holds a parsed list of map entries, each with an id, a name and a location list.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class MapHouseBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        /**
         * Each location element stays a string; callers must parse any number they need from it.
         */
        private List<String> location;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getLocation() {
            return location;
        }
    }
}
