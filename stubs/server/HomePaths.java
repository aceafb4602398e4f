/*
 * Stand-in backend server (stubs/server/, not part of the app): the paths of the start and of the five
 * tabs of the main screen, and the login and session paths they lean on:
 *   splash      Pub/version_update, Home/StartPage
 *   home tab    Pub/banner, Pub/notice, Pub/commonImg, Pub/shengHuo, Info/InfoClass, User/isSign, User/userSign
 *   info tab    Info/InfoClass, User/info
 *   mall tab    Shop/ShopCls, Shop/goodsList, Shop/categoryList
 *   square tab  Liao/index, User/info
 *   user tab    User/info, User/upFace
 *   login       User/login (tel, pwd): checks the users table and starts the session (cookie)
 * Each answer is computed from the request and the tables of data.json (Data). Other areas add their
 * own class like this one, with a register() called from StubServer's static block; they share its
 * sessionUser, userView, liaoItem, today, now and toInt.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.Data.str;
import static server.StubServer.data;

public final class HomePaths {

    private HomePaths() {
    }

    static void register() {
        StubServer.register("Pub/version_update", HomePaths::versionUpdate);
        StubServer.register("Home/StartPage", HomePaths::startPage);
        StubServer.register("Pub/banner", HomePaths::banner);
        StubServer.register("Pub/notice", HomePaths::notice);
        StubServer.register("Pub/commonImg", HomePaths::commonImg);
        StubServer.register("Pub/shengHuo", HomePaths::shengHuo);
        StubServer.register("Info/InfoClass", HomePaths::infoClass);
        StubServer.register("Liao/index", HomePaths::liaoIndex);
        StubServer.register("Shop/ShopCls", HomePaths::shopCls);
        StubServer.register("Shop/goodsList", HomePaths::goodsList);
        StubServer.register("Shop/categoryList", HomePaths::categoryList);
        StubServer.register("User/login", HomePaths::login);
        StubServer.register("User/info", HomePaths::info);
        StubServer.register("User/isSign", HomePaths::isSign);
        StubServer.register("User/userSign", HomePaths::userSign);
        StubServer.register("User/upFace", HomePaths::upFace);
    }

    // ---- splash ----

    /**
     * curVersionCode is compared with record "version".versionCode: when the record's is higher the
     * answer carries its update_type ("ignoreUpdate"/"forceUpdate"), description and download URL;
     * otherwise the result has no update_type (the app then just counts down).
     */
    static JsonElement versionUpdate(Req req) {
        JsonObject v = data().record("version");
        int latest = toInt(str(v, "versionCode"));
        int current = toInt(req.param("curVersionCode"));
        JsonObject res = new JsonObject();
        if (latest > current) {
            res.addProperty("update_type", str(v, "update_type"));
            res.addProperty("version_description", str(v, "version_description"));
            res.addProperty("download", str(v, "download"));
        }
        return StubServer.ok(res);
    }

    /** The start-up ads: [{pic (absolute URL), name, link}]. */
    static JsonElement startPage(final Req req) {
        return StubServer.ok(Data.array(data().table("startPages"), Data.abs(req, "pic")));
    }

    // ---- home tab ----

    /**
     * Banners in the order of their "sort"; `image` as an absolute URL. A banner without `wurl` stands
     * for the forum post of its ID: lname, ltype, lcontent and LID not given in the banner come from it.
     */
    static JsonElement banner(final Req req) {
        List<JsonObject> rows = Data.sort(new ArrayList<JsonObject>(data().table("banners")), "sort", false);
        return StubServer.ok(Data.array(rows, r -> {
            JsonObject o = r.deepCopy();
            JsonObject post = data().find("liao", "ID", str(r, "ID"));
            if (post != null) {
                for (String f : new String[]{"lname", "ltype", "lcontent", "LID"}) {
                    if (!o.has(f)) {
                        o.addProperty(f, str(post, f));
                    }
                }
            }
            o.addProperty("image", req.abs(str(r, "image")));
            return o;
        }));
    }

    /** Notices, newest first: [{ID, title, time}]. */
    static JsonElement notice(Req req) {
        List<JsonObject> rows = Data.sort(new ArrayList<JsonObject>(data().table("notices")), "time", true);
        return StubServer.ok(Data.array(rows, null));
    }

    /** The home tiles' pictures: [{pic}] (site-relative: the app prefixes its host). */
    static JsonElement commonImg(Req req) {
        return StubServer.ok(Data.array(data().table("homeImgs"), null));
    }

    /** "城市生活" on home: the newest forum posts (settings.shengHuoCount of them), as in the forum list. */
    static JsonElement shengHuo(final Req req) {
        List<JsonObject> rows = Data.sort(forumPosts(), "ltime", true);
        int n = toInt(str(data().record("settings"), "shengHuoCount"));
        if (rows.size() > n) {
            rows = rows.subList(0, n);
        }
        return StubServer.ok(Data.array(rows, r -> liaoItem(req, r)));
    }

    /** The info categories by Class1Sort, each with infocount = the number of its info posts. */
    static JsonElement infoClass(Req req) {
        List<JsonObject> rows = Data.sort(new ArrayList<JsonObject>(data().table("infoClasses")), "Class1Sort", false);
        return StubServer.ok(Data.array(rows, r -> {
            JsonObject o = r.deepCopy();
            o.addProperty("infocount", String.valueOf(data().where("infos", "Class1", str(r, "ID")).size()));
            return o;
        }));
    }

    // ---- square tab (forum) ----

    /** Forum posts, newest first, filtered by `ltype` and searched by `key` when sent; paged. */
    static JsonElement liaoIndex(final Req req) {
        List<JsonObject> rows = Data.filter(forumPosts(), "ltype", req.param("ltype"));
        rows = Data.search(rows, req.param("key"), "lname", "lcontent");
        Data.sort(rows, "ltime", true);
        return StubServer.okPage(Data.page(rows, req, r -> liaoItem(req, r)));
    }

    /** The forum's own posts: a post with `col` is on a category page's board (HomePagesPaths, CarPaths). */
    private static List<JsonObject> forumPosts() {
        List<JsonObject> forum = new ArrayList<JsonObject>();
        for (JsonObject r : data().table("liao")) {
            if (!r.has("col")) {
                forum.add(r);
            }
        }
        return forum;
    }

    /**
     * A forum post as the lists read it: the author's nickname and avatar (site-relative) from the
     * users table, rcontent = the text of lcontent as stored, replayc = its replies (table
     * "liaoReplies", by LID), image = its pictures as absolute URLs.
     */
    static JsonObject liaoItem(Req req, JsonObject post) {
        JsonObject o = post.deepCopy();
        JsonObject user = data().find("users", "uid", str(post, "uid"));
        o.remove("uid");
        o.addProperty("luser", user == null ? "" : str(user, "nicheng"));
        o.addProperty("luser_img", user == null || str(user, "PHOTO") == null ? "" : str(user, "PHOTO"));
        String content = str(post, "lcontent");
        o.addProperty("rcontent", content == null ? "" : content);
        o.addProperty("replayc", String.valueOf(data().where("liaoReplies", "LID", str(post, "ID")).size()));
        o.add("image", ForumPaths.absolute(req, post, "image"));
        return o;
    }

    // ---- mall tab ----

    /** Shop categories under `pid` ("0" = level 1): [{id, pid, mallname, pinyin}]. */
    static JsonElement shopCls(Req req) {
        String pid = req.has("pid") ? req.param("pid") : "0";
        return StubServer.ok(Data.array(data().where("shopCategories", "pid", pid), null));
    }

    /** All goods, ordered by `ord` ("hot" = most sold, "new" = newest, else by id); paged. */
    static JsonElement goodsList(Req req) {
        List<JsonObject> rows = new ArrayList<JsonObject>(data().table("goods"));
        return StubServer.okPage(Data.page(orderGoods(rows, req.param("ord")), req, null));
    }

    /**
     * Goods of the level-1 category whose pinyin is `py`, narrowed by the level-2/3 ids `c2`, `c3`
     * when sent; ordered by `ord`; paged.
     */
    static JsonElement categoryList(Req req) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (req.has("py")) {
            JsonObject cat = null;
            for (JsonObject c : data().where("shopCategories", "pid", "0")) {
                if (req.param("py").equals(str(c, "pinyin"))) {
                    cat = c;
                }
            }
            if (cat == null) {
                return StubServer.fail("没有该分类");
            }
            rows = Data.filter(data().table("goods"), "c1", str(cat, "id"));
        } else {
            rows.addAll(data().table("goods"));
        }
        rows = Data.filter(rows, "c2", req.param("c2"));
        rows = Data.filter(rows, "c3", req.param("c3"));
        return StubServer.okPage(Data.page(orderGoods(rows, req.param("ord")), req, null));
    }

    private static List<JsonObject> orderGoods(List<JsonObject> rows, String ord) {
        if ("hot".equals(ord)) {
            return Data.sort(rows, "sold_number", true);
        }
        if ("new".equals(ord)) {
            return Data.sort(rows, "time", true);
        }
        return Data.sort(rows, "id", false);
    }

    // ---- login and the user ----

    /** Login with `tel` and `pwd`: checks the users table, starts the session, answers the user. */
    static JsonElement login(Req req) {
        String tel = req.param("tel");
        String pwd = req.param("pwd");
        if (tel == null || tel.length() == 0 || pwd == null || pwd.length() == 0) {
            return StubServer.fail("请输入手机号和密码");
        }
        JsonObject user = data().find("users", "tel", tel);
        if (user == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (!pwd.equals(str(user, "pwd"))) {
            return StubServer.fail("密码错误");
        }
        req.login(str(user, "uid"));
        return StubServer.ok(userView(req, user));
    }

    /** The user of the session, or a refusal asking to log in. */
    static JsonElement info(Req req) {
        JsonObject user = sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(userView(req, user));
    }

    /** "已签到" when the session's user signed in today (table "signs"), else "未签到". */
    static JsonElement isSign(Req req) {
        JsonObject user = sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(signedToday(str(user, "uid")) ? "已签到" : "未签到");
    }

    /** Daily sign-in: once a day, adds settings.signCoins to the user's integration. */
    static JsonElement userSign(Req req) {
        JsonObject user = sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        String uid = str(user, "uid");
        if (signedToday(uid)) {
            return StubServer.fail("今日已签到");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", uid);
        sign.addProperty("date", today());
        data().table("signs").add(sign);
        int coins = toInt(str(data().record("settings"), "signCoins"));
        user.addProperty("integration", String.valueOf(toInt(str(user, "integration")) + coins));
        JsonObject line = new JsonObject(); // the change in "my points" (UserPaths User/integral)
        line.addProperty("uid", uid);
        line.addProperty("count", str(user, "integration"));
        line.addProperty("change", "+" + coins);
        line.addProperty("operation", "每日签到");
        line.addProperty("time", now());
        data().table("points").add(line);
        return StubServer.ok("签到成功，获得" + coins + "启众币");
    }

    /** New avatar from the file part `face`: kept, set as the user's PHOTO; result = its site path. */
    static JsonElement upFace(Req req) {
        JsonObject user = sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        Req.Upload face = req.file("face");
        if (face == null) {
            return StubServer.fail("请选择头像");
        }
        String path = data().storeUpload(face);
        user.addProperty("PHOTO", path);
        return StubServer.ok(path);
    }

    static JsonObject sessionUser(Req req) {
        String uid = req.uid();
        return uid == null ? null : data().find("users", "uid", uid);
    }

    /**
     * The user as User/info and the login answer give it: every field but the password, PHOTO as an
     * absolute URL, info_count = the number of the user's info posts, resume_recieve / resume_apply = the
     * applications received / sent that the user has not deleted (as User/getResumeCount counts them).
     */
    static JsonObject userView(Req req, JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("pwd");
        o.addProperty("PHOTO", req.abs(str(user, "PHOTO")));
        o.addProperty("info_count", String.valueOf(data().where("infos", "uid", str(user, "uid")).size()));
        o.addProperty("resume_recieve", String.valueOf(UserPaths.live("owner", str(user, "uid"), "del_receive").size()));
        o.addProperty("resume_apply", String.valueOf(UserPaths.live("uid", str(user, "uid"), "del_apply").size()));
        return o;
    }

    private static boolean signedToday(String uid) {
        String today = today();
        for (JsonObject s : data().where("signs", "uid", uid)) {
            if (today.equals(str(s, "date"))) {
                return true;
            }
        }
        return false;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The time as the tables keep it, e.g. "2026-12-16 10:30:00". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
