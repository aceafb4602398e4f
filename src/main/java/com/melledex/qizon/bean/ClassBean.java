/*
 * Holds one category row with two class levels (Class1, Class2Name, Class2Sort), a state string
 * and a checked flag. Every field has a setter, so rows can be built and toggled in code.
 */
package com.melledex.qizon.bean;

/**
 * One category row of StateAdapter's check box list.
 */
public class ClassBean {

    private String id;
    private String Class1;
    private String Class2Name;
    private String Class2Sort;
    private String state;
    /**
     * isChecked starts false; the getter is isChecked() but the setter is setIsChecked, so tools
     * that expect the JavaBeans pair isChecked/setChecked will not find a writable property.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass1() {
        return Class1;
    }

    public void setClass1(String Class1) {
        this.Class1 = Class1;
    }

    public String getClass2Name() {
        return Class2Name;
    }

    public void setClass2Name(String Class2Name) {
        this.Class2Name = Class2Name;
    }

    public String getClass2Sort() {
        return Class2Sort;
    }

    public void setClass2Sort(String Class2Sort) {
        this.Class2Sort = Class2Sort;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
