/*
 * Stand-in backend server (stubs/server/, not part of the app): the car paths.
 *   lists        Ershouche/package_car_info (filter lists and brands), Ershouche/index (cars by the filters sent)
 *   dealers      Ershouche/CarBusiness, Ershouche/CarBusinessDetail (a dealer and its cars)
 *   detail       Ershouche/info_detail (id)
 *   car posts    User/fauto (form lists), User/sauto (publish), User/eauto (a post of mine with the form
 *                lists, for editing), User/esauto (save an edit)
 *   car portal   Che/banner, Che/discount (the discounts: forum posts of "liao" with col "Che/discount", in
 *                the picture-list shape: HomePagesPaths.pictureList), Che/jiaoliu (car-owner talk, table
 *                forum posts of "liao" with col "Che/jiaoliu", in the forum's list shape: HomePagesPaths.postList), Che/carBaoMing (discount sign-ups, table "carSignups")
 * Cars are rows of "infos" with Class1 109 (fields as in data.json); brands, models and series
 * the table "carTypes", the filter lists the record "carOptions", dealers the table "agencies" (kind
 * "car"). Each answer is computed from the request and the tables of data.json (Data).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Data.str;
import static server.StubServer.data;

public final class CarPaths {

    static final String CAR_CLASS = "109";
    /** Fields of User/sauto and User/esauto stored as posted (content as Content). */
    static final String[] CAR_FIELDS = {"types", "brand", "models", "cars", "color", "gls", "defaultSelt", "defaultMonth",
            "checkYear", "checkMonth", "insuranceYear", "insuranceMonth", "img_val", "ContactMan", "Tel", "qq", "WeiXin"};

    private CarPaths() {
    }

    static void register() {
        StubServer.register("Ershouche/package_car_info", CarPaths::packageCarInfo);
        StubServer.register("Ershouche/index", CarPaths::index);
        StubServer.register("Ershouche/CarBusiness", req -> HousePaths.agencies("car"));
        StubServer.register("Ershouche/CarBusinessDetail", CarPaths::businessDetail);
        StubServer.register("Ershouche/info_detail", CarPaths::detail);
        StubServer.register("User/fauto", CarPaths::fauto);
        StubServer.register("User/sauto", req -> save(req, null));
        StubServer.register("User/eauto", CarPaths::eauto);
        StubServer.register("User/esauto", req -> save(req, req.param("auto_id")));
        StubServer.register("Che/banner", req -> HomePagesPaths.pictureList(req, HomePagesPaths.posts("Che/discount")));
        StubServer.register("Che/discount", req -> HomePagesPaths.pictureList(req, HomePagesPaths.posts("Che/discount")));
        StubServer.register("Che/jiaoliu", req -> HomePagesPaths.postList(req, "Che/jiaoliu"));
        StubServer.register("Che/carBaoMing", CarPaths::baoMing);
    }

    private static JsonObject options() {
        return data().record("carOptions");
    }

    /** The brands (carTypes with pid "0"): [{id, brand, alphabet, img}]. */
    static JsonArray brands() {
        JsonArray a = new JsonArray();
        for (JsonObject r : Data.sort(data().where("carTypes", "pid", "0"), "alphabet", false)) {
            JsonObject o = r.deepCopy();
            o.remove("hot");
            a.add(o);
        }
        return a;
    }

    /** The hot brands: [{code: brand id, name, img}]. */
    static JsonArray hotBrands() {
        JsonArray a = new JsonArray();
        for (JsonObject r : data().where("carTypes", "pid", "0")) {
            if ("1".equals(str(r, "hot"))) {
                JsonObject o = new JsonObject();
                o.addProperty("code", str(r, "id"));
                o.addProperty("name", str(r, "brand"));
                o.addProperty("img", str(r, "img"));
                a.add(o);
            }
        }
        return a;
    }

    static JsonElement packageCarInfo(Req req) {
        JsonObject o = options();
        JsonObject res = new JsonObject();
        for (String f : new String[]{"price", "pl", "mileage", "bsq", "age", "types", "color", "mediation"}) {
            res.add(f, o.get(f).deepCopy());
        }
        res.add("brand", brands());
        res.add("common_brand", hotBrands());
        res.add("region", PublishPaths.areas("ID"));
        return StubServer.ok(res);
    }

    // ---- lists ----

    /** Rows whose age in years (from the first registration year defaultSelt) lies in the code "min-max". */
    private static List<JsonObject> age(List<JsonObject> rows, String code) {
        if (code == null || code.length() == 0) {
            return rows;
        }
        int year = Integer.parseInt(HomePaths.today().substring(0, 4));
        List<JsonObject> aged = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject a = new JsonObject();
            a.addProperty("age", year - Data.num(r, "defaultSelt"));
            a.add("row", r);
            aged.add(a);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : ListPaths.inPrice(aged, "age", code)) {
            out.add(a.getAsJsonObject("row"));
        }
        return out;
    }

    /** Cars filtered by every parameter sent, searched by key. */
    static List<JsonObject> cars(Req req) {
        List<JsonObject> rows = ListPaths.visiblePosts(CAR_CLASS);
        rows = Data.filter(rows, "class2", req.param("class2"));
        rows = Data.filter(rows, "brand", req.param("brand"));
        rows = Data.filter(rows, "models", req.param("models"));
        rows = ListPaths.inPrice(rows, "jg", req.param("price"));
        rows = Data.filter(rows, "pl", req.param("pl"));
        rows = ListPaths.inPrice(rows, "gls", req.param("mileage"));
        rows = Data.filter(rows, "bsq", req.param("bsq"));
        rows = age(rows, req.param("age"));
        rows = Data.filter(rows, "color", req.param("color"));
        rows = Data.filter(rows, "area", req.param("region"));
        rows = Data.filter(rows, "mediation", req.param("mediation"));
        rows = Data.filter(rows, "types", req.param("types"));
        return Data.search(rows, req.param("key"), "Topic", "Content", "brand_info", "models_info", "types_info");
    }

    /** A car as the lists and the detail read it: names for brand, model, type, colour; the year as nd. */
    static JsonObject item(JsonObject r) {
        JsonObject o = HousePaths.item(r);
        JsonObject opt = options();
        o.addProperty("brand", str(r, "brand_info"));
        o.addProperty("models", str(r, "models_info"));
        o.addProperty("types", str(r, "types_info"));
        o.addProperty("color", HousePaths.name(opt.getAsJsonArray("color"), "id", str(r, "color")));
        o.addProperty("pl", HousePaths.name(opt.getAsJsonArray("pl"), "code", str(r, "pl")));
        o.addProperty("bsq", HousePaths.name(opt.getAsJsonArray("bsq"), "code", str(r, "bsq")));
        o.addProperty("nd", str(r, "defaultSelt"));
        o.addProperty("year", str(r, "defaultSelt"));
        return o;
    }

    static JsonElement index(Req req) {
        return StubServer.okPage(ListPaths.paged(cars(req), req, CarPaths::item));
    }

    static JsonElement businessDetail(Req req) {
        JsonObject agency = data().find("agencies", "ID", req.param("id"));
        if (agency == null || !"car".equals(str(agency, "kind"))) {
            return StubServer.fail("商家不存在");
        }
        return HousePaths.agencyAnswer(agency, Data.filter(cars(req), "bid", str(agency, "ID")), req, CarPaths::item);
    }

    static JsonElement detail(Req req) {
        JsonObject r = data().find("infos", "ID", req.param("id"));
        if (r == null || !CAR_CLASS.equals(str(r, "Class1"))) {
            return StubServer.fail("信息不存在");
        }
        return StubServer.ok(item(r));
    }

    // ---- car posts ----

    private static JsonObject formLists() {
        JsonObject o = options();
        JsonObject res = new JsonObject();
        res.add("area", PublishPaths.areas("id"));
        res.add("brand", brands());
        res.add("common_brand", hotBrands());
        res.add("color", o.get("color").deepCopy());
        JsonArray types = new JsonArray();
        for (JsonElement t : o.getAsJsonArray("types")) {
            JsonObject x = new JsonObject();
            x.addProperty("id", str(t.getAsJsonObject(), "id"));
            x.addProperty("name", str(t.getAsJsonObject(), "name"));
            types.add(x);
        }
        res.add("types", types);
        for (String f : new String[]{"checkYear", "insuranceYear", "defaultSelt"}) {
            res.add(f, o.get(f).deepCopy());
        }
        return res;
    }

    static JsonElement fauto(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(formLists());
    }

    private static String typeName(String id) {
        JsonObject t = data().find("carTypes", "id", id);
        return t == null ? "" : str(t, "brand");
    }

    /** Publishes (id null) or saves an edit of my post `id`: the fields as posted, the names of brand, model, series and type beside them. */
    static JsonElement save(Req req, String id) {
        return HousePaths.savePost(req, id, CAR_CLASS, CAR_FIELDS, "请选择所属区域", (r, area) -> {
            r.addProperty("Content", req.param("content"));
            r.addProperty("jg", HousePaths.whole(req.param("jg")));
            r.addProperty("area", str(area, "id"));
            r.addProperty("qy", str(area, "qy"));
            r.addProperty("class2", "45");
            r.addProperty("brand_info", typeName(req.param("brand")));
            r.addProperty("models_info", typeName(req.param("models")));
            r.addProperty("cars_info", typeName(req.param("cars")));
            r.addProperty("types_info", HousePaths.name(options().getAsJsonArray("types"), "id", req.param("types")));
            r.addProperty("Topic", str(r, "brand_info") + str(r, "models_info") + str(r, "cars_info"));
        });
    }

    /** My post `auto_id` for the edit form: data (content, tel as the form reads them) and the form's lists. */
    static JsonElement eauto(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        JsonObject r = PublishPaths.ownPost(req, req.param("auto_id"), CAR_CLASS);
        if (r == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject d = PublishPaths.editCopy(req, r);
        d.addProperty("qy", str(r, "area"));
        d.addProperty("content", str(r, "Content"));
        d.addProperty("tel", str(r, "Tel"));
        JsonObject res = formLists();
        res.add("data", d);
        res.add("car_type", res.remove("brand"));
        res.add("pinpai", res.remove("common_brand"));
        res.add("models", Data.array(data().where("carTypes", "pid", str(r, "brand")), null));
        return StubServer.ok(res);
    }

    // ---- car portal ----

    /** A sign-up for a car-purchase discount: brand, series, types and Tel are kept. */
    static JsonElement baoMing(Req req) {
        String tel = req.param("Tel");
        if (tel == null || !tel.matches("1\\d{10}")) {
            return StubServer.fail("请输入正确的手机号");
        }
        JsonObject s = new JsonObject();
        for (String f : new String[]{"brand", "types", "series", "Tel"}) {
            s.addProperty(f, req.param(f));
        }
        data().table("carSignups").add(s);
        return StubServer.ok("报名成功，我们会尽快与您联系");
    }
}
