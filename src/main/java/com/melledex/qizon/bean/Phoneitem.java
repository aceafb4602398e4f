/*
 * A mutable holder of four strings, each null until its setter runs. The type field has a setter
 * but no getter, so code outside this class can write it but cannot read it back.
 */
package com.melledex.qizon.bean;

/**
 * One phone number row of PhoneActivity before it is posted.
 */
public class Phoneitem {

    private String id;
    private String phone;
    private String type;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
