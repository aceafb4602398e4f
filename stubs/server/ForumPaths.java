/*
 * Stand-in backend server (stubs/server/, not part of the app): the forum and message paths beyond
 * HomePaths' Liao/index:
 *   forum categories   Pub/ltype (pid)
 *   a post             Liao/read (id, page, pagesize): the post as floor 1, then its replies
 *                      and its web pages /Aread/<id> (read) and /Pread/<id> (shared link): page(req)
 *   replying           Liao/postReply (ltype, LID, lcontent), Liao/Reply (LID, content, Pic),
 *                      Liao/quickReplay (LID, content)
 *   publishing         Liao/upimg (files pic11, pic12, ...), Liao/postInfo (lname, lcontent, Pic, ltype, ltype2)
 *   my posts           User/liao (page, pagesize), User/eLiao (liao_id), User/esLiao (liao_id, lcontent, Pic, ...)
 *   messages           User/getMessageList (type 1 = system, 2 = comments on my info, 3 = replies to my
 *                      posts; page, pagesize), User/IsReadMessage (type)
 * Posts are table "liao" (lcontent plain text, image = pictures), replies "liaoReplies" (LID = the post,
 * content, images); new ones take an ID unused in both, so that an ID names one post or one reply
 * (User/liao hands out both kinds, and User/eLiao and User/esLiao take them back by that ID).
 * Messages of types 1 and 2 are table "messages" ({type, uid ("" = to everyone), title, content,
 * create_time, from_user}).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Data.str;
import static server.HomePaths.now;
import static server.StubServer.data;

public final class ForumPaths {

    private ForumPaths() {
    }

    static void register() {
        StubServer.register("Pub/ltype", req -> StubServer.ok(Data.array(data().where("liaoTypes", "pid",
                req.has("pid") ? req.param("pid") : "0"), null)));
        StubServer.register("Liao/read", ForumPaths::read);
        StubServer.register("Liao/postReply", req -> reply(req, "lcontent", false));
        StubServer.register("Liao/Reply", req -> reply(req, "content", true));
        StubServer.register("Liao/quickReplay", req -> reply(req, "content", true));
        StubServer.register("Liao/upimg", ForumPaths::upimg);
        StubServer.register("Liao/postInfo", ForumPaths::postInfo);
        StubServer.register("User/liao", ForumPaths::myLiao);
        StubServer.register("User/eLiao", ForumPaths::eLiao);
        StubServer.register("User/esLiao", ForumPaths::esLiao);
        StubServer.register("User/getMessageList", ForumPaths::messageList);
        StubServer.register("User/IsReadMessage", ForumPaths::isRead);
    }

    /** A refusal that carries its text also as result (the reply screens show result either way). */
    private static JsonObject refuse(String msg) {
        JsonObject o = StubServer.fail(msg);
        o.addProperty("result", msg);
        return o;
    }

    /** An ID used neither by a post nor by a reply. */
    private static String nextId() {
        long a = Long.parseLong(data().nextId("liao", "ID"));
        long b = Long.parseLong(data().nextId("liaoReplies", "ID"));
        return String.valueOf(Math.max(a, b));
    }

    /** The site paths of the record's array field as absolute URLs. */
    static JsonArray absolute(Req req, JsonObject r, String field) {
        JsonArray a = new JsonArray();
        if (r.has(field) && r.get(field).isJsonArray()) {
            for (JsonElement e : r.getAsJsonArray(field)) {
                a.add(req.abs(e.getAsString()));
            }
        }
        return a;
    }

    private static String typeName(String id) {
        JsonObject t = data().find("liaoTypes", "id", id);
        return t == null ? "" : str(t, "staname");
    }

    // ---- reading ----

    /** A floor of Liao/read: the post (LRID "0") or a reply, with author, floor number and pictures. */
    private static JsonObject floor(Req req, JsonObject post, JsonObject r, int layer) {
        boolean isPost = r == post;
        JsonObject user = data().find("users", "uid", str(r, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("ID", str(r, "ID"));
        o.addProperty("LID", str(post, "ID"));
        o.addProperty("LRID", isPost ? "0" : str(r, "ID"));
        o.addProperty("lrlayers", String.valueOf(layer));
        o.addProperty("lname", str(post, "lname"));
        o.addProperty("ltype", str(post, "ltype"));
        o.addProperty("lcontent", str(r, isPost ? "lcontent" : "content"));
        o.addProperty("ltime", str(r, isPost ? "ltime" : "time"));
        o.addProperty("luser", user == null ? "" : str(user, "nicheng"));
        o.addProperty("luser_img", user == null ? "" : str(user, "PHOTO"));
        o.add("limages", absolute(req, r, isPost ? "image" : "images"));
        return o;
    }

    private static List<JsonObject> floors(JsonObject post) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        rows.add(post);
        rows.addAll(Data.sort(data().where("liaoReplies", "LID", str(post, "ID")), "time", false));
        return rows;
    }

    /** The post `id` and its replies, one floor each, paged: {page{page, total}, reply[]}. */
    static JsonElement read(final Req req) {
        final JsonObject post = data().find("liao", "ID", req.param("id"));
        if (post == null) {
            return StubServer.fail("帖子不存在");
        }
        final List<JsonObject> rows = floors(post);
        JsonObject page = Data.page(rows, req, r -> floor(req, post, r, rows.indexOf(r) + 1));
        JsonObject res = new JsonObject();
        res.add("page", page.get("page"));
        res.add("reply", page.get("list"));
        return StubServer.okPage(res);
    }

    /**
     * The web page of a post, /Aread/<id> (read in the app, counts a view) or /Pread/<id> (the
     * shared link): title, author, time, text and pictures, then the replies. Null for other paths.
     */
    static String page(Req req) {
        String p = req.path;
        if (!p.startsWith("/Aread/") && !p.startsWith("/Pread/")) {
            return null;
        }
        JsonObject post = data().find("liao", "ID", p.substring(7));
        if (post == null) {
            return null;
        }
        if (p.startsWith("/Aread/")) {
            post.addProperty("lviews", String.valueOf(HomePaths.toInt(str(post, "lviews")) + 1));
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(esc(str(post, "lname"))).append("</title></head><body>");
        List<JsonObject> rows = floors(post);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject f = floor(req, post, rows.get(i), i + 1);
            html.append(i == 0 ? "<h1>" + esc(str(post, "lname")) + "</h1>" : "<hr>")
                    .append("<p class=\"user\">").append(esc(str(f, "luser"))).append(" ")
                    .append(esc(str(f, "ltime"))).append("</p><p>").append(esc(str(f, "lcontent"))).append("</p>");
            for (JsonElement img : f.getAsJsonArray("limages")) {
                html.append("<img src=\"").append(esc(img.getAsString())).append("\">");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- writing ----

    /** A reply of the session's user to post LID, its text in `textParam` (and pictures in Pic when taken). */
    static JsonElement reply(Req req, String textParam, boolean withPics) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return refuse("请登录");
        }
        JsonObject post = data().find("liao", "ID", req.param("LID"));
        if (post == null) {
            return refuse("帖子不存在");
        }
        String text = req.param(textParam);
        if (text == null || text.trim().length() == 0) {
            return refuse("请输入回复内容");
        }
        JsonObject r = new JsonObject();
        r.addProperty("ID", nextId());
        r.addProperty("LID", str(post, "ID"));
        r.addProperty("uid", str(user, "uid"));
        r.addProperty("content", text.trim());
        r.addProperty("time", now());
        r.add("images", withPics ? PublishPaths.splitArray(req.param("Pic")) : new JsonArray());
        data().table("liaoReplies").add(r);
        return StubServer.ok("回复成功");
    }

    /** Keeps the uploaded pictures (pic11, pic12, ...) of the session's user; result = their site paths, comma-separated. */
    static JsonElement upimg(Req req) {
        if (HomePaths.sessionUser(req) == null) {
            return refuse("请登录");
        }
        return StubServer.ok(data().storeUploads(req.files().values()));
    }

    /** A new post of the session's user: title 2-20 characters, text, category; Pic = its pictures. */
    static JsonElement postInfo(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return refuse("请登录");
        }
        String error = checkPost(req);
        if (error != null) {
            return refuse(error);
        }
        JsonObject r = new JsonObject();
        String id = nextId();
        r.addProperty("ID", id);
        r.addProperty("LID", id);
        r.addProperty("uid", str(user, "uid"));
        r.addProperty("ltime", now());
        r.addProperty("lviews", "0");
        r.addProperty("lshow", "1");
        setPost(req, r);
        data().table("liao").add(r);
        return StubServer.ok("发布成功");
    }

    private static String checkPost(Req req) {
        String lname = req.param("lname");
        if (lname == null || lname.length() < 2 || lname.length() > 20) {
            return "信息主题为2-20字";
        }
        if (!req.has("lcontent")) {
            return "请填写信息内容";
        }
        if (data().find("liaoTypes", "id", req.param("ltype")) == null) {
            return "请选择发帖分类";
        }
        return null;
    }

    private static void setPost(Req req, JsonObject r) {
        r.addProperty("lname", req.param("lname"));
        r.addProperty("lcontent", req.param("lcontent"));
        r.addProperty("ltype", req.param("ltype"));
        r.addProperty("ltype2", req.has("ltype2") ? req.param("ltype2") : "0");
        r.add("image", PublishPaths.splitArray(req.param("Pic")));
    }

    // ---- my posts ----

    /** The session user's post or reply of this ID (a post when both would match), or null. */
    private static JsonObject mine(JsonObject user, String id) {
        for (String table : new String[]{"liao", "liaoReplies"}) {
            JsonObject r = data().find(table, "ID", id);
            if (r != null && str(user, "uid").equals(str(r, "uid"))) {
                return r;
            }
        }
        return null;
    }

    private static boolean isPost(JsonObject r) {
        return data().table("liao").contains(r);
    }

    /** The session user's posts and replies, newest first: a post has LRID "0", a reply its own ID; main_* = the post. */
    static JsonElement myLiao(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : data().where("liao", "uid", str(user, "uid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", str(p, "ID"));
            o.addProperty("LRID", "0");
            o.addProperty("lcontent", str(p, "lcontent"));
            o.addProperty("ltime", str(p, "ltime"));
            o.addProperty("lshow", p.has("lshow") ? str(p, "lshow") : "1");
            rows.add(withPost(o, p));
        }
        for (JsonObject r : data().where("liaoReplies", "uid", str(user, "uid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", str(r, "ID"));
            o.addProperty("LRID", str(r, "ID"));
            o.addProperty("lcontent", str(r, "content"));
            o.addProperty("ltime", str(r, "time"));
            o.addProperty("lshow", "1");
            rows.add(withPost(o, data().find("liao", "ID", str(r, "LID"))));
        }
        Data.sort(rows, "ltime", true);
        return StubServer.okPage(Data.page(rows, req, null));
    }

    private static JsonObject withPost(JsonObject o, JsonObject post) {
        o.addProperty("LID", str(post, "ID"));
        o.addProperty("main_id", str(post, "ID"));
        o.addProperty("main_title", str(post, "lname"));
        o.addProperty("lname", str(post, "lname"));
        o.addProperty("ltype", str(post, "ltype"));
        return o;
    }

    /** The session user's post or reply `liao_id` for editing: texts, category names, pictures (absolute URLs). */
    static JsonElement eLiao(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject r = user == null ? null : mine(user, req.param("liao_id"));
        if (r == null) {
            return StubServer.fail(user == null ? "请登录" : "没有找到该帖子");
        }
        boolean post = isPost(r);
        JsonObject main = post ? r : data().find("liao", "ID", str(r, "LID"));
        JsonObject o = new JsonObject();
        o.addProperty("ID", str(r, "ID"));
        o.addProperty("LID", str(main, "ID"));
        o.addProperty("LRID", post ? "0" : str(r, "ID"));
        o.addProperty("lname", str(main, "lname"));
        o.addProperty("lcontent", str(r, post ? "lcontent" : "content"));
        o.addProperty("ltype", typeName(str(main, "ltype")));
        String t2 = str(main, "ltype2");
        o.addProperty("ltype2", t2 == null || "0".equals(t2) ? "" : typeName(t2));
        o.add("limages", absolute(req, r, post ? "image" : "images"));
        return StubServer.ok(o);
    }

    /** Saves the edit of the session user's post (lname, lcontent, ltype, ltype2, Pic) or reply (lcontent, Pic). */
    static JsonElement esLiao(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject r = user == null ? null : mine(user, req.param("liao_id"));
        if (r == null) {
            return refuse(user == null ? "请登录" : "没有找到该帖子");
        }
        if (isPost(r)) {
            String error = checkPost(req);
            if (error != null) {
                return refuse(error);
            }
            setPost(req, r);
        } else {
            if (!req.has("lcontent")) {
                return refuse("请填写信息内容");
            }
            r.addProperty("content", req.param("lcontent"));
            r.add("images", PublishPaths.splitArray(req.param("Pic")));
        }
        return StubServer.ok("修改成功");
    }

    // ---- messages ----

    /** Messages of `type` for the session's user, newest first, paged (type 3: the replies to the user's posts). */
    static JsonElement messageList(final Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        String uid = str(user, "uid");
        String type = req.param("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if ("3".equals(type)) {
            for (JsonObject r : data().table("liaoReplies")) {
                JsonObject post = data().find("liao", "ID", str(r, "LID"));
                if (post != null && uid.equals(str(post, "uid")) && !uid.equals(str(r, "uid"))) {
                    JsonObject from = data().find("users", "uid", str(r, "uid"));
                    JsonObject o = new JsonObject();
                    o.addProperty("title", str(post, "lname"));
                    o.addProperty("content", str(r, "content"));
                    o.addProperty("create_time", str(r, "time"));
                    o.addProperty("from_user", from == null ? "" : str(from, "nicheng"));
                    o.addProperty("avatar", from == null ? "" : req.abs(str(from, "PHOTO")));
                    rows.add(withPost(o, post));
                    o.addProperty("liao_id", str(post, "ID"));
                    o.addProperty("lcontent", str(post, "lcontent"));
                }
            }
        } else {
            for (JsonObject m : data().where("messages", "type", type)) {
                if ("".equals(str(m, "uid")) || uid.equals(str(m, "uid"))) {
                    rows.add(m);
                }
            }
        }
        Data.sort(rows, "create_time", true);
        return StubServer.okPage(Data.page(rows, req, null));
    }

    /** The session user has read the messages of `type`; for type 4 the received resumes become read. */
    static JsonElement isRead(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        if ("4".equals(req.param("type"))) { // received resumes: the applicants' lists then show 已读
            for (JsonObject a : data().where("applications", "owner", str(user, "uid"))) {
                if ("0".equals(str(a, "status"))) {
                    a.addProperty("status", "1");
                }
            }
        }
        return StubServer.ok("已读");
    }
}
