// Part of the stand-in for the app's backend (which can't be had): the route table and the
// helpers the handlers share (collections, paging, keyword and date filters, views, grouping).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

final class Routes {
    interface Handler {
        JsonElement handle(Req r);
    }

    static final class Route {
        String method;
        String[] segs;
        boolean open;
        Handler handler;
    }

    private final List<Route> table = new ArrayList<>();
    final StandInServer s;

    Routes(StandInServer s) {
        this.s = s;
        Account.register(this);
        Agency.register(this);
        Business.register(this);
    }

    // ---- the table ----

    void add(String method, String path, boolean open, Handler h) {
        Route r = new Route();
        r.method = method;
        r.segs = path.replaceAll("/+$", "").split("/");
        r.open = open;
        r.handler = h;
        table.add(r);
    }

    void openGet(String path, Handler h) {
        add("GET", path, true, h);
    }

    void openPost(String path, Handler h) {
        add("POST", path, true, h);
    }

    void get(String path, Handler h) {
        add("GET", path, false, h);
    }

    void post(String path, Handler h) {
        add("POST", path, false, h);
    }

    void put(String path, Handler h) {
        add("PUT", path, false, h);
    }

    void delete(String path, Handler h) {
        add("DELETE", path, false, h);
    }

    Route find(Req r) {
        String[] segs = r.path.split("/");
        for (Route route : table) {
            if (!route.method.equals(r.method) || route.segs.length != segs.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = route.segs[i];
                if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), segs[i]);
                else ok = p.equals(segs[i]);
            }
            if (ok) {
                r.vars.putAll(vars);
                return route;
            }
        }
        return null;
    }

    // ---- the store ----

    JsonObject db() {
        return s.db();
    }

    JsonArray coll(String name) {
        if (!db().has(name)) db().add(name, new JsonArray());
        return db().getAsJsonArray(name);
    }

    JsonObject config() {
        if (!db().has("config")) db().add("config", new JsonObject());
        return db().getAsJsonObject("config");
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(name)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonObject db, String name, String key, String val) {
        if (!db.has(name)) return null;
        for (JsonElement e : db.getAsJsonArray(name)) {
            if (val.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject find(String name, String key, String val) {
        return find(db(), name, key, val);
    }

    /** The record, or the failure the app shows. */
    JsonObject need(String name, String key, String val) {
        JsonObject o = find(name, key, val);
        if (o == null) throw new Fail(1, "记录不存在");
        return o;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : coll(name)) max = Math.max(max, (int) num(e.getAsJsonObject(), key));
        return max + 1;
    }

    /** Adds a record with the next id under the key, and returns it. */
    JsonObject insert(String name, String key, JsonObject o) {
        o.addProperty(key, nextId(name, key));
        coll(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        coll(name).remove(o);
    }

    // ---- values ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonPrimitive money(double d) {
        return new JsonPrimitive(String.format("%.2f", d));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** The body's array under the key, empty when absent. */
    static JsonArray list(Req r, String key) {
        JsonElement e = r.obj().get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonElement a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * A new object with the given keys of src: "k" copies k, "k:src" copies src's value as k,
     * "k=v" sets the literal text v.
     */
    static JsonObject view(JsonObject src, String... specs) {
        JsonObject o = new JsonObject();
        for (String spec : specs) {
            int eq = spec.indexOf('='), colon = spec.indexOf(':');
            if (eq > 0) o.addProperty(spec.substring(0, eq), spec.substring(eq + 1));
            else if (colon > 0) {
                JsonElement e = src.get(spec.substring(colon + 1));
                if (e != null) o.add(spec.substring(0, colon), e.deepCopy());
            } else if (src.has(spec)) o.add(spec, src.get(spec).deepCopy());
        }
        return o;
    }

    static List<JsonObject> views(List<JsonObject> list, Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(f.apply(o));
        return out;
    }

    // ---- lists ----

    /** True when kw is empty or one of the keys' values holds it. */
    static boolean matches(JsonObject o, String kw, String... keys) {
        if (kw == null || kw.isEmpty()) return true;
        for (String k : keys) if (str(o, k).contains(kw)) return true;
        return false;
    }

    /** True when the date's day lies within st..ed; empty ends are open. Days compare as yyyyMMdd, so "2024-05-01" and "20240501" both work. */
    static boolean within(String date, String st, String ed) {
        String d = day(date), a = day(st), b = day(ed);
        return (a.isEmpty() || d.compareTo(a) >= 0) && (b.isEmpty() || d.compareTo(b) <= 0);
    }

    private static String day(String date) {
        String digits = date.replaceAll("\\D", "");
        return digits.length() > 8 ? digits.substring(0, 8) : digits;
    }

    static Predicate<JsonObject> dates(Req r, String stParam, String edParam, String key) {
        return o -> within(str(o, key), r.p(stParam), r.p(edParam));
    }

    /** One page of the list by the page and size parameters (1-based), with the pageInfo set. */
    static List<JsonObject> page(Req r, List<JsonObject> all, String pageKey, String sizeKey) {
        int page = Math.max(1, r.i(pageKey, 1)), size = r.i(sizeKey, 10);
        if (size <= 0) size = 10;
        JsonObject info = new JsonObject();
        info.addProperty("pageindex", page);
        info.addProperty("pagesize", size);
        info.addProperty("total", all.size());
        r.pageInfo = info;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray pageArr(Req r, List<JsonObject> all, String pageKey, String sizeKey) {
        return arr(page(r, all, pageKey, sizeKey));
    }

    /** Sorts by the key, numbers as numbers, newest/largest first when desc. */
    static List<JsonObject> sort(List<JsonObject> list, String key, boolean desc) {
        if (key == null || key.isEmpty()) return list;
        Comparator<JsonObject> c = (a, b) -> {
            String x = str(a, key), y = str(b, key);
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        list.sort(desc ? c.reversed() : c);
        return list;
    }

    /** Groups items in order under the value of the group function, as [{groupKey, itemsKey:[...]}]. */
    static JsonArray group(List<JsonObject> items, String groupKey, String itemsKey, Function<JsonObject, String> by) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject o : items) groups.computeIfAbsent(by.apply(o), k -> new JsonArray()).add(o);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(groupKey, g.getKey());
            o.add(itemsKey, g.getValue());
            out.add(o);
        }
        return out;
    }

    /** The month ("yyyy-MM") of a date key. */
    static Function<JsonObject, String> month(String key) {
        return o -> str(o, key).length() >= 7 ? str(o, key).substring(0, 7) : str(o, key);
    }

    static double sum(List<JsonObject> list, String key) {
        double t = 0;
        for (JsonObject o : list) t += num(o, key);
        return t;
    }
}
