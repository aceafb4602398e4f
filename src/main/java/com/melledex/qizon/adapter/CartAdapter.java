/*
 * Holds a single callback that reports a choice count and a parent flag; the setter replaces any
 * earlier callback.
 */
package com.melledex.qizon.adapter;

public class CartAdapter {

    private onCheckedChanged listener;

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    public interface onCheckedChanged {
        void getChoiceData(int ChoiceCount, boolean Isparent);
    }
}
