/*
 * Stand-in backend server (stubs/server/, not part of the app): the job and resume paths.
 *   job lists      Zhaopin/index, Zhaopin/index_first, Zhaopin/package_recruit_info, zhaopin/getFirstCategory,
 *                  zhaopin/getSecondCate, Zhaopin/getNear, zhaopin/hotJob
 *   job detail     zhaopin/info_detail (id, r_id); a certified employer (the lists' business_list): zhaopin/RecruitBusiness
 *   applying       Zhaopin/FindResume, Zhaopin/subResume
 *   job posts      User/czhaopin, User/fzhaopin (form data), User/sczhaopin, User/szhaopin (publish),
 *                  User/eczhaopin, User/ezhaopin (edit data), User/esczhaopin, User/eszhaopin (save edit)
 *   resumes        User/resume, User/rcUploads, User/sresume, User/seresume
 *   talent         Rencai/index (its filters: ListPaths' Rencai/package_talent), Rencai/categories, Rencai/detail, Rencai/invite, Rencai/load_resume, Rencai/resumeSee
 * Job posts are rows of "infos" with Class1 104; each holds its positions in "recruit" (ids unique over all
 * posts: the lists' r_id). Tables: jobCates {id, pid, name}, jobOptions {kind, id, name, code} (kinds hy,
 * xzdy, gzxz, fuli, feature, xl, gznx, xb, zpstate, marriage, jlkg), nearPoints {id, build, latitude,
 * longitude}, resumes, applications (fields as UserPaths reads them), invites, resumeViews {uid, rc_id}; the resume
 * credits are users.talent_count (bought through ManagePaths' Wealth/BalancePay key=resume).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.Data.str;
import static server.HomePaths.now;
import static server.StubServer.data;

public final class JobPaths {

    static final String JOB_CLASS = "104";
    /** Near points farther than this (km) from the asked position are not answered by getNear. */
    static final double NEAR_KM = 10;
    /** Resume fields: the name posted by PubOfferActivity, the name kept and read by the beans. */
    static final String[][] RESUME_FIELDS = {{"name", "Name"}, {"xb", "Xb"}, {"year", "Year"}, {"xjzd", "Xjzd"},
            {"jyxl", "Jyxl"}, {"gznx", "Gznx"}, {"nature", "nature"}, {"yqhy", "Yqhy"}, {"yqzw", "Yqzw"},
            {"first_cate", "first_cate"}, {"category", "category"}, {"Tel", "Tel"}, {"zwpj", "Zwpj"},
            {"qwxz", "Qwxz"}, {"mqzw", "Mqzw"}, {"byyx", "Byyx"}, {"marriage", "marriage"}, {"jyjl", "Jyjl"},
            {"gzjl", "Gzjl"}, {"zpstate", "zpstate"}, {"jlkg", "Jlkg"}, {"deny_hy", "deny_hy"},
            {"is_auto", "is_auto"}, {"Pic0", "Pic0"}, {"Pic1", "Pic1"}};

    private JobPaths() {
    }

    static void register() {
        StubServer.register("Zhaopin/index", JobPaths::index);
        StubServer.register("Zhaopin/index_first", JobPaths::index);
        StubServer.register("Zhaopin/package_recruit_info", JobPaths::packageRecruitInfo);
        StubServer.register("zhaopin/getFirstCategory", req -> StubServer.ok(cates("0")));
        StubServer.register("zhaopin/getSecondCate", req -> StubServer.ok(cates(req.param("cate_id"))));
        StubServer.register("Zhaopin/getNear", JobPaths::getNear);
        StubServer.register("zhaopin/hotJob", JobPaths::hotJob);
        StubServer.register("zhaopin/info_detail", JobPaths::infoDetail);
        StubServer.register("zhaopin/RecruitBusiness", JobPaths::recruitBusiness);
        StubServer.register("Zhaopin/FindResume", JobPaths::findResume);
        StubServer.register("Zhaopin/subResume", JobPaths::subResume);
        StubServer.register("User/czhaopin", JobPaths::ready);
        StubServer.register("User/fzhaopin", JobPaths::ready);
        StubServer.register("User/sczhaopin", req -> saveJob(req, true, false));
        StubServer.register("User/szhaopin", req -> saveJob(req, false, false));
        StubServer.register("User/eczhaopin", JobPaths::editData);
        StubServer.register("User/ezhaopin", JobPaths::editData);
        StubServer.register("User/esczhaopin", req -> saveJob(req, true, true));
        StubServer.register("User/eszhaopin", req -> saveJob(req, false, true));
        StubServer.register("User/resume", JobPaths::resumeForm);
        StubServer.register("User/rcUploads", JobPaths::rcUploads);
        StubServer.register("User/sresume", req -> saveResume(req, false));
        StubServer.register("User/seresume", req -> saveResume(req, true));
        StubServer.register("Rencai/index", JobPaths::rencaiIndex);
        StubServer.register("Rencai/categories", JobPaths::rencaiCategories);
        StubServer.register("Rencai/detail", JobPaths::rencaiDetail);
        StubServer.register("Rencai/invite", JobPaths::invite);
        StubServer.register("Rencai/load_resume", JobPaths::loadResume);
        StubServer.register("Rencai/resumeSee", JobPaths::resumeSee);
    }

    // ---- options ----

    /** The job categories under pid: [{id, name}]. */
    static JsonArray cates(String pid) {
        return Data.array(data().where("jobCates", "pid", pid == null ? "" : pid), Data.fields("id", "name"));
    }

    static List<JsonObject> options(String kind) {
        return data().where("jobOptions", "kind", kind);
    }

    /** The options of a kind as items {id, name[, code]}, or as {ID, Zw_name} when zw. */
    static JsonArray items(String kind, boolean zw) {
        JsonArray a = new JsonArray();
        for (JsonObject r : options(kind)) {
            JsonObject o = new JsonObject();
            if (zw) {
                o.addProperty("ID", str(r, "id"));
                o.addProperty("Zw_name", str(r, "name"));
            } else {
                o.addProperty("id", str(r, "id"));
                o.addProperty("name", str(r, "name"));
                if (r.has("code")) {
                    o.addProperty("code", str(r, "code"));
                }
            }
            a.add(o);
        }
        return a;
    }

    /** The name of the option of this kind whose id (or code, when byCode) is value; "" when none. */
    static String optionName(String kind, String value, boolean byCode) {
        for (JsonObject r : options(kind)) {
            if (value != null && value.equals(str(r, byCode ? "code" : "id"))) {
                return str(r, "name");
            }
        }
        return "";
    }

    /** Names of the comma-separated option ids (or codes), joined with ",". */
    static String optionNames(String kind, String values, boolean byCode) {
        List<String> names = new ArrayList<String>();
        for (String v : PublishPaths.split(values)) {
            String n = optionName(kind, v, byCode);
            if (n.length() > 0) {
                names.add(n);
            }
        }
        return String.join(",", names);
    }

    static JsonArray nearPoints() {
        return Data.array(data().table("nearPoints"), Data.fields("id", "build"));
    }

    // ---- job lists ----

    static List<JsonObject> recruits(JsonObject post) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (post.has("recruit") && post.get("recruit").isJsonArray()) {
            for (JsonElement e : post.getAsJsonArray("recruit")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean contains(String values, String value) {
        return Arrays.asList(PublishPaths.split(values)).contains(value);
    }

    /**
     * The positions of the job posts as list rows, newest first: the post filtered by key, area (id),
     * industry (code), welfare (id) and near (point id); its position by first_cate and category (first- and second-level id),
     * nature and price (codes) and feature (the position's recommend). Certified employers of the rows
     * (users with rz03 = 1) make business_list. The positions of posts topped (top_day > 0) go to top_list,
     * of posts bid for (bidding > 0, highest first) to bidding_list, the rest are paged in list.
     */
    static JsonElement index(Req req) {
        List<JsonObject> posts = Data.filter(data().table("infos"), "Class1", req.has("class1") ? req.param("class1") : JOB_CLASS);
        if (req.has("area")) {
            posts = Data.filter(posts, "qy", PublishPaths.areaName(req.param("area")));
        }
        posts = Data.filter(posts, "industry", req.param("industry"));
        posts = Data.filter(posts, "lj", req.param("near"));
        Data.sort(posts, "CreateTime", true);
        String key = req.has("key") ? req.param("key").trim() : "";
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> top = new ArrayList<JsonObject>();
        List<JsonObject> bidding = new ArrayList<JsonObject>();
        List<String> businessUids = new ArrayList<String>();
        JsonArray business = new JsonArray();
        for (JsonObject post : posts) {
            if (req.has("welfare") && !contains(str(post, "fuli"), req.param("welfare"))) {
                continue;
            }
            for (JsonObject r : recruits(post)) {
                if ((req.has("first_cate") && !req.param("first_cate").equals(str(r, "job_first_cate")))
                        || (req.has("category") && !req.param("category").equals(str(r, "job_category")))
                        || (req.has("nature") && !contains(natureCodes(str(r, "job_nature")), req.param("nature")))
                        || (req.has("price") && !req.param("price").equals(str(r, "job_salary")))
                        || (req.has("feature") && !req.param("feature").equals(str(r, "recommend")))) {
                    continue;
                }
                if (key.length() > 0 && !(has(post, "Topic", key) || has(r, "job_name", key)
                        || has(post, "unit", key) || has(post, "Content", key))) {
                    continue;
                }
                (Data.num(post, "top_day") > 0 ? top : Data.num(post, "bidding") > 0 ? bidding : rows).add(listItem(post, r));
                JsonObject user = data().find("users", "uid", str(post, "uid"));
                if (user != null && "1".equals(str(user, "rz03")) && !businessUids.contains(str(post, "uid"))) {
                    businessUids.add(str(post, "uid"));
                    JsonObject b = new JsonObject();
                    b.addProperty("cid", str(post, "uid"));
                    b.addProperty("unit", str(post, "unit"));
                    b.addProperty("Topic", str(post, "Topic"));
                    b.addProperty("img", str(user, "PHOTO"));
                    business.add(b);
                }
            }
        }
        Data.sort(bidding, "bidding", true);
        JsonObject res = Data.page(rows, req, null);
        res.add("top_list", Data.array(top, null));
        res.add("bidding_list", Data.array(bidding, null));
        res.add("business_list", business);
        return StubServer.okPage(res);
    }

    /** A position's natures as codes: the forms post the options' ids (Condition3Activity answers ids), the lists filter by code. */
    static String natureCodes(String values) {
        List<String> codes = new ArrayList<String>();
        for (String v : PublishPaths.split(values)) {
            String code = v;
            for (JsonObject o : options("gzxz")) {
                if (v.equals(str(o, "id"))) {
                    code = str(o, "code");
                }
            }
            codes.add(code);
        }
        return String.join(",", codes);
    }

    static boolean has(JsonObject r, String field, String key) {
        String v = str(r, field);
        return v != null && v.contains(key);
    }

    /** One position of a post as the job lists show it (Message2Adapter, "zhaopin"). */
    static JsonObject listItem(JsonObject post, JsonObject r) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"ID", "Class1", "class2", "Topic", "Content", "qy", "unit", "uid", "CreateTime", "img_val",
                "bidding"}) { // (bidding orders bidding_list)
            if (post.has(f)) {
                o.addProperty(f, str(post, f));
            }
        }
        o.addProperty("r_id", str(r, "id"));
        o.addProperty("job_name", str(r, "job_name"));
        JsonObject cate = data().find("jobCates", "id", str(r, "job_category"));
        o.addProperty("cate", cate == null ? "" : str(cate, "name"));
        o.addProperty("jg", optionName("xzdy", str(r, "job_salary"), true));
        o.addProperty("fuli", optionNames("fuli", str(post, "fuli"), false));
        return o;
    }

    /** The list filters: areas, first-level categories, industries, salaries, natures, welfare, features, near points. */
    static JsonElement packageRecruitInfo(Req req) {
        JsonObject res = new JsonObject();
        res.add("qy", PublishPaths.areas("ID"));
        res.add("cate", cates("0"));
        res.add("industry", items("hy", false));
        res.add("price", items("xzdy", false));
        res.add("nature", items("gzxz", false));
        res.add("welfare", items("fuli", false));
        res.add("feature", items("feature", false));
        res.add("lj", nearPoints());
        return StubServer.ok(res);
    }

    /** Near points within NEAR_KM of latitude/longitude, nearest first, with the number of positions posted at each. */
    static JsonElement getNear(Req req) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.param("latitude"));
            lng = Double.parseDouble(req.param("longitude"));
        } catch (RuntimeException e) {
            return StubServer.fail("定位失败");
        }
        List<JsonObject> points = new ArrayList<JsonObject>();
        for (JsonObject p : data().table("nearPoints")) {
            double d = km(lat, lng, Data.num(p, "latitude"), Data.num(p, "longitude"));
            if (d <= NEAR_KM) {
                int count = 0;
                for (JsonObject post : Data.filter(data().where("infos", "Class1", JOB_CLASS), "lj", str(p, "id"))) {
                    count += recruits(post).size();
                }
                JsonObject o = new JsonObject();
                o.addProperty("n_id", str(p, "id"));
                o.addProperty("build", str(p, "build"));
                o.addProperty("latitude", str(p, "latitude"));
                o.addProperty("longitude", str(p, "longitude"));
                o.addProperty("cate_count", String.valueOf(count));
                o.addProperty("distance", d);
                points.add(o);
            }
        }
        Data.sort(points, "distance", false);
        for (JsonObject o : points) {
            o.remove("distance");
        }
        return StubServer.ok(Data.array(points, null));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The newest positions (at most 5) of the second-level category job_category. */
    static JsonElement hotJob(Req req) {
        List<JsonObject> posts = Data.sort(new ArrayList<JsonObject>(data().where("infos", "Class1", JOB_CLASS)), "CreateTime", true);
        JsonArray a = new JsonArray();
        for (JsonObject post : posts) {
            for (JsonObject r : recruits(post)) {
                if (a.size() < 5 && req.has("job_category") && req.param("job_category").equals(str(r, "job_category"))) {
                    a.add(listItem(post, r));
                }
            }
        }
        return StubServer.ok(a);
    }

    // ---- job detail ----

    /** A job post by id, its clicks counted; the position r_id first among its positions. */
    static JsonElement infoDetail(Req req) {
        JsonObject post = data().find("infos", "ID", req.param("id"));
        if (post == null || !JOB_CLASS.equals(str(post, "Class1"))) {
            return StubServer.fail("信息不存在");
        }
        post.addProperty("click", String.valueOf(HomePaths.toInt(str(post, "click")) + 1));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"ID", "uid", "Class1", "class2", "Topic", "Content", "CreateTime", "ContactMan",
                "Tel", "Tel2", "WeiXin", "qq", "qy", "click", "unit"}) {
            o.addProperty(f, str(post, f) == null ? "" : str(post, f));
        }
        o.addProperty("user_id", str(post, "uid"));
        JsonObject user = data().find("users", "uid", str(post, "uid"));
        o.addProperty("user_photo", user == null ? "" : str(user, "PHOTO"));
        o.addProperty("fuli", optionNames("fuli", str(post, "fuli"), false));
        JsonArray imgs = PublishPaths.splitArray(str(post, "img_val"));
        o.add("img_arr", imgs);
        o.addProperty("img_count", imgs.size());
        JsonArray recruit = new JsonArray();
        for (JsonObject r : recruits(post)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(r, "id"));
            item.addProperty("job_name", str(r, "job_name"));
            item.addProperty("job_require", str(r, "job_require"));
            item.addProperty("job_salary", optionName("xzdy", str(r, "job_salary"), true));
            item.addProperty("job_category", str(r, "job_category"));
            if (str(r, "id").equals(req.param("r_id"))) {
                o.addProperty("jg", str(item, "job_salary"));
                JsonArray first = new JsonArray();
                first.add(item);
                first.addAll(recruit);
                recruit = first;
            } else {
                recruit.add(item);
            }
        }
        o.add("recruit", recruit);
        return StubServer.ok(o);
    }

    /** A certified employer by uid (business_list's cid), shown through its newest job post: {list: [it]}. */
    static JsonElement recruitBusiness(Req req) {
        JsonObject user = data().find("users", "uid", req.param("id"));
        List<JsonObject> posts = Data.sort(Data.filter(data().where("infos", "Class1", JOB_CLASS), "uid", req.param("id")), "CreateTime", true);
        JsonObject res = new JsonObject();
        JsonArray list = new JsonArray();
        res.add("list", list);
        if (user == null || !"1".equals(str(user, "rz03")) || posts.isEmpty()) {
            JsonObject no = StubServer.fail("商家不存在");
            no.add("result", res);
            return no;
        }
        JsonObject post = posts.get(0);
        JsonObject o = new JsonObject();
        for (String f : new String[]{"Topic", "Content", "CreateTime", "qy", "Tel", "Tel2", "qq", "WeiXin", "click"}) {
            o.addProperty(f, str(post, f) == null ? "" : str(post, f));
        }
        o.addProperty("Class1", "招聘");
        o.addProperty("shop_name", str(post, "unit"));
        o.addProperty("jg", "");
        JsonArray imgs = PublishPaths.splitArray(str(post, "img_val"));
        o.add("img_arr", imgs);
        o.addProperty("img_count", imgs.size());
        o.addProperty("banner", str(user, "PHOTO"));
        o.addProperty("user_photo", str(user, "PHOTO"));
        o.addProperty("user_id", str(user, "uid"));
        list.add(o);
        return StubServer.ok(res);
    }

    // ---- applying ----

    /** My resumes (the session's), as ChooseJianLiActivity lists them. */
    static JsonElement findResume(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(Data.array(data().where("resumes", "Uid", uid), JobPaths::resumeView));
    }

    /** Sends my resume rc_id to the position recruit_id of post info_id; once per resume and position. */
    static JsonElement subResume(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject resume = data().find("resumes", "ID", req.param("rc_id"));
        if (resume == null || !uid.equals(str(resume, "Uid"))) {
            return StubServer.fail("简历不存在");
        }
        if (str(resume, "State") != null && !"1".equals(str(resume, "State"))) {
            return StubServer.fail("该简历尚未发布");
        }
        JsonObject post = data().find("infos", "ID", req.param("info_id"));
        if (post == null) {
            return StubServer.fail("该职位不存在");
        }
        if (uid.equals(str(post, "uid"))) {
            return StubServer.fail("不能投递自己发布的职位");
        }
        for (JsonObject a : data().where("applications", "rc_id", req.param("rc_id"))) {
            if (str(post, "ID").equals(str(a, "job_id")) && String.valueOf(req.param("recruit_id")).equals(str(a, "recruit_id"))) {
                return StubServer.fail("您已投递过该职位");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", data().nextId("applications", "id"));
        a.addProperty("rc_id", req.param("rc_id"));
        a.addProperty("job_id", str(post, "ID"));
        a.addProperty("recruit_id", req.param("recruit_id"));
        a.addProperty("uid", uid);
        a.addProperty("owner", str(post, "uid"));
        a.addProperty("status", "0");
        a.addProperty("ctime", now());
        data().table("applications").add(a);
        return StubServer.ok("简历投递成功");
    }

    // ---- job posts ----

    /** The publish form's choices: areas, welfare, first-level categories, industries, salaries, natures, near points. */
    static JsonElement ready(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        return StubServer.ok(formChoices("ID"));
    }

    static JsonObject formChoices(String areaIdField) {
        JsonObject res = new JsonObject();
        res.add("area", PublishPaths.areas(areaIdField));
        res.add("fuli", items("fuli", false));
        res.add("gangwei", cates("0"));
        res.add("hy", items("hy", false));
        res.add("xzdy", items("xzdy", false));
        res.add("gzxz", items("gzxz", false));
        res.add("lj", nearPoints());
        return res;
    }

    /** My job post of zhaopin_id, or null. */
    static JsonObject myJob(Req req) {
        return PublishPaths.ownPost(req, req.param("zhaopin_id"), JOB_CLASS);
    }

    /** The edit form: my post's values (qy as the area id) and the form's choices. */
    static JsonElement editData(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        JsonObject post = myJob(req);
        if (post == null) {
            return StubServer.fail("信息不存在");
        }
        JsonObject d = new JsonObject();
        String[][] fields = {{"topic", "Topic"}, {"content", "Content"}, {"contactman", "ContactMan"}, {"tel", "Tel"},
                {"tel2", "Tel2"}, {"qq", "qq"}, {"weixin", "WeiXin"}, {"lj", "lj"}, {"industry", "industry"},
                {"fuli", "fuli"}, {"meet_address", "meet_address"}, {"img_val", "img_val"}};
        for (String[] f : fields) {
            d.addProperty(f[0], str(post, f[1]) == null ? "" : str(post, f[1]));
        }
        d.addProperty("qy", PublishPaths.areaId(str(post, "qy")));
        d.add("recruit", post.has("recruit") ? post.get("recruit").deepCopy() : new JsonArray());
        JsonObject res = formChoices("id");
        res.add("data", d);
        JsonObject company = new JsonObject();
        company.addProperty("name", str(post, "unit") == null ? "" : str(post, "unit"));
        res.add("company", company);
        return StubServer.ok(res);
    }

    /**
     * Publishes (or, when edit, saves my post zhaopin_id): the posted fields, qy (an area id) kept as the
     * area's name, recruit (JSON positions) given ids; a company post needs unit, a personal one has one position.
     */
    static JsonElement saveJob(Req req, boolean company, boolean edit) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject post = null;
        if (edit) {
            post = myJob(req);
            if (post == null) {
                return StubServer.fail("信息不存在");
            }
        }
        if (!req.has("Topic")) {
            return StubServer.fail("请输入信息主题");
        }
        if (company && !req.has("unit")) {
            return StubServer.fail("请填写公司名称");
        }
        if (PublishPaths.areaName(req.param("qy")).length() == 0) {
            return StubServer.fail("请选择招聘地区");
        }
        JsonArray recruit;
        try {
            recruit = JsonParser.parseString(req.param("recruit")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("请将岗位信息填写完整");
        }
        if (recruit.size() == 0 || (!company && recruit.size() > 1)) {
            return StubServer.fail(recruit.size() == 0 ? "请将岗位信息填写完整" : "个人招聘只能发布一个岗位");
        }
        long next = 0;
        for (JsonObject p : data().where("infos", "Class1", JOB_CLASS)) {
            for (JsonObject r : recruits(p)) {
                next = Math.max(next, (long) Data.num(r, "id"));
            }
        }
        for (JsonElement e : recruit) {
            JsonObject r = e.getAsJsonObject();
            if (!r.has("id") || (post != null && !ownsRecruit(post, str(r, "id")))) {
                r.addProperty("id", String.valueOf(++next));
            }
        }
        if (post == null) {
            post = new JsonObject();
            post.addProperty("ID", data().nextId("infos", "ID"));
            post.addProperty("Class1", JOB_CLASS);
            post.addProperty("uid", uid);
            post.addProperty("CreateTime", now());
            data().table("infos").add(post);
        }
        for (String f : new String[]{"Topic", "unit", "fuli", "industry", "Content", "meet_address", "ContactMan",
                "Tel", "video_url", "qq", "WeiXin", "img_val", "lj"}) {
            if (req.param(f) != null) {
                post.addProperty(f, req.param(f));
            }
        }
        post.addProperty("qy", PublishPaths.areaName(req.param("qy")));
        post.add("recruit", recruit);
        return StubServer.ok(edit ? "修改成功" : "发布成功");
    }

    static boolean ownsRecruit(JsonObject post, String id) {
        for (JsonObject r : recruits(post)) {
            if (str(r, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- resumes ----

    /** The resume form's choices; with rid, also my resume rid as rc (ids as kept). */
    static JsonElement resumeForm(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject res = new JsonObject();
        res.add("xb", items("xb", false));
        res.add("zpstate", items("zpstate", false));
        res.add("qy", PublishPaths.areas("ID"));
        res.add("xl", items("xl", true));
        res.add("gznx", items("gznx", true));
        res.add("hy", items("hy", false));
        res.add("gw", cates("0"));
        res.add("gzxz", items("gzxz", false));
        res.add("xz", items("xzdy", true));
        res.add("marriage", items("marriage", false));
        res.add("jlkg", items("jlkg", false));
        if (req.has("rid")) {
            JsonObject rc = data().find("resumes", "ID", req.param("rid"));
            if (rc == null || !uid.equals(str(rc, "Uid"))) {
                return StubServer.fail("简历不存在");
            }
            res.add("rc", rc.deepCopy());
            res.add("gw_second", cates(str(rc, "first_cate")));
        }
        return StubServer.ok(res);
    }

    /** The resume's pictures: Pic0 (head photo), Pic1..: kept; result {PicN: site path}. */
    static JsonElement rcUploads(Req req) {
        if (req.uid() == null) {
            return StubServer.fail("请登录");
        }
        JsonObject res = new JsonObject();
        for (int i = 0; i < 10; i++) {
            Req.Upload up = req.file("Pic" + i);
            if (up != null) {
                res.addProperty("Pic" + i, data().storeUpload(up));
            }
        }
        if (res.size() == 0) {
            return StubServer.fail("请选择图片");
        }
        return StubServer.ok(res);
    }

    /** Saves a new resume of mine (or, when edit, my resume rid) from the posted fields. */
    static JsonElement saveResume(Req req, boolean edit) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject rc;
        if (edit) {
            rc = data().find("resumes", "ID", req.param("rid"));
            if (rc == null || !uid.equals(str(rc, "Uid"))) {
                return StubServer.fail("简历不存在");
            }
        } else {
            if (!req.has("name")) {
                return StubServer.fail("姓名不能为空");
            }
            rc = new JsonObject();
            rc.addProperty("ID", data().nextId("resumes", "ID"));
            rc.addProperty("Uid", uid);
            rc.addProperty("State", "1");
            rc.addProperty("Click", "0");
            data().table("resumes").add(rc);
        }
        for (String[] f : RESUME_FIELDS) {
            if (req.param(f[0]) != null) {
                rc.addProperty(f[1], req.param(f[0]));
            }
        }
        rc.addProperty("Date", now());
        rc.addProperty("tqtime", now());
        return StubServer.ok(edit ? "简历修改成功" : "简历发布成功");
    }

    /** Resume fields kept as option ids (or codes) and the option kind they name; the lists and the detail read names. */
    static final String[][] RESUME_OPTIONS = {{"Jyxl", "xl"}, {"Gznx", "gznx"}, {"Qwxz", "xzdy"},
            {"marriage", "marriage"}, {"nature", "gzxz"}, {"Yqhy", "hy"}};

    /** A resume as the lists and the detail read it: option ids as names (a value that is no id stays), the area's name. */
    static JsonObject resumeView(JsonObject rc) {
        JsonObject o = rc.deepCopy();
        for (String[] f : RESUME_OPTIONS) {
            String v = str(rc, f[0]);
            String name = optionNames(f[1], v, f[1].equals("gzxz") || f[1].equals("hy"));
            if (name.length() > 0) {
                o.addProperty(f[0], name);
            }
        }
        if (PublishPaths.areaName(str(rc, "Xjzd")).length() > 0) {
            o.addProperty("Xjzd", PublishPaths.areaName(str(rc, "Xjzd")));
        }
        o.addProperty("Year", String.valueOf(age(rc))); // the lists and the detail show Year as the age
        return o;
    }

    /** The age: Year is the birth year the form posts (or, in older rows, the age itself). */
    static int age(JsonObject rc) {
        int year = HomePaths.toInt(str(rc, "Year"));
        return year > 1900 ? Integer.parseInt(HomePaths.today().substring(0, 4)) - year : year;
    }

    /** The resumes whose field holds the option id value, or that option's name (rows kept with names). */
    static List<JsonObject> filterOption(List<JsonObject> rows, String field, String kind, String value) {
        if (value == null || value.length() == 0) {
            return rows;
        }
        String name = optionName(kind, value, false);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            if (value.equals(str(r, field)) || (name.length() > 0 && name.equals(str(r, field)))) {
                out.add(r);
            }
        }
        return out;
    }

    // ---- talent (resumes of others) ----

    /** Resumes, newest first, filtered by yx (first-level category), xb, jy (years), xl (education), qy (area) and key. */
    static JsonElement rencaiIndex(Req req) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rc : Data.filter(data().table("resumes"), "first_cate", req.param("yx"))) {
            if (str(rc, "State") == null || "1".equals(str(rc, "State"))) {
                rows.add(rc);
            }
        }
        rows = Data.filter(rows, "first_cate", req.param("first_cate")); // OfferClassListActivity's 岗位
        rows = Data.filter(rows, "category", req.param("category"));
        rows = filterOption(rows, "Xb", "xb", req.param("xb"));
        rows = filterOption(rows, "Gznx", "gznx", req.param("jy"));
        rows = filterOption(rows, "Jyxl", "xl", req.param("xl"));
        if (req.has("qy")) { // the area's id; PubOfferActivity keeps the area's name
            List<JsonObject> inArea = Data.filter(rows, "Xjzd", PublishPaths.areaName(req.param("qy")));
            inArea.addAll(Data.filter(rows, "Xjzd", req.param("qy")));
            rows = inArea;
        }
        rows = filterOption(rows, "Qwxz", "xzdy", req.param("qwxz"));
        rows = filterOption(rows, "marriage", "marriage", req.param("marriage"));
        List<JsonObject> kept = new ArrayList<JsonObject>();
        String[] ages = null;
        for (JsonObject o : options("age")) {
            if (str(o, "id").equals(req.param("age"))) {
                ages = str(o, "code").split("-");
            }
        }
        for (JsonObject rc : rows) {
            int age = age(rc);
            if ((!req.has("hy") || contains(str(rc, "Yqhy"), req.param("hy")))
                    && (!req.has("nature") || contains(str(rc, "nature"), req.param("nature")))
                    && (ages == null || (age >= Integer.parseInt(ages[0]) && age <= Integer.parseInt(ages[1])))) {
                kept.add(rc);
            }
        }
        rows = Data.search(kept, req.param("key"), "Name", "Yqzw", "Mqzw");
        Data.sort(rows, "Date", true);
        return StubServer.okPage(Data.page(rows, req, rc -> {
            JsonObject o = resumeView(rc);
            o.remove("Tel");
            return o;
        }));
    }

    /** The filter choices of the talent list: type 1 first-level categories, 2 education, 3 years; as {id, Zw_name}. */
    static JsonElement rencaiCategories(Req req) {
        List<JsonObject> rows = "1".equals(req.param("type")) ? data().where("jobCates", "pid", "0")
                : options("2".equals(req.param("type")) ? "xl" : "3".equals(req.param("type")) ? "gznx" : "");
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(r, "id"));
            o.addProperty("Zw_name", str(r, "name"));
            a.add(o);
        }
        return StubServer.ok(a);
    }

    static boolean seen(String uid, JsonObject rc) {
        if (uid == null) {
            return false;
        }
        if (uid.equals(str(rc, "Uid"))) {
            return true;
        }
        for (JsonObject v : data().where("resumeViews", "uid", uid)) {
            if (str(rc, "ID").equals(str(v, "rc_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A resume by id; its phone only for its owner and for users who paid to see it, else "付费查看". */
    static JsonElement rencaiDetail(Req req) {
        JsonObject rc = data().find("resumes", "ID", req.param("id"));
        if (rc == null) {
            return StubServer.fail("简历不存在");
        }
        rc.addProperty("Click", String.valueOf(HomePaths.toInt(str(rc, "Click")) + 1));
        JsonObject o = resumeView(rc);
        if (!seen(req.uid(), rc)) {
            o.addProperty("Tel", "付费查看");
        }
        return StubServer.ok(o);
    }

    /** Invites the owner of resume rc_id to an interview; once per resume and inviter. */
    static JsonElement invite(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject rc = data().find("resumes", "ID", req.param("rc_id"));
        if (rc == null) {
            return StubServer.fail("简历不存在");
        }
        if (uid.equals(str(rc, "Uid"))) {
            return StubServer.fail("不能邀请自己");
        }
        for (JsonObject i : data().where("invites", "rc_id", str(rc, "ID"))) {
            if (uid.equals(str(i, "uid"))) {
                return StubServer.fail("您已邀请过该人才");
            }
        }
        JsonObject i = new JsonObject();
        i.addProperty("ID", data().nextId("invites", "ID"));
        i.addProperty("uid", uid);
        i.addProperty("rc_id", str(rc, "ID"));
        data().table("invites").add(i);
        for (JsonObject a : data().where("applications", "rc_id", str(rc, "ID"))) {
            if (uid.equals(str(a, "owner"))) {
                a.addProperty("status", "2"); // the applicant's sent list shows 邀您面试
            }
        }
        return StubServer.ok("已发送面试邀请");
    }

    /** The session user's resume credits left. */
    static JsonElement loadResume(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject user = data().find("users", "uid", uid);
        return StubServer.ok(String.valueOf(HomePaths.toInt(str(user, "talent_count"))));
    }

    /** Reveals resume pid's phone: free when already seen, else for one credit (refused without). */
    static JsonElement resumeSee(Req req) {
        String uid = req.uid();
        if (uid == null) {
            return StubServer.fail("请登录");
        }
        JsonObject rc = data().find("resumes", "ID", req.param("pid"));
        if (rc == null) {
            return StubServer.fail("简历不存在");
        }
        if (!seen(uid, rc)) {
            JsonObject user = data().find("users", "uid", uid);
            int left = HomePaths.toInt(str(user, "talent_count"));
            if (left <= 0) {
                return StubServer.fail("简历点不足，请购买付费套餐");
            }
            user.addProperty("talent_count", String.valueOf(left - 1));
            JsonObject v = new JsonObject();
            v.addProperty("uid", uid);
            v.addProperty("rc_id", str(rc, "ID"));
            data().table("resumeViews").add(v);
        }
        return StubServer.ok(str(rc, "Tel"));
    }
}
