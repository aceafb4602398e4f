/*
 * Holds the option lists of a search form: areas, classes, a hdlx list and price entries, each row
 * a few id and name style strings under one result object. The four lists are independent, and the
 * getters return them as parsed, so a list whose key is absent is null rather than empty.
 */
package com.melledex.qizon.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PhoneSearchBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AreaBean> area;
        // "class" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("class")
        private List<ClassBean> classX;
        private List<HdlxBean> hdlx;
        private List<PriceBean> price;

        public List<AreaBean> getArea() {
            return area;
        }

        /**
         * Reads the list stored under the JSON key class. The field can be renamed freely because
         * the annotation, not the field name, fixes that key.
         */
        public List<ClassBean> getClassX() {
            return classX;
        }

        public List<HdlxBean> getHdlx() {
            return hdlx;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public static class AreaBean {

            private String ID;
            private String qy;

            public String getID() {
                return ID;
            }

            public String getQy() {
                return qy;
            }
        }

        public static class ClassBean {

            private String ID;
            /**
             * Class2Sort is kept as a string, so ordering ClassBean entries by it needs a parse
             * first; comparing the strings directly puts "10" before "9".
             */
            private String Class2Name;
            private String Class2Sort;

            public String getID() {
                return ID;
            }

            public String getClass2Name() {
                return Class2Name;
            }

            public String getClass2Sort() {
                return Class2Sort;
            }
        }

        public static class HdlxBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class PriceBean {

            private String id;
            private String name;
            /**
             * Carries a code beside id and name, where HdlxBean has only id and name.
             */
            private String code;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
