package com.melledex.qizon.bean;

/**
 * explain：卡片
 */

public class CardBean {
}
