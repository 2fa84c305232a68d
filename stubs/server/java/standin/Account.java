// Part of the stand-in for the app's backend (which can't be had): accounts, login and tokens,
// SMS codes, the agent's profile and certification, uploads and the master data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import standin.StandInServer.Fail;
import standin.StandInServer.Part;
import standin.StandInServer.Req;

import static standin.Routes.*;

final class Account {
    private Account() {
    }

    static void register(Routes t) {
        // ---- before login ----
        t.openPost("user/Login", r -> {
            JsonObject a = t.find("agents", "mobileno", r.p("loginname"));
            if (a == null || !str(a, "password").equals(r.p("loginpwd"))) throw new Fail(1, "账号或密码错误");
            JsonObject d = view(a, "pkid", "status", "checkMsg", "check_status", "check_remark");
            d.add("servicePhone", t.config().get("servicePhone"));
            if (num(a, "status") == 0) {
                for (java.util.Map.Entry<String, JsonElement> e : t.s.issueTokens(str(a, "pkid")).entrySet()) d.add(e.getKey(), e.getValue());
            }
            return d;
        });
        t.openGet("user/ReLogin", r -> {
            JsonObject tokens = t.s.refresh(r.p("refreshToken"));
            if (tokens == null) throw new Fail(1, "登录已失效，请重新登录");
            return tokens;
        });
        Routes.Handler code = r -> {
            String phone = r.p("mobileno"), type = r.p("type");
            boolean registered = t.find("agents", "mobileno", phone) != null;
            if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
            if (("6".equals(type) || "11".equals(type)) && !registered) throw new Fail(1, "该手机号未注册");
            if ("7".equals(type) && registered) throw new Fail(1, "该手机号已注册");
            if (!("5".equals(type) && registered)) t.s.makeCode(phone);
            JsonObject d = new JsonObject();
            d.addProperty("is_register", registered);
            return d;
        };
        t.openGet("user/GetMobileCode", code);
        t.openGet("MasterData/GetMobileCode", code);
        t.openPost("user/register", r -> {
            String phone = r.p("MobileNo");
            if (t.find("agents", "mobileno", phone) != null) throw new Fail(1, "该手机号已注册");
            if (r.p("Password").length() < 6) throw new Fail(1, "密码至少6位");
            t.s.checkCode(phone, r.p("Code"));
            JsonObject a = new JsonObject();
            a.addProperty("mobileno", phone);
            a.addProperty("password", r.p("Password"));
            a.addProperty("name", "");
            a.addProperty("status", 0);
            a.addProperty("check_status", 0);
            a.addProperty("agentLevel", 3);
            a.addProperty("identity_type", 0);
            a.addProperty("joinDate", now().substring(0, 10));
            t.insert("agents", "pkid", a);
            a.addProperty("inviteCode", "A" + str(a, "pkid"));
            JsonObject d = t.s.issueTokens(str(a, "pkid"));
            d.add("agentId", a.get("pkid"));
            return d;
        });
        t.openPost("user/forgetPwd", r -> {
            JsonObject a = t.find("agents", "mobileno", r.p("MobileNo"));
            if (a == null) throw new Fail(1, "该手机号未注册");
            if (r.p("Password").length() < 6) throw new Fail(1, "密码至少6位");
            t.s.checkCode(r.p("MobileNo"), r.p("Code"));
            a.addProperty("password", r.p("Password"));
            t.s.dropTokens(str(a, "pkid"));
            return null;
        });
        t.openPost("user/activationApp", r -> {
            JsonObject a = t.need("agents", "pkid", r.p("pkid"));
            if (num(a, "status") != 1 && num(a, "status") != 3) throw new Fail(1, "该账号无需激活");
            a.addProperty("status", 2);
            return null;
        });
        t.openGet("MasterData/protocol", r -> text(t, "protocol"));
        t.openGet("MasterData/personal_info", r -> text(t, "personal_info"));
        t.openGet("MasterData/versionUpdateInfo", r -> t.config().get("version"));

        // ---- the session and the profile ----
        t.get("user/Logout", r -> {
            t.s.dropTokens(r.meId());
            return null;
        });
        t.post("user/updateMobile", r -> {
            String phone = r.p("mobileno");
            if (t.find("agents", "mobileno", phone) != null) throw new Fail(1, "该手机号已注册");
            t.s.checkCode(phone, r.p("code"));
            r.me.addProperty("mobileno", phone);
            t.s.dropTokens(r.meId());
            return null;
        });
        t.post("user/cancellation", r -> {
            t.s.checkCode(str(r.me, "mobileno"), r.p("code"));
            t.remove("agents", r.me);
            t.s.dropTokens(r.meId());
            return null;
        });
        t.get("MasterData/logoutAgreement", r -> text(t, "logoutAgreement"));
        t.get("user/AgentInfo", r -> agentInfo(t, r.p("id").isEmpty() ? r.me : t.need("agents", "pkid", r.p("id"))));
        t.post("user/saveBasicInfo", r -> {
            JsonObject b = r.obj(), me = r.me;
            me.addProperty("name", r.p("Name"));
            me.addProperty("gender", r.p("Gender"));
            me.addProperty("idcard", r.p("IdCard"));
            me.addProperty("provinceId", r.p("ProvinceId"));
            me.addProperty("cityId", r.p("CityId"));
            JsonArray hosps = new JsonArray();
            for (JsonElement id : list(r, "HospitalIds")) hosps.add(hospitalItem(t, id.getAsString()));
            me.add("hospitalItems", hosps);
            me.add("areas", areas(t, objs(b.get("areas"))));
            JsonArray files = new JsonArray();
            for (JsonElement f : list(r, "Files")) {
                JsonObject o = new JsonObject();
                o.addProperty("pkid", files.size() + 1);
                o.addProperty("file_type", 0);
                o.add("file_path", f);
                files.add(o);
            }
            me.add("certificationItems", files);
            me.addProperty("certificationStatus", 1);
            me.addProperty("check_status", 0);
            me.addProperty("check_remark", "");
            return null;
        });
        t.post("user/updateAgent", r -> {
            JsonObject b = r.obj(), me = r.me;
            boolean changed = !ids(b.get("areas")).equals(ids(me.get("areas")))
                    || !ids(b.get("hospitalItems")).equals(ids(me.get("hospitalItems")));
            for (String k : b.keySet()) {
                if (!k.matches("pkid|password|status|mobileno|check_status|check_remark|authStatus|certificationStatus|authItems|certificationItems")) me.add(k, b.get(k));
            }
            if (changed) me.addProperty("check_status", 0);
            return null;
        });
        t.post("user/updateAgentHead", r -> {
            r.me.addProperty("head", r.p("head"));
            return null;
        });
        t.post("user/setIdtAuthFiles", r -> {
            r.me.add("authItems", files(r));
            r.me.addProperty("authStatus", 1);
            return null;
        });
        t.post("user/setCertFicateFiles", r -> {
            r.me.add("certificationItems", files(r));
            r.me.addProperty("certificationStatus", 1);
            return null;
        });
        t.post("user/SaveClient", r -> {
            r.me.addProperty("clientId", r.p("cid"));
            return null;
        });
        // Open: RegisterStep2Activity, ApplyBindAty, SelfActivity and ReSubmitActivity upload without Authorization.
        t.openPost("MasterData/uploadImage", r -> {
            if (r.parts.isEmpty()) throw new Fail(1, "请选择文件");
            JsonArray out = new JsonArray();
            for (Part p : r.parts) {
                JsonObject u = new JsonObject();
                u.addProperty("Url", t.s.saveFile(p));
                out.add(u);
                JsonObject rec = view(u, "url:Url");
                rec.addProperty("type", r.p("type"));
                rec.addProperty("agentId", r.meId());
                t.coll("uploads").add(rec);
            }
            return out;
        });

        // ---- master data ----
        t.get("MasterData/globalData", r -> view(t.config(), "servicePhone"));
        t.get("MasterData/about", r -> t.db().get("about"));
        t.get("MasterData/banner", r -> arr(views(t.where("banners", o -> true),
                o -> view(o, "pkid", "file_path", "activityId", "link_url", "is_out_link", "banner_type"))));
        t.get("MasterData/bannerDetail", r -> view(t.need("banners", "pkid", r.p("pkid")), "title", "contents", "createtime", "createuser"));
        t.get("MasterData/banklist", r -> t.coll("bankTypes"));
        t.get("MasterData/department", r -> t.coll("departments"));
        t.get("MasterData/hospitallist", r -> pageArr(r, views(t.where("hospitals",
                o -> matches(o, r.p("name", "key"), "name") && matches(o, r.p("city_id"), "cityid") && matches(o, r.p("city_name"), "citys")),
                Account::hospital), "pageindex", "pagesize"));
        t.get("MasterData/defaultHospitals", r -> {
            List<JsonObject> mine = t.where("hospitals", o -> str(o, "cityid").equals(str(r.me, "cityId")));
            return arr(views(mine.isEmpty() ? t.where("hospitals", o -> true) : mine, Account::hospital));
        });
        t.get("MasterData/SearchDoctor", r -> {
            if (r.p("key").isEmpty()) throw new Fail(1, "请输入搜索关键字");
            return pageArr(r, views(t.where("doctors", o -> matches(o, r.p("key"), "drname", "hospitalName", "mobile")),
                    o -> view(o, "pkid:drid", "name:drname", "title", "custName:cust", "hospitalName", "gender", "filePath:head")), "page", "size");
        });
    }

    static JsonElement text(Routes t, String key) {
        JsonObject texts = t.db().has("texts") ? t.db().getAsJsonObject("texts") : new JsonObject();
        return texts.has(key) ? texts.get(key) : new JsonPrimitive("");
    }

    /** The agent's profile as UserBean reads it, with its counters computed from the store. */
    static JsonObject agentInfo(Routes t, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("password");
        String id = str(a, "pkid");
        int pending = t.where("cooperations", c -> str(c, "checkerId").equals(id) && num(c, "checkStatus") == 0).size();
        o.addProperty("cooperation_check_flag", pending > 0);
        o.addProperty("cooperation_check_num", String.valueOf(pending));
        o.addProperty("onshelf_unread_num", t.where("listings", l -> str(l, "agentId").equals(id) && "0".equals(str(l, "readFlag"))).size());
        o.addProperty("drugExtendNum", t.where("drugApps", d -> str(d, "agentId").equals(id)).size());
        o.addProperty("drugProxyNum", t.where("drugApps", d -> str(d, "agentId").equals(id) && num(d, "status") == 1).size());
        JsonObject up = t.find("agents", "pkid", str(a, "parentId"));
        if (up != null) {
            o.add("recommender", up.get("name"));
            JsonObject top = t.find("agents", "pkid", str(up, "parentId"));
            o.add("topReferrer", (top != null ? top : up).get("name"));
        }
        return o;
    }

    /** A hospital in the keys of both readers (the hand-written list and HospitalData through Gson). */
    static JsonObject hospital(JsonObject h) {
        JsonObject o = h.deepCopy();
        o.add("cityId", h.get("cityid"));
        o.add("contactTel", h.get("contact_tel"));
        o.add("checkStatus", h.get("check_status"));
        return o;
    }

    static JsonObject hospitalItem(Routes t, String id) {
        JsonObject h = t.need("hospitals", "pkid", id);
        return view(h, "hospitalId:pkid", "hospitalName:name");
    }

    /** Agent areas [{pid, name, citys:[{cid, name}]}] from the app's [{pid, cid}] (cid 0: the whole province). */
    static JsonArray areas(Routes t, List<JsonObject> picks) {
        JsonArray out = new JsonArray();
        for (JsonObject pick : picks) {
            JsonObject prov = t.need("districts", "pid", str(pick, "pid"));
            JsonObject area = null;
            for (JsonElement e : out) if (str(e.getAsJsonObject(), "pid").equals(str(prov, "pid"))) area = e.getAsJsonObject();
            if (area == null) {
                area = view(prov, "pid", "name");
                area.add("citys", new JsonArray());
                out.add(area);
            }
            for (JsonObject c : objs(prov.get("citys"))) if (str(c, "cid").equals(str(pick, "cid"))) area.getAsJsonArray("citys").add(c.deepCopy());
        }
        return out;
    }

    /** The ids in a list of areas or hospitals, to tell whether the app changed them. */
    static String ids(JsonElement list) {
        TreeSet<String> out = new TreeSet<>();
        for (JsonObject o : objs(list)) {
            out.add(str(o, "pid") + str(o, "hospitalId"));
            for (JsonObject c : objs(o.get("citys"))) out.add(str(o, "pid") + "/" + str(c, "cid"));
        }
        return out.toString();
    }

    /** The file records the app posts, each with a pkid. */
    static JsonArray files(Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = r.body.isJsonArray() ? objs(r.body) : new ArrayList<>();
        for (JsonObject f : list) {
            JsonObject o = f.deepCopy();
            if (num(o, "pkid") <= 0) o.addProperty("pkid", out.size() + 1);
            out.add(o);
        }
        if (out.size() == 0) throw new Fail(1, "请选择相关资质");
        return out;
    }
}
