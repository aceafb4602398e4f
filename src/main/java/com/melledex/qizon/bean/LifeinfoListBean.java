/*
 * Declares no fields of its own; only the nested LifeinfoListResult holds data: Topic, brief,
 * Class1, qy, CreateTime and img, all as strings.
 */
package com.melledex.qizon.bean;

public class LifeinfoListBean {

    public static class LifeinfoListResult {

        private String Topic;
        private String brief;
        private String Class1;
        private String qy;
        /**
         * CreateTime stays the raw string sent; any date handling must parse it first.
         */
        private String CreateTime;
        private String img;

        public String getTopic() {
            return Topic;
        }

        public String getBrief() {
            return brief;
        }

        public String getClass1() {
            return Class1;
        }

        public String getQy() {
            return qy;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getImg() {
            return img;
        }
    }
}
