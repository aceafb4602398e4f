/*
 * A CookieStore whose only storage is SharedPreferences. Each cookie becomes a JSON string under
 * "cookie_" plus its name, domain and path, and every method reads or writes the prefs directly,
 * with no in-memory copy. addCookie writes or deletes one entry, getCookies decodes them all, and
 * clearExpired and clear remove entries. The methods are synchronized per instance, and each
 * change ends with a synchronous commit.
 */
package com.melledex.qizon.tool;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 保存在 SharedPreferences 里的 cookie 仓库, 交给 HttpUtils 使用, 应用重启后会话仍在。
 * 每个 cookie(按名称、域、路径区分)单独存为一项, 所以同时存在的多个实例看到的是同一份数据。
 * clear() 清空全部 cookie(退出登录)。
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String KEY_PREFIX = "cookie_";
    /**
     * Attributes copied into the JSON and back; each one is kept only when the cookie carries it.
     */
    private static final String[] ATTRS = {
            ClientCookie.VERSION_ATTR, ClientCookie.PATH_ATTR, ClientCookie.DOMAIN_ATTR,
            ClientCookie.MAX_AGE_ATTR, ClientCookie.SECURE_ATTR, ClientCookie.COMMENT_ATTR,
            ClientCookie.EXPIRES_ATTR, ClientCookie.PORT_ATTR, ClientCookie.COMMENTURL_ATTR,
            ClientCookie.DISCARD_ATTR};

    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 保存(或替换同名同域同路径的) cookie; 已过期的 cookie 则删除之前保存的那一个 */
    @Override
    public synchronized void addCookie(Cookie cookie) {
        if (cookie == null) {
            return;
        }
        // For example, name "sid", no domain and path "/api" give "cookie_sid||/api"; a null path
        // becomes "/".
        String key = KEY_PREFIX + cookieKey(cookie);
        SharedPreferences.Editor editor = prefs.edit();
        // A cookie that is already expired when it arrives is how a server deletes one, so the
        // stored copy with the same key is dropped instead of being saved.
        if (cookie.isExpired(new Date())) {
            editor.remove(key);
        } else {
            editor.putString(key, encode(cookie));
        }
        // commit() writes synchronously, so the change is on disk before the method returns.
        editor.commit();
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The prefix and String checks skip any other keys in the same prefs file. Expired
            // cookies are not filtered here.
            if (entry.getKey().startsWith(KEY_PREFIX) && entry.getValue() instanceof String) {
                Cookie cookie = decode((String) entry.getValue());
                // Entries that fail to parse are left out instead of stopping the whole read.
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean removed = false;
        SharedPreferences.Editor editor = prefs.edit();
        // getCookies is synchronized on this same instance, and Java locks are reentrant, so
        // calling it here does not block.
        for (Cookie cookie : getCookies()) {
            if (cookie.isExpired(date)) {
                // The key is rebuilt from the decoded cookie. Domain and path round-trip through
                // JSON, so this matches the key used when the cookie was saved.
                editor.remove(KEY_PREFIX + cookieKey(cookie));
                removed = true;
            }
        }
        // Commits even when nothing matched; the result is true if at least one cookie was
        // removed.
        editor.commit();
        return removed;
    }

    @Override
    public synchronized void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        // Only this store's keys are removed; other entries in the file stay.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    private static String cookieKey(Cookie cookie) {
        // The domain is lowercased so hosts that differ only in case share one entry.
        String domain = cookie.getDomain() == null ? "" : cookie.getDomain().toLowerCase(Locale.ROOT);
        String path = cookie.getPath() == null ? "/" : cookie.getPath();
        return cookie.getName() + "|" + domain + "|" + path;
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are simply absent, and
     * decode's isNull reads them back as null.
     */
    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("comment", cookie.getComment());
            json.put("version", cookie.getVersion());
            json.put("secure", cookie.isSecure());
            if (cookie.getExpiryDate() != null) {
                json.put("expiry", cookie.getExpiryDate().getTime());
            }
            // 属性决定 cookie 发给哪些地址(例如是否带 Domain 属性), 一并保存
            if (cookie instanceof ClientCookie) {
                JSONObject attrs = new JSONObject();
                for (String attr : ATTRS) {
                    if (((ClientCookie) cookie).containsAttribute(attr)) {
                        attrs.put(attr, ((ClientCookie) cookie).getAttribute(attr));
                    }
                }
                json.put("attrs", attrs);
            }
            return json.toString();
        } catch (JSONException e) {
            // Turned into an unchecked exception so callers need no handler.
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // getString throws when "name" is missing, which ends in the null return below.
            BasicClientCookie cookie = new BasicClientCookie(json.getString("name"),
                    json.isNull("value") ? null : json.getString("value"));
            cookie.setDomain(json.isNull("domain") ? null : json.getString("domain"));
            cookie.setPath(json.isNull("path") ? null : json.getString("path"));
            cookie.setComment(json.isNull("comment") ? null : json.getString("comment"));
            // A missing version reads as 0 and a missing secure flag as false.
            cookie.setVersion(json.optInt("version"));
            cookie.setSecure(json.optBoolean("secure"));
            if (json.has("expiry")) {
                cookie.setExpiryDate(new Date(json.getLong("expiry")));
            }
            // optJSONObject gives null when there is no "attrs", as for a cookie that was not a
            // ClientCookie.
            JSONObject attrs = json.optJSONObject("attrs");
            if (attrs != null) {
                for (String attr : ATTRS) {
                    if (attrs.has(attr)) {
                        cookie.setAttribute(attr, attrs.isNull(attr) ? null : attrs.getString(attr));
                    }
                }
            }
            return cookie;
        } catch (JSONException e) {
            // 无法解析的旧数据不当作 cookie
            return null;
        }
    }
}
