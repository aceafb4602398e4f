package com.melledex.qizon.bean;

/**
 * One picked picture of a publish form: its path and its slot.
 */
public class PhotoPath {

    private String path;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
