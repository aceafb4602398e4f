/*
 * Holds the parsed result of one record: ids, a title, four picture strings, counts, names, and a
 * time split into day, hour and minutes strings. The class extends no base class, so
 * objectFromData maps only the result key, and Gson ignores any other top-level keys.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

public class ZhuliBean {

    private ResultBean result;

    /**
     * Builds a new Gson on each call and matches JSON keys to field names exactly, so end_time
     * must arrive as end_time. Gson returns null for null or empty text and throws
     * JsonSyntaxException on malformed JSON, so callers handle both cases.
     */
    public static ZhuliBean objectFromData(String str) {
        return new Gson().fromJson(str, ZhuliBean.class);
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String jid;
        private String top;
        private String title;
        private String pic1;
        private String pic2;
        private String pic3;
        private String pic4;
        private String end_time;
        private String join_count;
        private String help_count;
        /**
         * join is the only int field; Gson leaves it at 0 when the key is missing, which looks the
         * same as a sent 0.
         */
        private int join;
        private String help_sort;
        private String help_poor;
        private String join_name;
        /**
         * day, hour and minutes are three separate strings; a caller that combines them parses
         * each one and guards against null.
         */
        private String day;
        private String hour;
        private String minutes;

        public String getId() {
            return id;
        }

        public String getJid() {
            return jid;
        }

        public String getTop() {
            return top;
        }

        public String getTitle() {
            return title;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public String getPic4() {
            return pic4;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getJoin_count() {
            return join_count;
        }

        public String getHelp_count() {
            return help_count;
        }

        public int getJoin() {
            return join;
        }

        public String getHelp_sort() {
            return help_sort;
        }

        public String getHelp_poor() {
            return help_poor;
        }

        public String getJoin_name() {
            return join_name;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getMinutes() {
            return minutes;
        }
    }
}
