/*
 * Small working replacement of xUtils 2's HttpUtils under the name most of the app imports:
 * the same class as HttpUtils (see there).
 */
package com.lidroid.xutils;

public class HttpUtils_2 extends HttpUtils {
}
