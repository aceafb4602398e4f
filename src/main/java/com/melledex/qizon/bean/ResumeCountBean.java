/*
 * Holds a reply carrying several counters under `result`, plus an error message. Gson reads each
 * count into an int by its key name. A missing key leaves its counter at 0, so an absent count and
 * a real zero look the same.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

public class ResumeCountBean extends BaseQZBean{

    private String errmessage;
    private ResultBean result;

    /**
     * Uses a fresh Gson on each call. Null or empty input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static ResumeCountBean objectFromData(String str) {
        return new Gson().fromJson(str, ResumeCountBean.class);
    }

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * my : 2
         * recieve : 1
         * apply : 2
         */

        private int my;
        /**
         * recieve and receive are separate fields, and each is filled only from a key spelled
         * exactly like it, so reading the other one gives 0.
         */
        private int recieve;
        private int apply;
        /**
         * Gson reads counts with exact int parsing. A quoted "3" is accepted, but a value with a
         * fraction, or one beyond int range, makes parsing throw rather than round or clamp.
         */
        private int system;
        private int bbs;
        private int leavemessage;
        private int receive;

        public int getReceive() {
            return receive;
        }

        public void setReceive(int receive) {
            this.receive = receive;
        }

        public int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        public int getBbs() {
            return bbs;
        }

        public void setBbs(int bbs) {
            this.bbs = bbs;
        }

        public int getLeavemessage() {
            return leavemessage;
        }

        public void setLeavemessage(int leavemessage) {
            this.leavemessage = leavemessage;
        }

        /**
         * Expects only the inner counter object. A full reply parsed here leaves every counter at
         * 0 unless a top-level key shares a field name.
         */
        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        public int getMy() {
            return my;
        }

        public void setMy(int my) {
            this.my = my;
        }

        public int getRecieve() {
            return recieve;
        }

        public void setRecieve(int recieve) {
            this.recieve = recieve;
        }

        public int getApply() {
            return apply;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }
    }
}
