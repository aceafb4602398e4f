/*
 * Parses JSON with Gson into a list of records, each holding Class1 and Class2 name and sort
 * values plus a few more String fields. A default Gson binds each key to the field of exactly the
 * same name, so keys must keep casing such as Class1Name and PinYin. It writes fields directly, so
 * the setters are not called during parsing.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

import java.util.List;

public class LifeInfoBean extends BaseQZBean {

    private List<ResultBean> result;

    /**
     * Creates a new Gson per call. It returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static LifeInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, LifeInfoBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so Gson or callers can create it without an outer LifeInfoBean.
     */
    public static class ResultBean {

        private String ID;
        private String Class1Name;
        /**
         * Sort values are Strings, so ordering by them compares text, where "10" comes before "9".
         * Parse them first to get numeric order.
         */
        private String Class1Sort;
        private String Class2Name;
        private String Class2Sort;
        private String Root;
        private String State;
        private String PinYin;
        private String pic;
        private String infocount;

        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }


        public String getClass2Name() {
            return Class2Name;
        }

        /**
         * The parameter class2Name differs in case from the field Class2Name, so the unqualified
         * assignment writes the field. Renaming the parameter to Class2Name would make it assign
         * to itself and leave the field unchanged.
         */
        public void setClass2Name(String class2Name) {
            Class2Name = class2Name;
        }

        public String getClass2Sort() {
            return Class2Sort;
        }

        public void setClass2Sort(String class2Sort) {
            Class2Sort = class2Sort;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass1Name() {
            return Class1Name;
        }

        public void setClass1Name(String Class1Name) {
            this.Class1Name = Class1Name;
        }

        public String getClass1Sort() {
            return Class1Sort;
        }

        public void setClass1Sort(String Class1Sort) {
            this.Class1Sort = Class1Sort;
        }


        public String getRoot() {
            return Root;
        }

        public void setRoot(String Root) {
            this.Root = Root;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getPinYin() {
            return PinYin;
        }

        public void setPinYin(String PinYin) {
            this.PinYin = PinYin;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getInfocount() {
            return infocount;
        }

        public void setInfocount(String infocount) {
            this.infocount = infocount;
        }
    }
}
