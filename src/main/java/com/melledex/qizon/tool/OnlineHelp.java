/*
 * Sends one POST to the App endpoint named by method, with the parameter names and values joined
 * into a single JSON body, and returns the response text. A non-200 status or any exception yields
 * an empty string. After a 200 reply it shares the client's cookie store through
 * UrlUtil.cookieStore and copies the PHPSESSID cookie into a static field for later requests. A
 * single instance is created lazily through getOnlineHelp.
 */
package com.melledex.qizon.tool;

import android.content.SharedPreferences;
import android.util.Log;

import com.dawan.mobileshop.util.UrlUtil;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络链接
 */
public class OnlineHelp {

    SharedPreferences sharedPreferences;
    private static OnlineHelp onlinhelp;
    /**
     * Holds the last session id seen; it stays null until a 200 reply carries a PHPSESSID cookie.
     */
    public static String PHPSESSID = null;

    public static OnlineHelp getOnlineHelp() {
        if (onlinhelp == null) {
            synchronized (OnlineHelp.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (onlinhelp == null) {
                    onlinhelp = new OnlineHelp();
                }
            }
        }
        return onlinhelp;
    }

    public String connectionOnline(String[] parameter, Object[] parameterValue,
                                   String method) {
        HttpPost req;
        String result = "";
        HttpResponse resp = null;
        DefaultHttpClient httpClient = null;

        try {
            req = new HttpPost("https://www.city-portal.example/App/" + method+"");
            req.setHeader("Accept", "application/json");
            req.setHeader("Content-type", "application/x-www-form-urlencoded charset=utf-8");
            BasicHttpParams httpParams = new BasicHttpParams();
            // Connecting and waiting for data each give up after 20 seconds, which lands in the
            // catch and returns "".
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            JSONObject json = new JSONObject();
            // The arrays are read by the same index, so parameterValue must be at least as long as
            // parameter; e.g. {"page","size"} with {1,20} gives {"page":1,"size":20}.
            for (int i = 0; i < parameter.length; i++) {
                json.put(parameter[i], parameterValue[i]);
            }
            StringEntity se = new StringEntity(json.toString(), "utf-8");
            req.setEntity(se);
            httpClient = new DefaultHttpClient(httpParams);


            resp = httpClient.execute(req);
            int statusCode = resp.getStatusLine().getStatusCode();
            if (resp.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(resp.getEntity(), "utf-8");
                // Only the first successful call's cookie store is kept in UrlUtil; later calls
                // leave it in place.
                if(UrlUtil.cookieStore==null){
                    UrlUtil.cookieStore=httpClient.getCookieStore();
                }
                CookieStore mCookieStore = httpClient.getCookieStore();
                List<Cookie> cookies = mCookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    // 读取Cookie['PHPSESSID']的值存在静态变量中

                    if ("PHPSESSID".equals(cookies.get(i).getName())) {
                        PHPSESSID = cookies.get(i).getValue();

                        break;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                // Shutting down in finally frees the connections whether the call succeeded or
                // threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
        Log.i("a",result);
        return result;
    }
}
