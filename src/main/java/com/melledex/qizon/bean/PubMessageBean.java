package com.melledex.qizon.bean;

/**
 * The outer class has no fields and no base type. It only groups ZpType, a static row of four
 * strings (id, name, code and sx) that can be used on its own as a list element.
 */
public class PubMessageBean {

    public static class ZpType {

        private String id;
        private String name;
        private String code;
        private String sx;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getSx() {
            return sx;
        }
    }
}
