/*
 * Stand-in backend server (stubs/server/, not part of the app): the in-memory tables, seeded from
 * stubs/server/data.json. A top-level array of the file is a table (a list of records), a top-level
 * object is a single record (e.g. "version"). Records are Gson JsonObjects and are changed in place;
 * uploaded files are kept here too and served under their "upload/..." path.
 * Also the generic helpers the handlers share: look-up, filter, search, sort, page, publish, the views
 * abs and fields, storeUploads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, JsonObject> records = new LinkedHashMap<String, JsonObject>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();

    static Data load(File file) throws IOException {
        Data d = new Data();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                d.tables.put(e.getKey(), rows);
            } else if (e.getValue().isJsonObject()) {
                d.records.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        return d;
    }

    /** The table of this name (an empty one is made when the data has none). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The single record of this name (an empty one is made when the data has none). */
    public synchronized JsonObject record(String name) {
        JsonObject r = records.get(name);
        if (r == null) {
            r = new JsonObject();
            records.put(name, r);
        }
        return r;
    }

    /** The first record of the table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject r : table(table)) {
            if (value.equals(str(r, field))) {
                return r;
            }
        }
        return null;
    }

    /** The records of the table whose field equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : table(table)) {
            if (value != null && value.equals(str(r, field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** One more than the largest numeric id of the table's idField, as text ("1" for an empty table). */
    public String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r, idField)));
            } catch (NumberFormatException e) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Publishes: a new record in the table with a fresh id, the given fields copied from the posted
     * parameters (a field not sent is left out) and the extra fields (e.g. uid, time) as given.
     */
    public JsonObject publish(String table, String idField, Req req, String[] fields, Map<String, String> extra) {
        JsonObject r = new JsonObject();
        r.addProperty(idField, nextId(table, idField));
        for (String f : fields) {
            if (req.param(f) != null) {
                r.addProperty(f, req.param(f));
            }
        }
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                r.addProperty(e.getKey(), e.getValue());
            }
        }
        table(table).add(r);
        return r;
    }

    /** Keeps an uploaded file; the answer is its site-relative path, served by the server. */
    public synchronized String storeUpload(Req.Upload up) {
        String ext = "";
        int dot = up.filename == null ? -1 : up.filename.lastIndexOf('.');
        if (dot >= 0) {
            ext = up.filename.substring(dot).toLowerCase();
        }
        String path = "upload/" + (uploads.size() + 1) + ext;
        uploads.put(path, up.bytes);
        return path;
    }

    /** Keeps the uploaded files in the order given; their site-relative paths joined by ",". */
    public String storeUploads(Collection<Req.Upload> ups) {
        StringBuilder paths = new StringBuilder();
        for (Req.Upload up : ups) {
            paths.append(paths.length() == 0 ? "" : ",").append(storeUpload(up));
        }
        return paths.toString();
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    // ---- helpers over lists of records ----

    /** A string field of a record, or null (numbers are given as text). */
    public static String str(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (0 when missing or not a number). */
    public static double num(JsonObject r, String field) {
        try {
            return Double.parseDouble(str(r, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The rows whose field equals value; all rows when value is null or empty (filter not sent). */
    public static List<JsonObject> filter(List<JsonObject> rows, String field, String value) {
        if (value == null || value.length() == 0) {
            return new ArrayList<JsonObject>(rows);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            if (value.equals(str(r, field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The rows where one of the fields contains key; all rows when key is null or empty. */
    public static List<JsonObject> search(List<JsonObject> rows, String key, String... fields) {
        if (key == null || key.trim().length() == 0) {
            return new ArrayList<JsonObject>(rows);
        }
        String k = key.trim();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            for (String f : fields) {
                String v = str(r, f);
                if (v != null && v.contains(k)) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** Sorts by a field, numerically when both values are numbers, else as text; nulls last. */
    public static List<JsonObject> sort(List<JsonObject> rows, final String field, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = str(a, field);
                String y = str(b, field);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                int c;
                try {
                    c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    c = x.compareTo(y);
                }
                return descending ? -c : c;
            }
        });
        return rows;
    }

    /**
     * One page of the rows in the list shape the app's beans read:
     * {count, page{total: number of pages, page}, list}. `page` (from 1; 0 or less counts as 1) and
     * `pagesize` come from the request; a page past the last holds the last page's rows again, and
     * page.total below the page asked tells the lists to add none of them.
     */
    public static JsonObject page(List<JsonObject> rows, Req req, View view) {
        int pagesize = req.intParam("pagesize", 10);
        if (pagesize <= 0) {
            pagesize = 10;
        }
        int page = Math.max(req.intParam("page", 1), 1);
        int count = rows.size();
        int pages = (count + pagesize - 1) / pagesize;
        JsonArray list = new JsonArray();
        int from = (Math.min(page, Math.max(pages, 1)) - 1) * pagesize;
        for (int i = from; i < Math.min(count, from + pagesize); i++) {
            list.add(view == null ? rows.get(i) : view.of(rows.get(i)));
        }
        JsonObject p = new JsonObject();
        p.addProperty("total", pages);
        p.addProperty("page", page);
        JsonObject res = new JsonObject();
        res.addProperty("count", count);
        res.add("page", p);
        res.add("list", list);
        return res;
    }

    /** The rows as an array, each turned by the view (as they are when view is null). */
    public static JsonArray array(List<JsonObject> rows, View view) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(view == null ? r : view.of(r));
        }
        return a;
    }

    /** A view: a copy of the record with its site-relative path in field as an absolute URL on the asked host. */
    public static View abs(final Req req, final String field) {
        return r -> {
            JsonObject o = r.deepCopy();
            o.addProperty(field, req.abs(str(r, field)));
            return o;
        };
    }

    /** A view: only these fields of the record (one it lacks as null). */
    public static View fields(final String... names) {
        return r -> {
            JsonObject o = new JsonObject();
            for (String f : names) {
                o.addProperty(f, str(r, f));
            }
            return o;
        };
    }

    /** Turns a stored record into the item the app reads (joins, computed fields, absolute URLs). */
    public interface View {
        JsonObject of(JsonObject record);
    }
}
