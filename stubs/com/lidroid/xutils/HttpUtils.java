/*
 * Small working replacement of xUtils 2's HttpUtils, on httpclient 4.5's DefaultHttpClient.
 * send() POSTs the parameters (a form, or multipart when a file is among them) and download()
 * GETs a URL into a file; both run on a worker thread and call the RequestCallBack on the main
 * thread (onStart, onLoading for downloads, then onSuccess with the body text or the file, or
 * onFailure for an I/O error or a status of 300 and above). configCookieStore() makes the given
 * store the client's cookie store, so its cookies are sent and the answers' cookies kept in it.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15 * 1000;

	/** Worker threads shared by every instance, like xUtils' pool of three. */
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final DefaultHttpClient httpClient;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
		// A pooling manager, because one instance may have several requests in flight.
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/** POSTs params (none when null) to url; onSuccess gets the answer's body text. */
	public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				postStart(callBack);
				try {
					HttpPost post = new HttpPost(url);
					if (params != null) {
						post.setEntity(params.getEntity());
					}
					HttpResponse response = httpClient.execute(post);
					HttpEntity entity = response.getEntity();
					int status = response.getStatusLine().getStatusCode();
					if (status >= 300) {
						EntityUtils.consumeQuietly(entity);
						postFailure(callBack, new HttpException(status + " " + response.getStatusLine().getReasonPhrase()));
						return;
					}
					String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
					postSuccess(callBack, body);
				} catch (Exception e) {
					postFailure(callBack, new HttpException(e));
				}
			}
		});
	}

	/**
	 * GETs url into the file target. With autoResume an existing file is continued with a Range
	 * request; with autoRename the file takes the last segment of the URL as its name.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				postStart(callBack);
				try {
					File file = new File(target);
					File parent = file.getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					long existing = autoResume && file.exists() ? file.length() : 0;
					HttpGet get = new HttpGet(url);
					if (existing > 0) {
						get.setHeader("Range", "bytes=" + existing + "-");
					}
					HttpResponse response = httpClient.execute(get);
					HttpEntity entity = response.getEntity();
					int status = response.getStatusLine().getStatusCode();
					if (status == 416 && existing > 0) {
						// The file is already complete.
						EntityUtils.consumeQuietly(entity);
					} else if (status >= 300) {
						EntityUtils.consumeQuietly(entity);
						postFailure(callBack, new HttpException(status + " " + response.getStatusLine().getReasonPhrase()));
						return;
					} else {
						boolean append = existing > 0 && status == 206;
						long current = append ? existing : 0;
						long length = entity == null ? -1 : entity.getContentLength();
						long total = length < 0 ? -1 : current + length;
						if (entity != null) {
							InputStream in = entity.getContent();
							OutputStream out = new FileOutputStream(file, append);
							try {
								byte[] buffer = new byte[8192];
								int n;
								while ((n = in.read(buffer)) != -1) {
									out.write(buffer, 0, n);
									current += n;
									postLoading(callBack, total, current);
								}
							} finally {
								out.close();
								in.close();
							}
						}
					}
					if (autoRename) {
						File renamed = new File(file.getParentFile(), fileNameOf(response, url));
						if (!renamed.equals(file) && file.renameTo(renamed)) {
							file = renamed;
						}
					}
					postSuccess(callBack, file);
				} catch (Exception e) {
					postFailure(callBack, new HttpException(e));
				}
			}
		});
	}

	private static String fileNameOf(HttpResponse response, String url) {
		Header disposition = response.getFirstHeader("Content-Disposition");
		if (disposition != null) {
			String value = disposition.getValue();
			int i = value.indexOf("filename=");
			if (i >= 0) {
				return new File(value.substring(i + 9).replace("\"", "").trim()).getName();
			}
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private void postStart(final RequestCallBack<?> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private <T> void postSuccess(final RequestCallBack<T> callBack, final T result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private void postFailure(final RequestCallBack<?> callBack, final HttpException error) {
		Throwable cause = error.getCause() != null ? error.getCause() : error;
		final String msg = cause.getMessage() != null ? cause.getMessage() : cause.toString();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
