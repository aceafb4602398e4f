package com.dawan.mobileshop.bean;

/**
 * Superclass of bean.PicMessageBean. It holds no fields: PicMessageBean declares errmessage,
 * status and result itself, and Gson refuses a class whose hierarchy declares a JSON field twice.
 */
public class BaseBean {
}
