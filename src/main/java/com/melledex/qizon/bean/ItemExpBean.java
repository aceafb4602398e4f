/*
 * Mutable holder for one choice: id, name, code, sx, alphabet and img strings, each with a setter,
 * so it can be filled field by field as well as read.
 */
package com.melledex.qizon.bean;

import java.io.Serializable;

/**
 * One option of a picker or choice list. Serializable because lists of it are put into Bundles.
 */
public class ItemExpBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the serial version is computed from the class shape and
     * changes whenever a field is added or removed.
     */
    private String id;
    private String name;
    private String code;
    private String sx;
    private String alphabet;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSx() {
        return sx;
    }

    public void setSx(String sx) {
        this.sx = sx;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns name itself, so it is null until setName is called and follows any later setName.
     */
    public String getPickerViewText() {
        return name;
    }
}
