/*
 * Small working replacement of xUtils 2's ResponseInfo: carries the result of a request to
 * RequestCallBack.onSuccess (the body text for send, the written file for download).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
