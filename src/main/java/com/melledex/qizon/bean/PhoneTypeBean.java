/*
 * Parses, through objectFromData, a reply whose result is a JSON array of four-string rows into a
 * list.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import java.util.List;

public class PhoneTypeBean extends BaseQZBean {

    private List<ResultBean> result;

    /**
     * Builds a fresh Gson on each call. Malformed text throws JsonSyntaxException, and a result
     * sent as an object rather than an array fails the same way.
     */
    public static PhoneTypeBean objectFromData(String str) {
        return new Gson().fromJson(str, PhoneTypeBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String num;
        private String jg;
        private String name;
        private String lx;

        public String getNum() {
            return num;
        }

        public String getJg() {
            return jg;
        }

        public String getName() {
            return name;
        }

        public String getLx() {
            return lx;
        }
    }
}
