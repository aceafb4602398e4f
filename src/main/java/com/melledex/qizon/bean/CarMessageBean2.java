/*
 * Adds its own errmessage field next to the errstring inherited from BaseQZBean, so it carries two
 * separate error-text fields plus a list of ShMessageBean.CommonData entries.
 */
package com.melledex.qizon.bean;

import java.util.List;

/**
 * explain：配件分类第二页返回的数据
 */

public class CarMessageBean2 extends BaseQZBean {
    private String errmessage;
    private List<ShMessageBean.CommonData> result;

    public List<ShMessageBean.CommonData> getResult() {
        return result;
    }

    public void setResult(List<ShMessageBean.CommonData> result) {
        this.result = result;
    }
    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }
}
