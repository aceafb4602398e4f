/*
 * Holds a response whose result is one plain string, not an object as in TopJingjiaBean.
 */
package com.melledex.qizon.bean;

public class TopJingjia2Bean extends BaseQZBean {

    private String result;

    public String getResult() {
        return result;
    }
}
