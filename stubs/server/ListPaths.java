/*
 * Stand-in backend server (stubs/server/, not part of the app): the category lists and post details
 * (the message/ NormalMess*, PhoneMess and ZhaoPinOrPhoneDetail* screens and MessageDetailActivity):
 *   category lists     info/package_info (class1, [class2]), info/LifeServiceThree (class2, [key]),
 *                      info/index (class1, [class2, class3, area, price, key], page, pagesize),
 *                      Pub/commonAd (Class1, class2)
 *   details            info/info_detail (id), info/InfoBusinessDetail (id)
 *   numbers            Haoma/package_haoma_info, Haoma/index (key pattern, class2, area, lx, price, page,
 *                      pagesize), Haoma/info_detail (id), Haoma/similarHaoma (id)
 *   resume list        Rencai/package_talent (the filters of OfferClassListActivity; Rencai/index is JobPaths')
 * Tables: infos (the posts; numbers of a 116 post in its "num" array), infoTypes (level-2/3
 * categories), areas, infoPrices, haomaTypes, adverts, businesses (certified businesses), jobCates and
 * jobOptions (JobPaths' job categories and options).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Data.num;
import static server.Data.str;
import static server.StubServer.data;

public final class ListPaths {

    private ListPaths() {
    }

    static void register() {
        StubServer.register("info/package_info", ListPaths::packageInfo);
        StubServer.register("info/LifeServiceThree", ListPaths::lifeServiceThree);
        StubServer.register("info/index", ListPaths::infoIndex);
        StubServer.register("Pub/commonAd", ListPaths::commonAd);
        StubServer.register("info/info_detail", ListPaths::infoDetail);
        StubServer.register("info/InfoBusinessDetail", ListPaths::businessDetail);
        StubServer.register("Haoma/package_haoma_info", ListPaths::haomaPackage);
        StubServer.register("Haoma/index", ListPaths::haomaIndex);
        StubServer.register("Haoma/info_detail", ListPaths::haomaDetail);
        StubServer.register("Haoma/similarHaoma", ListPaths::similarHaoma);
        StubServer.register("Rencai/package_talent", ListPaths::talentFilters);
    }

    // ---- categories and filters ----

    /**
     * Categories of infoTypes under a level-2 id (pid), or level 2 of a class1 (pid "0"); infocount = their
     * posts holding the key (all of them when the category is named by it, see named).
     */
    static JsonArray types(String class1, String pid, final String key) {
        List<JsonObject> rows = Data.filter(data().table("infoTypes"), "pid", pid);
        rows = Data.filter(rows, "Class1", class1);
        Data.sort(rows, "Class2Sort", false);
        return Data.array(rows, r -> {
            JsonObject o = r.deepCopy();
            String field = "0".equals(str(r, "pid")) ? "class2" : "class3";
            List<JsonObject> posts = data().where("infos", field, str(r, "ID"));
            o.addProperty("infocount", String.valueOf((named(str(r, "ID"), key) ? posts : Data.search(posts, key, "Topic", "Content")).size()));
            return o;
        });
    }

    /** The price filter items of a class1: those marked with it, or the general ones (no Class1). */
    static JsonArray prices(String class1) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : data().table("infoPrices")) {
            if (class1.equals(String.valueOf(str(r, "Class1"))) || (!"116".equals(class1) && !r.has("Class1"))) {
                rows.add(r);
            }
        }
        return Data.array(rows, null);
    }

    /** The filters of a category list: level-2 tiles (or the level 3 under class2), areas, prices. */
    static JsonElement packageInfo(Req req) {
        String class1 = req.param("class1");
        if (class1 == null || class1.length() == 0) {
            return StubServer.fail("缺少分类");
        }
        JsonObject res = new JsonObject();
        res.add("class2", req.has("class2") ? types(null, req.param("class2"), null) : types(class1, "0", null));
        res.add("region", PublishPaths.areas("ID"));
        res.add("price", prices(class1));
        return StubServer.ok(res);
    }

    /** True when the name of category id (or of its level-2 parent) holds the key: all its posts match the key. */
    static boolean named(String id, String key) {
        JsonObject t = id == null ? null : data().find("infoTypes", "ID", id);
        return t != null && key != null && key.trim().length() > 0
                && (str(t, "Class2Name").contains(key.trim()) || named(str(t, "pid"), key));
    }

    /** Level-3 categories under class2 ({info}, counted with the key); with only a key, the level-3 categories whose name holds it. */
    static JsonElement lifeServiceThree(Req req) {
        JsonObject res = new JsonObject();
        if (req.has("class2")) {
            res.add("info", types(null, req.param("class2"), req.param("key")));
        } else {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject r : Data.search(data().table("infoTypes"), req.param("key"), "Class2Name")) {
                if (!"0".equals(str(r, "pid"))) {
                    rows.add(r);
                }
            }
            res.add("info", Data.array(rows, null));
        }
        return StubServer.ok(res);
    }

    // ---- category list ----

    /** The posts a list shows: not hidden, of class1 when sent. */
    static List<JsonObject> visiblePosts(String class1) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : Data.filter(data().table("infos"), "Class1", class1)) {
            if (!"1".equals(str(r, "hidden"))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The rows whose field (a number) lies in the price code "min-max" (either end may be empty). */
    static List<JsonObject> inPrice(List<JsonObject> rows, String field, String code) {
        if (code == null || !code.contains("-")) {
            return rows;
        }
        String[] mm = code.split("-", 2);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            double v;
            try {
                v = Double.parseDouble(str(r, field));
            } catch (RuntimeException e) {
                continue;
            }
            if ((mm[0].isEmpty() || v >= Double.parseDouble(mm[0])) && (mm[1].isEmpty() || v < Double.parseDouble(mm[1]))) {
                out.add(r);
            }
        }
        return out;
    }

    /** A post as lists and details read it: img_arr from img_val ("a,b"), img_count, Tel2, click. */
    static JsonObject postItem(JsonObject post) {
        JsonObject o = post.deepCopy();
        JsonArray imgs = PublishPaths.splitArray(str(post, "img_val"));
        o.add("img_arr", imgs);
        o.addProperty("img_count", imgs.size());
        if (!o.has("Tel2")) {
            o.addProperty("Tel2", "");
        }
        if (!o.has("click")) {
            o.addProperty("click", "0");
        }
        return o;
    }

    /**
     * The posts of class1, narrowed by class2, class3, area (id), price (code) and key, newest first;
     * the pinned (top_day > 0) go to top_list, the bidding (bidding > 0, highest first) to bidding_list,
     * the rest are paged in list (count = all the matches); the category's certified businesses (when no sub-category is asked)
     * in business, each with cid = its ID.
     */
    static JsonElement infoIndex(Req req) {
        return StubServer.okPage(posts(req, PublishPaths.areaName(req.param("area"))));
    }

    /**
     * A list of posts in the shape the lists read, newest first: the pinned (top_day > 0) in top_list, the
     * bidding (bidding > 0, highest first) in bidding_list, the rest paged in list, each turned by the view.
     */
    static JsonObject paged(List<JsonObject> rows, Req req, Data.View view) {
        Data.sort(rows, "CreateTime", true);
        List<JsonObject> top = new ArrayList<JsonObject>();
        List<JsonObject> bidding = new ArrayList<JsonObject>();
        List<JsonObject> rest = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            (num(r, "top_day") > 0 ? top : num(r, "bidding") > 0 ? bidding : rest).add(r);
        }
        Data.sort(bidding, "bidding", true);
        JsonObject res = Data.page(rest, req, view);
        res.add("top_list", Data.array(top, view));
        res.add("bidding_list", Data.array(bidding, view));
        return res;
    }

    /** The list answer of info/index (and Search/searchInfo, which answers the businesses as business_list) for the area's name. */
    static JsonObject posts(Req req, String area) {
        List<JsonObject> rows = visiblePosts(req.param("class1"));
        rows = Data.filter(rows, "class2", req.param("class2"));
        rows = Data.filter(rows, "class3", req.param("class3"));
        rows = Data.filter(rows, "qy", area);
        rows = inPrice(rows, "jg", req.param("price"));
        rows = Data.search(rows, req.param("key"), "Topic", "Content");
        JsonObject res = paged(rows, req, ListPaths::postItem);
        res.addProperty("count", rows.size());
        List<JsonObject> business = new ArrayList<JsonObject>();
        if (!req.has("class2") && !req.has("class3") && req.has("class1")) {
            business = Data.filter(data().table("businesses"), "Class1", req.param("class1"));
            business = Data.filter(business, "qy", area);
            business = Data.search(business, req.param("key"), "shop_name", "Topic", "Content");
        }
        res.add("business", Data.array(business, r -> {
            JsonObject o = r.deepCopy();
            o.addProperty("cid", str(r, "ID"));
            return o;
        }));
        return res;
    }

    /** The advert of the category: the one of Class1 and class2, else the one of Class1 alone; {} if none. */
    static JsonElement commonAd(Req req) {
        JsonObject best = null;
        for (JsonObject a : Data.filter(data().table("adverts"), "Class1", req.param("Class1"))) {
            String c2 = str(a, "class2") == null ? "" : str(a, "class2");
            String asked = req.param("class2") == null ? "" : req.param("class2");
            if (c2.equals(asked) || (best == null && c2.isEmpty())) {
                best = a;
            }
        }
        return StubServer.ok(best == null ? new JsonObject() : best.deepCopy());
    }

    // ---- details ----

    /** The poster's id and avatar (site-relative) for the chat button. */
    static void addUser(JsonObject o, String uid) {
        JsonObject user = data().find("users", "uid", uid);
        o.addProperty("user_id", uid == null ? "" : uid);
        o.addProperty("user_photo", user == null || str(user, "PHOTO") == null ? "" : str(user, "PHOTO"));
    }

    /** A post by ID, as the detail screens read it; each look counts a click. */
    static JsonElement infoDetail(Req req) {
        JsonObject post = data().find("infos", "ID", req.param("id"));
        if (post == null || "1".equals(str(post, "hidden"))) {
            return StubServer.fail("信息不存在或已删除");
        }
        post.addProperty("click", String.valueOf((int) num(post, "click") + 1));
        JsonObject o = postItem(post);
        o.addProperty("contactman", str(post, "ContactMan"));
        addUser(o, str(post, "uid"));
        return StubServer.ok(o);
    }

    /** A certified business by ID: its fields with {list: [it], info: it} (the two detail screens' shapes); Class1 as a name. */
    static JsonElement businessDetail(Req req) {
        JsonObject b = data().find("businesses", "ID", req.param("id"));
        if (b == null) {
            JsonObject no = StubServer.fail("商家不存在");
            JsonObject res = new JsonObject();
            res.add("list", new JsonArray());
            no.add("result", res);
            return no;
        }
        JsonObject o = b.deepCopy();
        JsonObject cls = data().find("infoClasses", "ID", str(b, "Class1"));
        o.addProperty("Class1", cls == null ? str(b, "Class1") : str(cls, "Class1Name"));
        o.addProperty("img_count", o.has("img_arr") ? o.getAsJsonArray("img_arr").size() : 0);
        addUser(o, str(b, "uid"));
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject res = o.deepCopy();
        res.addProperty("weixin", str(b, "WeiXin"));
        res.add("list", list);
        res.add("info", o);
        return StubServer.ok(res);
    }

    // ---- numbers (class1 116) ----

    static JsonElement haomaPackage(Req req) {
        JsonObject res = new JsonObject();
        res.add("area", PublishPaths.areas("ID"));
        res.add("class", types("116", "0", null));
        res.add("hdlx", Data.array(data().table("haomaTypes"), null));
        res.add("price", prices("116"));
        return StubServer.ok(res);
    }

    /** The numbers of the posts, one item each: {uid = the post's ID, Topic, num, jg, lx, CreateTime, top_day, bidding}. */
    static List<JsonObject> numbers(List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : posts) {
            if (!p.has("num") || !p.get("num").isJsonArray()) {
                continue;
            }
            for (JsonElement e : p.getAsJsonArray("num")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("uid", str(p, "ID"));
                o.addProperty("Topic", str(p, "Topic"));
                o.addProperty("num", str(n, "num"));
                o.addProperty("jg", str(n, "jg"));
                o.addProperty("lx", str(n, "lx"));
                o.addProperty("CreateTime", str(p, "CreateTime"));
                o.addProperty("top_day", str(p, "top_day") == null ? "0" : str(p, "top_day"));
                o.addProperty("bidding", str(p, "bidding") == null ? "0" : str(p, "bidding"));
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Numbers matching the digit pattern `key` ("_" = any digit; all "_" or empty = any number),
     * of the category whose Class2Sort is `class2`, in `area` (id), of 号段 `lx`, in `price` (code);
     * those of pinned posts in top_list, the others paged in list.
     */
    static JsonElement haomaIndex(Req req) {
        List<JsonObject> posts = visiblePosts("116");
        if (req.has("class2")) {
            String typeId = null;
            for (JsonObject t : data().where("infoTypes", "Class1", "116")) {
                if (req.param("class2").equals(str(t, "Class2Sort")) && "0".equals(str(t, "pid"))) {
                    typeId = str(t, "ID");
                }
            }
            posts = Data.filter(posts, "class2", typeId == null ? "-" : typeId);
        }
        posts = Data.filter(posts, "qy", PublishPaths.areaName(req.param("area")));
        Data.sort(posts, "CreateTime", true);
        List<JsonObject> nums = Data.filter(numbers(posts), "lx", req.param("lx"));
        nums = inPrice(nums, "jg", req.param("price"));
        String key = req.param("key") == null ? "" : req.param("key");
        if (key.replace("_", "").length() > 0) {
            String regex = key.replace("_", "\\d");
            List<JsonObject> matched = new ArrayList<JsonObject>();
            for (JsonObject n : nums) {
                if (str(n, "num") != null && str(n, "num").matches(regex + "\\d*")) {
                    matched.add(n);
                }
            }
            nums = matched;
        }
        List<JsonObject> top = new ArrayList<JsonObject>();
        List<JsonObject> rest = new ArrayList<JsonObject>();
        for (JsonObject n : nums) {
            (num(n, "top_day") > 0 ? top : rest).add(n);
        }
        JsonObject res = Data.page(rest, req, null);
        res.add("top_list", Data.array(top, null));
        res.add("business", new JsonArray());
        return StubServer.okPage(res);
    }

    /** A number post by ID (the list hands the post's ID as `uid`), with its numbers. */
    static JsonElement haomaDetail(Req req) {
        JsonObject post = data().find("infos", "ID", req.param("id"));
        if (post == null || !"116".equals(str(post, "Class1")) || "1".equals(str(post, "hidden"))) {
            return StubServer.fail("信息不存在或已删除");
        }
        return infoDetail(req);
    }

    /** "猜你喜欢": the numbers of the other number posts that begin with the same 3 digits as one of this post's. */
    static JsonElement similarHaoma(Req req) {
        JsonObject post = data().find("infos", "ID", req.param("id"));
        List<String> heads = new ArrayList<String>();
        if (post != null) {
            for (JsonObject n : numbers(Collections.singletonList(post))) {
                heads.add(str(n, "num").substring(0, Math.min(3, str(n, "num").length())));
            }
        }
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonObject p : visiblePosts("116")) {
            if (!p.equals(post)) {
                others.add(p);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : numbers(others)) {
            if (heads.contains(str(n, "num").substring(0, Math.min(3, str(n, "num").length())))) {
                out.add(n);
            }
        }
        return StubServer.ok(Data.array(out, null));
    }

    // ---- resume list filters ----

    /** The jobOptions of a kind as {id, Zw_name, Zw_cls (its code, else its id)} or, when plain, {id, name, code}. */
    static JsonArray options(String kind, boolean zw) {
        return Data.array(data().where("jobOptions", "kind", kind), r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(r, "id"));
            o.addProperty(zw ? "Zw_name" : "name", str(r, "name"));
            o.addProperty(zw ? "Zw_cls" : "code", str(r, "code") == null ? str(r, "id") : str(r, "code"));
            return o;
        });
    }

    /** The resume list's filters: areas, job categories (level 1), education, years, pay, age, marriage, nature, trade, sex. */
    static JsonElement talentFilters(Req req) {
        JsonObject res = new JsonObject();
        res.add("qy", PublishPaths.areas("ID"));
        res.add("yx", Data.array(data().where("jobCates", "pid", "0"), null));
        res.add("xl", options("xl", true));
        res.add("jy", options("gznx", true));
        res.add("qwxz", options("xzdy", true));
        res.add("age", options("age", true));
        res.add("marriage", options("marriage", true));
        res.add("nature", options("gzxz", true));
        res.add("hy", options("hy", false));
        res.add("xb", options("xb", false));
        return StubServer.ok(res);
    }
}
