/*
 * Stand-in backend server (stubs/server/, not part of the app): the city info and life-service screens
 * (cityinfo/*, lifeinfo/*, AllSearchActivity):
 *   search        Pub/RSearch (hot words), search/searchKeyList (key), Search/search (key: categories
 *                 with counts, a jump for a category's own name), Search/searchInfo (key, class1, [class2,
 *                 class3, qy], page, pagesize)
 *   life services info/LifeServiceTwo ([key]) (info/LifeServiceThree is in ListPaths)
 *   businesses    Card/bigClass, Card/smallClass (code), Card/index (big_code, small_code, page, pagesize),
 *                 Card/SearchCard (key, cls, page, pagesize), Card/activityList (city events)
 * Tables: infos, infoClasses, infoTypes, commonUses, hotWords, cardClasses, cards, cityEvents.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.Data.str;
import static server.StubServer.data;

public final class CityPaths {

    private CityPaths() {
    }

    static void register() {
        StubServer.register("Pub/RSearch", CityPaths::hotWords);
        StubServer.register("search/searchKeyList", CityPaths::keyList);
        StubServer.register("Search/search", CityPaths::search);
        StubServer.register("Search/searchInfo", CityPaths::searchInfo);
        StubServer.register("info/LifeServiceTwo", CityPaths::lifeServiceTwo);
        StubServer.register("Card/bigClass", CityPaths::bigClass);
        StubServer.register("Card/smallClass", CityPaths::smallClass);
        StubServer.register("Card/index", CityPaths::cardIndex);
        StubServer.register("Card/SearchCard", CityPaths::searchCard);
        StubServer.register("Card/activityList", CityPaths::activityList);
    }

    // ---- search ----

    /** The hot words by their sort: [{Keyword}]. */
    static JsonElement hotWords(Req req) {
        return StubServer.ok(Data.array(Data.sort(new ArrayList<JsonObject>(data().table("hotWords")), "sort", false), null));
    }

    /** Suggestions for a typed key: hot words, category names and post titles holding it (at most 10). */
    static JsonElement keyList(Req req) {
        String key = req.param("key");
        Set<String> words = new LinkedHashSet<String>();
        if (key != null && key.trim().length() > 0) {
            for (JsonObject r : Data.search(data().table("hotWords"), key, "Keyword")) {
                words.add(str(r, "Keyword"));
            }
            for (JsonObject r : Data.search(data().table("infoTypes"), key, "Class2Name")) {
                words.add(str(r, "Class2Name"));
            }
            for (JsonObject r : Data.search(ListPaths.visiblePosts(null), key, "Topic")) {
                words.add(str(r, "Topic"));
            }
        }
        JsonArray out = new JsonArray();
        for (String w : words) {
            if (out.size() < 10) {
                JsonObject o = new JsonObject();
                o.addProperty("Keyword", w);
                out.add(o);
            }
        }
        return StubServer.ok(out);
    }

    /**
     * The categories (infoClasses) having posts that hold the key, each with its count:
     * {type: [{ID, Class1Name, count}], jump}; jump = {class1, class2, class3} when the key is the
     * name of a level-2/3 category, else null.
     */
    static JsonElement search(Req req) {
        String key = req.param("key");
        List<JsonObject> found = Data.search(ListPaths.visiblePosts(null), key, "Topic", "Content");
        JsonArray types = new JsonArray();
        for (JsonObject c : Data.sort(new ArrayList<JsonObject>(data().table("infoClasses")), "Class1Sort", false)) {
            int n = Data.filter(found, "Class1", str(c, "ID")).size();
            if (n > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", str(c, "ID"));
                o.addProperty("Class1Name", str(c, "Class1Name"));
                o.addProperty("count", String.valueOf(n));
                types.add(o);
            }
        }
        JsonObject res = new JsonObject();
        res.add("type", types);
        JsonObject t = key == null ? null : data().find("infoTypes", "Class2Name", key.trim());
        if (t != null) {
            boolean level2 = "0".equals(str(t, "pid"));
            JsonObject jump = new JsonObject();
            jump.addProperty("class1", str(t, "Class1"));
            jump.addProperty("class2", level2 ? str(t, "ID") : str(t, "pid"));
            jump.addProperty("class3", level2 ? "" : str(t, "ID"));
            res.add("jump", jump);
        }
        return StubServer.ok(res);
    }

    /**
     * Posts holding the key, as info/index lists them (qy = an area id or name); count = all matches;
     * the category's certified businesses holding the key in business_list (MessSearch2/3 read it). A category
     * named by the key (the jump, a third level counted so) lists all its posts.
     */
    static JsonElement searchInfo(Req req) {
        if (ListPaths.named(req.has("class3") ? req.param("class3") : req.param("class2"), req.param("key"))) {
            req.params().remove("key");
        }
        String qy = req.param("qy");
        String area = PublishPaths.areaName(qy);
        JsonObject res = ListPaths.posts(req, area.length() == 0 ? qy : area);
        res.add("business_list", res.remove("business"));
        return StubServer.okPage(res);
    }

    // ---- life services (class1 107) ----

    /**
     * The level-2 life services ({info}, infocount = their posts, with a key only those holding it or
     * all when the category's name holds it) and the common services ({common_use}).
     */
    static JsonElement lifeServiceTwo(Req req) {
        final String key = req.param("key");
        List<JsonObject> rows = Data.sort(Data.filter(Data.filter(data().table("infoTypes"), "Class1", "107"), "pid", "0"),
                "Class2Sort", false);
        JsonObject res = new JsonObject();
        res.add("info", Data.array(rows, r -> {
            JsonObject o = r.deepCopy();
            List<JsonObject> posts = data().where("infos", "class2", str(r, "ID"));
            if (key != null && key.trim().length() > 0 && !str(r, "Class2Name").contains(key.trim())) {
                posts = Data.search(posts, key, "Topic", "Content");
            }
            o.addProperty("infocount", String.valueOf(posts.size()));
            return o;
        }));
        res.add("common_use", Data.array(data().table("commonUses"), null));
        return StubServer.ok(res);
    }

    // ---- local businesses ----

    static JsonElement bigClass(Req req) {
        return StubServer.ok(Data.array(data().where("cardClasses", "pcode", ""), null));
    }

    /** The small classes of the big class whose code is `code`. */
    static JsonElement smallClass(Req req) {
        if (!req.has("code")) {
            return StubServer.fail("缺少大类");
        }
        return StubServer.ok(Data.array(data().where("cardClasses", "pcode", req.param("code")), null));
    }

    /** A code as sent: "" or "null" (the "全部" entries carry none) means no filter. */
    private static String code(Req req, String name) {
        String v = req.param(name);
        return v == null || "null".equals(v) ? "" : v;
    }

    /** Businesses of big_code / small_code, paged. */
    static JsonElement cardIndex(final Req req) {
        List<JsonObject> rows = Data.filter(data().table("cards"), "big_code", code(req, "big_code"));
        rows = Data.filter(rows, "small_code", code(req, "small_code"));
        return cards(req, rows);
    }

    /** Businesses whose name, description or address holds the key, of the big class `cls` when sent. */
    static JsonElement searchCard(Req req) {
        if (!req.has("key")) {
            return StubServer.fail("搜索关键字不能为空");
        }
        List<JsonObject> rows = Data.filter(data().table("cards"), "big_code", code(req, "cls"));
        return cards(req, Data.search(rows, req.param("key"), "name", "description", "address"));
    }

    private static JsonElement cards(final Req req, List<JsonObject> rows) {
        return StubServer.okPage(Data.page(rows, req, Data.abs(req, "photos")));
    }

    /** The city events: [{ico (absolute URL), title, descript, liao_id, wurl}]. */
    static JsonElement activityList(final Req req) {
        return StubServer.ok(Data.array(data().table("cityEvents"), Data.abs(req, "ico")));
    }
}
