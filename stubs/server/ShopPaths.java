/*
 * Stand-in backend server (stubs/server/, not part of the app): the shop's paths beyond the mall list
 * (HomePaths) and the product page (TabPaths):
 *   reviews            shop/ShopComment (id, page, pagesize)                 table shopComments
 *   delivery address   Shop/address, Shop/SAddress (id, name, region, phone, address, tel)   table addresses
 *   order page         Shop/shopPay (id = goods id)
 *   ordering           Pay/confirmOrder (s_id, num, ord_img)                 tables orders, orderCodes
 *   paying             Pay/newOrder (Alipay), Order/addOrder (WeChat) (ord_id): the payment
 *                      data for an unpaid order; nothing here marks an order paid
 *   my orders          User/order (page, pagesize), User/orderDetail (order_id)
 * The user is the session's (cookie); addresses and orders are kept per user, an order's price and
 * fee are computed from the goods record and the quantity.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static server.Data.str;
import static server.StubServer.data;

public final class ShopPaths {

    private ShopPaths() {
    }

    static void register() {
        StubServer.register("shop/ShopComment", ShopPaths::comments);
        StubServer.register("Shop/address", ShopPaths::address);
        StubServer.register("Shop/SAddress", ShopPaths::saveAddress);
        StubServer.register("Shop/shopPay", ShopPaths::shopPay);
        StubServer.register("Pay/confirmOrder", ShopPaths::confirmOrder);
        StubServer.register("Pay/newOrder", ShopPaths::alipayOrder);
        StubServer.register("Order/addOrder", ShopPaths::wxOrder);
        StubServer.register("User/order", ShopPaths::orders);
        StubServer.register("User/orderDetail", ShopPaths::orderDetail);
        StubServer.register("User/OrderComment", ShopPaths::orderComment); // (the review of PingjiaActivity)
    }

    /** The number of reviews of a goods record (ShopPage's comment_count). */
    static int commentCount(String goodsId) {
        return data().where("shopComments", "goodsid", goodsId).size();
    }

    /** Reviews of goods `id`, newest first, each with the reviewer's nickname as username; paged. */
    static JsonElement comments(Req req) {
        List<JsonObject> rows = Data.sort(data().where("shopComments", "goodsid", req.param("id")), "time", true);
        return StubServer.okPage(Data.page(rows, req, r -> {
            JsonObject o = r.deepCopy();
            JsonObject user = data().find("users", "uid", str(r, "uid"));
            o.addProperty("username", user == null ? "" : str(user, "nicheng"));
            return o;
        }));
    }

    private static JsonObject addressOf(String uid) {
        return data().find("addresses", "uid", uid);
    }

    /** The session user's delivery address, or a refusal when none is set. */
    static JsonElement address(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject a = addressOf(uid);
        return a == null ? StubServer.fail("您还未设置地址") : StubServer.ok(a.deepCopy());
    }

    /** Saves the session user's address (one per user: the stored one is changed, else one is made). */
    static JsonElement saveAddress(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        if (!req.has("name") || !req.has("phone") || !req.has("address")) {
            return StubServer.fail("请填写完整的地址");
        }
        JsonObject a = addressOf(uid);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", data().nextId("addresses", "id"));
            a.addProperty("uid", uid);
            data().table("addresses").add(a);
        }
        for (String f : new String[]{"name", "region", "phone", "address", "tel"}) {
            a.addProperty(f, req.param(f) == null ? "" : req.param(f));
        }
        return StubServer.ok("保存成功");
    }

    /**
     * The order page: the goods record of `id` to be bought. Needs a login and a delivery address;
     * without a goods id (the cart) there is nothing to buy.
     */
    static JsonElement shopPay(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        if (addressOf(uid) == null) {
            return StubServer.fail("您还未设置地址");
        }
        JsonObject goods = data().find("goods", "id", req.param("id"));
        if (goods == null) {
            return StubServer.fail("购物车中没有商品");
        }
        JsonObject g = new JsonObject();
        for (String f : new String[]{"id", "title", "shop_img", "now_price"}) {
            g.addProperty(f, str(goods, f));
        }
        g.addProperty("remain", (int) Data.num(goods, "remain"));
        JsonObject res = new JsonObject();
        res.addProperty("orderid", str(goods, "id"));
        res.add("goods", g);
        return StubServer.ok(res);
    }

    /**
     * Places an unpaid order for `num` of goods `s_id`: price from the goods, fee = price x num,
     * only for a user with a delivery address; one consumption code per piece, not yet verified.
     */
    static JsonElement confirmOrder(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject goods = data().find("goods", "id", req.param("s_id"));
        if (goods == null) {
            return StubServer.fail("商品不存在");
        }
        int num = req.intParam("num", 0);
        if (num < 1) {
            return StubServer.fail("请选择数量");
        }
        if (num > Data.num(goods, "remain")) {
            return StubServer.fail("库存不足");
        }
        if (addressOf(uid) == null) {
            return StubServer.fail("您还未设置地址");
        }
        Date now = new Date();
        String ordid = new SimpleDateFormat("yyyyMMddHHmmss").format(now)
                + String.format("%02d", Integer.parseInt(data().nextId("orders", "id")) % 100);
        String fee = new BigDecimal(str(goods, "now_price")).multiply(BigDecimal.valueOf(num))
                .stripTrailingZeros().toPlainString();
        JsonObject o = new JsonObject();
        o.addProperty("id", data().nextId("orders", "id"));
        o.addProperty("ordid", ordid);
        o.addProperty("userid", uid);
        o.addProperty("productid", str(goods, "id"));
        o.addProperty("ord_name", str(goods, "title"));
        o.addProperty("ord_img", req.has("ord_img") ? req.param("ord_img") : str(goods, "shop_img"));
        o.addProperty("ordprice", str(goods, "now_price"));
        o.addProperty("ordbuynum", String.valueOf(num));
        o.addProperty("ordfee", fee);
        o.addProperty("ordstatus", "0");
        o.addProperty("yzstate", "");
        o.addProperty("ordcomment", "");
        o.addProperty("ordtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        data().table("orders").add(o);
        for (int i = 1; i <= num; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("ordid", ordid);
            c.addProperty("code", ordid.substring(ordid.length() - 6) + String.format("%02d", i));
            c.addProperty("state", "0");
            c.addProperty("time", "");
            data().table("orderCodes").add(c);
        }
        JsonObject res = new JsonObject();
        res.addProperty("ord_id", ordid);
        res.addProperty("ord_fee", fee);
        res.addProperty("ord_name", str(goods, "title"));
        return StubServer.ok(res);
    }

    /** The session user's order `ord_id` if it is still unpaid; else null (the refusal in err[0]). */
    private static JsonObject unpaidOrder(Req req, String[] err) {
        String uid = req.uid();
        if (uid == null) {
            err[0] = "请登录";
            return null;
        }
        JsonObject o = data().find("orders", "ordid", req.param("ord_id"));
        if (o == null || !uid.equals(str(o, "userid"))) {
            err[0] = "订单不存在";
            return null;
        }
        if (!"0".equals(str(o, "ordstatus"))) {
            err[0] = "订单已支付";
            return null;
        }
        return o;
    }

    /** Alipay: the order's number and its stored fee, for the payment screen. */
    static JsonElement alipayOrder(Req req) {
        String[] err = new String[1];
        JsonObject o = unpaidOrder(req, err);
        if (o == null) {
            return StubServer.fail(err[0]);
        }
        JsonObject res = new JsonObject();
        res.addProperty("ordid", str(o, "ordid"));
        res.addProperty("ordfee", str(o, "ordfee"));
        return StubServer.ok(res);
    }

    /** WeChat: a prepay id for the order, a nonce, the time and a signature over them. */
    static JsonElement wxOrder(Req req) {
        String[] err = new String[1];
        JsonObject o = unpaidOrder(req, err);
        if (o == null) {
            return StubServer.fail(err[0]);
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayid = "wx" + str(o, "ordid") + timestamp;
        String noncestr = Integer.toHexString((prepayid + str(o, "ordfee")).hashCode());
        JsonObject res = new JsonObject();
        res.addProperty("prepayid", prepayid);
        res.addProperty("noncestr", noncestr);
        res.addProperty("timestamp", timestamp);
        res.addProperty("sign", Integer.toHexString((prepayid + noncestr + timestamp).hashCode()).toUpperCase());
        return StubServer.ok(res);
    }

    /** The session user's orders, newest first; paged. */
    static JsonElement orders(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        List<JsonObject> rows = Data.sort(data().where("orders", "userid", uid), "ordtime", true);
        return StubServer.okPage(Data.page(rows, req, null));
    }

    /** One order of the session user (`order_id`) with its consumption codes. */
    static JsonElement orderDetail(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject o = data().find("orders", "ordid", req.param("order_id"));
        if (o == null || !uid.equals(str(o, "userid"))) {
            return StubServer.fail("订单不存在");
        }
        JsonArray codes = new JsonArray();
        for (JsonObject c : data().where("orderCodes", "ordid", str(o, "ordid"))) {
            codes.add(c.deepCopy());
        }
        JsonObject res = new JsonObject();
        res.add("list", o.deepCopy());
        res.add("code", codes);
        return StubServer.ok(res);
    }

    /**
     * The review of an own order `oid` (its goods: the order's productid): level `cid` 1-5, `description`, pictures `pic`
     * (User/uploadCommentImg paths) go to shopComments; the order counts as reviewed (ordcomment "1").
     */
    static JsonElement orderComment(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        JsonObject o = data().find("orders", "ordid", req.param("oid"));
        if (o == null || !req.uid().equals(str(o, "userid")) || !"2".equals(str(o, "ordcomment"))) {
            return StubServer.fail("该订单不能评价");
        }
        int level = HomePaths.toInt(req.param("cid"));
        if (level < 1 || level > 5 || !req.has("description")) {
            return StubServer.fail("请选择评价等级并填写评价内容");
        }
        java.util.Map<String, String> extra = new java.util.HashMap<String, String>();
        extra.put("goodsid", str(o, "productid"));
        extra.put("uid", req.uid());
        extra.put("time", HomePaths.now());
        data().publish("shopComments", "id", req, new String[]{"cid", "description", "pic"}, extra);
        o.addProperty("ordcomment", "1");
        return StubServer.ok("评价成功");
    }
}
