/*
 * Stand-in backend server (stubs/server/, not part of the app): the paths of the home tab's category
 * pages (food, home furnishing, family, marriage) and of the help campaign:
 *   post lists (paged)   Meishi/jiaoliu, Meishi/gonglue, Meishi/pinjian, Jia/jiaoliu, Marry/jiaoliu, Child/jiaoliu
 *   picture lists        Meishi/banner, Child/banner (the page's posts marked banner), Jia/remen, Jia/youhui,
 *                        Child/leyuan, Child/ketang, Child/huodong, Marry/huodong, Marry/paihunsha,
 *                        Marry/zhaohunqing, Marry/dingzuanjie, Marry/gushi, Marry/xiaoli, Marry/xiangce
 *   wedding steps        Marry/changshi: {step name: {id}}
 *   sign-ups             Jia/zxBaoMing (Name, Tel, QQ), Jia/searchUser, Marry/baoMing (Name, wedding_time, mr, Tel)
 *   help campaign        help/index (unique), help/rank (id, top), help/sendCode (id, name, tel, unique),
 *                        help/send_help_code (id, pid, tel, unique), help/join_activity (id, name, tel, code, unique),
 *                        help/help_activity (id, tel, pid, code, unique)
 * Tables: liao (the forum's posts; a page's post has `col`, the list it is in), signups, record helpCampaign,
 * helpJoins, helpHelps (fields as in data.json), smsCodes (as AccountPaths.issueCode keeps them). Each answer
 * is computed from the request and these tables.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static server.Data.str;
import static server.StubServer.data;

public final class HomePagesPaths {

    private static final String[] POST_LISTS = {"Meishi/jiaoliu", "Meishi/gonglue", "Meishi/pinjian",
            "Jia/jiaoliu", "Marry/jiaoliu", "Child/jiaoliu"};
    private static final String[] PICTURE_LISTS = {"Jia/remen", "Jia/youhui", "Child/leyuan", "Child/ketang",
            "Child/huodong", "Marry/huodong", "Marry/paihunsha", "Marry/zhaohunqing", "Marry/dingzuanjie",
            "Marry/gushi", "Marry/xiaoli", "Marry/xiangce"};

    private HomePagesPaths() {
    }

    static void register() {
        for (final String col : POST_LISTS) {
            StubServer.register(col, req -> postList(req, col));
        }
        for (final String col : PICTURE_LISTS) {
            StubServer.register(col, req -> pictureList(req, posts(col)));
        }
        StubServer.register("Meishi/banner", req -> pictureList(req, banners("Meishi/")));
        StubServer.register("Child/banner", req -> pictureList(req, banners("Child/")));
        StubServer.register("Marry/changshi", HomePagesPaths::changshi);
        StubServer.register("Jia/zxBaoMing", HomePagesPaths::jiaSignup);
        StubServer.register("Jia/searchUser", HomePagesPaths::jiaSignups);
        StubServer.register("Marry/baoMing", HomePagesPaths::marrySignup);
        StubServer.register("help/index", HomePagesPaths::helpIndex);
        StubServer.register("help/rank", HomePagesPaths::helpRank);
        StubServer.register("help/sendCode", req -> sendCode(req, "join"));
        StubServer.register("help/send_help_code", req -> sendCode(req, "help"));
        StubServer.register("help/join_activity", HomePagesPaths::join);
        StubServer.register("help/help_activity", HomePagesPaths::help);
    }

    // ---- category pages ----

    /** The posts of one list, newest first. */
    static List<JsonObject> posts(String col) {
        return Data.sort(data().where("liao", "col", col), "ltime", true);
    }

    /** The posts of a page (col starting with prefix) marked as its banners. */
    private static List<JsonObject> banners(String prefix) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : Data.sort(new ArrayList<JsonObject>(data().table("liao")), "ltime", true)) {
            String col = str(r, "col");
            if (col != null && col.startsWith(prefix) && "1".equals(str(r, "banner"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** A list of posts as the forum lists read them (author, text, replies), paged. */
    static JsonElement postList(final Req req, String col) {
        return StubServer.okPage(Data.page(posts(col), req, r -> HomePaths.liaoItem(req, r)));
    }

    /** Posts with their picture (img, image as absolute URLs), as the banner and activity lists read them. */
    static JsonElement pictureList(final Req req, List<JsonObject> rows) {
        return StubServer.ok(Data.array(rows, r -> {
            JsonObject o = HomePaths.liaoItem(req, r);
            o.addProperty("img", req.abs(str(r, "img")));
            o.addProperty("image", req.abs(str(r, "img")));
            return o;
        }));
    }

    /** The wedding step guides: {step: {id}} of the posts of list Marry/changshi. */
    static JsonElement changshi(Req req) {
        JsonObject res = new JsonObject();
        for (JsonObject r : posts("Marry/changshi")) {
            JsonObject step = new JsonObject();
            step.addProperty("id", str(r, "ID"));
            res.add(str(r, "step"), step);
        }
        return StubServer.ok(res);
    }

    /** Keeps a sign-up of the given kind with the posted fields (the user's uid when logged in). */
    private static JsonObject signup(Req req, String kind, String[] fields) {
        JsonObject r = new JsonObject();
        r.addProperty("id", data().nextId("signups", "id"));
        r.addProperty("kind", kind);
        for (String f : fields) {
            r.addProperty(f, req.param(f) == null ? "" : req.param(f));
        }
        data().table("signups").add(r);
        return r;
    }

    /** Decoration sign-up: name and an 11-digit phone needed. */
    static JsonElement jiaSignup(Req req) {
        if (!req.has("Name") || req.param("Tel") == null || !req.param("Tel").matches("\\d{11}")) {
            return StubServer.fail("请填写姓名和正确的手机号");
        }
        signup(req, "jia", new String[]{"Name", "Tel", "QQ"});
        return StubServer.ok("报名成功");
    }

    /** The decoration sign-ups, newest first: {count, bao[{name, tel}]}. */
    static JsonElement jiaSignups(Req req) {
        List<JsonObject> rows = Data.sort(data().where("signups", "kind", "jia"), "id", true);
        JsonArray bao = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(r, "Name"));
            o.addProperty("tel", str(r, "Tel"));
            bao.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("count", String.valueOf(rows.size()));
        res.add("bao", bao);
        return StubServer.ok(res);
    }

    /** Wedding planning sign-up: name, date, an 11-digit phone and at least one item needed. */
    static JsonElement marrySignup(Req req) {
        if (!req.has("Name") || !req.has("wedding_time") || !req.has("mr")
                || req.param("Tel") == null || !req.param("Tel").matches("\\d{11}")) {
            return StubServer.fail("请填写完整的报名信息");
        }
        signup(req, "marry", new String[]{"Name", "wedding_time", "mr", "Tel"});
        return StubServer.ok("报名成功，我们会尽快与您联系");
    }

    // ---- help campaign ----

    private static JsonObject campaign() {
        return data().record("helpCampaign");
    }

    /** The helps a participant (campaign number jid) has got. */
    private static int helpsOf(String jid) {
        return data().where("helpHelps", "pid", jid).size();
    }

    /** Participants, most helped first (earlier joined first among equals). */
    private static List<JsonObject> ranking() {
        List<JsonObject> sorted = Data.sort(new ArrayList<JsonObject>(data().table("helpJoins")), "jid", false);
        sorted.sort((a, b) -> Integer.compare(helpsOf(str(b, "jid")), helpsOf(str(a, "jid"))));
        return sorted;
    }

    /**
     * The campaign for the device `unique`: its title, pictures, counts, the time left (day, hour,
     * minutes; all 0 once ended) and, if the device has joined, its number, name, rank and the helps
     * it lacks to the place above.
     */
    static JsonElement helpIndex(Req req) {
        JsonObject c = campaign();
        JsonObject res = new JsonObject();
        for (String f : new String[]{"id", "title", "top", "pic1", "pic2", "pic3", "pic4", "end_time"}) {
            res.addProperty(f, str(c, f));
        }
        res.addProperty("join_count", String.valueOf(data().table("helpJoins").size()));
        res.addProperty("help_count", String.valueOf(data().table("helpHelps").size()));
        long minutes = minutesLeft();
        res.addProperty("day", String.valueOf(minutes / (24 * 60)));
        res.addProperty("hour", String.valueOf(minutes / 60 % 24));
        res.addProperty("minutes", String.valueOf(minutes % 60));
        JsonObject me = data().find("helpJoins", "unique", req.param("unique"));
        res.addProperty("join", me == null ? 0 : 1);
        if (me != null) {
            List<JsonObject> rank = ranking();
            int place = rank.indexOf(me);
            res.addProperty("jid", str(me, "jid"));
            res.addProperty("join_name", str(me, "name"));
            res.addProperty("help_sort", String.valueOf(place + 1));
            res.addProperty("help_poor", place == 0 ? "0"
                    : String.valueOf(helpsOf(str(rank.get(place - 1), "jid")) - helpsOf(str(me, "jid")) + 1));
        }
        return StubServer.ok(res);
    }

    /** The first `top` places: [{rownum, name, count, tel (middle digits hidden)}]. */
    static JsonElement helpRank(Req req) {
        List<JsonObject> rank = ranking();
        int top = req.intParam("top", rank.size());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(top, rank.size()); i++) {
            JsonObject r = rank.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("rownum", String.valueOf(i + 1));
            o.addProperty("name", str(r, "jid") + "号" + str(r, "name"));
            o.addProperty("count", String.valueOf(helpsOf(str(r, "jid"))));
            String tel = str(r, "tel");
            o.addProperty("tel", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
            out.add(o);
        }
        return StubServer.ok(out);
    }

    /** Whole minutes until the campaign's end_time (0 once it has passed or when it has none). */
    private static long minutesLeft() {
        long left = 0;
        try {
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(campaign(), "end_time")).getTime()
                    - System.currentTimeMillis();
        } catch (ParseException | RuntimeException e) {
            // no end time: ended
        }
        return Math.max(left, 0) / 60000;
    }

    /** Sends (keeps) a 4-digit SMS code for `tel`, to join (`name`) or to help participant `pid`. */
    static JsonElement sendCode(Req req, String purpose) {
        String tel = req.param("tel");
        if (tel == null || !tel.matches("\\d{11}")) {
            return StubServer.fail("请输入正确的手机号");
        }
        if ("help".equals(purpose) && data().find("helpJoins", "jid", req.param("pid")) == null) {
            return StubServer.fail("没有该编号的参与者");
        }
        AccountPaths.issueCode(tel, purpose, 4);
        return StubServer.ok("验证码已发送");
    }

    /** True when `code` is the last code sent to `tel` for this purpose (it stays valid). */
    private static boolean codeOk(Req req, String purpose) {
        return AccountPaths.checkCode(req.param("tel"), purpose, req.param("code"), null, false) != null;
    }

    /** Joins the campaign (once per device and phone): the participant gets the next number. */
    static JsonElement join(Req req) {
        if (minutesLeft() == 0) {
            return StubServer.fail("本次活动已结束");
        }
        if (!codeOk(req, "join")) {
            return StubServer.fail("验证码错误");
        }
        if (!req.has("name")) {
            return StubServer.fail("请输入您的姓名");
        }
        if (data().find("helpJoins", "unique", req.param("unique")) != null
                || data().find("helpJoins", "tel", req.param("tel")) != null) {
            return StubServer.fail("您已经报名了");
        }
        JsonObject j = new JsonObject();
        j.addProperty("jid", data().nextId("helpJoins", "jid"));
        j.addProperty("name", req.param("name"));
        j.addProperty("tel", req.param("tel"));
        j.addProperty("unique", req.param("unique"));
        data().table("helpJoins").add(j);
        return StubServer.ok("报名成功，您的编号是" + str(j, "jid") + "号");
    }

    /** Helps participant `pid`: each phone and each device helps a participant once. */
    static JsonElement help(Req req) {
        if (minutesLeft() == 0) {
            return StubServer.fail("本次活动已结束");
        }
        if (!codeOk(req, "help")) {
            return StubServer.fail("验证码错误");
        }
        String pid = req.param("pid");
        JsonObject who = data().find("helpJoins", "jid", pid);
        if (who == null) {
            return StubServer.fail("没有该编号的参与者");
        }
        for (JsonObject h : data().where("helpHelps", "pid", pid)) {
            if (req.param("tel").equals(str(h, "tel")) || String.valueOf(req.param("unique")).equals(str(h, "unique"))) {
                return StubServer.fail("您已经为TA助力过了");
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("pid", pid);
        h.addProperty("tel", req.param("tel"));
        h.addProperty("unique", req.param("unique"));
        data().table("helpHelps").add(h);
        return StubServer.ok("助力成功，" + pid + "号" + str(who, "name") + "已获得" + helpsOf(pid) + "次助力");
    }
}
