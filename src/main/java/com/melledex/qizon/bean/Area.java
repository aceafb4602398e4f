package com.melledex.qizon.bean;

/**
 * One option (id and name) of PersonMessActivity's choice dialogs.
 */
public class Area {

    private String id;
    private String Zw_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZw_name() {
        return Zw_name;
    }

    public void setZw_name(String Zw_name) {
        this.Zw_name = Zw_name;
    }
}
