package com.melledex.qizon.bean;

/**
 * Plain answer whose result is text. status and result are public because some callers read
 * bean.status and bean.result directly.
 */
public class MessageBean {

    public int status;
    public String result;
    private String errmessage;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getErrmessage() {
        return errmessage;
    }
}
