package com.melledex.qizon.bean;

import android.graphics.drawable.Drawable;

/**
 * A picture of PicAdapter: a path to load, or a Drawable shown as it is.
 */
public class picInfoBean {

    private String path;
    private Drawable pic;

    public String getPath() {
        return path;
    }

    public Drawable getPic() {
        return pic;
    }
}
