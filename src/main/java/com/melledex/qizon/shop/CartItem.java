/*
 * A plain value object for one cart row. The quantity is the only field that a method can change;
 * every other field can only be read from outside.
 */
package com.melledex.qizon.shop;

/**
 * 购物车中的一件商品: 购物车记录 id、商品标题、图片、现价、数量和是否选中(选中的计入总价)。
 */
public class CartItem {
    private String cartId;
    private String title;
    private String imageUrl;
    private float now_price;
    private int count;
    private boolean choosed;

    public String getCartId() {
        return cartId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getNow_price() {
        return now_price;
    }

    public int getCount() {
        return count;
    }

    /**
     * No range check is made, so zero or negative counts are stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChoosed() {
        return choosed;
    }
}
