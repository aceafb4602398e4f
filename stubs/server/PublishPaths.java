/*
 * Stand-in backend server (stubs/server/, not part of the app): the paths of publishing posts (the
 * publish hub and the generic, number, wanted and barter forms), several of which the house, car,
 * job, shop and user-centre forms use too:
 *   areas, categories    Pub/getArea, Pub/getTypes (type=mobile: my contact numbers; lx=hdlx: number segments), Pub/infotype
 *   pictures, video      User/uploadImg, User/VideoSwitch, Video/create_upload_video, Video/upload (the VOD upload address)
 *   publish hub          User/yzTel, User/RemindExceed
 *   generic posts        User/fother, User/eother, User/sother, User/seother (农业, 其他, 出兑, 换物)
 *   wanted posts         User/fneed, User/eneed, User/sneed, User/seneed (求购, isNeed "1")
 *   number posts         User/getPhoneNum, User/tel_num, User/Etel, User/Stel, User/Setel (Class1 116)
 *   web pages            Page/rule (发布规则), Page/quest (求助信息): record "pages" {rule, quest: {title, text}}
 * The helpers the forms share are here too: areas, areaName/areaId, ownPost, fill, split/splitArray.
 * Posts go into the table "infos" (fields as in data.json); uploaded videos into
 * "videos" {VideoId, uid, filename, UploadAuth, file, state}. Each answer is computed from the
 * request and the tables of data.json (Data).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static server.Data.str;
import static server.HomePaths.now;
import static server.StubServer.data;

public final class PublishPaths {

    private PublishPaths() {
    }

    static void register() {
        StubServer.register("Pub/getArea", PublishPaths::getArea);
        StubServer.register("User/uploadImg", PublishPaths::uploadImg);
        StubServer.register("User/VideoSwitch", PublishPaths::videoSwitch);
        StubServer.register("Video/create_upload_video", PublishPaths::createUploadVideo);
        StubServer.register("Video/upload", PublishPaths::videoUpload);
        StubServer.register("Pub/getTypes", PublishPaths::getTypes);
        StubServer.register("Pub/infotype", PublishPaths::infotype);
        StubServer.register("User/yzTel", PublishPaths::yzTel);
        StubServer.register("User/RemindExceed", PublishPaths::remindExceed);
        StubServer.register("User/fother", req -> ready(req, otherClasses()));
        StubServer.register("User/fneed", req -> ready(req, data().table("needClasses")));
        StubServer.register("User/eother", req -> edit(req, req.param("other_id"), otherClasses()));
        StubServer.register("User/eneed", req -> edit(req, req.param("need_id"), data().table("needClasses")));
        StubServer.register("User/sother", req -> save(req, null, "0"));
        StubServer.register("User/seother", req -> save(req, req.param("other_id"), "0"));
        StubServer.register("User/sneed", req -> save(req, null, "1"));
        StubServer.register("User/seneed", req -> save(req, req.param("need_id"), "1"));
        StubServer.register("User/getPhoneNum", PublishPaths::getPhoneNum);
        StubServer.register("User/tel_num", PublishPaths::telNum);
        StubServer.register("User/Etel", PublishPaths::etel);
        StubServer.register("User/Stel", req -> saveTel(req, null));
        StubServer.register("User/Setel", req -> saveTel(req, req.param("tid")));
        StubServer.register("Page/rule", req -> page("rule"));
        StubServer.register("Page/quest", req -> page("quest"));
    }

    // ---- shared by the forms ----

    /** The areas: [{id, qy}]. */
    static JsonElement getArea(Req req) {
        return StubServer.ok(Data.array(data().table("areas"), null));
    }

    /**
     * Pictures of a post: every file part (Pic0.., Pic1..) is kept in the order sent; result.img_val
     * = their site-relative paths, each followed by "," (the forms read a post's pictures back on edit
     * only from an img_val with a comma).
     */
    static JsonElement uploadImg(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        if (req.files().isEmpty()) {
            return StubServer.fail("请选择图片");
        }
        JsonObject res = new JsonObject();
        res.addProperty("img_val", data().storeUploads(req.files().values()) + ",");
        return StubServer.ok(res);
    }

    /**
     * Whether a post may carry a paid video: record "videoSwitch" {switch, price, remind, direction}
     * and the session user's balance.
     */
    static JsonElement videoSwitch(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        JsonObject s = data().record("videoSwitch");
        JsonObject res = new JsonObject();
        res.addProperty("switch", HomePaths.toInt(str(s, "switch")));
        res.addProperty("remind", str(s, "remind"));
        res.addProperty("direction", str(s, "direction"));
        res.addProperty("price", Data.num(s, "price"));
        res.addProperty("balance", ManagePaths.balance(user).doubleValue());
        return StubServer.ok(res);
    }

    /**
     * A new video of the session user (table "videos"): answers its VideoId, an UploadAuth and the
     * UploadAddress (Video/upload of this server) the VOD upload client sends the file to.
     */
    static JsonElement createUploadVideo(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        if (!req.has("filename")) {
            return StubServer.fail("请选择视频");
        }
        JsonObject v = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        v.addProperty("VideoId", id);
        v.addProperty("uid", uid);
        v.addProperty("filename", req.param("filename"));
        v.addProperty("UploadAuth", UUID.randomUUID().toString());
        v.addProperty("file", "");
        v.addProperty("state", "created");
        data().table("videos").add(v);
        JsonObject res = new JsonObject();
        res.addProperty("uploadAddress", req.site() + "/App/Video/upload?VideoId=" + id);
        res.addProperty("uploadAuth", str(v, "UploadAuth"));
        res.addProperty("videoId", id);
        return StubServer.ok(res);
    }

    /** The VOD upload: the file part "file" for VideoId, with its UploadAuth; kept under the video. */
    static JsonElement videoUpload(Req req) {
        JsonObject v = data().find("videos", "VideoId", req.param("VideoId"));
        if (v == null || !str(v, "UploadAuth").equals(req.param("UploadAuth"))) {
            return StubServer.fail("上传凭证无效");
        }
        Req.Upload file = req.file("file");
        if (file == null || file.bytes.length == 0) {
            return StubServer.fail("视频文件为空");
        }
        v.addProperty("file", data().storeUpload(file));
        v.addProperty("state", "uploaded");
        return StubServer.ok(str(v, "VideoId"));
    }

    /**
     * type=mobile: the contact numbers of user lx (tel, MOBILE2..5), a plain array of strings;
     * lx=hdlx: the number segments (table "haomaTypes") [{id, name}].
     */
    static JsonElement getTypes(Req req) {
        if ("mobile".equals(req.param("type"))) {
            JsonObject user = data().find("users", "uid", req.param("lx"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JsonArray tels = new JsonArray();
            for (String f : new String[]{"tel", "MOBILE2", "MOBILE3", "MOBILE4", "MOBILE5"}) {
                if (str(user, f) != null && str(user, f).length() > 0) {
                    tels.add(str(user, f));
                }
            }
            return StubServer.ok(tels);
        }
        if ("hdlx".equals(req.param("lx"))) {
            return StubServer.ok(Data.array(data().table("haomaTypes"), null));
        }
        return StubServer.fail("没有该类型");
    }

    /** The categories under id (table "infoTypes"): level 2 of a class1 id, or level 3 under a class2 id. */
    static JsonElement infotype(Req req) {
        if ("car_type".equals(req.param("id"))) { // car brands (pid "0"), their models, a model's series
            return StubServer.ok(Data.array(data().where("carTypes", "pid", req.param("pid")), null));
        }
        return StubServer.ok(Data.array(subClasses(req.param("id")), null));
    }

    static List<JsonObject> subClasses(String id) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : data().table("infoTypes")) {
            if (id != null && ("0".equals(str(r, "pid")) ? id.equals(str(r, "Class1")) : id.equals(str(r, "pid")))) {
                rows.add(r);
            }
        }
        return Data.sort(rows, "Class2Sort", false);
    }

    /** "1" when the session user's ID card is certified (rz02 "1"): only then may they post numbers; else "2". */
    static JsonElement yzTel(Req req) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok("1".equals(str(user, "rz02")) ? "1" : "2");
    }

    /** A house post is allowed while the user has fewer house posts (Class1 117) than record "houseLimit".limit. */
    static JsonElement remindExceed(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        int limit = HomePaths.toInt(str(data().record("houseLimit"), "limit"));
        int n = Data.filter(data().where("infos", "uid", uid), "Class1", "117").size();
        if (n >= limit) {
            return StubServer.fail("您发布的房屋信息已达上限" + limit + "条");
        }
        return StubServer.ok("可以发布");
    }

    /** The class1 choices of the generic form: the info categories that have no form of their own. */
    static List<JsonObject> otherClasses() {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : Data.sort(new ArrayList<JsonObject>(data().table("infoClasses")), "Class1Sort", false)) {
            if (!OWN_FORMS.contains("," + str(r, "ID") + ",")) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** 房屋, 招聘, 求职, 汽车, 号码, 出兑, 农业: published through their own forms or types. */
    private static final String OWN_FORMS = ",117,104,126,109,116,111,127,";

    /** The choices of a form: {area [{id, qy}], class1 [{ID, Class1Name}], price_list (table "priceTypes")}. */
    static JsonElement ready(Req req, List<JsonObject> class1) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(choices(class1));
    }

    static JsonObject choices(List<JsonObject> class1) {
        JsonObject res = new JsonObject();
        res.add("area", Data.array(data().table("areas"), null));
        res.add("class1", Data.array(class1, null));
        res.add("price_list", Data.array(data().table("priceTypes"), null));
        return res;
    }

    /** One of the session user's posts of the given table id, or null. */
    static JsonObject ownPost(Req req, String id) {
        return ownPost(req, id, null);
    }

    /** One of the session user's posts of the given table id and (when not null) of category class1, or null. */
    static JsonObject ownPost(Req req, String id, String class1) {
        JsonObject post = data().find("infos", "ID", id);
        return post != null && str(post, "uid") != null && str(post, "uid").equals(req.uid())
                && (class1 == null || class1.equals(str(post, "Class1"))) ? post : null;
    }

    /** An own post to edit: {data (qy as the area id, video_url absolute), the form's choices, class2, class3}. */
    static JsonElement edit(Req req, String id, List<JsonObject> class1) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        JsonObject post = ownPost(req, id);
        if (post == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject d = editCopy(req, post);
        d.addProperty("qy", areaId(str(post, "qy")));
        JsonObject res = choices(class1);
        res.add("data", d);
        res.add("class2", Data.array(subClasses(str(post, "Class1")), null));
        res.add("class3", Data.array(subClasses(str(post, "class2")), null));
        return StubServer.ok(res);
    }

    /** A copy of an own post for its edit form, its video_url absolute (the forms play it as it comes). */
    static JsonObject editCopy(Req req, JsonObject post) {
        JsonObject d = post.deepCopy();
        if (post.has("video_url")) {
            d.addProperty("video_url", req.abs(str(post, "video_url")));
        }
        return d;
    }

    /** The areas as the forms and filters read them: [{idField: its id, qy}]. */
    static JsonArray areas(String idField) {
        JsonArray a = new JsonArray();
        for (JsonObject r : data().table("areas")) {
            JsonObject o = new JsonObject();
            o.addProperty(idField, str(r, "id"));
            o.addProperty("qy", str(r, "qy"));
            a.add(o);
        }
        return a;
    }

    static String areaId(String name) {
        JsonObject a = data().find("areas", "qy", name);
        return a == null ? "" : str(a, "id");
    }

    static String areaName(String id) {
        JsonObject a = data().find("areas", "id", id);
        return a == null ? "" : str(a, "qy");
    }

    /**
     * Publishes (id null) or saves an own post (table "infos"): the posted fields, Topic from topic,
     * qy as the area name, Tel "n1,n2" as Tel and Tel2, isNeed "1" for wanted posts; a video of the
     * user's (video_id) adds its video_url and its video_price is taken from the balance.
     */
    static JsonElement save(Req req, String id, String isNeed) {
        JsonObject user = HomePaths.sessionUser(req);
        if (user == null) {
            return StubServer.fail("请登录");
        }
        if (!req.has("topic") || !req.has("Content")) {
            return StubServer.fail("请填写信息主题和内容");
        }
        if (!req.has("class1")) {
            return StubServer.fail("请选择信息大类");
        }
        JsonObject post = id == null ? null : ownPost(req, id);
        if (id != null && post == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject refusal = videoRefusal(req, user);
        if (refusal != null) {
            return refusal;
        }
        post = fill(req, post, new String[]{"class2", "class3", "Content", "ContactMan", "service_area", "qq", "jg", "WeiXin",
                "img_val"}, req.param("class1"), isNeed);
        addVideo(req, user, post);
        return StubServer.ok(id == null ? "发布成功" : "修改成功");
    }

    /**
     * The video sent with a post (video_id) as a refusal unless it is the user's uploaded video and the
     * balance holds its video_price; null when none is sent or it may be added (addVideo).
     */
    static JsonObject videoRefusal(Req req, JsonObject user) {
        if (!req.has("video_id")) {
            return null;
        }
        JsonObject v = data().find("videos", "VideoId", req.param("video_id"));
        if (v == null || !str(v, "uid").equals(req.uid()) || !"uploaded".equals(str(v, "state"))) {
            return StubServer.fail("视频未上传");
        }
        return ManagePaths.balance(user).compareTo(videoPrice(req)) < 0 ? StubServer.fail("余额不足") : null;
    }

    /** Adds the checked video (video_id) to the post as video_id and video_url, and takes its video_price from the balance. */
    static void addVideo(Req req, JsonObject user, JsonObject post) {
        if (req.has("video_id")) {
            post.addProperty("video_id", req.param("video_id"));
            post.addProperty("video_url", str(data().find("videos", "VideoId", req.param("video_id")), "file"));
            ManagePaths.pay(user, videoPrice(req));
        }
    }

    private static BigDecimal videoPrice(Req req) {
        try {
            return new BigDecimal(req.param("video_price"));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Fills a post of the forms (when post is null, a new one of the session user in table "infos"): the
     * posted fields, Class1, Topic from topic, qy as the area name, Tel "n1,n2" as Tel and Tel2, isNeed.
     */
    static JsonObject fill(Req req, JsonObject post, String[] fields, String class1, String isNeed) {
        if (post == null) {
            post = new JsonObject();
            post.addProperty("ID", data().nextId("infos", "ID"));
            post.addProperty("uid", req.uid());
            post.addProperty("CreateTime", now());
            data().table("infos").add(post);
        }
        for (String f : fields) {
            if (req.param(f) != null) {
                post.addProperty(f, req.param(f));
            }
        }
        post.addProperty("Class1", class1);
        post.addProperty("Topic", req.param("topic"));
        post.addProperty("qy", areaName(req.param("qy")));
        String[] tels = (req.param("Tel") == null ? "" : req.param("Tel")).split(",");
        post.addProperty("Tel", tels[0]);
        post.addProperty("Tel2", tels.length > 1 ? tels[1] : "");
        post.addProperty("isNeed", isNeed);
        return post;
    }

    /** How many numbers the session user's number posts hold (their "num" lists). */
    static JsonElement getPhoneNum(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        int n = 0;
        for (JsonObject p : Data.filter(data().where("infos", "uid", uid), "Class1", "116")) {
            n += p.has("num") && p.get("num").isJsonArray() ? p.getAsJsonArray("num").size() : 0;
        }
        return StubServer.ok(String.valueOf(n));
    }

    /** The numbers of own number post tid: [{num, jg, lx, name (the segment's name)}] from its "num" list. */
    static JsonElement telNum(Req req) {
        JsonObject post = ownPost(req, req.param("tid"));
        if (post == null) {
            return StubServer.fail("信息不存在");
        }
        JsonArray out = new JsonArray();
        if (post.has("num") && post.get("num").isJsonArray()) {
            for (JsonElement e : post.getAsJsonArray("num")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                JsonObject t = data().find("haomaTypes", "id", str(n, "lx"));
                n.addProperty("name", t == null ? "" : str(t, "name"));
                out.add(n);
            }
        }
        return StubServer.ok(out);
    }

    /** Own number post tid to edit, with qy as the area id. */
    static JsonElement etel(Req req) {
        JsonObject post = ownPost(req, req.param("tid"));
        if (post == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject d = post.deepCopy();
        d.addProperty("qy", areaId(str(post, "qy")));
        return StubServer.ok(d);
    }

    /**
     * Publishes or saves a number post (Class1 116): tels, lx, jg are comma lists ("n1,n2,") kept as
     * num [{num, jg, lx, corp (the segment's name)}], as the seed rows; jg = the first price.
     */
    static JsonElement saveTel(Req req, String id) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject post = id == null ? null : ownPost(req, id);
        if (id != null && post == null) {
            return StubServer.fail("信息不存在");
        }
        String[] tels = split(req.param("tels"));
        String[] lx = split(req.param("lx"));
        String[] jg = split(req.param("jg"));
        if (!req.has("topic") || tels.length == 0) {
            return StubServer.fail("请填写信息主题和号码");
        }
        JsonArray nums = new JsonArray();
        for (int i = 0; i < tels.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("num", tels[i]);
            n.addProperty("jg", i < jg.length ? jg[i] : "");
            n.addProperty("lx", i < lx.length ? lx[i] : "");
            JsonObject t = data().find("haomaTypes", "id", str(n, "lx"));
            n.addProperty("corp", t == null ? "" : str(t, "name"));
            nums.add(n);
        }
        post = fill(req, post, new String[]{"Content", "ContactMan", "qq", "WeiXin"}, "116", "0");
        post.add("num", nums);
        post.addProperty("jg", str(nums.get(0).getAsJsonObject(), "jg"));
        return StubServer.ok(id == null ? "发布成功" : "修改成功");
    }

    /** The non-empty pieces of a comma list. */
    static String[] split(String list) {
        List<String> out = new ArrayList<String>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (s.trim().length() > 0) {
                out.add(s.trim());
            }
        }
        return out.toArray(new String[0]);
    }

    /** The non-empty pieces of a comma list (e.g. img_val, Pic) as an array. */
    static JsonArray splitArray(String list) {
        JsonArray a = new JsonArray();
        for (String s : split(list)) {
            a.add(s);
        }
        return a;
    }

    /** A web page of record "pages" (StubServer sends a "<html" answer as HTML). */
    static JsonElement page(String name) {
        JsonObject p = data().record("pages").getAsJsonObject(name);
        return new JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + str(p, "title") + "</title></head><body><h3>"
                + str(p, "title") + "</h3><p>" + str(p, "text") + "</p></body></html>");
    }
}
