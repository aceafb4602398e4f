/*
 * Holds four text values, each with a getter and setter; nothing is derived or checked.
 */
package com.melledex.qizon.bean;

public class OfferClass {
    private String ID;

    private String Zw_name;

    private String Zw_cls;

    private String Type;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getZw_name() {
        return Zw_name;
    }

    /**
     * Parameter zw_name differs in case from field Zw_name, so the assignment needs no this; the
     * other two setters rely on the same case difference.
     */
    public void setZw_name(String zw_name) {
        Zw_name = zw_name;
    }

    public String getZw_cls() {
        return Zw_cls;
    }

    public void setZw_cls(String zw_cls) {
        Zw_cls = zw_cls;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
