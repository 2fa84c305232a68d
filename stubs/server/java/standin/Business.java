// Part of the stand-in for the app's backend (which can't be had): drugs and product expansion,
// distribution products and policies, cooperation and approvals, shelf listings, after-sale
// follow-up, recommendations, doctor binding, potential doctors and visits.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import static standin.Routes.*;

final class Business {
    private Business() {
    }

    static void register(Routes t) {
        // ---- drugs and product expansion ----
        Routes.Handler search = r -> {
            int cls = r.i("class_id", 0), col = r.i("sort_col", 0);
            List<JsonObject> all = t.where("drugs", d -> matches(d, r.p("key"), "drug_name", "common_name", "initils", "producer")
                    && (cls == 0 || cls == num(d, "class_id") || cls == num(d, "parent_class_id")));
            sort(all, col == 1 ? "price" : col == 2 ? "sales" : "", "true".equals(r.p("is_desc")));
            return arr(views(page(r, all, "pageindex", "pagesize"), d -> drugRow(t, r, d)));
        };
        t.get("Drug/searchDrug", search);
        t.get("Drug/DrugClass", r -> t.coll("drugClasses"));
        t.get("Drug/DrugDetail", r -> {
            JsonObject d = t.need("drugs", "drug_id", r.p("drugid")).deepCopy();
            d.addProperty("is_fav", isFav(t, r, str(d, "drug_id")));
            return d;
        });
        t.post("Drug/FavDrug", r -> {
            String id = r.p("drugid");
            t.need("drugs", "drug_id", id);
            List<JsonObject> f = t.where("favDrugs", o -> str(o, "agentId").equals(r.meId()) && str(o, "drug_id").equals(id));
            if (!f.isEmpty()) throw new Fail(1, "已加入常用药");
            JsonObject o = new JsonObject();
            o.addProperty("agentId", r.meId());
            o.addProperty("drug_id", id);
            t.insert("favDrugs", "fav_id", o);
            return null;
        });
        t.get("Drug/GrossProfitDrugs", r -> {
            int st = r.i("app_status", 0);
            List<JsonObject> all = t.where("drugs", d -> matches(d, r.p("key"), "drug_name", "common_name", "producer")
                    && (st == 0 || (st == 1) == (myApp(t, r, str(d, "drug_id")) != null)));
            return arr(views(page(r, all, "pageindex", "pagesize"), d -> {
                JsonObject o = view(d, "drug_id", "drug_name", "common_name", "standard", "producer", "pic_path", "initils", "drug_code", "price", "proxy_rate", "prefix");
                o.addProperty("is_proxy", isProxy(t, str(d, "drug_id")));
                return o;
            }));
        });
        t.post("Drug/AgentDrugApp", r -> {
            JsonObject d = t.need("drugs", "drug_id", r.p("drug_id"));
            JsonObject mine = myApp(t, r, str(d, "drug_id"));
            if (mine != null && num(mine, "status") != 2) throw new Fail(1, "该产品已申请");
            if (isProxy(t, str(d, "drug_id"))) throw new Fail(1, "该产品已有代理，不可重复申请");
            JsonObject a = new JsonObject();
            a.addProperty("agentId", r.meId());
            a.add("drugId", d.get("drug_id"));
            a.add("drugNm", d.get("drug_name"));
            a.add("commonNm", d.get("common_name"));
            a.add("commoname", d.get("common_name"));
            a.add("spec", d.get("standard"));
            a.add("producer", d.get("producer"));
            a.add("price", d.get("price"));
            a.add("picUrl", d.get("pic_path"));
            a.addProperty("status", 0);
            a.addProperty("unreason", "");
            a.add("certs", certs(r, 0));
            a.addProperty("createTime", now());
            t.insert("drugApps", "appId", a);
            return null;
        });
        t.post("Drug/ReAppDrugAgent", r -> {
            JsonObject a = t.need("drugApps", "appId", r.p("appId"));
            if (!str(a, "agentId").equals(r.meId())) throw new Fail(1, "记录不存在");
            a.add("certs", certs(r, (int) num(a, "appId")));
            a.addProperty("status", 0);
            a.addProperty("unreason", "");
            return null;
        });
        t.get("Drug/AgDrugLst", r -> {
            String id = r.p("agid").isEmpty() ? r.meId() : r.p("agid");
            List<JsonObject> all = t.where("drugApps", a -> str(a, "agentId").equals(id));
            int status = r.i("status", 1);
            JsonObject d = new JsonObject();
            d.addProperty("adoptNum", all.stream().filter(a -> num(a, "status") == 1).count());
            d.addProperty("checkingNum", all.stream().filter(a -> num(a, "status") == 0).count());
            d.addProperty("failedNum", all.stream().filter(a -> num(a, "status") == 2).count());
            all.removeIf(a -> num(a, "status") != status);
            d.add("items", arr(views(page(r, all, "page", "size"), a -> view(a, "appId", "drugId", "drugNm", "commonNm", "spec", "producer", "price", "picUrl", "status", "unreason"))));
            return d;
        });
        t.get("Drug/AgDrugAppDetail", r -> view(t.need("drugApps", "appId", r.p("appId")), "appId", "drugId", "drugNm", "commoname", "spec", "producer", "unreason", "certs"));

        // ---- distribution products and their policies ----
        t.get("Distributions/DrugItems", r -> pageArr(r, views(t.where("distributions", d -> matches(d, r.p("key"), "drugName", "commonName", "factoryName")),
                d -> view(d, "distributionId", "drugId", "vendorType", "vendorId", "commonName", "drugName", "drugPic", "factoryName", "spec", "warehouseName")), "pageIndex", "pageSize"));
        t.get("Distributions/DrugDetail", r -> {
            JsonObject d = distribution(t, r).deepCopy();
            JsonObject gj = t.find("gjProfits", "key", r.meId() + "/" + str(d, "distributionId"));
            if (gj != null) d.add("followRate", gj.get("amount"));
            return d;
        });
        t.post("Distributions/SaveAgentGjProfit", r -> {
            JsonObject d = distribution(t, r);
            if (r.p("amount").isEmpty()) throw new Fail(1, "请输入指数");
            String key = r.meId() + "/" + str(d, "distributionId");
            JsonObject gj = t.find("gjProfits", "key", key);
            if (gj == null) {
                gj = new JsonObject();
                gj.addProperty("key", key);
                t.coll("gjProfits").add(gj);
            }
            gj.addProperty("amount", r.p("amount"));
            return new JsonPrimitive(true);
        });
        t.get("Distributions/GetProfitAgents", r -> arr(views(t.where("agents", a -> str(a, "parentId").equals(r.meId())),
                a -> view(a, "agentId:pkid", "agentName:name", "name", "head", "mobileno"))));
        t.get("Distributions/GetAgentProfitItems", r -> arr(t.where("profitRules", p -> str(p, "ownerId").equals(r.meId())
                && str(p, "drugId").equals(r.p("drugId")) && str(p, "vendorId").equals(r.p("vendorId")))));
        t.post("Distributions/CheckProfit", r -> {
            JsonObject d = distribution(t, r);
            double amount;
            try {
                amount = Double.parseDouble(r.p("amount"));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            Fail f = null;
            if (amount <= 0) f = new Fail(1, "请输入正确的指数");
            else if (amount > num(d, "platformFollowRate")) f = new Fail(2, "指数不能超过" + str(d, "platformFollowRate"));
            else for (JsonElement id : list(r, "agentIds")) {
                if (rule(t, r, id.getAsString()) != null) f = new Fail(3, "所选代理商已设置过个性化政策，是否覆盖？");
            }
            if (f == null) return new JsonPrimitive(true);
            f.data = new JsonPrimitive(false);
            throw f;
        });
        t.post("Distributions/SaveAgentTjProfit", r -> {
            distribution(t, r);
            JsonArray ids = list(r, "agentIds");
            if (ids.size() == 0) throw new Fail(1, "请选择代理商");
            for (JsonElement id : ids) {
                JsonObject p = rule(t, r, id.getAsString());
                if (p == null) {
                    p = view(r.obj(), "drugId", "vendorId", "vendorType");
                    p.addProperty("ownerId", r.meId());
                    p.addProperty("agentId", id.getAsString());
                    p.addProperty("agentName", Agency.name(t, id.getAsString()));
                    t.insert("profitRules", "id", p);
                }
                p.addProperty("amount", r.p("amount"));
            }
            return new JsonPrimitive(true);
        });
        t.delete("Distributions/DeleteAgentTjProfit/{id}", r -> {
            JsonObject p = t.need("profitRules", "id", r.p("id"));
            if (!str(p, "ownerId").equals(r.meId())) throw new Fail(1, "记录不存在");
            t.remove("profitRules", p);
            return null;
        });
        t.get("Agent/getBusinessAreaList", r -> agentAreas(t, Agency.agent(t, r, "agentId")));
        t.get("Distributions/DistributionPolicyConfigDetail", r -> {
            JsonObject p = t.find("policies", "listingId", r.p("listingId"));
            if (p == null) p = t.find("policies", "referenceId", r.p("referenceId"));
            return p;
        });
        t.get("Distributions/SuperiorPolicy", r -> {
            JsonObject c = t.need("cooperations", "cooperatorId", r.p("cooperationId"));
            JsonObject d = t.need("distributions", "distributionId", str(c, "distributionId"));
            JsonObject p = t.find("policies", "listingId", str(d, "listingId"));
            if (p == null) throw new Fail(1, "上级尚未配置政策");
            return view(p, "retailPrice", "yieldProfit", "regionPrices", "doctorProfit");
        });
        t.post("Distributions/SubmitDistributionPolicy", r -> savePolicy(t, r));
        t.post("Agent/configCooperationPolicy", r -> savePolicy(t, r));

        // ---- cooperation and approvals ----
        t.get("Agent/modelPolicyNew/by/profitType", r -> {
            JsonObject d = t.need("distributions", "distributionId", r.p("referenceId"));
            for (JsonObject p : objs(d.get("profitTypes"))) if (str(p, "profitType").equals(r.p("profitType"))) return view(p, "profitConfigId", "profitPrice", "retailPrice");
            throw new Fail(1, "暂无该模式的政策");
        });
        t.post("Agent/cooperateApp", r -> {
            JsonObject d = t.need("distributions", "distributionId", r.p("distributionId"));
            JsonObject c = view(r.obj(), "distributionId", "profitConfigId", "profitType", "remark", "retailPrice", "referenceType", "referenceId");
            JsonArray hosps = new JsonArray();
            for (JsonElement h : list(r, "hospitals")) hosps.add(Account.hospitalItem(t, h.getAsString()));
            c.add("hospitals", hosps);
            c.addProperty("agentId", r.meId());
            c.add("agentName", r.me.get("name"));
            c.add("checkerId", d.get("vendorId"));
            c.add("drugName", d.get("drugName"));
            for (JsonObject p : objs(d.get("profitTypes"))) if (str(p, "profitConfigId").equals(r.p("profitConfigId"))) c.add("profitValue", p.get("profitPrice"));
            c.addProperty("checkStatus", 0);
            c.addProperty("doctorAmount", "0");
            c.addProperty("createTime", now());
            t.insert("cooperations", "cooperatorId", c);
            return null;
        });
        t.get("Agent/cooperateHistoryList", r -> pageArr(r, t.where("cooperations", c -> str(c, "agentId").equals(r.meId())
                && str(c, "checkStatus").equals(r.p("status"))), "page", "size"));
        t.get("Agent/cooperateHistoryDetail", r -> {
            JsonObject c = t.need("cooperations", "cooperatorId", r.p("cooperatorId")).deepCopy();
            c.add("agentMobile", t.need("agents", "pkid", str(c, "agentId")).get("mobileno"));
            return c;
        });
        t.get("Agent/cooperateCheckList", r -> {
            List<JsonObject> mine = t.where("cooperations", c -> str(c, "checkerId").equals(r.meId()));
            r.extend = new JsonObject();
            r.extend.addProperty("checkPendingNum", String.valueOf(mine.stream().filter(c -> num(c, "checkStatus") == 0).count()));
            mine.removeIf(c -> !str(c, "checkStatus").equals(r.p("status")));
            return pageArr(r, mine, "page", "size");
        });
        t.get("Agent/cooperateDetail", r -> {
            JsonObject c = t.need("cooperations", "cooperatorId", r.p("cooperatorId")).deepCopy();
            JsonObject a = t.need("agents", "pkid", str(c, "agentId"));
            JsonObject o = view(a, "agentGender:gender", "agentIdCard:idcard", "agentLevel", "agentMobile:mobileno", "agentName:name", "agentHospital:hospitalItems");
            o.addProperty("agentId", (long) num(a, "pkid"));
            JsonArray areas = new JsonArray();
            for (JsonObject ar : objs(a.get("areas"))) {
                JsonObject x = new JsonObject();
                StringBuilder sb = new StringBuilder(str(ar, "name"));
                for (JsonObject ci : objs(ar.get("citys"))) sb.append(' ').append(str(ci, "name"));
                x.addProperty("areaName", sb.toString());
                areas.add(x);
            }
            o.add("agentAreas", areas);
            for (String k : c.keySet()) if (!o.has(k)) o.add(k, c.get(k));
            return o;
        });
        t.put("Agent/cooperateCheck/accept/{id}", r -> check(t, r, 1, ""));
        t.put("Agent/cooperateCheck/reject/{id}", r -> {
            if (r.p("rejectReMark").isEmpty()) throw new Fail(1, "请填写不通过原因");
            return check(t, r, 2, r.p("rejectReMark"));
        });

        // ---- shelf listings ----
        t.get("ProductListings", r -> {
            List<JsonObject> mine = t.where("listings", l -> str(l, "agentId").equals(r.meId()));
            r.extend = new JsonObject();
            r.extend.addProperty("checkPendingNum", String.valueOf(mine.stream().filter(l -> num(l, "status") == 0).count()));
            String[] names = {"approvedNum", "rejectedNum", "offShelfNum"};
            for (int i = 0; i < 3; i++) {
                int st = i + 1;
                r.extend.addProperty(names[i], mine.stream().filter(l -> num(l, "status") == st && "0".equals(str(l, "readFlag"))).count());
            }
            if (!r.p("status").isEmpty()) mine.removeIf(l -> !str(l, "status").equals(r.p("status")));
            List<JsonObject> out = page(r, sort(mine, "pkid", true), "pageindex", "pagesize");
            List<JsonObject> copies = views(out, l -> {
                JsonObject o = l.deepCopy();
                o.remove("policy");
                return o;
            });
            for (JsonObject l : out) l.addProperty("readFlag", "1");
            return arr(copies);
        });
        t.post("ProductListings", r -> {
            JsonObject l = new JsonObject();
            l.addProperty("agentId", r.meId());
            listing(r, l);
            l.addProperty("distributionCheckStatus", 0);
            t.insert("listings", "pkid", l);
            l.addProperty("goodsId", "G" + str(l, "pkid"));
            return null;
        });
        t.post("ProductListings/ReApply", r -> {
            JsonObject l = myListing(t, r, r.p("pkid"));
            listing(r, l);
            return null;
        });
        t.put("ProductListings/OffShelf/{pkid}", r -> {
            JsonObject l = myListing(t, r, r.p("pkid"));
            if (num(l, "status") != 1) throw new Fail(1, "该产品未上架");
            l.addProperty("status", 3);
            l.addProperty("listingStatus", "3");
            l.addProperty("readFlag", "0");
            return null;
        });
        t.get("ProductListings/Detail", r -> {
            JsonObject l = myListing(t, r, r.p("pkid"));
            JsonObject o = view(l, "pkid", "deliveryType", "distributed", "doctorProfit", "drugCommonName", "drugId", "drugName", "drugSpec", "factoryName",
                    "goodsId", "retailPrice", "tel", "contacts", "picPath", "investmentPolicy", "rejectReason", "shelvesReason");
            o.addProperty("checkStatus", (long) num(l, "status"));
            o.addProperty("listingStatus", (long) num(l, "status"));
            JsonObject p = t.find("policies", "listingId", str(l, "pkid"));
            if (p != null) {
                JsonObject a = p.has("autarkyPolicy") ? p.getAsJsonObject("autarkyPolicy") : new JsonObject();
                o.add("autarkyPolicy", view(a, "doctorProfit", "followRate", "referenceLv1Rate:referenceRate1", "referenceLv2Rate:referenceRate2", "referenceLv3Rate:referenceRate3"));
                o.add("regionPriceDataList", arr(views(objs(p.get("regionPrices")), x -> view(x, "regionName", "retailPrice", "doctorProfit"))));
                JsonArray noSale = new JsonArray();
                for (JsonObject x : objs(p.get("noSaleRegions"))) {
                    JsonObject n = view(x, "provinceName:regionName");
                    n.add("citys", new JsonArray());
                    noSale.add(n);
                }
                o.add("noSaleRegionDataList", noSale);
                o.add("retailPrice", p.get("retailPrice"));
            }
            return o;
        });

        // ---- after-sale follow-up and recommendations ----
        t.get("Agent/AftermarketFollowListNew", r -> {
            List<JsonObject> all = t.where("recipes", x -> str(x, "agentId").equals(r.meId())
                    && (r.p("status").isEmpty() || str(x, "followStatus").equals(r.p("status")))
                    && (r.p("notice_id").isEmpty() || "0".equals(r.p("notice_id")) || str(x, "noticeId").equals(r.p("notice_id")))
                    && matches(x, r.p("key"), "patient_name", "recipe_no", "doctorName", "mb_mobile")
                    && within(str(x, "recipe_time"), r.p("st_dt"), r.p("ed_dt")));
            return pageArr(r, views(sort(all, "recipe_time", true), x -> {
                JsonObject o = view(x, "recipe_id", "recipe_no", "amount", "curStatusId", "doctorName", "mb_mobile", "patient_name", "payStatus", "recipe_time",
                        "remark", "type", "pharmacy_name", "form_type");
                o.add("recipe_drugs", arr(views(objs(x.get("drugs")), g -> view(g, "common_name", "drug_name", "is_package"))));
                return o;
            }), "page", "size");
        });
        t.get("Agent/aftermarketFollowDetail", r -> {
            JsonObject x = t.need("recipes", "recipe_id", r.p("recipe_id"));
            JsonObject o = view(x, "pharmacy_name", "form_type", "doctor_name:doctorName", "recipe_no", "cfCheckResult:check_result", "cfCreateTime:recipe_time",
                    "cfStatus:curStatusId", "createTime:recipe_time", "finishTime", "head", "mainOrderStuats:payStatus", "patient_age", "patient_gender", "patient_name",
                    "remark", "zx", "deliveryList");
            o.add("cfTotalPrice", money(num(x, "amount")));
            o.add("realPayAmonut", money(num(x, "amount") - num(x, "refundAmount")));
            o.add("cfDrugs", arr(views(objs(x.get("drugs")), g -> view(g, "buyRemark", "commonName:common_name", "drugId", "drug_name", "price", "qty:num", "standard:spec", "useTypeNum"))));
            return o;
        });
        // status: the tab, "0" all, "1" not ordered yet, "2" ordered (a recommendation with merged orders); shown as text
        t.get("Agent/recommendationList", r -> pageArr(r, views(t.where("recommendations", x -> str(x, "agentId").equals(r.meId())
                && (r.i("status", 0) == 0 || r.i("status", 0) == (objs(x.get("orderCombinations")).isEmpty() ? 1 : 2))
                && matches(x, r.p("key"), "memberName", "memberMobile", "doctorName", "goodsNames")
                && within(str(x, "createdTime"), r.p("st_dt"), r.p("ed_dt"))),
                x -> view(x, "id", "memberId", "createdTime", "doctorName", "goodsNames", "memberMobile", "memberName", "orderMoney",
                        "status=" + (objs(x.get("orderCombinations")).isEmpty() ? "未下单" : "已下单"))), "page", "size"));
        t.get("Agent/recommendationDetail", r -> {
            JsonObject x = t.need("recommendations", "id", r.p("recommendationId"));
            if (!str(x, "memberId").equals(r.p("memberId"))) throw new Fail(1, "记录不存在");
            JsonObject o = view(x, "doctorName", "memberAge", "memberGender", "memberHead", "memberName", "recommendId:id", "recommendTime:createdTime",
                    "recommendDrugs", "orderCombinations");
            double total = 0;
            for (JsonObject g : objs(x.get("recommendDrugs"))) total += num(g, "price") * num(g, "qty");
            o.add("recommendTotalPrice", money(total));
            o.add("realPayAmonut", money(num(x, "orderMoney")));
            return o;
        });

        // ---- doctor binding ----
        t.get("Agent/RelationBindAppList", r -> pageArr(r, views(sort(t.where("bindApps", b -> str(b, "agentId").equals(r.meId())), "pkid", true),
                b -> view(b, "pkid", "app_time", "check_status", "doctor_name", "upper_checker", "op_status")), "page", "size"));
        t.get("Agent/RelationBindCheckList", r -> pageArr(r, views(sort(t.where("bindApps", b -> str(b, "checkerId").equals(r.meId())), "pkid", true),
                b -> view(b, "pkid", "app_time", "check_status", "doctor_name", "applicant", "op_status")), "page", "size"));
        t.get("Agent/RelationBindDetail", r -> {
            JsonObject b = t.need("bindApps", "pkid", r.p("id"));
            JsonObject d = t.need("doctors", "drid", str(b, "drid"));
            JsonObject o = view(b, "pkid", "appTime:app_time", "applicant", "checkRemark:check_remark", "checkStatus:check_status", "doctorName:doctor_name",
                    "files", "opRemark:op_remark", "opStatus:op_status", "remark", "upperCheck:upper_checker");
            o.add("custName", d.get("cust"));
            o.add("gender", d.get("gender"));
            o.add("hospitalName", d.get("hospitalName"));
            o.add("title", d.get("title"));
            return o;
        });
        t.post("Agent/RelationBindApp", r -> {
            JsonObject d = t.find("doctors", "drid", r.p("drid"));
            if (d == null) throw new Fail(1, "请选择医生");
            JsonObject b = new JsonObject();
            b.addProperty("agentId", r.meId());
            b.add("applicant", r.me.get("name"));
            b.add("checkerId", r.me.get("parentId"));
            b.addProperty("upper_checker", Agency.name(t, str(r.me, "parentId")));
            b.add("drid", d.get("drid"));
            b.add("doctor_name", d.get("drname"));
            b.addProperty("app_time", now());
            b.addProperty("check_status", 0);
            b.addProperty("op_status", 0);
            b.addProperty("remark", r.p("remark"));
            b.addProperty("check_remark", "");
            JsonArray files = new JsonArray();
            for (JsonElement f : list(r, "files")) files.add(f);
            b.add("files", files);
            t.insert("bindApps", "pkid", b);
            return null;
        });
        t.post("Agent/RelationBindCheck", r -> {
            JsonObject b = t.need("bindApps", "pkid", r.p("pkid"));
            if (!str(b, "checkerId").equals(r.meId())) throw new Fail(1, "无权审核该申请");
            if (num(b, "check_status") != 0) throw new Fail(1, "该申请已审核");
            int st = r.i("check_status", 0);
            if (st != 1 && st != 2) throw new Fail(1, "请选择审核结果");
            b.addProperty("check_status", st);
            b.addProperty("check_remark", r.p("check_remark"));
            if (st == 1) t.need("doctors", "drid", str(b, "drid")).add("followerId", b.get("agentId"));
            return null;
        });

        // ---- potential doctors and visits ----
        t.get("Agent/potentialDrItems", r -> {
            List<JsonObject> all = t.where("potentialDoctors", p -> str(p, "agentId").equals(r.meId())
                    && matches(p, r.p("key"), "name", "hospital", "mobile") && matches(p, r.p("title"), "title")
                    && within(str(p, "createTime"), r.p("st_date"), r.p("ed_date"))
                    && (r.i("is_next", -1) < 0 || r.i("is_next", -1) == (openTask(t, p) ? 1 : 0)));
            sort(all, "createTime", true);
            return group(views(page(r, all, "page", "size"), p -> {
                JsonObject o = p.deepCopy();
                o.addProperty("follower", Agency.name(t, str(p, "agentId")));
                return o;
            }), "ym", "items", month("createTime"));
        });
        t.post("Agent/addPotentialDr", r -> {
            if (r.p("name").isEmpty()) throw new Fail(1, "请输入姓名");
            if (!r.p("mobile").matches("1\\d{10}")) throw new Fail(1, "请输入正确的电话号码");
            JsonObject h = t.find("hospitals", "pkid", r.p("hispital_id"));
            if (h == null) throw new Fail(1, "请选择医院");
            JsonObject p = view(r.obj(), "name", "gender", "mobile", "title", "cust", "remark");
            p.addProperty("agentId", r.meId());
            p.add("hospitalId", h.get("pkid"));
            p.add("hospital", h.get("name"));
            p.addProperty("createTime", now());
            p.addProperty("isBill", false);
            p.addProperty("followCycle", "0");
            t.insert("potentialDoctors", "pkid", p);
            return null;
        });
        t.get("Agent/visitFollowRecord", r -> {
            boolean done = r.i("status", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : t.where("visits", v -> v.has("is_next") && v.get("is_next").getAsBoolean())) {
                JsonObject p = t.find("potentialDoctors", "pkid", str(v, "potential_id"));
                JsonObject owner = p == null ? null : t.find("agents", "pkid", str(p, "agentId"));
                if (owner == null || !(str(owner, "pkid").equals(r.meId()) || !str(r.me, "teamId").isEmpty() && str(owner, "teamId").equals(str(r.me, "teamId")))) continue;
                JsonObject next = t.find("visits", "visit_follow_id", str(v, "pkid"));
                if ((next != null) != done) continue;
                JsonObject o = view(v, "pkid", "potential_id", "nextvisit_time");
                o.add("drname", p.get("name"));
                o.add("title", p.get("title"));
                o.add("cust", p.get("cust"));
                o.add("hospital", p.get("hospital"));
                o.addProperty("follower", Agency.name(t, str(p, "agentId")));
                o.addProperty("can_follow", str(p, "agentId").equals(r.meId()));
                if (next != null) {
                    o.add("visit_id", next.get("pkid"));
                    o.add("visit_time", next.get("visit_time"));
                    o.add("visit_remark", next.get("remark"));
                    o.addProperty("visiter", Agency.name(t, str(next, "agentId")));
                }
                rows.add(o);
            }
            return pageArr(r, sort(rows, "nextvisit_time", done), "page", "size");
        });
        t.get("Agent/visitRecord", r -> {
            JsonObject p = t.need("potentialDoctors", "pkid", r.p("potential_id"));
            JsonObject o = view(p, "potential_id:pkid", "drname:name", "title", "mobile", "cust", "gender", "hospital", "remark");
            o.addProperty("can_visit", str(p, "agentId").equals(r.meId()));
            o.add("items", pageArr(r, views(sort(t.where("visits", v -> str(v, "potential_id").equals(str(p, "pkid"))), "visit_time", true),
                    v -> view(v, "pkid", "visit_time", "visit_method", "remark", "nextvisit_time")), "page", "size"));
            return o;
        });
        t.get("Agent/visitRecordDetail", r -> {
            JsonObject v = t.need("visits", "pkid", r.p("pkid"));
            JsonObject o = view(v, "pkid", "visit_time", "visit_method", "remark", "nextvisit_time", "is_nextvisit:is_next");
            o.add("drname", t.need("potentialDoctors", "pkid", str(v, "potential_id")).get("name"));
            o.addProperty("visiter", Agency.name(t, str(v, "agentId")));
            return o;
        });
        t.post("Agent/saveVisitRecord", r -> {
            JsonObject p = t.need("potentialDoctors", "pkid", r.p("potential_id"));
            if (!str(p, "agentId").equals(r.meId())) throw new Fail(1, "非本人记录不可处理");
            if (r.p("visit_time").isEmpty()) throw new Fail(1, "请选择拜访时间");
            boolean next = "true".equals(r.p("is_next")) || "1".equals(r.p("is_next"));
            JsonObject v = view(r.obj(), "visit_time", "visit_method", "remark", "nextvisit_time");
            v.add("potential_id", p.get("pkid"));
            v.addProperty("agentId", r.meId());
            v.addProperty("is_next", next);
            if (r.i("visit_follow_id", 0) > 0) v.addProperty("visit_follow_id", r.p("visit_follow_id"));
            t.insert("visits", "pkid", v);
            return null;
        });
    }

    // ---- helpers ----

    static boolean isFav(Routes t, Req r, String drugId) {
        return !t.where("favDrugs", o -> str(o, "agentId").equals(r.meId()) && str(o, "drug_id").equals(drugId)).isEmpty();
    }

    static JsonObject myApp(Routes t, Req r, String drugId) {
        List<JsonObject> a = t.where("drugApps", o -> str(o, "agentId").equals(r.meId()) && str(o, "drugId").equals(drugId));
        return a.isEmpty() ? null : a.get(a.size() - 1);
    }

    /** A drug is represented once some agent's application for it was approved. */
    static boolean isProxy(Routes t, String drugId) {
        return !t.where("drugApps", o -> str(o, "drugId").equals(drugId) && num(o, "status") == 1).isEmpty();
    }

    /** A drug as the search lists read it (both the hand-written and the Retrofit list). */
    static JsonObject drugRow(Routes t, Req r, JsonObject d) {
        JsonObject o = view(d, "drug_id", "drug_name", "common_name", "drug_code", "initils", "pic_path", "price", "producer", "six_rate", "standard", "status", "availableQty",
                "drugId:drug_id", "drugName:drug_name", "commonName:common_name", "picPath:pic_path", "dosageForm:dosage_form", "unit", "authNo:auth_no");
        List<JsonObject> fav = t.where("favDrugs", f -> str(f, "agentId").equals(r.meId()) && str(f, "drug_id").equals(str(d, "drug_id")));
        o.addProperty("fav_id", fav.isEmpty() ? "" : str(fav.get(0), "fav_id"));
        JsonObject app = myApp(t, r, str(d, "drug_id"));
        o.addProperty("appId", app == null ? 0 : (long) num(app, "appId"));
        return o;
    }

    static JsonArray certs(Req r, int appId) {
        JsonArray out = new JsonArray();
        for (JsonElement f : list(r, "certs")) {
            JsonObject c = new JsonObject();
            c.addProperty("pkid", out.size() + 1);
            c.addProperty("apply_id", appId);
            c.add("file_path", f);
            c.addProperty("create_time", now());
            out.add(c);
        }
        return out;
    }

    static JsonObject distribution(Routes t, Req r) {
        for (JsonObject d : t.where("distributions", d -> str(d, "drugId").equals(r.p("drugId")) && str(d, "vendorId").equals(r.p("vendorId"))))
            return d;
        throw new Fail(1, "产品不存在");
    }

    static JsonObject rule(Routes t, Req r, String agentId) {
        for (JsonObject p : t.where("profitRules", p -> str(p, "ownerId").equals(r.meId()) && str(p, "agentId").equals(agentId)
                && str(p, "drugId").equals(r.p("drugId")) && str(p, "vendorId").equals(r.p("vendorId")))) return p;
        return null;
    }

    /** The agent's business areas as [{provinceId, provinceName, items:[{cityId, cityName}]}]; a whole province lists all its cities. */
    static JsonArray agentAreas(Routes t, JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonObject ar : objs(a.get("areas"))) {
            JsonObject o = view(ar, "provinceId:pid", "provinceName:name");
            List<JsonObject> cities = objs(ar.get("citys"));
            if (cities.isEmpty()) cities = objs(t.need("districts", "pid", str(ar, "pid")).get("citys"));
            o.add("items", arr(views(cities, c -> view(c, "cityId:cid", "cityName:name"))));
            out.add(o);
        }
        return out;
    }

    static JsonElement savePolicy(Routes t, Req r) {
        JsonObject p = r.obj().deepCopy();
        p.addProperty("agentId", r.meId());
        String listing = r.p("listingId");
        if (!listing.isEmpty() && !"0".equals(listing)) {
            JsonObject l = myListing(t, r, listing);
            l.addProperty("distributionCheckStatus", 1);
            JsonObject old = t.find("policies", "listingId", listing);
            if (old != null) t.remove("policies", old);
        }
        t.coll("policies").add(p);
        return null;
    }

    static JsonElement check(Routes t, Req r, int status, String reason) {
        JsonObject c = t.need("cooperations", "cooperatorId", r.p("id"));
        if (!str(c, "checkerId").equals(r.meId())) throw new Fail(1, "无权审核该申请");
        if (num(c, "checkStatus") != 0) throw new Fail(1, "该申请已审核");
        c.addProperty("checkStatus", status);
        c.addProperty("rejectRemark", reason);
        return null;
    }

    static JsonObject myListing(Routes t, Req r, String pkid) {
        JsonObject l = t.need("listings", "pkid", pkid);
        if (!str(l, "agentId").equals(r.meId())) throw new Fail(1, "记录不存在");
        return l;
    }

    /** Copies the self-listing form onto the listing and sends it to review. */
    static void listing(Req r, JsonObject l) {
        if (r.p("commonName").isEmpty()) throw new Fail(1, "请输入药品通用名");
        l.addProperty("drugCommonName", r.p("commonName"));
        l.addProperty("drugName", r.p("drugName"));
        l.addProperty("drugSpec", r.p("spec"));
        l.addProperty("factoryName", r.p("factoryName"));
        l.addProperty("deliveryType", r.p("deliveryType"));
        l.addProperty("distributed", "true".equals(r.p("distributed")));
        l.addProperty("retailPrice", r.p("retailPrice"));
        l.addProperty("doctorProfit", r.p("doctorProfit"));
        l.addProperty("contacts", r.p("contacts"));
        l.addProperty("tel", r.p("tel"));
        l.add("picPath", list(r, "picFiles"));
        l.addProperty("status", 0);
        l.addProperty("listingStatus", "0");
        l.addProperty("readFlag", "1");
        l.addProperty("rejectReason", "");
        l.addProperty("shelvesReason", "");
    }

    /** True while the potential doctor has a planned next visit that no visit followed yet. */
    static boolean openTask(Routes t, JsonObject p) {
        for (JsonObject v : t.where("visits", v -> str(v, "potential_id").equals(str(p, "pkid")) && v.has("is_next") && v.get("is_next").getAsBoolean()))
            if (t.find("visits", "visit_follow_id", str(v, "pkid")) == null) return true;
        return false;
    }
}
