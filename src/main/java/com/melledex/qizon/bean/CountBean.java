/*
 * Holds a reply whose result is a single string, not an object.
 */
package com.melledex.qizon.bean;

public class CountBean extends BaseQZBean {

    private String result;

    public String getResult() {
        return result;
    }
}
