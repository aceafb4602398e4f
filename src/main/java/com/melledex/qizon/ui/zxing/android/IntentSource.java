package com.melledex.qizon.ui.zxing.android;

/**
 * These are the possible sources for the intent that started our app.
 * 枚举的类型有下面4种————原生的app的intent，产品搜索连接，zxing连接，空
 */
public enum IntentSource {
    NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
