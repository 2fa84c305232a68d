// Part of the stand-in for the app's backend (which can't be had): the agent's own business —
// doctors, agents and teams, bank cards, points and withdrawals, notices, messages, lives,
// sign-in and the statistics and reports, all computed from the stored records.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import static standin.Routes.*;

final class Agency {
    private Agency() {
    }

    static void register(Routes t) {
        // ---- bank cards ----
        t.get("Agent/Banklist", r -> {
            JsonObject group = new JsonObject();
            group.add("items", arr(views(mine(t, "banks", r), b -> view(b, "pkid", "bank", "bank_remark", "card_no", "card_ico", "is_default", "card_type", "card_person"))));
            JsonArray out = new JsonArray();
            out.add(group);
            return out;
        });
        t.get("Agent/isBindBank", r -> new com.google.gson.JsonPrimitive(!mine(t, "banks", r).isEmpty()));
        t.post("Agent/AddBank", r -> {
            String no = r.p("card_no").replace(" ", "");
            if (!no.matches("\\d{12,19}")) throw new Fail(1, "卡号格式不正确");
            if (r.p("card_person").isEmpty() || r.p("bank").isEmpty()) throw new Fail(1, "请填写完整的银行卡信息");
            JsonObject type = t.find("bankTypes", "bank", r.p("bank"));
            JsonObject b = new JsonObject();
            b.addProperty("agentId", r.meId());
            b.addProperty("card_person", r.p("card_person"));
            b.addProperty("bank", r.p("bank"));
            b.addProperty("bank_remark", r.p("bank_branch"));
            b.addProperty("card_no", no);
            b.addProperty("card_type", type == null ? "储蓄卡" : str(type, "card_type"));
            b.addProperty("card_ico", type == null ? "" : str(type, "card_ico"));
            b.addProperty("is_default", mine(t, "banks", r).isEmpty());
            t.insert("banks", "pkid", b);
            return null;
        });
        t.post("Agent/DelBank", r -> { // the body: the card id, or a JSON array of the selected ids
            List<JsonObject> gone = new ArrayList<>();
            for (com.google.gson.JsonElement id : r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) gone.add(myCard(t, r, id.getAsString()));
            if (!r.body.isJsonArray()) gone.add(myCard(t, r));
            boolean hadDefault = false;
            for (JsonObject b : gone) {
                hadDefault |= b.get("is_default").getAsBoolean();
                t.remove("banks", b);
            }
            List<JsonObject> left = mine(t, "banks", r);
            if (hadDefault && !left.isEmpty()) left.get(0).addProperty("is_default", true);
            return null;
        });
        t.post("Agent/SetDefault", r -> {
            JsonObject b = myCard(t, r);
            for (JsonObject o : mine(t, "banks", r)) o.addProperty("is_default", o == b);
            return null;
        });

        // ---- points and withdrawals ----
        t.get("Agent/PersonalStatics", r -> statics(t, agent(t, r, "agentId"), "", ""));
        t.get("Agent/AgentStatics", r -> statics(t, agent(t, r, "agentId"), r.p("st_dt"), r.p("ed_dt")));
        t.post("Agent/pointExchange", r -> {
            int n = r.i("point_num", 0), type = r.i("type", 0);
            if (n < 10) throw new Fail(1, "积分兑换数量至少为10");
            if (type == 1 && num(r.me, "identity_type") != 1) throw new Fail(1, "仅团队管理者可兑换团队积分");
            JsonObject card = t.need("banks", "pkid", r.p("bank_id"));
            if (!str(card, "agentId").equals(r.meId())) throw new Fail(1, "记录不存在");
            JsonObject st = statics(t, r.me, "", "");
            if (n > num(st, type == 1 ? "teamKyScore" : "kyScore")) throw new Fail(1, "可用积分不足");
            JsonObject p = new JsonObject();
            p.addProperty("agentId", type == 1 ? str(st, "teamLeaderId") : r.meId());
            p.addProperty("team", type);
            p.addProperty("busType", "积分兑换");
            p.addProperty("busTypeCode", "JFDH");
            p.addProperty("jf_type", 3);
            p.addProperty("record_type", -1);
            p.addProperty("integral_number", -n);
            p.addProperty("integral_date", now());
            p.addProperty("status", "2"); // the codes the point lists show: 0 in transit, 1 available, 2 exchanged, 3 cancelled
            t.insert("points", "pkid", p);
            double money = n / Math.max(1, num(t.config(), "pointsPerYuan")), tax = money * num(t.config(), "taxRate");
            JsonObject c = new JsonObject();
            c.addProperty("agentId", r.meId());
            c.addProperty("bank_id", str(card, "pkid"));
            c.addProperty("cash_time", now());
            c.addProperty("cash_point", String.valueOf(n));
            c.addProperty("status", "0");
            c.addProperty("arrival_point", "");
            c.addProperty("arrival_time", "");
            t.insert("cashdraws", "pkid", c);
            JsonObject d = new JsonObject();
            d.addProperty("point_num", n);
            d.add("drawmoney", money(money));
            d.add("paytaxesmoney", money(tax));
            d.add("aftertaxmoney", money(money - tax));
            return d;
        });
        t.post("Agent/cashdrawHis", r -> {
            String st = r.p("status");
            List<JsonObject> all = mine(t, "cashdraws", r);
            all.removeIf(c -> !(st.isEmpty() || "-1".equals(st) || st.equals(str(c, "status")))
                    || !within(str(c, "cash_time"), r.p("app_st"), r.p("app_ed")) || !within(str(c, "arrival_time"), r.p("arrival_st"), r.p("arrival_ed")));
            sort(all, "cash_time", true);
            JsonObject d = new JsonObject();
            d.addProperty("total_point", String.valueOf((long) sum(all, "cash_point")));
            d.add("items", arr(views(page(r, all, "pageindex", "pagesize"),
                    c -> view(c, "pkid", "cash_time", "cash_point", "status", "arrival_point", "arrival_time"))));
            return d;
        });
        t.post("Agent/PointInfo", r -> {
            boolean team = r.i("type", 0) == 1;
            JsonObject st = statics(t, r.me, "", "");
            List<JsonObject> all = pointRecords(t, team ? str(st, "teamLeaderId") : r.meId(), team);
            String code = r.p("busTypeCode"), date = r.p("point_date");
            int rec = r.i("record_type", 0), jf = r.i("jf_type", 0);
            String month = date.isEmpty() ? "" : LocalDate.now().plusMonths(Integer.parseInt(date)).toString().substring(0, 7);
            all.removeIf(p -> !(code.isEmpty() || code.equals(str(p, "busTypeCode"))) || (rec != 0 && rec != num(p, "record_type"))
                    || (jf != 0 && jf != num(p, "jf_type")) || !str(p, "integral_date").startsWith(month));
            sort(all, "integral_date", true);
            JsonObject d = new JsonObject();
            d.addProperty("integralBalancep", str(st, team ? "teamScore" : "score"));
            d.addProperty("ztIntegral", str(st, team ? "teamZtScore" : "ztScore"));
            d.addProperty("availableIntegral", str(st, team ? "teamKyScore" : "kyScore"));
            d.addProperty("presentIntegral", String.valueOf((long) -sumWhere(pointRecords(t, team ? str(st, "teamLeaderId") : r.meId(), team), p -> num(p, "jf_type") == 3)));
            d.add("details", group(views(page(r, all, "pageindex", "pagesize"), Agency::pointItem), "year_month", "items", month("integral_date")));
            return d;
        });
        t.get("Agent/PointDetail", r -> t.need("points", "pkid", r.p("pkid")));
        t.get("report/PointStatistics", r -> {
            JsonObject leader = agent(t, r, "agentId");
            JsonObject st = statics(t, leader, "", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : team(t, str(st, "teamLeaderId"))) {
                if (!matches(a, r.p("key"), "name")) continue;
                List<JsonObject> ps = pointRecords(t, str(a, "pkid"), false);
                ps.removeIf(p -> !within(str(p, "integral_date"), r.p("startDate"), r.p("endDate")));
                JsonObject row = view(a, "salemanId:pkid", "salemanName:name", "head");
                row.addProperty("leaderId", str(st, "teamLeaderId"));
                row.addProperty("gxIntegral", (long) sumWhere(ps, p -> num(p, "integral_number") > 0));
                row.addProperty("ztIntegral", (long) sumWhere(ps, p -> num(p, "jf_type") == 1));
                row.addProperty("kyIntegral", (long) sumWhere(ps, p -> num(p, "jf_type") == 2));
                row.addProperty("ytxIntegral", (long) -sumWhere(ps, p -> num(p, "jf_type") == 3));
                rows.add(row);
            }
            sort(rows, r.p("orderField"), !"ASC".equalsIgnoreCase(r.p("sort")));
            JsonObject d = new JsonObject();
            d.addProperty("leaderId", (long) num(st, "teamLeaderId"));
            d.addProperty("totalIntegral", String.valueOf((long) sum(rows, "gxIntegral")));
            d.addProperty("ztIntegral", String.valueOf((long) sum(rows, "ztIntegral")));
            d.addProperty("kyIntegral", String.valueOf((long) sum(rows, "kyIntegral")));
            d.addProperty("ytxIntegral", String.valueOf((long) sum(rows, "ytxIntegral")));
            d.add("agents", pageArr(r, rows, "pageIndex", "pageSize"));
            return d;
        });
        t.get("report/PointStatisticsDetail", r -> {
            String who = r.p("salemanId").isEmpty() ? r.p("leaderId") : r.p("salemanId");
            List<JsonObject> all = pointRecords(t, who, r.p("salemanId").isEmpty());
            int jf = r.i("jfType", 0);
            all.removeIf(p -> (jf != 0 && jf != num(p, "jf_type")) || !(r.p("busTypeCode").isEmpty() || r.p("busTypeCode").equals(str(p, "busTypeCode")))
                    || !within(str(p, "integral_date"), r.p("startDate"), r.p("endDate")));
            sort(all, "integral_date", true);
            JsonObject d = new JsonObject();
            d.add("details", group(views(page(r, all, "pageIndex", "pageSize"),
                    p -> view(p, "pkid", "busType", "busTypeCode", "integralDate:integral_date", "integralNumber:integral_number", "status")),
                    "yearMonth", "items", month("integralDate")));
            return d;
        });

        // ---- doctors ----
        t.get("Agent/MyDocterNew", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            int check = r.i("check_status", -1), level = r.i("level", 0);
            return doctorGroups(r, t.where("doctors", d -> str(d, "agentId").equals(id) && (check < 0 || check == num(d, "checkStatus"))
                    && (level == 0 || level == num(d, "level"))));
        });
        t.get("Agent/MyFollowDoctor", r -> doctorGroups(r, t.where("doctors", d -> str(d, "followerId").equals(r.meId()))));
        t.get("Agent/DrDetail", r -> {
            JsonObject d = t.need("doctors", "drid", r.p("drid"));
            JsonObject o = view(d, "drid", "drname", "title", "hospital_name:hospitalName", "cust_name:cust", "join_date", "mobile",
                    "check_status:checkStatus", "check_remarks");
            o.addProperty("refenence_person", name(t, str(d, "agentId")));
            o.addProperty("follow_up_person", name(t, str(d, "followerId")));
            o.addProperty("showYj", str(d, "agentId").equals(r.meId()) || str(d, "followerId").equals(r.meId()));
            return o;
        });
        t.get("Agent/drDetail", r -> drView(t.need("doctors", "drid", r.p("id"))));
        t.get("Agent/gradeDrList", r -> {
            Set<String> agents = new HashSet<>();
            agents.add(r.meId());
            if (r.i("grade", 1) != 1) {
                agents.clear();
                for (JsonObject a : t.where("agents", a -> str(a, "parentId").equals(r.meId()))) agents.add(str(a, "pkid"));
            }
            return pageArr(r, views(t.where("doctors", d -> agents.contains(str(d, "agentId"))), Agency::drView), "pageindex", "pagesize");
        });
        t.get("Agent/RankingLst", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : t.where("doctors", d -> str(d, "agentId").equals(id))) {
                JsonObject o = view(d, "drid", "name:drname", "head", "hospitalName", "title");
                o.add("amount", money(sum(recipes(t, x -> str(x, "drid").equals(str(d, "drid"))), "amount")));
                rows.add(o);
            }
            return arr(sort(rows, "amount", true));
        });
        t.get("Agent/DrStatistics", r -> {
            String drid = r.p("drid");
            List<JsonObject> rs = recipes(t, x -> str(x, "drid").equals(drid));
            JsonObject d = new JsonObject();
            List<JsonObject> drugs = drugTotals(rs);
            d.addProperty("drug_num", drugs.size());
            d.addProperty("recipe_num", rs.size());
            d.addProperty("order_amount", sum(rs, "amount"));
            d.addProperty("patient_num", distinct(rs, "memberId"));
            if (r.i("type", 0) == 0) {
                d.add("drug_items", arr(views(page(r, drugs, "page", "size"), o -> view(o, "drug_nm:drug_name", "spec", "producer", "num"))));
            } else {
                d.add("recipe_items", arr(views(page(r, sort(rs, "recipe_time", true), "page", "size"), Agency::recipeItem)));
            }
            return d;
        });
        t.get("Agent/DrRecipeStatistics", r -> {
            String id = r.p("agid").isEmpty() ? r.meId() : r.p("agid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : t.where("doctors", d -> str(d, "agentId").equals(id) && matches(d, r.p("key"), "drname", "hospitalName"))) {
                List<JsonObject> rs = recipes(t, x -> str(x, "drid").equals(str(d, "drid")) && within(str(x, "recipe_time"), r.p("st_dt"), r.p("ed_dt")));
                JsonObject o = view(d, "dr_name:drname", "hospital_name:hospitalName");
                o.addProperty("num", rs.size());
                o.add("amount", money(sum(rs, "amount")));
                rows.add(o);
            }
            return pageArr(r, sort(rows, "num", true), "page", "size");
        });
        t.get("Agent/AgDrugDetails", r -> pageArr(r, views(drugTotals(recipes(t, x -> str(x, "agentId").equals(r.meId()))),
                o -> view(o, "drug_name", "num", "producer", "spec")), "page", "size"));
        t.get("Agent/docterInviteRecordList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : t.where("doctors", d -> str(d, "agentId").equals(r.meId()) && matches(d, r.p("keyword"), "drname"))) {
                List<JsonObject> rs = recipes(t, x -> str(x, "drid").equals(str(d, "drid")) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate")));
                JsonObject o = view(d, "drName:drname");
                o.addProperty("sumOrder", String.valueOf(rs.size()));
                o.add("sumAmount", money(sum(rs, "amount")));
                rows.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("dr_order_detail", pageArr(r, rows, "pageindex", "pagesize"));
            return d;
        });
        t.get("Agent/PatientAdmirationList", r -> {
            int type = r.i("type", 0);
            return pageArr(r, t.where("admirations", a -> str(a, "agentId").equals(r.meId()) && (type <= 0 || type == num(a, "type"))), "pageindex", "pagesize"); // the app asks for all with -1
        });
        t.get("Agent/AdmirationStatistics", r -> {
            JsonObject d = new JsonObject();
            String[] keys = {"mind_count", "flower_count", "pennant_count"};
            for (int i = 0; i < 3; i++) {
                int type = i + 1;
                d.addProperty(keys[i], t.where("admirations", a -> str(a, "agentId").equals(r.meId()) && num(a, "type") == type).size());
            }
            return d;
        });
        // Signing in is DoctorApi.signPost (a tap on today in the calendar); the detail only reads.
        t.post("Agent/sign", r -> {
            String today = LocalDate.now().toString();
            if (!t.where("signs", s -> str(s, "agentId").equals(r.meId()) && str(s, "date").equals(today)).isEmpty()) throw new Fail(1, "今日已签到");
            JsonObject s = new JsonObject();
            s.addProperty("agentId", r.meId());
            s.addProperty("date", today);
            t.coll("signs").add(s);
            return null;
        });
        t.get("Agent/signDetail", r -> {
            String today = LocalDate.now().toString();
            Set<String> days = new HashSet<>();
            JsonArray his = new JsonArray();
            for (JsonObject s : t.where("signs", s -> str(s, "agentId").equals(r.meId()))) {
                days.add(str(s, "date"));
                if (str(s, "date").startsWith(today.substring(0, 7))) his.add(Integer.parseInt(str(s, "date").substring(8)));
            }
            int streak = 0;
            // A streak still counts until today ends, whether or not today is signed yet.
            LocalDate from = days.contains(today) ? LocalDate.now() : LocalDate.now().minusDays(1);
            for (LocalDate d = from; days.contains(d.toString()); d = d.minusDays(1)) streak++;
            JsonObject d = new JsonObject();
            d.addProperty("continuity_sign_days", streak);
            d.add("remark", t.config().get("signRemark"));
            d.add("sign_rules", t.config().get("signRules"));
            d.add("sign_his", his);
            return d;
        });

        // ---- agents, teams, the alliance ----
        t.get("Agent/MyAgents", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            List<JsonObject> all = t.where("agents", a -> str(a, "parentId").equals(id) && matches(a, r.p("keys", "key"), "name", "mobileno"));
            sort(all, "joinDate", true);
            return group(views(page(r, all, "pageIndex", "pageSize"), a -> agentItem(t, a)), "ym", "items", month("createtimeYM"));
        });
        t.get("Agent/AgItems", r -> {
            String id = r.p("agid").isEmpty() ? r.meId() : r.p("agid");
            List<JsonObject> all = t.where("agents", a -> str(a, "parentId").equals(id) && matches(a, r.p("key"), "name")
                    && within(str(a, "joinDate"), r.p("st_dt"), r.p("ed_dt")));
            return pageArr(r, views(all, a -> view(a, "agid:pkid", "name", "head", "ag_type:agentLevel", "join_date:joinDate")), "pageindex", "pagesize");
        });
        t.get("Agent/teamList", r -> {
            String leader = r.p("agId").isEmpty() ? r.meId() : r.p("agId");
            return pageArr(r, views(team(t, leader), a -> agentItem(t, a)), "pageindex", "pagesize");
        });
        t.get("Agent/XhAlliance", r -> {
            JsonObject a = agent(t, r, "agentId");
            JsonObject root = node(t, a, 0);
            root.addProperty("areaLevel", levelName(num(a, "agentLevel")));
            return root;
        });

        // ---- notices, messages, lives ----
        t.get("Notice/SysNoticeRecords", r -> {
            int type = r.i("noticeType", -1);
            List<JsonObject> all = t.where("notices", n -> type < 0 || type == num(n, "noticeType"));
            sort(all, "createTime", true);
            return pageArr(r, views(all, n -> view(n, "pkid", "title", "read_flag", "type", "businessId", "noticeType", "createTime", "createUser", "summary")), "pageindex", "pagesize");
        });
        t.get("Notice/SysNoticeDetail", r -> {
            JsonObject n = t.need("notices", "pkid", r.p("pkid"));
            n.addProperty("read_flag", "1");
            return view(n, "pkid", "title", "content", "createTime", "createUser", "noticeType");
        });
        t.get("Notice/NoticeGroups", r -> {
            Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
            for (JsonObject n : sort(t.where("notices", n -> true), "createTime", true)) byType.computeIfAbsent(str(n, "noticeType"), k -> new ArrayList<>()).add(n);
            List<JsonObject> out = new ArrayList<>();
            for (List<JsonObject> ns : byType.values()) {
                JsonObject last = ns.get(0), g = view(last, "type", "noticeType", "businessId", "lastNoticeId:pkid", "lastNoticeTitle:title", "lastNoticeCreatedTime:createTime");
                g.addProperty("unRead", ns.stream().anyMatch(n -> "0".equals(str(n, "read_flag"))));
                g.addProperty("lastNoticeReadId", ns.stream().filter(n -> !"0".equals(str(n, "read_flag"))).mapToInt(n -> (int) num(n, "pkid")).max().orElse(0));
                out.add(g);
            }
            return pageArr(r, out, "pageindex", "pagesize");
        });
        t.get("Notice/SysMsgIndex", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : t.where("messageGroups", g -> true)) {
                JsonObject o = g.deepCopy();
                List<JsonObject> ms = sort(t.where("messages", m -> str(m, "msg_id").equals(str(g, "pkid"))), "createTime", true);
                if (!ms.isEmpty()) {
                    o.add("content", ms.get(0).get("title"));
                    o.add("createTime", ms.get(0).get("createTime"));
                }
                o.addProperty("unread", ms.stream().filter(m -> "0".equals(str(m, "read_flag"))).count());
                out.add(o);
            }
            return out;
        });
        t.get("Notice/SysMsgItems", r -> {
            List<JsonObject> ms = sort(t.where("messages", m -> str(m, "msg_id").equals(r.p("msg_id"))), "createTime", true);
            List<JsonObject> out = page(r, ms, "pageindex", "pagesize");
            List<JsonObject> copies = views(out, JsonObject::deepCopy);
            for (JsonObject m : out) m.addProperty("read_flag", "1");
            return arr(copies);
        });
        t.get("Msg/NoticeDetail", r -> {
            JsonObject n = t.need("notices", "pkid", r.p("id"));
            JsonObject o = view(n, "id:pkid", "title", "content", "createtime:createTime");
            o.addProperty("unread", "0".equals(str(n, "read_flag")));
            n.addProperty("read_flag", "1");
            return o;
        });
        t.get("Live/LiveList", r -> pageArr(r, views(sort(t.where("lives", l -> true), "beginTime", true),
                l -> view(l, "id", "liveTitle", "name", "title", "picUrl", "beginTime", "status")), "pageindex", "pagesize"));
        t.get("Live/LiveDetail", r -> t.need("lives", "id", r.p("id")));

        // ---- reports ----
        t.get("report/DrStatistics", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : t.where("doctors", d -> (str(d, "agentId").equals(id) || str(d, "followerId").equals(id)) && matches(d, r.p("key"), "drname"))) {
                List<JsonObject> rs = recipes(t, x -> str(x, "drid").equals(str(d, "drid")) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate")));
                List<JsonObject> zx = new ArrayList<>(rs), cf = new ArrayList<>(rs);
                zx.removeIf(x -> !x.has("consult") || !x.get("consult").getAsBoolean());
                cf.removeAll(zx);
                JsonObject o = view(d, "drId:drid", "drName:drname");
                o.addProperty("zxNum", String.valueOf(zx.size()));
                o.addProperty("consultAmount", sum(zx, "amount"));
                o.addProperty("consultRefundAmount", sum(zx, "refundAmount"));
                o.addProperty("cfNum", cf.size());
                o.addProperty("orderAmount", sum(cf, "amount"));
                o.addProperty("refundAmount", sum(cf, "refundAmount"));
                o.addProperty("recommendedAmount", sum(t.where("recommendations", x -> str(x, "drid").equals(str(d, "drid"))), "orderMoney"));
                o.addProperty("custNum", t.where("members", m -> str(m, "drId").equals(str(d, "drid"))).size());
                o.addProperty("recommender", name(t, str(d, "agentId")));
                o.addProperty("follower", name(t, str(d, "followerId")));
                rows.add(o);
            }
            sort(rows, r.p("orderField"), !"ASC".equalsIgnoreCase(r.p("sort")));
            JsonObject d = new JsonObject();
            d.addProperty("totalDrNum", rows.size());
            d.addProperty("totalConsultAmount", sum(rows, "consultAmount"));
            d.addProperty("totalConsultRefundAmount", sum(rows, "consultRefundAmount"));
            d.addProperty("totalMemberNum", (long) sum(rows, "custNum"));
            d.addProperty("totalRecommendedAmount", sum(rows, "recommendedAmount"));
            d.addProperty("totalCfNum", (long) sum(rows, "cfNum"));
            d.addProperty("totalOrderAmount", sum(rows, "orderAmount"));
            d.addProperty("totalRefundAmount", sum(rows, "refundAmount"));
            d.add("items", pageArr(r, rows, "pageIndex", "pageSize"));
            return d;
        });
        t.get("report/DrPersonalStatistics", r -> {
            JsonObject dr = t.need("doctors", "drid", r.p("drId"));
            List<JsonObject> rs = sort(recipes(t, x -> str(x, "drid").equals(str(dr, "drid")) && matches(x, r.p("key"), "patient_name", "recipe_no")
                    && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate"))), "recipe_time", true);
            JsonObject d = view(dr, "drName:drname");
            d.add("totalOrderAmount", money(sum(rs, "amount")));
            d.add("totalRefundAmount", money(sum(rs, "refundAmount")));
            d.addProperty("totalCfNum", String.valueOf(rs.size()));
            d.add("totalRecommendAmount", money(sum(t.where("recommendations", x -> str(x, "drid").equals(str(dr, "drid"))), "orderMoney")));
            d.add("cfItems", arr(views(page(r, rs, "pageIndex", "pageSize"), x -> {
                JsonObject o = view(x, "cfId:recipe_id", "cfNo:recipe_no", "memberName:patient_name", "orderDate:recipe_time", "pharmacy_name", "form_type", "type");
                o.add("orderAmount", money(num(x, "amount")));
                JsonArray items = new JsonArray();
                long total = 0;
                for (JsonObject g : objs(x.get("drugs"))) {
                    JsonObject i = view(g, "drugId", "drugName:drug_name", "price", "num");
                    i.addProperty("totalPrice", num(g, "price") * num(g, "num"));
                    total += (long) num(g, "num");
                    items.add(i);
                }
                o.addProperty("totalDrugNum", String.valueOf(total));
                o.add("drugInfoItems", items);
                return o;
            })));
            return d;
        });
        t.get("report/DrMemberStatistics", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : t.where("doctors", d -> str(d, "agentId").equals(id) && matches(d, r.p("key"), "drname")))
                rows.add(memberCounts(t, r, d));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"addMemberNum", "haveMemberNum", "haveNotMemberNum", "totalMemberNum"}) d.addProperty(k, String.valueOf((long) sum(rows, k)));
            d.add("drItems", pageArr(r, rows, "pageIndex", "pageSize"));
            return d;
        });
        t.get("report/DrMemberDatailStatistics", r -> {
            JsonObject dr = t.need("doctors", "drid", r.p("drId"));
            JsonObject d = memberCounts(t, r, dr);
            d.add("memberItems", pageArr(r, views(t.where("members", m -> str(m, "drId").equals(str(dr, "drid"))),
                    m -> view(m, "memberId", "memberName", "registerDate", "provinceName", "cityName")), "pageIndex", "pageSize"));
            return d;
        });
        t.get("report/AgentStatistics", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : t.where("agents", a -> (str(a, "parentId").equals(id) || str(a, "pkid").equals(id)) && matches(a, r.p("key"), "name"))) {
                String aid = str(a, "pkid");
                List<JsonObject> rs = recipes(t, x -> str(x, "agentId").equals(aid) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate")));
                List<JsonObject> fs = recipes(t, x -> followerOf(t, x).equals(aid) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate")));
                JsonObject o = view(a, "agentId:pkid", "agentName:name");
                o.addProperty("drNum", String.valueOf(t.where("doctors", d -> str(d, "agentId").equals(aid)).size()));
                o.add("drAmount", money(sum(rs, "amount")));
                o.add("recommendAmount", money(sum(t.where("recommendations", x -> str(x, "agentId").equals(aid)), "orderMoney")));
                o.add("followAmount", money(sum(fs, "amount")));
                o.add("refundAmount", money(sum(rs, "refundAmount")));
                o.add("performanceAmount", money(sum(rs, "amount") - sum(rs, "refundAmount")));
                rows.add(o);
            }
            sort(rows, r.p("orderField"), !"ASC".equalsIgnoreCase(r.p("sort")));
            JsonObject d = new JsonObject();
            d.addProperty("totalDrNum", String.valueOf((long) sum(rows, "drNum")));
            d.add("totalDrAmount", money(sum(rows, "drAmount")));
            d.add("totalRefundAmount", money(sum(rows, "refundAmount")));
            d.add("totalPerformanceAmount", money(sum(rows, "performanceAmount")));
            d.add("agentArry", pageArr(r, rows, "pageIndex", "pageSize"));
            return d;
        });
        t.get("report/AgentPersonalStatistics", r -> {
            JsonObject a = agent(t, r, "agentId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : t.where("doctors", d -> str(d, "agentId").equals(str(a, "pkid")))) {
                List<JsonObject> rs = recipes(t, x -> str(x, "drid").equals(str(d, "drid")) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate")));
                JsonObject o = view(d, "drId:drid", "drName:drname");
                o.addProperty("cfNum", String.valueOf(rs.size()));
                o.add("orderAmount", money(sum(rs, "amount")));
                o.add("refundAmount", money(sum(rs, "refundAmount")));
                o.addProperty("recommender", name(t, str(d, "agentId")));
                o.addProperty("follower", name(t, str(d, "followerId")));
                rows.add(o);
            }
            sort(rows, r.p("orderField"), !"ASC".equalsIgnoreCase(r.p("sort")));
            JsonObject d = view(a, "agentId:pkid", "agentName:name");
            d.add("totalOrderAmount", money(sum(rows, "orderAmount")));
            d.add("totalRefundAmount", money(sum(rows, "refundAmount")));
            d.addProperty("totalDrNum", String.valueOf(rows.size()));
            d.add("drItems", pageArr(r, rows, "pageIndex", "pageSize"));
            return d;
        });
        t.get("report/CommodityStatistics", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : drugTotals(recipes(t, x -> str(x, "agentId").equals(id) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate"))))) {
                if (!matches(g, r.p("key"), "drug_name", "common_name")) continue;
                JsonObject o = view(g, "drugId", "drugName:drug_name", "sellSpecs:spec", "sellNum:num", "sellAmount:amount");
                o.addProperty("ownerType", "1");
                o.addProperty("ownerId", id);
                o.add("sellUnitPrice", money(num(g, "num") == 0 ? 0 : num(g, "amount") / num(g, "num")));
                rows.add(o);
            }
            return pageArr(r, sort(rows, r.p("orderField"), !"ASC".equalsIgnoreCase(r.p("sort"))), "pageIndex", "pageSize");
        });
        t.get("report/CommodityStatisticsDetail", r -> {
            String id = agent(t, r, "agentId").get("pkid").getAsString(), goods = r.p("goodsId");
            Map<String, JsonObject> byDr = new LinkedHashMap<>();
            String goodsName = "";
            for (JsonObject x : recipes(t, x -> str(x, "agentId").equals(id) && within(str(x, "recipe_time"), r.p("startDate"), r.p("endDate")))) {
                for (JsonObject g : objs(x.get("drugs"))) {
                    if (!str(g, "drugId").equals(goods)) continue;
                    goodsName = str(g, "drug_name");
                    JsonObject row = byDr.computeIfAbsent(str(x, "drid"), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("drId", k);
                        o.addProperty("drName", str(x, "doctorName"));
                        return o;
                    });
                    row.addProperty("sellNum", num(row, "sellNum") + num(g, "num"));
                    row.addProperty("orderAmount", num(row, "orderAmount") + num(g, "num") * num(g, "price"));
                }
            }
            List<JsonObject> rows = new ArrayList<>(byDr.values());
            rows.removeIf(o -> !matches(o, r.p("key"), "drName"));
            sort(rows, r.p("orderField"), !"ASC".equalsIgnoreCase(r.p("sort")));
            JsonObject d = new JsonObject();
            d.addProperty("goodsId", goods);
            d.addProperty("goodsName", goodsName);
            d.addProperty("ownerType", r.p("ownerType"));
            d.addProperty("ownerId", r.p("ownerId"));
            d.add("totalOrderAmount", money(sum(rows, "orderAmount")));
            d.add("totalRefundAmount", money(0));
            d.addProperty("totalSellNum", String.valueOf((long) sum(rows, "sellNum")));
            d.add("drArry", pageArr(r, rows, "pageIndex", "pageSize"));
            return d;
        });
        t.get("salesTop/by/goods", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : drugTotals(recipes(t, x -> true))) {
                JsonObject o = view(g, "drugName:drug_name");
                o.add("salesAmount", money(num(g, "amount")));
                rows.add(o);
            }
            sort(rows, "salesAmount", true);
            return pageArr(r, rows.subList(0, Math.min(20, rows.size())), "pageIndex", "pageSize");
        });
    }

    // ---- helpers ----

    /** The agent named by the parameter, or the logged-in one. */
    static JsonObject agent(Routes t, Req r, String param) {
        return r.p(param).isEmpty() ? r.me : t.need("agents", "pkid", r.p(param));
    }

    static String name(Routes t, String agentId) {
        JsonObject a = t.find("agents", "pkid", agentId);
        return a == null ? "" : str(a, "name");
    }

    static List<JsonObject> mine(Routes t, String coll, Req r) {
        return t.where(coll, o -> str(o, "agentId").equals(r.meId()));
    }

    static JsonObject myCard(Routes t, Req r) {
        return myCard(t, r, r.body.isJsonObject() ? r.p("id", "pkid") : r.body.getAsString());
    }

    static JsonObject myCard(Routes t, Req r, String id) {
        JsonObject b = t.need("banks", "pkid", id);
        if (!str(b, "agentId").equals(r.meId())) throw new Fail(1, "记录不存在");
        return b;
    }

    static String levelName(double level) {
        String[] names = {"钻石代理", "金牌代理", "铜牌代理", "经纪人", "银牌代理"};
        return level >= 0 && level < names.length ? names[(int) level] : "";
    }

    /** The members of the team the agent leads. */
    static List<JsonObject> team(Routes t, String leaderId) {
        return t.where("agents", a -> !leaderId.isEmpty() && str(a, "teamId").equals(leaderId));
    }

    static JsonObject agentItem(Routes t, JsonObject a) {
        JsonObject o = view(a, "agentId:pkid", "agentName:name", "name", "head", "checkStatus:check_status", "headPortrait:head", "teamId", "mobileno", "agentLevel", "gender");
        o.addProperty("createtimeYM", month("joinDate").apply(a));
        o.addProperty("isTeamLeader", num(a, "identity_type") == 1);
        JsonObject prov = t.find("districts", "pid", str(a, "provinceId"));
        o.addProperty("provinceName", str(prov, "name"));
        for (JsonObject c : prov == null ? new ArrayList<JsonObject>() : objs(prov.get("citys")))
            if (str(c, "cid").equals(str(a, "cityId"))) o.addProperty("cityName", str(c, "name"));
        return o;
    }

    /** An alliance node: the agent, then its sub-agents and doctors, three levels down. */
    static JsonObject node(Routes t, JsonObject a, int depth) {
        String id = str(a, "pkid");
        JsonObject o = view(a, "id:pkid", "name", "agentLevel");
        boolean leader = num(a, "identity_type") == 1;
        o.addProperty("type", leader ? 1 : 0);
        o.addProperty("leaderId", leader ? (long) num(a, "pkid") : 0);
        JsonObject up = t.find("agents", "pkid", str(a, "parentId"));
        o.addProperty("leaderAgentLevel", up == null ? 0 : (long) num(up, "agentLevel"));
        JsonArray kids = new JsonArray();
        if (depth < 3) {
            for (JsonObject sub : t.where("agents", x -> str(x, "parentId").equals(id))) kids.add(node(t, sub, depth + 1));
            for (JsonObject d : t.where("doctors", x -> str(x, "agentId").equals(id))) {
                JsonObject n = view(d, "id:drid", "name:drname");
                n.addProperty("type", 1);
                n.addProperty("leaderId", 0);
                n.addProperty("teamHasChild", false);
                n.add("childExtends", new JsonArray());
                kids.add(n);
            }
        }
        o.addProperty("teamHasChild", kids.size() > 0);
        o.add("childExtends", kids);
        return o;
    }

    /** The agent's points, counters and team points, computed from points, doctors and recipes. */
    static JsonObject statics(Routes t, JsonObject a, String st, String ed) {
        String id = str(a, "pkid");
        String leader = num(a, "identity_type") == 1 ? id : str(a, "teamId");
        JsonObject o = new JsonObject();
        pointTotals(pointRecords(t, id, false), o, "score", "ztScore", "kyScore");
        pointTotals(pointRecords(t, leader, true), o, "teamScore", "teamZtScore", "teamKyScore");
        o.addProperty("teamLeaderId", leader);
        o.addProperty("teamPeopleSum", String.valueOf(team(t, leader).size()));
        List<JsonObject> drs = t.where("doctors", d -> str(d, "agentId").equals(id) && within(str(d, "join_date"), st, ed));
        List<JsonObject> rs = recipes(t, x -> str(x, "agentId").equals(id) && within(str(x, "recipe_time"), st, ed));
        o.addProperty("dr_num", drs.size());
        o.addProperty("drSum", String.valueOf(drs.size()));
        o.addProperty("recipe_num", rs.size());
        o.addProperty("cfSum", String.valueOf(rs.size()));
        o.addProperty("order_amount", sum(rs, "amount"));
        o.add("orderMoney", money(sum(rs, "amount")));
        o.addProperty("drug_num", drugTotals(rs).size());
        o.addProperty("agent_quotient", t.where("agents", x -> str(x, "parentId").equals(id)).size());
        return o;
    }

    static List<JsonObject> pointRecords(Routes t, String agentId, boolean team) {
        return t.where("points", p -> str(p, "agentId").equals(agentId) && (num(p, "team") == 1) == team);
    }

    /** Total = in transit + available; exchanged points (jf_type 3, negative) come off the available. */
    static void pointTotals(List<JsonObject> ps, JsonObject o, String total, String zt, String ky) {
        long inTransit = (long) sumWhere(ps, p -> num(p, "jf_type") == 1);
        long available = (long) sumWhere(ps, p -> num(p, "jf_type") == 2 || num(p, "jf_type") == 3);
        o.addProperty(total, String.valueOf(inTransit + available));
        o.addProperty(zt, String.valueOf(inTransit));
        o.addProperty(ky, String.valueOf(available));
    }

    static double sumWhere(List<JsonObject> list, Predicate<JsonObject> p) {
        double s = 0;
        for (JsonObject o : list) if (p.test(o)) s += num(o, "integral_number");
        return s;
    }

    static JsonObject pointItem(JsonObject p) {
        return view(p, "pkid", "busType", "busTypeCode", "cumulativeJf", "integral_date", "integral_number", "status", "jf_type", "record_type");
    }

    static JsonArray doctorGroups(Req r, List<JsonObject> all) {
        all.removeIf(d -> !matches(d, r.p("key"), "drname", "hospitalName", "mobile") || !within(str(d, "join_date"), r.p("join_st"), r.p("join_ed")));
        sort(all, "join_date", true);
        return group(views(page(r, all, "page", "size"), d -> view(d, "drid", "drname", "head", "hospitalName", "cust", "title", "level", "checkStatus", "join_date")),
                "ym", "items", month("join_date"));
    }

    static JsonObject drView(JsonObject d) {
        return view(d, "drid", "name:drname", "cust_name:cust", "head", "hospital_name:hospitalName", "introduction", "remark", "title");
    }

    static List<JsonObject> recipes(Routes t, Predicate<JsonObject> p) {
        return t.where("recipes", p);
    }

    static String followerOf(Routes t, JsonObject recipe) {
        return str(t.find("doctors", "drid", str(recipe, "drid")), "followerId");
    }

    static int distinct(List<JsonObject> list, String key) {
        Set<String> s = new HashSet<>();
        for (JsonObject o : list) s.add(str(o, key));
        return s.size();
    }

    /** Per drug: name, spec, producer, total num and amount over the recipes' drug lines. */
    static List<JsonObject> drugTotals(List<JsonObject> rs) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject x : rs) {
            for (JsonObject g : objs(x.get("drugs"))) {
                JsonObject o = out.computeIfAbsent(str(g, "drugId"), k -> view(g, "drugId", "drug_name", "common_name", "spec", "producer"));
                o.addProperty("num", (long) (num(o, "num") + num(g, "num")));
                o.addProperty("amount", num(o, "amount") + num(g, "num") * num(g, "price"));
            }
        }
        return new ArrayList<>(out.values());
    }

    static JsonObject recipeItem(JsonObject x) {
        JsonObject o = view(x, "pharmacy_name", "type", "form_type", "patient_name", "recipe_no", "check_result", "recipe_time", "amount", "doctorName", "curStatusId", "payStatus");
        o.add("drugs", arr(views(objs(x.get("drugs")), g -> view(g, "drug_name", "spec", "num"))));
        return o;
    }

    static JsonObject memberCounts(Routes t, Req r, JsonObject d) {
        String drid = str(d, "drid");
        List<JsonObject> ms = t.where("members", m -> str(m, "drId").equals(drid));
        Set<String> buyers = new HashSet<>();
        for (JsonObject x : recipes(t, x -> str(x, "drid").equals(drid))) buyers.add(str(x, "memberId"));
        long have = ms.stream().filter(m -> buyers.contains(str(m, "memberId"))).count();
        long added = ms.stream().filter(m -> within(str(m, "registerDate"), r.p("startDate"), r.p("endDate"))).count();
        JsonObject o = view(d, "drId:drid", "drName:drname");
        o.addProperty("totalMemberNum", String.valueOf(ms.size()));
        o.addProperty("haveMemberNum", String.valueOf(have));
        o.addProperty("haveNotMemberNum", String.valueOf(ms.size() - have));
        o.addProperty("addMemberNum", String.valueOf(added));
        return o;
    }
}
