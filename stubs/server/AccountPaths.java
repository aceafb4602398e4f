/*
 * Stand-in backend server (stubs/server/, not part of the app): the login and account paths beyond
 * HomePaths' User/login, and the coin (启众币) gift mall:
 *   SMS login        Pub/DynamicCodeGet (tel), Pub/DynamicCodeLoad (tel, code, sign)
 *   password reset   Pub/findPwd (tel), Pub/doFindPwd (tel, code), Pub/setPwd (tel, pwd, repwd)
 *   change password  User/changePwd (oldpwd, newpwd, renewpwd)
 *   coin mall        Gold/goodsCategory, Gold/goodsList (type, ord, page, pagesize), Gold/goodsDetail (id),
 *                    Gold/goodsExchange (id), Gold/myExchange (page, pagesize)
 * SMS codes are issued into table "smsCodes" ({tel, kind, code, sign}; what the phone would receive)
 * and used up when checked (issueCode/checkCode, which UserPaths and HomePagesPaths use too). A checked
 * reset code gives a reset cookie (table "pwdResets") that Pub/setPwd asks for. The coins are the user's
 * "integration"; gifts are table "goldGoods" (exchange = the number exchanged, total = the stock),
 * categories "goldCategories", exchanges "goldExchanges".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static server.Data.str;
import static server.StubServer.data;

public final class AccountPaths {

    /** The name of the cookie that carries a checked password-reset code to Pub/setPwd. */
    static final String RESET_COOKIE = "FINDPWD";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountPaths() {
    }

    static void register() {
        StubServer.register("Pub/DynamicCodeGet", req -> sendCode(req, "login", true));
        StubServer.register("Pub/DynamicCodeLoad", AccountPaths::dynamicCodeLoad);
        StubServer.register("Pub/findPwd", req -> sendCode(req, "findpwd", false));
        StubServer.register("Pub/doFindPwd", AccountPaths::doFindPwd);
        StubServer.register("Pub/setPwd", AccountPaths::setPwd);
        StubServer.register("User/changePwd", AccountPaths::changePwd);
        StubServer.register("Gold/goodsCategory", req -> StubServer.ok(Data.array(data().table("goldCategories"), null)));
        StubServer.register("Gold/goodsList", AccountPaths::goodsList);
        StubServer.register("Gold/goodsDetail", AccountPaths::goodsDetail);
        StubServer.register("Gold/goodsExchange", AccountPaths::goodsExchange);
        StubServer.register("Gold/myExchange", AccountPaths::myExchange);
    }

    // ---- SMS codes ----

    /**
     * Issues a 6-digit code of this kind for a registered `tel` (replacing an older one). The SMS
     * login answers {sign} (sent back with the code), the reset answers a text.
     */
    static JsonElement sendCode(Req req, String kind, boolean withSign) {
        String tel = req.param("tel");
        if (data().find("users", "tel", tel) == null) {
            return StubServer.fail("该手机号未注册");
        }
        JsonObject code = issueCode(tel, kind, 6);
        if (!withSign) {
            return StubServer.ok("验证码已发送，请注意查收");
        }
        JsonObject res = new JsonObject();
        res.addProperty("sign", str(code, "sign"));
        return StubServer.ok(res);
    }

    /**
     * Issues a code of `digits` digits of this kind to tel, replacing an older one of the kind (the SMS
     * codes of AccountPaths, UserPaths and HomePagesPaths; the kind tells what the code is for).
     */
    static JsonObject issueCode(String tel, String kind, int digits) {
        data().table("smsCodes").removeAll(codes(tel, kind));
        JsonObject code = new JsonObject();
        code.addProperty("tel", tel);
        code.addProperty("kind", kind);
        code.addProperty("code", String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits))));
        code.addProperty("sign", token());
        data().table("smsCodes").add(code);
        return code;
    }

    /** The issued code of tel and kind that matches `code` (and `sign` when not null), or null; used up when found and useUp. */
    static JsonObject checkCode(String tel, String kind, String code, String sign, boolean useUp) {
        for (JsonObject c : codes(tel, kind)) {
            if (str(c, "code").equals(code) && (sign == null || sign.equals(str(c, "sign")))) {
                if (useUp) {
                    data().table("smsCodes").remove(c);
                }
                return c;
            }
        }
        return null;
    }

    private static List<JsonObject> codes(String tel, String kind) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : data().where("smsCodes", "tel", tel)) {
            if (kind.equals(str(c, "kind"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** SMS login: a right code (with its sign) starts the session and answers the user as User/login does. */
    static JsonElement dynamicCodeLoad(Req req) {
        String tel = req.param("tel");
        if (checkCode(tel, "login", req.param("code"), req.has("sign") ? req.param("sign") : "", true) == null) {
            return StubServer.fail("验证码错误");
        }
        JsonObject user = data().find("users", "tel", tel);
        req.login(str(user, "uid"));
        return StubServer.ok(HomePaths.userView(req, user));
    }

    // ---- password ----

    /** Checks the reset code; a right one sends the reset cookie that lets Pub/setPwd set this tel's password. */
    static JsonElement doFindPwd(Req req) {
        String tel = req.param("tel");
        if (checkCode(tel, "findpwd", req.param("code"), null, true) == null) {
            return StubServer.fail("验证码错误");
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("tel", tel);
        reset.addProperty("token", token());
        data().table("pwdResets").add(reset);
        req.setCookies().add(RESET_COOKIE + "=" + str(reset, "token") + "; Path=/; Domain=example");
        return StubServer.ok("验证成功");
    }

    /** New password for the tel whose reset code was checked in this session (the reset cookie). */
    static JsonElement setPwd(Req req) {
        String tel = req.param("tel");
        JsonObject reset = data().find("pwdResets", "token", req.cookie(RESET_COOKIE));
        if (reset == null || !str(reset, "tel").equals(tel)) {
            return StubServer.fail("请先验证手机号");
        }
        String pwd = req.param("pwd");
        if (pwd == null || pwd.length() == 0 || !pwd.equals(req.param("repwd"))) {
            return StubServer.fail("两次输入的密码不一致");
        }
        data().find("users", "tel", tel).addProperty("pwd", pwd);
        data().table("pwdResets").remove(reset);
        return StubServer.ok("密码重置成功，请用新密码登录");
    }

    /** The session's user changes the password: the old one must match. */
    static JsonElement changePwd(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        if (!String.valueOf(req.param("oldpwd")).equals(str(user, "pwd"))) {
            return StubServer.fail("原密码错误");
        }
        String pwd = req.param("newpwd");
        if (pwd == null || pwd.length() == 0 || !pwd.equals(req.param("renewpwd"))) {
            return StubServer.fail("两次输入的密码不一致");
        }
        user.addProperty("pwd", pwd);
        return StubServer.ok("密码修改成功，请重新登录");
    }

    // ---- coin mall ----

    /** Gifts of category `type` when sent, ordered by `ord` ("sales" = most exchanged, "news" = newest, else by id); paged. */
    static JsonElement goodsList(final Req req) {
        List<JsonObject> rows = Data.filter(data().table("goldGoods"), "type", req.param("type"));
        if ("sales".equals(req.param("ord"))) {
            Data.sort(rows, "exchange", true);
        } else if ("news".equals(req.param("ord"))) {
            Data.sort(rows, "start_time", true);
        } else {
            Data.sort(rows, "id", false);
        }
        return StubServer.okPage(Data.page(rows, req, Data.abs(req, "show_img")));
    }

    static JsonElement goodsDetail(Req req) {
        JsonObject g = data().find("goldGoods", "id", req.param("id"));
        return g == null ? StubServer.fail("该礼品不存在") : StubServer.ok(Data.abs(req, "show_img").of(g));
    }

    /** Exchanges gift `id` for the session's user: stock left and enough coins, which are taken. */
    static JsonElement goodsExchange(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        JsonObject g = data().find("goldGoods", "id", req.param("id"));
        if (g == null) {
            return StubServer.fail("该礼品不存在");
        }
        int exchanged = HomePaths.toInt(str(g, "exchange"));
        if (exchanged >= HomePaths.toInt(str(g, "total"))) {
            return StubServer.fail("商品已兑换光");
        }
        int coins = HomePaths.toInt(str(user, "integration"));
        int price = HomePaths.toInt(str(g, "gold_num"));
        if (coins < price) {
            return StubServer.fail("启众币不足，当前余额" + coins);
        }
        user.addProperty("integration", String.valueOf(coins - price));
        g.addProperty("exchange", String.valueOf(exchanged + 1));
        JsonObject ex = new JsonObject();
        ex.addProperty("id", data().nextId("goldExchanges", "id"));
        ex.addProperty("uid", str(user, "uid"));
        ex.addProperty("goods_id", str(g, "id"));
        ex.addProperty("time", HomePaths.now());
        ex.addProperty("is_receive", "0");
        data().table("goldExchanges").add(ex);
        return StubServer.ok("兑换成功，消耗" + price + "启众币");
    }

    /** The session's user's exchanges, newest first: the gift's id, name, picture and coins, the time and is_receive. */
    static JsonElement myExchange(final Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        List<JsonObject> rows = Data.sort(data().where("goldExchanges", "uid", str(user, "uid")), "id", true);
        return StubServer.okPage(Data.page(rows, req, r -> {
            JsonObject o = Data.abs(req, "show_img").of(data().find("goldGoods", "id", str(r, "goods_id")));
            o.addProperty("time", str(r, "time"));
            o.addProperty("is_receive", str(r, "is_receive"));
            return o;
        }));
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
