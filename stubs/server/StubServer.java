/*
 * Stand-in backend server (stubs/server/, not part of the app; the real backend can't be had).
 * Answers the app's form POSTs to https://<host>.example/App/<Controller>/<action> with JSON in the
 * shapes the app's beans read, computed from the request and from in-memory tables seeded from
 * stubs/server/data.json (see Data); serves the placeholder pictures of stubs/server/pics/ and the
 * uploaded files. Runs in-process on the JDK's com.sun.net.httpserver, on this machine's loopback
 * address, port 443, over HTTPS alone: it takes no cleartext calls, so a run shows any call that goes
 * out in the clear.
 *
 * The JVM finds it through two properties (surefire argLine and the start command):
 *   -Djdk.net.hosts.file=stubs/server/hosts        every *.example host of the code -> this machine
 *   -Djavax.net.ssl.trustStore=stubs/server/truststore.p12 -Djavax.net.ssl.trustStorePassword=stubpass
 * The files are looked up under the directory of the property "stubserver.dir" (default
 * "stubs/server", relative to the working directory, i.e. the project directory).
 *
 * The certificate (self-signed, for every host of the hosts file) was made with,
 * in stubs/server/ (store password "stubpass" = KEYSTORE_PASSWORD = TRUSTSTORE_PASSWORD):
 *   SAN=$(awk '!/^#/{for(i=2;i<=NF;i++) printf "%sdns:%s", (n++?",":""), $i}' hosts)
 *   keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=localhost" \
 *     -ext "SAN=$SAN" \
 *     -storetype PKCS12 -keystore server.p12 -storepass stubpass -keypass stubpass
 *   keytool -exportcert -alias stubserver -keystore server.p12 -storepass stubpass -rfc -file /tmp/stubserver.crt
 *   keytool -importcert -noprompt -alias stubserver -file /tmp/stubserver.crt -storetype PKCS12 \
 *     -keystore truststore.p12 -storepass stubpass
 *   rm /tmp/stubserver.crt
 * The placeholder pictures were made with ImageMagick, in stubs/server/pics/:
 *   for c in red:'#d9534f' green:'#5cb85c' blue:'#337ab7' orange:'#f0ad4e' grey:'#9e9e9e' purple:'#8e44ad'; do
 *     /usr/bin/convert -size 64x64 "xc:${c#*:}" -strip PNG8:${c%%:*}.png; done
 *
 * Use: StubServer.start() (idempotent), StubServer.stop(), StubServer.data() (the tables, which a
 * test may change, e.g. data().record("version")), StubServer.reset() (reseed from data.json, drop
 * sessions), StubServer.register(path, handler) (each area's paths; see HomePaths).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final int HTTPS_PORT = 443;
    /** Password of server.p12 (the server's key). */
    public static final String KEYSTORE_PASSWORD = "stubpass";
    /** Password of truststore.p12 (-Djavax.net.ssl.trustStorePassword). */
    public static final String TRUSTSTORE_PASSWORD = "stubpass";
    /** Name of the session cookie, set on login. */
    public static final String SESSION_COOKIE = "PHPSESSID";

    /** A backend path: computes the JSON answer from the request and the data. */
    public interface Handler {
        JsonElement handle(Req req);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> HANDLERS = new LinkedHashMap<String, Handler>();
    private static final Map<String, Handler> HANDLERS_NOCASE = new HashMap<String, Handler>();
    private static final Map<String, String> SESSIONS = new HashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    private static Data data;
    private static HttpsServer https;
    private static ExecutorService executor;

    static {
        HomePaths.register();
        TabPaths.register();
        ListPaths.register();
        CityPaths.register();
        AccountPaths.register();
        ForumPaths.register();
        ShopPaths.register();
        HomePagesPaths.register();
        PublishPaths.register();
        HousePaths.register();
        CarPaths.register();
        ManagePaths.register();
        UserPaths.register();
        JobPaths.register();
    }

    private StubServer() {
    }

    /** The directory of the server's files (data.json, pics/, server.p12, hosts). */
    public static File dir() {
        return new File(System.getProperty("stubserver.dir", "stubs/server"));
    }

    /** Starts the server once (later calls do nothing while it runs). */
    public static synchronized void start() {
        if (https != null) {
            return;
        }
        try {
            data();
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "StubServer");
                    t.setDaemon(true);
                    return t;
                }
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpsServer s = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.createContext("/", exchangeHandler("https"));
            s.setExecutor(executor);
            s.start();
            https = s;
        } catch (Exception e) {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            throw new IllegalStateException("StubServer could not start on port " + HTTPS_PORT, e);
        }
    }

    /** Stops the server (its data and sessions stay until reset()). */
    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            executor.shutdownNow();
            https = null;
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return https != null;
    }

    /** The server's tables (loaded from data.json on first use). */
    public static Data data() {
        synchronized (LOCK) {
            if (data == null) {
                data = loadData();
            }
            return data;
        }
    }

    /** Reseeds the tables from data.json and ends all sessions. */
    public static void reset() {
        synchronized (LOCK) {
            data = loadData();
            SESSIONS.clear();
        }
    }

    /** Adds a path, written "Controller/action" as the app writes it (matched also in other case). */
    public static void register(String path, Handler handler) {
        synchronized (LOCK) {
            HANDLERS.put(path, handler);
            HANDLERS_NOCASE.put(path.toLowerCase(), handler);
        }
    }

    // ---- answers ----

    /** {"status":200,"result":result} */
    public static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("result", result);
        return o;
    }

    /** {"status":200,"result":"text"} */
    public static JsonObject ok(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("result", result);
        return o;
    }

    /**
     * ok(res) of a list page of Data.page, the answer of every paged list; past its last page (from page 2 on)
     * it also says "没有更多信息了" (errstring and errmessage), which my posts (SylbaPaperListActivity) shows then.
     */
    public static JsonObject okPage(JsonObject res) {
        JsonObject o = ok(res);
        JsonObject p = res.getAsJsonObject("page");
        if (p.get("page").getAsInt() > Math.max(p.get("total").getAsInt(), 1)) {
            o.addProperty("errstring", "没有更多信息了");
            o.addProperty("errmessage", "没有更多信息了");
        }
        return o;
    }

    /** A refusal: {"status":400,"errstring":msg,"errmessage":msg} (the beans read one or the other). */
    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 400);
        o.addProperty("errstring", msg);
        o.addProperty("errmessage", msg);
        return o;
    }

    // ---- sessions ----

    static String newSession(String uid) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) {
            sid.append(String.format("%02x", x & 0xff));
        }
        synchronized (LOCK) {
            SESSIONS.put(sid.toString(), uid);
        }
        return sid.toString();
    }

    static String sessionUid(String sid) {
        if (sid == null) {
            return null;
        }
        synchronized (LOCK) {
            return SESSIONS.get(sid);
        }
    }

    // ---- HTTP ----

    private static Data loadData() {
        try {
            return Data.load(new File(dir(), "data.json"));
        } catch (IOException e) {
            throw new IllegalStateException("StubServer: cannot read " + new File(dir(), "data.json"), e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(dir(), "server.p12"));
        try {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static HttpHandler exchangeHandler(final String scheme) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex, scheme);
                } catch (Exception e) {
                    System.err.println("[StubServer] " + ex.getRequestURI() + ": " + e);
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8), null);
                } finally {
                    ex.close();
                }
            }
        };
    }

    private static void serve(HttpExchange ex, String scheme) throws IOException {
        Req req = new Req(ex, scheme);
        String p = req.path;
        if (p.startsWith("/App/")) {
            String key = p.substring("/App/".length());
            while (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            Handler h;
            synchronized (LOCK) {
                h = HANDLERS.get(key);
                if (h == null) {
                    h = HANDLERS_NOCASE.get(key.toLowerCase());
                }
            }
            if (h == null) {
                System.err.println("[StubServer] no handler for " + req.method + " " + p);
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(fail("no such path: " + key)).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            JsonElement answer;
            synchronized (LOCK) {
                answer = h.handle(req);
            }
            if (answer.isJsonPrimitive() && answer.getAsString().startsWith("<html")) { // a web page (UserPaths' price page, PublishPaths' Page/rule and Page/quest)
                send(ex, 200, "text/html; charset=utf-8", answer.getAsString().getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), req.setCookies());
            return;
        }
        String page;
        synchronized (LOCK) {
            page = ForumPaths.page(req); // a forum post's web page (/Aread/<id>, /Pread/<id>), or null
        }
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String rel = p.startsWith("/") ? p.substring(1) : p;
        byte[] file = null;
        if (rel.startsWith("upload/")) {
            file = data().upload(rel);
        } else if (rel.startsWith("pics/") && !rel.contains("..")) {
            File f = new File(dir(), rel);
            if (f.isFile()) {
                file = Files.readAllBytes(f.toPath());
            }
        }
        if (file == null) {
            System.err.println("[StubServer] not found: " + req.method + " " + p);
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        send(ex, 200, contentType(rel), file, null);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, List<String> cookies)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookies != null) {
            for (String c : cookies) {
                ex.getResponseHeaders().add("Set-Cookie", c);
            }
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
