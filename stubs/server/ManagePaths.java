/*
 * Stand-in backend server (stubs/server/, not part of the app): "my posts" management and the paid
 * top / refresh / bidding steps of the message area (all in the login session):
 *   my posts      User/scInfo, User/hideInfo (page, pagesize)
 *   hide/delete   User/scInfodel (info_id), User/delInfo (id="a,b"), User/recover (info_id)
 *   resend        User/resendRemind (ID), User/upInfo (info_id), User/AllResend (info_id="a,b")
 *   prices        Wealth/PayPrice (sign)
 *   pay           Wealth/PrepareForInfoPay, Wealth/PrepareForTalentPay (orders), Wealth/BalancePay
 *   job refresh   Wealth/bv_refresh_post, Wealth/manual_refresh_post, Wealth/point_refresh_post
 *   bidding       Wealth/bidding (info_id), Wealth/bidding_sort (info_id, Class1, class2, amount)
 * Posts are table "infos" (owner uid; fields kept here: state (missing = "已审核"), hidden ("1"),
 * top_day, refresh_day, bidding, send_date, send_count). Prices are table
 * "payPrices" {sign, name (days or copies), price, number, discount, per}; the price of a step is
 * computed from the option chosen, and paid from the user's balance (users.money.balance; refresh
 * points: users.point). Orders made before paying go to table "payOrders" (as UserPaths' recharge orders; Wealth/WeChat reads it).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static server.Data.str;
import static server.HomePaths.now;
import static server.HomePaths.today;
import static server.StubServer.data;

public final class ManagePaths {

    private ManagePaths() {
    }

    static void register() {
        StubServer.register("User/scInfo", req -> myPosts(req, false));
        StubServer.register("User/hideInfo", req -> myPosts(req, true));
        StubServer.register("User/scInfodel", ManagePaths::hide);
        StubServer.register("User/delInfo", ManagePaths::delete);
        StubServer.register("User/recover", ManagePaths::recover);
        StubServer.register("User/resendRemind", ManagePaths::resendRemind);
        StubServer.register("User/upInfo", req -> resend(req, req.param("info_id")));
        StubServer.register("User/AllResend", req -> resend(req, req.param("info_id")));
        StubServer.register("Wealth/PayPrice", ManagePaths::payPrice);
        StubServer.register("Wealth/PrepareForInfoPay", ManagePaths::prepareInfoPay);
        StubServer.register("Wealth/PrepareForTalentPay", ManagePaths::prepareTalentPay);
        StubServer.register("Wealth/BalancePay", ManagePaths::balancePay);
        StubServer.register("Wealth/bv_refresh_post", ManagePaths::autoRefresh);
        StubServer.register("Wealth/manual_refresh_post", ManagePaths::manualRefresh);
        StubServer.register("Wealth/point_refresh_post", ManagePaths::pointRefresh);
        StubServer.register("Wealth/bidding", ManagePaths::bidding);
        StubServer.register("Wealth/bidding_sort", ManagePaths::biddingSort);
    }

    private static String or(String v, String def) {
        return v == null || v.length() == 0 ? def : v;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = StubServer.fail(msg);
        o.addProperty("status", status);
        return o;
    }

    // ---- my posts ----

    /** The session user's posts, shown (hidden=false) or hidden, newest first, in UserMessageInfoBean's shape. */
    static JsonElement myPosts(Req req, boolean hidden) {
        if (HomePaths.sessionUser(req) == null) {
            return StubServer.fail("请登录");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : data().where("infos", "uid", req.uid())) {
            if ("1".equals(str(r, "hidden")) == hidden) {
                rows.add(r);
            }
        }
        Data.sort(rows, "CreateTime", true);
        JsonObject res = Data.page(rows, req, ManagePaths::row);
        res.addProperty("info_count", String.valueOf(rows.size()));
        return StubServer.okPage(res);
    }

    static JsonObject row(JsonObject r) {
        JsonObject o = new JsonObject();
        String class1 = str(r, "Class1");
        JsonObject cls = data().find("infoClasses", "ID", class1);
        o.addProperty("ID", str(r, "ID"));
        o.addProperty("Class1", class1);
        o.addProperty("Class1_name", cls == null ? "" : str(cls, "Class1Name"));
        o.addProperty("class2", str(r, "class2"));
        o.addProperty("Topic", str(r, "Topic"));
        o.addProperty("recommend", or(str(r, "recommend"), str(r, "Topic")));
        o.addProperty("CreateTime", str(r, "CreateTime"));
        o.addProperty("State", or(str(r, "state"), "已审核"));
        o.addProperty("cause_info", or(str(r, "cause_info"), ""));
        o.addProperty("isNeed", or(str(r, "isNeed"), "0"));
        o.addProperty("img_val", or(str(r, "img_val"), ""));
        o.addProperty("send_sign", today().equals(str(r, "send_date")) ? "0" : "1");
        o.addProperty("refresh_day", or(str(r, "refresh_day"), "0"));
        o.addProperty("top_day", or(str(r, "top_day"), "0"));
        o.addProperty("bidding", or(str(r, "bidding"), "0"));
        o.addProperty("can_delete", 0);
        return o;
    }

    /** Hides one of my posts (User/scInfodel). */
    static JsonElement hide(Req req) {
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        if (info == null) {
            return StubServer.fail("信息不存在");
        }
        info.addProperty("hidden", "1");
        return StubServer.ok("隐藏成功");
    }

    /** Shows a hidden post again. */
    static JsonElement recover(Req req) {
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        if (info == null) {
            return StubServer.fail("信息不存在");
        }
        info.remove("hidden");
        return StubServer.ok("还原成功");
    }

    /** Deletes my posts of id="a,b". */
    static JsonElement delete(Req req) {
        List<JsonObject> mine = posts(req, req.param("id"));
        if (mine.isEmpty()) {
            return StubServer.fail("请选择要删除的信息");
        }
        data().table("infos").removeAll(mine);
        return StubServer.ok("删除成功");
    }

    private static List<JsonObject> posts(Req req, String ids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : or(ids, "").split(",")) {
            JsonObject info = PublishPaths.ownPost(req, id.trim());
            if (info != null) {
                out.add(info);
            }
        }
        return out;
    }

    /** A post may be resent once a day: send_sign 1 when it was not resent today. */
    static JsonElement resendRemind(Req req) {
        JsonObject info = PublishPaths.ownPost(req, req.param("ID"));
        if (info == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject res = new JsonObject();
        boolean today = today().equals(str(info, "send_date"));
        Calendar midnight = Calendar.getInstance();
        int hours = 24 - midnight.get(Calendar.HOUR_OF_DAY);
        res.addProperty("send_sign", today ? 0 : 1);
        res.addProperty("send_count", or(str(info, "send_count"), "0"));
        res.addProperty("send_time", hours + "小时");
        return StubServer.ok(res);
    }

    /** Resends my posts of info_id="a,b": new time, counted; a post resent today is refused. */
    static JsonElement resend(Req req, String ids) {
        List<JsonObject> mine = posts(req, ids);
        if (mine.isEmpty()) {
            return StubServer.fail("信息不存在");
        }
        int done = 0;
        for (JsonObject info : mine) {
            if (!today().equals(str(info, "send_date"))) {
                info.addProperty("CreateTime", now());
                info.addProperty("send_date", today());
                info.addProperty("send_count", String.valueOf((int) Data.num(info, "send_count") + 1));
                done++;
            }
        }
        return done == 0 ? StubServer.fail("今日已重发") : StubServer.ok("重发成功");
    }

    // ---- prices and payment ----

    static BigDecimal balance(JsonObject user) {
        JsonElement m = user.get("money");
        String b = m != null && m.isJsonObject() ? str(m.getAsJsonObject(), "balance") : null;
        return new BigDecimal(or(b, "0"));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Takes price from the balance; false when it is short. */
    static boolean pay(JsonObject user, BigDecimal price) {
        BigDecimal b = balance(user);
        if (b.compareTo(price) < 0) {
            return false;
        }
        if (!user.has("money") || !user.get("money").isJsonObject()) {
            user.add("money", new JsonObject());
        }
        user.getAsJsonObject("money").addProperty("balance", money(b.subtract(price)));
        return true;
    }

    private static List<JsonObject> options(String sign) {
        return data().where("payPrices", "sign", sign);
    }

    private static JsonObject option(String sign, String field, String value) {
        for (JsonObject o : options(sign)) {
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static BigDecimal price(JsonObject option) {
        return new BigDecimal(or(str(option, "price"), "0"));
    }

    /** The price options of a sign, with the user's balance, refresh points and voucher. */
    static JsonElement payPrice(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        List<JsonObject> opts = options(req.param("sign"));
        if (opts.isEmpty()) {
            return StubServer.fail("没有价格");
        }
        JsonObject res = new JsonObject();
        String b = money(balance(user));
        res.addProperty("balance", b);
        res.addProperty("money", b);
        res.addProperty("point", or(str(user, "point"), "0"));
        JsonElement m = user.get("money");
        res.addProperty("voucher", m != null && m.isJsonObject() ? or(str(m.getAsJsonObject(), "voucher"), "0") : "0");
        JsonArray price = new JsonArray();
        for (JsonObject o : opts) {
            JsonObject p = o.deepCopy();
            p.remove("sign");
            price.add(p);
        }
        res.add("price", price);
        return StubServer.ok(res);
    }

    private static String topSign(JsonObject info) {
        String c = str(info, "Class1");
        return "104".equals(c) ? "zp_top" : "116".equals(c) ? "hm_top" : "other_top";
    }

    /**
     * The price of a top / refresh / bid of a post: top and refresh by the option of that many days
     * (a number post's top times the numbers chosen; a job's refresh as its screen sends it: the
     * option's price times the count, or one refresh), a bid is its amount. Null when no option fits.
     */
    private static BigDecimal infoPrice(JsonObject info, String key, String day, String amount, String mobile) {
        if ("bidding".equals(key)) {
            BigDecimal a = new BigDecimal(or(amount, "0"));
            return a.compareTo(new BigDecimal(minBid(info))) < 0 ? null : a;
        }
        if ("top".equals(key)) {
            JsonObject o = option(topSign(info), "name", day);
            if (o == null) {
                return null;
            }
            return "116".equals(str(info, "Class1")) ? price(o).multiply(new BigDecimal(PublishPaths.split(mobile).length)) : price(o);
        }
        if ("refresh".equals(key) && "104".equals(str(info, "Class1"))) {
            BigDecimal a = new BigDecimal(or(amount, "0"));
            for (JsonObject o : options("zp_refresh")) {
                BigDecimal byDays = price(o).multiply(new BigDecimal(or(day, "0")));
                BigDecimal once = price(o).divide(new BigDecimal(or(str(o, "number"), "1")), 2, RoundingMode.HALF_UP);
                if (byDays.compareTo(a) == 0 || once.compareTo(a) == 0) {
                    return a;
                }
            }
            return null;
        }
        if ("refresh".equals(key)) {
            JsonObject o = option("other_refresh", "name", day);
            return o == null ? null : price(o);
        }
        return null;
    }

    private static JsonElement order(Req req, JsonObject user, String name, BigDecimal price, String[] fields) {
        JsonObject o = new JsonObject();
        o.addProperty("order_num", "IP" + System.currentTimeMillis() + data().nextId("payOrders", "id"));
        o.addProperty("id", data().nextId("payOrders", "id"));
        o.addProperty("uid", str(user, "uid"));
        o.addProperty("order_price", money(price));
        o.addProperty("order_name", name);
        o.addProperty("paid", "0");
        for (String f : fields) {
            o.addProperty(f, or(req.param(f), ""));
        }
        data().table("payOrders").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("order_num", str(o, "order_num"));
        res.addProperty("order_price", str(o, "order_price"));
        res.addProperty("order_name", name);
        return StubServer.ok(res);
    }

    /** An order for a top / refresh / bid of my post, priced by the option chosen. */
    static JsonElement prepareInfoPay(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        if (user == null || info == null) {
            return StubServer.fail(user == null ? "请登录" : "信息不存在");
        }
        String key = req.param("key");
        BigDecimal price = infoPrice(info, key, req.param("day"), req.param("amount"), req.param("mobile"));
        if (price == null) {
            return StubServer.fail("价格有误");
        }
        String what = "top".equals(key) ? "置顶" : "refresh".equals(key) ? "刷新" : "竞价";
        return order(req, user, or(req.param("class_name"), "") + "信息" + what, price,
                new String[] {"info_id", "key", "mobile"});
    }

    /** An order for a resume refresh of talent_day days. */
    static JsonElement prepareTalentPay(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        JsonObject o = option("talent_refresh", "name", req.param("talent_day"));
        if (o == null) {
            return StubServer.fail("价格有误");
        }
        return order(req, user, "简历刷新", price(o), new String[0]);
    }

    /**
     * Pays from the balance: a top / refresh / bid of my post (info_id, key, day, amount; a number
     * post's numbers from its order), a resume refresh (info_id = resume, talent_count, day) or resume
     * contact copies (key=resume, day). Status 100 when the balance is short.
     */
    static JsonElement balancePay(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        String key = or(req.param("key"), "");
        String day = req.param("day");
        if (key.equals("top") || key.equals("refresh") || key.equals("bidding")) {
            JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
            if (info == null) {
                return StubServer.fail("信息不存在");
            }
            String mobile = req.param("mobile");
            String ordered = null;
            for (JsonObject o : data().where("payOrders", "info_id", str(info, "ID"))) {
                if (key.equals(str(o, "key")) && "0".equals(str(o, "paid"))) {
                    ordered = str(o, "mobile");
                }
            }
            if (or(mobile, "").isEmpty()) {
                mobile = ordered;
            }
            BigDecimal price = infoPrice(info, key, day, req.param("amount"), mobile);
            if (price == null) {
                return StubServer.fail("价格有误");
            }
            if (!pay(user, price)) {
                return status(100, "余额不足，请先充值");
            }
            paidOrders(str(info, "ID"), key);
            if (key.equals("top")) {
                info.addProperty("top_day", day);
                return StubServer.ok("置顶成功");
            }
            if (key.equals("refresh")) {
                info.addProperty("refresh_day", day);
                info.addProperty("CreateTime", now());
                return StubServer.ok("刷新成功");
            }
            info.addProperty("bidding", req.param("amount"));
            return StubServer.ok("竞价成功");
        }
        if (key.equals("resume")) {
            JsonObject o = option("people_call", "name", day);
            if (o == null) {
                return StubServer.fail("价格有误");
            }
            if (!pay(user, price(o))) {
                return status(100, "余额不足，请先充值");
            }
            user.addProperty("talent_count", String.valueOf((int) (Data.num(user, "talent_count") + Data.num(o, "number"))));
            return StubServer.ok("购买成功");
        }
        JsonObject resume = data().find("resumes", "ID", req.param("info_id"));
        JsonObject o = option("talent_refresh", "name", day);
        if (resume == null || o == null || !req.uid().equals(str(resume, "Uid"))) {
            return StubServer.fail(resume == null ? "简历不存在" : "价格有误");
        }
        if (!pay(user, price(o))) {
            return status(100, "余额不足，请先充值");
        }
        resume.addProperty("Date", now());
        return StubServer.ok("刷新成功");
    }

    private static void paidOrders(String infoId, String key) {
        for (JsonObject o : data().where("payOrders", "info_id", infoId)) {
            if (key.equals(str(o, "key"))) {
                o.addProperty("paid", "1");
            }
        }
    }

    /** A job post refreshed `times` a day for `day` days: the option of that many refreshes a day, times the days. */
    static JsonElement autoRefresh(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        JsonObject o = option("zp_refresh", "number", req.param("times"));
        if (user == null || info == null || o == null) {
            return StubServer.fail(user == null ? "请登录" : "信息不存在");
        }
        BigDecimal price = price(o).multiply(new BigDecimal(req.intParam("day", 1)));
        if (!pay(user, price)) {
            return status(100, "余额不足，请先充值");
        }
        info.addProperty("refresh_day", String.valueOf(req.intParam("day", 1)));
        info.addProperty("CreateTime", now());
        return StubServer.ok("自动刷新设置成功");
    }

    /** One refresh of a job post now, at the price of one refresh of the option total_money is (refused when none is). */
    static JsonElement manualRefresh(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        BigDecimal once = null;
        for (JsonObject o : options("zp_refresh")) {
            BigDecimal p = price(o).divide(new BigDecimal(or(str(o, "number"), "1")), 2, RoundingMode.HALF_UP);
            once = p.compareTo(new BigDecimal(or(req.param("total_money"), "-1"))) == 0 ? p : once;
        }
        if (user == null || info == null || once == null) {
            return StubServer.fail(user == null ? "请登录" : info == null ? "信息不存在" : "价格有误");
        }
        if (!pay(user, once)) {
            return status(100, "余额不足，请先充值");
        }
        info.addProperty("CreateTime", now());
        return StubServer.ok("刷新成功");
    }

    /** Refresh paid with refresh points: one point a refresh (manual: one; auto: times a day for day days). */
    static JsonElement pointRefresh(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        if (user == null || info == null) {
            return StubServer.fail(user == null ? "请登录" : "信息不存在");
        }
        boolean manual = "1".equals(req.param("manual"));
        int points = manual ? 1 : req.intParam("times", 1) * req.intParam("day", 1);
        int have = (int) Data.num(user, "point");
        if (have < points) {
            return StubServer.fail("刷新点不足");
        }
        user.addProperty("point", String.valueOf(have - points));
        if (!manual) {
            info.addProperty("refresh_day", String.valueOf(req.intParam("day", 1)));
        }
        info.addProperty("CreateTime", now());
        return StubServer.ok("刷新成功");
    }

    /** The least bid: 5 for jobs (and services), else 1. */
    private static String minBid(JsonObject info) {
        return "104".equals(str(info, "Class1")) ? "5" : "1";
    }

    /** The bid screen: the balance, the end of the post's top time and the least bid. */
    static JsonElement bidding(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        JsonObject info = PublishPaths.ownPost(req, req.param("info_id"));
        if (user == null || info == null) {
            return StubServer.fail(user == null ? "请登录" : "信息不存在");
        }
        JsonObject res = new JsonObject();
        JsonObject b = new JsonObject();
        b.addProperty("balance", money(balance(user)));
        res.add("balance", b);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, (int) Data.num(info, "top_day"));
        res.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        res.addProperty("sign", minBid(info));
        return StubServer.ok(res);
    }

    /** The rank a bid of `amount` would take among the bids of the other posts of the category. */
    static JsonElement biddingSort(Req req) {
        double amount = req.intParam("amount", 0);
        int rank = 1;
        for (JsonObject r : data().where("infos", "Class1", req.param("Class1"))) {
            if (!r.has("hidden") && !str(r, "ID").equals(req.param("info_id"))
                    && (!req.has("class2") || req.param("class2").equals(str(r, "class2")))
                    && Data.num(r, "bidding") > amount) {
                rank++;
            }
        }
        return StubServer.ok(String.valueOf(rank));
    }
}
