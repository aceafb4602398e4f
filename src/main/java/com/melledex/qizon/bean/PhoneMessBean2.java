/*
 * Wraps a reply whose `result` is a JSON array of PhoneMessBean.Bao items, alongside an error
 * text. Gson fills both fields by name and leaves either one null when its key is absent.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class PhoneMessBean2 extends BaseQZBean {
    private List<PhoneMessBean.Bao> result;
    private String errmessage;

    public List<PhoneMessBean.Bao> getResult() {
        return result;
    }

    public void setResult(List<PhoneMessBean.Bao> result) {
        this.result = result;
    }

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

}
