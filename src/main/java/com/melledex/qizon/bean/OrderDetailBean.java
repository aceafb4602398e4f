/*
 * Holds a parsed order answer: result carries one order object (list) and a code list whose
 * entries each have code, state and time strings. OrderDetailBean extends nothing, so it carries
 * only result.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OrderDetailBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * list maps to a single JSON object, not an array; an array under that key would fail to
         * parse into ListBean.
         */
        private ListBean list;
        private List<CodeBean> code;

        public ListBean getList() {
            return list;
        }

        public List<CodeBean> getCode() {
            return code;
        }

        public static class ListBean {

            private String ordid;
            private String ord_name;
            private String ord_img;
            /**
             * ordbuynum stays a string and must be parsed before any counting.
             */
            private String ordbuynum;
            private String ordtime;

            public String getOrdid() {
                return ordid;
            }

            public String getOrd_name() {
                return ord_name;
            }

            public String getOrd_img() {
                return ord_img;
            }

            public String getOrdbuynum() {
                return ordbuynum;
            }

            public String getOrdtime() {
                return ordtime;
            }
        }

        public static class CodeBean {

            private String code;
            private String state;
            private String time;

            public String getCode() {
                return code;
            }

            public String getState() {
                return state;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
