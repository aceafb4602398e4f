/*
 * Small working replacement of xUtils 2's HttpRequest: only the outer class of the HttpMethod enum,
 * which is all the app uses. Written from the app's calls.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** The request method. The app only ever sends POST. */
	public enum HttpMethod {
		POST
	}
}
