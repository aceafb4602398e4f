/*
 * Plain mutable row of three strings, set through setters and read back unchanged.
 */
package com.melledex.qizon.bean;

/**
 * One row (title and two values) that MessTopActivity builds.
 */
public class MessTopBean {

    /**
     * All three fields start null, so a getter called before its setter returns null.
     */
    private String title;
    private String value1;
    private String value2;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getTitle() {
        return title;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
