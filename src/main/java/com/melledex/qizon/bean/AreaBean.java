/*
 * Parses a reply whose result is a bare list of entries, each with id, qy, name, mallname, pinyin
 * and Zw_name as text.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class AreaBean extends BaseQZBean {

    private List<Area> result;

    public List<Area> getResult() {
        return result;
    }

    /**
     * This nested Area shadows the top-level Area of the same package inside this file; result
     * holds this type, not the setter-based one, so the two are not interchangeable.
     */
    public static class Area {

        private String id;
        private String qy;
        private String name;
        private String mallname;
        private String pinyin;
        private String Zw_name;

        public String getId() {
            return id;
        }

        public String getQy() {
            return qy;
        }

        public String getName() {
            return name;
        }

        public String getMallname() {
            return mallname;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getZw_name() {
            return Zw_name;
        }
    }
}
