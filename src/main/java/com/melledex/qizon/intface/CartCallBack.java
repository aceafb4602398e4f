/*
 * Single-method callback taking the order id as a string.
 */
package com.melledex.qizon.intface;

/**
 * 用于删除购物车中的订单
 */
public interface CartCallBack {

    void delOrder(String id);

}
