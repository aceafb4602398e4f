/*
 * Data holder for one sub-category, shaped like the top-level one: id can be written but not read
 * here, while name and code can be both read and written.
 */
package com.melledex.qizon.tool;

/**
 * 小类(同城商家分类的右列): id、名称、分类代码。
 */
public class ProcateInfo {
    private int id;
    private String name;
    private String code;

    public void setId(int id) {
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
}
