/*
 * Small working replacement of xUtils 2's HttpException: the exception handed to
 * RequestCallBack.onFailure (an HTTP error status or an I/O failure). Written from the app's calls.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
