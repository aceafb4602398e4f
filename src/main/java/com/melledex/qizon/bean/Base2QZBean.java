/*
 * Holds a status code and an error message, is Serializable, and leaves status at 0 and errmessage
 * null until their setters run.
 */
package com.melledex.qizon.bean;

import java.io.Serializable;

public class Base2QZBean implements Serializable {

    private String errmessage;
    private int status;

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int code) {
        this.status = code;
    }
}
