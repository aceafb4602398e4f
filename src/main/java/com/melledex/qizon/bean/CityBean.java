package com.melledex.qizon.bean;

/**
 * One row of the letter-indexed brand list: name, picture and the letter/pinyin it sorts under.
 */
public class CityBean {

    private String cityPin;
    private String name;
    private String img;

    public String getCityPin() {
        return cityPin;
    }

    public void setCityPin(String cityPin) {
        this.cityPin = cityPin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
