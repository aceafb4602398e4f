/*
 * Holds a parsed list of map entries, each with n_id, build, cate_count, longitude and latitude,
 * all kept as strings.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class MapZhaoPinBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String n_id;
        private String build;
        private String cate_count;
        /**
         * longitude, latitude and cate_count must be parsed before use; Double.parseDouble, for
         * example, throws on a null value left by a missing key.
         */
        private String longitude;
        private String latitude;

        public String getN_id() {
            return n_id;
        }

        public String getBuild() {
            return build;
        }

        public String getCate_count() {
            return cate_count;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
