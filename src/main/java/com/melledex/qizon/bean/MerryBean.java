package com.melledex.qizon.bean;

import java.util.Map;

/**
 * result is an object keyed by step name ("选婚期", "订婚", ...), each entry holding that step's id.
 */
public class MerryBean {

    private Map<String, Marry> result;

    public Map<String, Marry> getResult() {
        return result;
    }

    public static class Marry {

        private String id;

        public String getId() {
            return id;
        }
    }
}
