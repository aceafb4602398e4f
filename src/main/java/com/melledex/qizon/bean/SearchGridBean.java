/*
 * Wraps a reply whose `result` is an array of objects, each carrying a single Keyword text. Gson
 * builds the list by key name, keeps the server's order, and leaves `result` null when the array
 * is absent.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

import java.util.List;

public class SearchGridBean extends BaseQZBean {


    private List<ResultBean> result;

    public static SearchGridBean objectFromData(String str) {
        return new Gson().fromJson(str, SearchGridBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Keyword : 斯柯达shuldeka
         */

        private String Keyword;

        /**
         * Maps one object of the form {"Keyword": ...}; the key must be capitalised exactly as the
         * field is, or Keyword stays null.
         */
        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }
    }
}
