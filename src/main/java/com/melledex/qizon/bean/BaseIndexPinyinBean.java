/*
 * Adds a pinyin string to the tag from BaseIndexTagBean. Because it is abstract, it is used only
 * through concrete subclasses.
 */
package com.melledex.qizon.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
