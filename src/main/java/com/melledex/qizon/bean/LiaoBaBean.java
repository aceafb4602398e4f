/*
 * Holds a parsed answer whose result is a list of LiaoBa entries, each with id, name, code and
 * staname strings.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class LiaoBaBean extends BaseQZBean {

    private List<LiaoBa> result;

    public List<LiaoBa> getResult() {
        return result;
    }

    /**
     * No setters; a key missing from an entry leaves that field null.
     */
    public static class LiaoBa {

        private String id;
        private String name;
        private String code;
        private String staname;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getStaname() {
            return staname;
        }
    }
}
