/*
 * Holds a parsed answer whose result is a string array, returned by reference rather than copied.
 */
package com.melledex.qizon.bean;

public class MyPhoneBean extends BaseQZBean {

    private String[] result;

    public String[] getResult() {
        return result;
    }
}
