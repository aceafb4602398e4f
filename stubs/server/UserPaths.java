/*
 * Stand-in backend server (stubs/server/, not part of the app): the user centre, the wallet and the
 * resume lists reached from the user tab:
 *   profile      User/infoSave, User/telCode + User/telVerify (verify one of the user's numbers by SMS code)
 *   feedback     User/uploadBackImg, User/FeedBack; about us: Pub/AboutUs
 *   certificates User/attestationStatus, User/uploadAttestation, User/photo_authentication
 *   merchant     User/BVerify, User/VerifyCode (the consumption codes of orders of the merchant's goods)
 *   review       User/uploadCommentImg; points: User/integral
 *   wallet       Wealth/AccountBalance, Wealth/AccountWater, Wealth/PrepareForPay, Wealth/WeChat;
 *                the paid-service price page Page/fufei (an HTML page)
 *   resumes      User/getResumeCount, User/resume_list, User/Resumedel, User/ResendResume, User/recieve,
 *                User/apply, User/accept, User/resume_delete
 * Everything is for the user of the session (cookie); the tables: users (profile, money, certificates
 * rz0N / rz0Nimg / causeN, integration), smsCodes (kind "verify"), feedback, points, accountLines,
 * payOrders, resumes, applications, orders + orderCodes (goods' "seller" = the merchant), record aboutUs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Data.str;
import static server.HomePaths.now;
import static server.StubServer.data;

public final class UserPaths {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserPaths() {
    }

    static void register() {
        StubServer.register("User/infoSave", UserPaths::infoSave);
        StubServer.register("User/telCode", UserPaths::telCode);
        StubServer.register("User/telVerify", UserPaths::telVerify);
        StubServer.register("User/uploadBackImg", UserPaths::uploadBackImg);
        StubServer.register("User/FeedBack", UserPaths::feedBack);
        StubServer.register("Pub/AboutUs", req -> StubServer.ok(data().record("aboutUs").deepCopy()));
        StubServer.register("User/attestationStatus", UserPaths::attestationStatus);
        StubServer.register("User/uploadAttestation", UserPaths::uploadAttestation);
        StubServer.register("User/photo_authentication", UserPaths::photoAuthentication);
        StubServer.register("User/BVerify", UserPaths::bVerify);
        StubServer.register("User/VerifyCode", UserPaths::verifyCode);
        StubServer.register("User/uploadCommentImg", UserPaths::uploadCommentImg);
        StubServer.register("User/integral", UserPaths::integral);
        StubServer.register("Wealth/AccountBalance", UserPaths::accountBalance);
        StubServer.register("Wealth/AccountWater", UserPaths::accountWater);
        StubServer.register("Wealth/PrepareForPay", UserPaths::prepareForPay);
        StubServer.register("Wealth/WeChat", UserPaths::weChat);
        StubServer.register("Page/fufei", UserPaths::fufei);
        StubServer.register("User/getResumeCount", UserPaths::resumeCount);
        StubServer.register("User/resume_list", UserPaths::resumeList);
        StubServer.register("User/Resumedel", UserPaths::resumeDel);
        StubServer.register("User/ResendResume", UserPaths::resendResume);
        StubServer.register("User/recieve", req -> applications(req, "owner", "del_receive"));
        StubServer.register("User/apply", req -> applications(req, "uid", "del_apply"));
        StubServer.register("User/accept", UserPaths::accept);
        StubServer.register("User/resume_delete", UserPaths::resumeDelete);
    }

    private static JsonObject notLoggedIn() {
        return StubServer.fail("请登录");
    }

    // ---- profile ----

    /** Saves the profile: sex "男" is kept as xb "1", else "0"; a changed number is no longer verified. */
    static JsonElement infoSave(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        if (!req.has("nicheng") || !req.has("tel")) {
            return StubServer.fail("昵称和联系电话不能为空");
        }
        String[][] fields = {{"nicheng", "nicheng"}, {"name", "name"}, {"birthday", "Birthday"}, {"email", "email"},
                {"qy", "qy"}, {"works", "works"}};
        for (String[] f : fields) {
            if (req.param(f[0]) != null) {
                user.addProperty(f[1], req.param(f[0]));
            }
        }
        user.addProperty("xb", "男".equals(req.param("xb")) ? "1" : "0");
        for (int i = 1; i <= 5; i++) {
            String field = i == 1 ? "tel" : "MOBILE" + i;
            String tel = req.param(field) == null ? "" : req.param(field);
            if (!tel.equals(str(user, field))) {
                user.addProperty(field, tel);
                user.addProperty(i == 1 ? "yz" : "YZ" + i, "0");
            }
        }
        return StubServer.ok("资料保存成功");
    }

    /** Sends an SMS code (table smsCodes, kind "verify") to `tel`, one of the session user's numbers. */
    static JsonElement telCode(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        String tel = req.param("tel");
        if (slot(user, tel) == 0) {
            return StubServer.fail("该号码不是您资料中的号码");
        }
        JsonObject code = AccountPaths.issueCode(tel, "verify", 6);
        JsonObject res = new JsonObject();
        res.addProperty("sign", str(code, "sign"));
        return StubServer.ok(res);
    }

    /** Checks the code sent to `tel` (with its `sign`) and marks the number of slot `num` verified. */
    static JsonElement telVerify(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        String tel = req.param("tel");
        int num = HomePaths.toInt(req.param("num"));
        if (num < 1 || num > 5 || slot(user, tel) != num) {
            return StubServer.fail("该号码不是您资料中的号码");
        }
        if (AccountPaths.checkCode(tel, "verify", req.param("code"), String.valueOf(req.param("sign")), true) == null) {
            return StubServer.fail("验证码错误");
        }
        user.addProperty(num == 1 ? "yz" : "YZ" + num, "1");
        return StubServer.ok("验证成功");
    }

    /** The slot (1 = tel, 2..5 = MOBILE2..5) holding tel, or 0. */
    private static int slot(JsonObject user, String tel) {
        for (int i = 1; tel != null && tel.length() > 0 && i <= 5; i++) {
            if (tel.equals(str(user, i == 1 ? "tel" : "MOBILE" + i))) {
                return i;
            }
        }
        return 0;
    }

    // ---- feedback, pictures ----

    /** Keeps the uploaded files (in part-name order); their site paths joined by commas. */
    private static String storeAll(Req req) {
        return data().storeUploads(new java.util.TreeMap<String, Req.Upload>(req.files()).values());
    }

    static JsonElement uploadBackImg(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        if (req.files().isEmpty()) {
            return StubServer.fail("请选择图片");
        }
        JsonObject res = new JsonObject();
        res.addProperty("img_val", storeAll(req));
        return StubServer.ok(res);
    }

    static JsonElement feedBack(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        if (!req.has("content") || !req.has("phone")) {
            return StubServer.fail("请填写反馈内容和联系方式");
        }
        Map<String, String> extra = new LinkedHashMap<String, String>();
        extra.put("uid", req.uid());
        extra.put("time", now());
        data().publish("feedback", "id", req, new String[]{"content", "phone", "img_val"}, extra);
        return StubServer.ok("提交成功，感谢您的反馈");
    }

    /** Review pictures pic11..pic13: their paths joined by commas (the review is posted with them). */
    static JsonElement uploadCommentImg(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        if (req.files().isEmpty()) {
            return StubServer.fail("请选择图片");
        }
        return StubServer.ok(storeAll(req));
    }

    // ---- certificates: rz01 qualification, rz02 ID card, rz03 business licence ----

    static JsonElement attestationStatus(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject res = new JsonObject();
        res.addProperty("ID", str(user, "ID"));
        for (int i = 1; i <= 3; i++) {
            res.addProperty("rz0" + i, str(user, "rz0" + i) == null ? "" : str(user, "rz0" + i));
            res.addProperty("cause" + i, str(user, "cause" + i) == null ? "" : str(user, "cause" + i));
            res.add("rz0" + i + "img", user.has("rz0" + i + "img") ? user.get("rz0" + i + "img").deepCopy() : new JsonArray());
        }
        return StubServer.ok(res);
    }

    /**
     * rz "1": the qualification pictures Pic0..PicN replace the user's, which then wait for review;
     * rz "rz02img0..2" / "rz03img": one picture (`file`) kept; the answer is its path, handed in
     * later with User/photo_authentication.
     */
    static JsonElement uploadAttestation(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        if ("1".equals(req.param("rz"))) {
            if (req.files().isEmpty()) {
                return StubServer.fail("请选择证件照片");
            }
            submit(user, 1, storeAll(req));
            return StubServer.ok("上传成功，请等待审核");
        }
        Req.Upload file = req.file("file");
        if (file == null || req.param("rz") == null || !req.param("rz").matches("rz02img[012]|rz03img")) {
            return StubServer.fail("请选择照片");
        }
        return StubServer.ok(data().storeUpload(file));
    }

    /** picture: the uploaded paths (3 for flag rz02, 1 for rz03), which then wait for review. */
    static JsonElement photoAuthentication(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        String flag = req.param("flag");
        int need = "rz02".equals(flag) ? 3 : "rz03".equals(flag) ? 1 : 0;
        String picture = req.param("picture") == null ? "" : req.param("picture");
        int n = 0;
        for (String p : picture.split(",")) {
            if (data().upload(p) == null) {
                return StubServer.fail("请先上传照片");
            }
            n++;
        }
        if (need == 0 || n != need) {
            return StubServer.fail("请先上传照片");
        }
        submit(user, "rz02".equals(flag) ? 2 : 3, picture);
        return StubServer.ok("提交成功，请等待审核");
    }

    private static void submit(JsonObject user, int i, String pictures) {
        JsonArray imgs = new JsonArray();
        for (String p : pictures.split(",")) {
            imgs.add(p);
        }
        user.add("rz0" + i + "img", imgs);
        user.addProperty("rz0" + i, "2");
        user.addProperty("cause" + i, "");
    }

    // ---- merchant panel ----

    /** The consumption codes of paid orders of goods the session user sells, newest first. */
    private static List<JsonObject> merchantCodes(String uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : data().where("orders", "ordstatus", "1")) {
            JsonObject goods = data().find("goods", "id", str(o, "productid"));
            if (goods != null && uid.equals(str(goods, "seller"))) {
                for (JsonObject c : data().where("orderCodes", "ordid", str(o, "ordid"))) {
                    JsonObject r = c.deepCopy();
                    r.addProperty("ord_name", str(o, "ord_name"));
                    r.addProperty("ordfee", str(o, "ordprice"));
                    r.addProperty("ordtime", "1".equals(str(c, "state")) ? str(c, "time") : str(o, "ordtime"));
                    r.add("row", c);
                    out.add(r);
                }
            }
        }
        return Data.sort(out, "ordtime", true);
    }

    static JsonElement bVerify(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : merchantCodes(req.uid())) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"ord_name", "ordfee", "ordtime", "state"}) {
                o.addProperty(f, str(r, f));
            }
            list.add(o);
        }
        return StubServer.ok(list);
    }

    static JsonElement verifyCode(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        for (JsonObject r : merchantCodes(req.uid())) {
            if (str(r, "code").equals(req.param("code"))) {
                if ("1".equals(str(r, "state"))) {
                    return StubServer.fail("该验证码已使用");
                }
                JsonObject code = r.getAsJsonObject("row");
                code.addProperty("state", "1");
                code.addProperty("time", now());
                return StubServer.ok("验证成功：" + str(r, "ord_name"));
            }
        }
        return StubServer.fail("验证码不存在");
    }

    // ---- points ----

    /** The session user's point changes (table points), newest first, paged; integration = the total. */
    static JsonElement integral(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> rows = Data.sort(data().where("points", "uid", req.uid()), "time", true);
        JsonObject res = Data.page(rows, req, null);
        res.addProperty("integration", str(user, "integration"));
        return StubServer.okPage(res);
    }

    // ---- wallet ----

    static JsonElement accountBalance(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject money = user.getAsJsonObject("money");
        JsonObject res = new JsonObject();
        res.addProperty("balance", str(money, "balance"));
        res.addProperty("voucher", HomePaths.toInt(str(money, "voucher")));
        res.addProperty("resume", HomePaths.toInt(str(user, "talent_count")));
        return StubServer.ok(res);
    }

    /** The session user's statement lines (table accountLines), newest first, paged. */
    static JsonElement accountWater(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        return StubServer.okPage(Data.page(Data.sort(data().where("accountLines", "uid", req.uid()), "time", true), req, null));
    }

    /**
     * A payment order of `amount` (table payOrders, unpaid; sign "1" = recharge) and its statement
     * line "未付款"; the payment side would report it paid to Wealth/notify.
     */
    static JsonElement prepareForPay(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        double amount;
        try {
            amount = Double.parseDouble(req.param("amount").trim());
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return StubServer.fail("请输入正确的金额");
        }
        String name = "1".equals(req.param("sign")) ? "账户充值" : "2".equals(req.param("sign")) ? "简历刷新" : "信息付费";
        JsonObject order = new JsonObject();
        order.addProperty("order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + data().nextId("payOrders", "id"));
        order.addProperty("order_price", String.format("%.2f", amount));
        order.addProperty("order_name", name);
        JsonObject row = order.deepCopy();
        row.addProperty("id", data().nextId("payOrders", "id"));
        row.addProperty("uid", req.uid());
        row.addProperty("paid", "0");
        data().table("payOrders").add(row);
        JsonObject line = new JsonObject();
        line.addProperty("uid", req.uid());
        line.addProperty("money", str(order, "order_price"));
        line.addProperty("remark", name);
        line.addProperty("status", "未付款");
        line.addProperty("time", now());
        data().table("accountLines").add(line);
        return StubServer.ok(order);
    }

    /** WeChat's prepay data for an unpaid order of the session user. */
    static JsonElement weChat(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject order = data().find("payOrders", "order_num", req.param("order_num"));
        if (order == null || !req.uid().equals(str(order, "uid")) || !"0".equals(str(order, "paid"))) {
            return StubServer.fail("订单不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("prepayid", "wx" + str(order, "order_num"));
        res.addProperty("noncestr", Long.toHexString(RANDOM.nextLong()));
        res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.addProperty("sign", Integer.toHexString((str(order, "order_num") + str(order, "order_price")).hashCode()));
        return StubServer.ok(res);
    }

    /** The paid-service price page: an HTML table of record "prices" (name -> price). */
    static JsonElement fufei(Req req) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>付费价格信息</title></head><body><table>");
        for (Map.Entry<String, JsonElement> e : data().record("prices").entrySet()) {
            html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue().getAsString()).append("</td></tr>");
        }
        return new JsonPrimitive(html.append("</table></body></html>").toString());
    }

    // ---- resumes ----

    static List<JsonObject> live(String field, String uid, String deleted) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : data().where("applications", field, uid)) {
            if (!"1".equals(str(a, deleted))) {
                out.add(a);
            }
        }
        return out;
    }

    static JsonElement resumeCount(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject res = new JsonObject();
        res.addProperty("my", data().where("resumes", "Uid", req.uid()).size());
        res.addProperty("recieve", live("owner", req.uid(), "del_receive").size());
        res.addProperty("apply", live("uid", req.uid(), "del_apply").size());
        return StubServer.ok(res);
    }

    static JsonElement resumeList(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject res = new JsonObject();
        res.add("list", Data.array(Data.sort(data().where("resumes", "Uid", req.uid()), "Date", true), null));
        return StubServer.ok(res);
    }

    private static JsonObject ownResume(Req req) {
        JsonObject r = data().find("resumes", "ID", req.param("id"));
        return r != null && str(r, "Uid").equals(req.uid()) ? r : null;
    }

    static JsonElement resumeDel(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject r = ownResume(req);
        if (r == null) {
            return StubServer.fail("简历不存在");
        }
        data().table("resumes").remove(r);
        return StubServer.ok("删除成功");
    }

    /** Sends the resume again: dated now and back to review. */
    static JsonElement resendResume(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject r = ownResume(req);
        if (r == null) {
            return StubServer.fail("简历不存在");
        }
        r.addProperty("Date", now());
        r.addProperty("State", "0");
        r.addProperty("cause", "");
        return StubServer.ok("重发成功，请等待审核");
    }

    /**
     * Received applications (by = "owner": to the user's job posts) or sent ones (by = "uid"), newest
     * first, paged; each with the applicant's resume, the job post (infos) and the other side's
     * avatar (site-relative) joined in.
     */
    static JsonElement applications(final Req req, String by, String deleted) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        List<JsonObject> rows = Data.sort(live(by, req.uid(), deleted), "ctime", true);
        return StubServer.okPage(Data.page(rows, req, a -> {
            JsonObject o = a.deepCopy();
            JsonObject resume = data().find("resumes", "ID", str(a, "rc_id"));
            JsonObject job = data().find("infos", "ID", str(a, "job_id"));
            JsonObject other = data().find("users", "uid", str(a, "owner".equals(by) ? "uid" : "owner"));
            for (String f : new String[]{"Name", "Xb", "Year", "Jyxl", "Gznx", "Yqzw", "Mqzw"}) {
                o.addProperty(f, str(resume, f));
            }
            o.addProperty("avatar", str(other, "PHOTO"));
            String jobName = str(job, "job_name");
            for (JsonObject r : job == null ? new ArrayList<JsonObject>() : JobPaths.recruits(job)) {
                if (str(r, "id").equals(str(a, "recruit_id"))) {
                    jobName = str(r, "job_name"); // the position applied for
                    o.addProperty("xz", JobPaths.optionName("xzdy", str(r, "job_salary"), true));
                }
            }
            o.addProperty("job_name", jobName);
            o.addProperty("compnay", str(job, "unit"));
            return o;
        }));
    }

    /** The applicant accepts the interview the job's poster invited to (status "2" -> "3"). */
    static JsonElement accept(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject a = data().find("applications", "id", req.param("id"));
        if (a == null || !req.uid().equals(str(a, "uid")) || !"2".equals(str(a, "status"))) {
            return StubServer.fail("没有该面试邀请");
        }
        a.addProperty("status", "3");
        return StubServer.ok("已同意面试邀请");
    }

    /** Removes an application from the user's received (key "receive") or sent (key "apply") list. */
    static JsonElement resumeDelete(Req req) {
        if (req.uid() == null) {
            return notLoggedIn();
        }
        JsonObject a = data().find("applications", "id", req.param("id"));
        boolean receive = "receive".equals(req.param("key"));
        if (a == null || !req.uid().equals(str(a, receive ? "owner" : "uid"))) {
            return StubServer.fail("记录不存在");
        }
        a.addProperty(receive ? "del_receive" : "del_apply", "1");
        return StubServer.ok("删除成功");
    }
}
