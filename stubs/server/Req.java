/*
 * Stand-in backend server (stubs/server/, not part of the app): one request as the handlers see it.
 * Parses the form parameters of the query string and of urlencoded or multipart POST bodies, keeps
 * the uploaded files of a multipart body, reads the session cookie and sets it on login, and turns
 * the site-relative picture paths of the data into absolute URLs on the host that was asked.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path as asked, e.g. "/App/Pub/banner". */
    public final String path;
    /** "http" or "https". */
    public final String scheme;
    /** The Host header (with its port if one was given). */
    public final String host;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    private final Map<String, String> cookies = new LinkedHashMap<String, String>();
    private final List<String> setCookies = new ArrayList<String>();

    Req(HttpExchange ex, String scheme) throws IOException {
        this.method = ex.getRequestMethod();
        // From the raw target: "//pics/a.png" (a doubled slash after the host) must stay a path.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        if (q >= 0) {
            target = target.substring(0, q);
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        this.path = target.replaceAll("/{2,}", "/");
        this.scheme = scheme;
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "localhost" : h;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlencoded(query, StandardCharsets.UTF_8);
        }
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String line : cookieHeaders) {
                for (String pair : line.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/form-data")) {
                parseMultipart(body, headerParam(type, "boundary"));
            } else {
                parseUrlencoded(new String(body, StandardCharsets.ISO_8859_1), charsetOf(type));
            }
        }
    }

    /** The parameter's value (the first one given), or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as an int, or def when it is missing or not a number. */
    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True when the parameter was sent with a non-empty value. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && v.length() > 0;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The uploaded file sent under this part name, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** The uid of the logged-in user of this request's session, or null. */
    public String uid() {
        return StubServer.sessionUid(cookies.get(StubServer.SESSION_COOKIE));
    }

    /** Starts a session for uid and sends its cookie with the answer. */
    public void login(String uid) {
        String sid = StubServer.newSession(uid);
        // Domain "example": the app's hosts differ but stand for one backend, so the session
        // cookie set by one host goes with the calls to all the others.
        setCookies.add(StubServer.SESSION_COOKIE + "=" + sid + "; Path=/; Domain=example");
    }

    List<String> setCookies() {
        return setCookies;
    }

    /** The site root as asked, e.g. "http://www.cityportal.example". */
    public String site() {
        return scheme + "://" + host;
    }

    /** A site-relative path of the data ("pics/red.png") as an absolute URL on the asked host. */
    public String abs(String rel) {
        if (rel == null || rel.length() == 0 || rel.startsWith("http://") || rel.startsWith("https://")) {
            return rel;
        }
        return site() + "/" + (rel.startsWith("/") ? rel.substring(1) : rel);
    }

    private void parseUrlencoded(String raw, Charset cs) throws UnsupportedEncodingException {
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = URLDecoder.decode(k, cs.name());
            v = URLDecoder.decode(v, cs.name());
            if (!params.containsKey(k)) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart;
        if (headEnd >= 0 && headEnd < end) {
            dataStart = headEnd + 4;
        } else {
            headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd >= end) {
                return;
            }
            dataStart = headEnd + 2;
        }
        String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        Charset cs = StandardCharsets.UTF_8;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerParam(line, "name");
                filename = headerParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                cs = charsetOf(line.substring(line.indexOf(':') + 1));
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[end - dataStart];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) {
            files.put(name, new Upload(filename, data));
        } else if (!params.containsKey(name)) {
            params.put(name, new String(data, cs));
        }
    }

    /** The value of `key=value` or `key="value"` inside a header line. */
    static String headerParam(String header, String key) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static Charset charsetOf(String contentType) {
        String cs = headerParam(contentType, "charset");
        if (cs != null) {
            try {
                return Charset.forName(cs);
            } catch (RuntimeException e) {
                // unknown name: UTF-8 below
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') {
            i++;
        }
        return i + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
