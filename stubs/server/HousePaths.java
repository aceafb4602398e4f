/*
 * Stand-in backend server (stubs/server/, not part of the app): the house paths.
 *   lists        Ershoufang/package_house_info (filter lists), Ershoufang/index (houses by the filters sent),
 *                Ershoufang/VideoRental (houses with a video), Ershoufang/map_house (communities on the map)
 *   agencies     Ershoufang/HouseBusiness, Ershoufang/HouseBusinessDetail (an agency and its houses)
 *   detail       Ershoufang/info_detail (id)
 *   house posts  User/fhouse (form lists), User/getXqByArea (communities of an area), User/shouse (publish),
 *                User/ehouse (a post of mine with the form lists, for editing), User/eshouse (save an edit)
 * savePost is the publish / edit of both the house and the car forms (CarPaths).
 * Houses are rows of "infos" with Class1 117 (fields as in data.json); the filter lists are the
 * record "houseOptions", the communities the table "communities", agencies the table "agencies" (kind
 * "house"). Each answer is computed from the request and the tables of data.json (Data).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import static server.Data.str;
import static server.StubServer.data;

public final class HousePaths {

    static final String HOUSE_CLASS = "117";
    /** Fields of User/shouse and User/eshouse stored as posted. */
    static final String[] HOUSE_FIELDS = {"class2", "class3", "lj", "mj", "lc", "sf", "recommend", "ContactMan", "Tel",
            "img_val", "gj", "sn", "bp", "rentalpoint", "paytype", "Content", "qq", "WeiXin"};

    private HousePaths() {
    }

    static void register() {
        StubServer.register("Ershoufang/package_house_info", HousePaths::packageHouseInfo);
        StubServer.register("Ershoufang/index", HousePaths::index);
        StubServer.register("Ershoufang/VideoRental", HousePaths::videoRental);
        StubServer.register("Ershoufang/map_house", HousePaths::mapHouse);
        StubServer.register("Ershoufang/HouseBusiness", req -> agencies("house"));
        StubServer.register("Ershoufang/HouseBusinessDetail", HousePaths::businessDetail);
        StubServer.register("Ershoufang/info_detail", HousePaths::detail);
        StubServer.register("User/fhouse", HousePaths::fhouse);
        StubServer.register("User/getXqByArea", HousePaths::xqByArea);
        StubServer.register("User/shouse", req -> save(req, null));
        StubServer.register("User/ehouse", HousePaths::ehouse);
        StubServer.register("User/eshouse", req -> save(req, req.param("house_id")));
    }

    private static JsonObject options() {
        return data().record("houseOptions");
    }

    private static JsonArray communities(List<JsonObject> rows) {
        return Data.array(rows, Data.fields("id", "name"));
    }

    /** The filter lists; qy from the areas, community from the communities. */
    static JsonElement packageHouseInfo(Req req) {
        JsonObject res = options().deepCopy();
        res.add("qy", PublishPaths.areas("ID"));
        res.add("community", communities(data().table("communities")));
        return StubServer.ok(res);
    }

    // ---- lists ----

    /** A post as the lists read it: the first picture as img, all as img_arr (site-relative). */
    static JsonObject item(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonArray imgs = PublishPaths.splitArray(str(r, "img_val"));
        o.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        o.add("img_arr", imgs);
        o.addProperty("img_val_first", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        o.addProperty("isBussiness", r.has("bid") ? "1" : "0");
        return o;
    }

    /** Houses filtered by every parameter sent, searched by key. */
    static List<JsonObject> houses(Req req) {
        List<JsonObject> rows = ListPaths.visiblePosts(HOUSE_CLASS);
        rows = Data.filter(rows, "class2", req.param("class2"));
        rows = Data.filter(rows, "class3", req.param("class3"));
        rows = Data.filter(rows, "area", req.param("area"));
        rows = ListPaths.inPrice(rows, "jg", req.param("price"));
        rows = ListPaths.inPrice(rows, "mj", req.param("region"));
        rows = Data.filter(rows, "lc", req.param("lc"));
        rows = Data.filter(rows, "room", req.param("room"));
        rows = Data.filter(rows, "xq_id", req.param("xq"));
        rows = Data.filter(rows, "mediation", req.param("mediation"));
        return Data.search(rows, req.param("key"), "Topic", "recommend", "Content", "xq");
    }

    static JsonElement index(Req req) {
        return StubServer.okPage(ListPaths.paged(houses(req), req, HousePaths::item));
    }

    /** Houses of the big class `class2` with a video, newest first. */
    static JsonElement videoRental(Req req) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : Data.filter(ListPaths.visiblePosts(HOUSE_CLASS), "class2", req.param("class2"))) {
            if (str(r, "video_url") != null && str(r, "video_url").length() > 0) {
                rows.add(r);
            }
        }
        Data.sort(rows, "CreateTime", true);
        return StubServer.ok(Data.array(rows, HousePaths::item));
    }

    /** The communities with their position: [{id, name, location: [lng, lat]}]. */
    static JsonElement mapHouse(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject r : data().table("communities")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(r, "id"));
            o.addProperty("name", str(r, "name"));
            JsonArray loc = new JsonArray();
            loc.add(str(r, "lng"));
            loc.add(str(r, "lat"));
            o.add("location", loc);
            a.add(o);
        }
        return StubServer.ok(a);
    }

    // ---- agencies ----

    /** The certified agencies of a kind: [{ID, name, headpic, company_name, business, tel}]. */
    static JsonElement agencies(String kind) {
        return StubServer.ok(Data.array(data().where("agencies", "kind", kind), null));
    }

    /**
     * One agency ({agency: the agency, list: its houses by the filters sent, page}); a refusal for an unknown id.
     */
    static JsonElement businessDetail(Req req) {
        JsonObject agency = data().find("agencies", "ID", req.param("id"));
        if (agency == null || !"house".equals(str(agency, "kind"))) {
            return StubServer.fail("商家不存在");
        }
        return agencyAnswer(agency, Data.filter(houses(req), "bid", str(agency, "ID")), req, HousePaths::item);
    }

    /** An agency's answer: its posts (rows) newest first, paged, each turned by the view, and the agency. */
    static JsonElement agencyAnswer(JsonObject agency, List<JsonObject> rows, Req req, Data.View view) {
        Data.sort(rows, "CreateTime", true);
        JsonObject res = Data.page(rows, req, view);
        res.add("agency", agency.deepCopy());
        return StubServer.okPage(res);
    }

    // ---- detail ----

    static JsonElement detail(Req req) {
        JsonObject r = data().find("infos", "ID", req.param("id"));
        if (r == null || !HOUSE_CLASS.equals(str(r, "Class1"))) {
            return StubServer.fail("信息不存在");
        }
        JsonObject o = item(r);
        o.addProperty("lc", name(options().getAsJsonArray("floor"), "code", str(r, "lc")));
        return StubServer.ok(o);
    }

    /** The name of the item of a list whose field equals value ("" when none). */
    static String name(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                String n = str(e.getAsJsonObject(), "name");
                return n == null ? str(e.getAsJsonObject(), "Class2Name") : n;
            }
        }
        return "";
    }

    // ---- house posts ----

    /** The form's lists: lj (the nearby points), zx, gj, sn, bp, paytype, rentalpoint, lc. */
    static JsonElement fhouse(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(formLists());
    }

    private static JsonObject formLists() {
        JsonObject o = options();
        JsonObject res = new JsonObject();
        res.add("lj", JobPaths.nearPoints());
        for (String f : new String[]{"zx", "gj", "sn", "bp", "paytype", "rentalpoint"}) {
            res.add(f, o.get(f).deepCopy());
        }
        res.add("lc", o.get("floor").deepCopy());
        return res;
    }

    /** The communities of the area `qy` (areas.id). */
    static JsonElement xqByArea(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(communities(data().where("communities", "qy", req.param("qy"))));
    }

    /** The price as a whole number when it is one ("850000.0" -> "850000"), else as sent. */
    static String whole(String v) {
        try {
            double d = Double.parseDouble(v);
            return d == Math.rint(d) ? String.valueOf((long) d) : v;
        } catch (RuntimeException e) {
            return v;
        }
    }

    /**
     * Publishes (id null) or saves an edit of my post `id`: the fields as posted; area, community,
     * room and decoration are kept as sent (area, xq_id, room, zx_code) and by name (qy, xq, hx, zx).
     */
    static JsonElement save(Req req, String id) {
        return savePost(req, id, HOUSE_CLASS, HOUSE_FIELDS, "请选择区域", (r, area) -> {
            r.addProperty("jg", whole(req.param("jg")));
            if (req.param("sf") != null) {
                r.addProperty("sf", whole(req.param("sf")));
            }
            JsonObject o = options();
            JsonObject xq = data().find("communities", "id", req.param("xq"));
            r.addProperty("area", str(area, "id"));
            r.addProperty("qy", str(area, "qy"));
            r.addProperty("xq_id", xq == null ? "" : str(xq, "id"));
            r.addProperty("xq", xq == null ? "" : str(xq, "name"));
            r.addProperty("room", req.param("hx"));
            r.addProperty("hx", name(o.getAsJsonArray("room"), "code", req.param("hx")));
            r.addProperty("zx_code", req.param("zx"));
            r.addProperty("zx", name(o.getAsJsonArray("zx"), "code", req.param("zx")));
            r.addProperty("Topic", str(r, "xq") + str(r, "hx") + str(r, "zx") + name(o.getAsJsonArray("class"), "ID", req.param("class2")));
        });
    }

    /**
     * The publish / edit of the house and car forms: with a login, my post `id` of class1 (a new one when
     * id is null) and a known area `qy`, the fields as posted, then what `rest` sets (from the post and the
     * area), then the video sent (PublishPaths.addVideo); a new post gets its ID, Class1, uid, CreateTime, click.
     */
    static JsonElement savePost(Req req, String id, String class1, String[] fields, String noArea,
            BiConsumer<JsonObject, JsonObject> rest) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject r;
        if (id == null) {
            r = new JsonObject();
        } else {
            r = PublishPaths.ownPost(req, id, class1);
            if (r == null) {
                return StubServer.fail("信息不存在");
            }
        }
        JsonObject area = data().find("areas", "id", req.param("qy"));
        if (area == null) {
            return StubServer.fail(noArea);
        }
        JsonObject refusal = PublishPaths.videoRefusal(req, HomePaths.sessionUser(req));
        if (refusal != null) {
            return refusal;
        }
        for (String f : fields) {
            if (req.param(f) != null) {
                r.addProperty(f, req.param(f));
            }
        }
        rest.accept(r, area);
        PublishPaths.addVideo(req, HomePaths.sessionUser(req), r);
        if (id == null) {
            r.addProperty("ID", data().nextId("infos", "ID"));
            r.addProperty("Class1", class1);
            r.addProperty("uid", uid);
            r.addProperty("CreateTime", HomePaths.now());
            r.addProperty("click", "0");
            data().table("infos").add(r);
            return StubServer.ok("发布成功");
        }
        return StubServer.ok("修改成功");
    }

    /**
     * My post `house_id` for the edit form: data with the codes the form sent (qy = area id, xq =
     * community id, hx = room code, zx = decoration code), and the form's lists (class2, class3 of its big
     * class, area, xq of its area, hx, lc, zx, lj, gj, sn, bp, paytype, rentalpoint).
     */
    static JsonElement ehouse(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        JsonObject r = PublishPaths.ownPost(req, req.param("house_id"), HOUSE_CLASS);
        if (r == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject d = PublishPaths.editCopy(req, r);
        d.addProperty("qy", str(r, "area"));
        d.addProperty("xq", str(r, "xq_id"));
        d.addProperty("hx", str(r, "room"));
        d.addProperty("zx", str(r, "zx_code"));
        for (String f : new String[]{"img_val", "jg", "sf"}) {
            if (!d.has(f)) {
                d.addProperty(f, "");
            }
        }
        JsonObject o = options();
        JsonObject res = formLists();
        res.add("data", d);
        res.add("class2", o.get("class").deepCopy());
        String c2 = str(r, "class2");
        res.add("class3", o.get("59".equals(c2) ? "sell_type" : "61".equals(c2) ? "rent_type" : "solicit_type").deepCopy());
        res.add("area", PublishPaths.areas("ID"));
        res.add("xq", communities(data().where("communities", "qy", str(r, "area"))));
        res.add("hx", o.get("room").deepCopy());
        return StubServer.ok(res);
    }
}
