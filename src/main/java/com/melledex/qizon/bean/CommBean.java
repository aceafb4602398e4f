/*
 * Parses JSON with Gson into a status, an error string and a list of ResultBean entries, matching
 * keys to field names exactly, inherited fields included. For example,
 * {"status":1,"result":[{"ID":"5"}]} gives getStatus() 1 and one entry whose getID() is "5".
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

import java.util.List;

public class CommBean extends BaseQZBean {

    private List<ResultBean> result;

    /**
     * Builds a new Gson on each call. Malformed JSON makes Gson throw JsonSyntaxException rather
     * than return a partial bean.
     */
    public static CommBean objectFromData(String str) {

        return new Gson().fromJson(str, CommBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static, so Gson and callers can create it without an enclosing CommBean. Its own
     * objectFromData parses a single entry.
     */
    public static class ResultBean {

        private String ID;
        private String Class2Name;
        private String Class1;
        private String Class2Sort;
        private String state;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass2Name() {
            return Class2Name;
        }

        public void setClass2Name(String Class2Name) {
            this.Class2Name = Class2Name;
        }

        public String getClass1() {
            return Class1;
        }

        public void setClass1(String Class1) {
            this.Class1 = Class1;
        }

        public String getClass2Sort() {
            return Class2Sort;
        }

        public void setClass2Sort(String Class2Sort) {
            this.Class2Sort = Class2Sort;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
