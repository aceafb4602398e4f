/*
 * Holds a single tag string that stays null until setBaseIndexTag is called.
 */
package com.melledex.qizon.bean;

public class BaseIndexTagBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
