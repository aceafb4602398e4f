/*
 * Extended by the banner beans, CommBean and CarMessageBean2, it holds status and errstring. It is
 * Serializable, and status is 0 and errstring null until set.
 */
package com.melledex.qizon.bean;

import java.io.Serializable;

public class BaseQZBean implements Serializable{

    private String errstring;
    private int status;

    public String getErrstring() {
        return errstring;
    }

    public void setErrstring(String errstring) {
        this.errstring = errstring;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int code) {
        this.status = code;
    }
}
