/*
 * Stand-in for the API's entrepreneur side: industries (base/industry), companies (ent/info),
 * the members and their profiles (ent/user/ent-user: by industry, profile page, address book),
 * follows, the blacklist, success cases (ent/successcase) and the user wall
 * (ent/message/ent-user-message: save, list, thumbsUp, getMyMessage). It also owns the user table
 * that every area reads. Seed: stubs/data/seed/ent.json (users, companies, industries, cases).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

public final class EntApi {

    private static final Map<String, JSONObject> INDUSTRIES = new LinkedHashMap<>();
    private static final Map<String, JSONObject> COMPANIES = new LinkedHashMap<>();
    private static final Map<String, JSONObject> CASES = new LinkedHashMap<>();
    /** user -> users they follow / have blacklisted. */
    private static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    private static final Map<String, Set<String>> BLACK = new HashMap<>();

    private EntApi() {
    }

    static void register() {
        JSONObject seed = StubServer.seed("ent");
        INDUSTRIES.putAll(StubServer.byId(seed.getJSONArray("industries")));
        COMPANIES.putAll(StubServer.byId(seed.getJSONArray("companies")));
        CASES.putAll(StubServer.byId(seed.getJSONArray("cases")));
        StubServer.USERS.putAll(StubServer.byId(seed.getJSONArray("users")));
        JSONArray wall = seed.getJSONArray("wall");
        for (int i = 0; wall != null && i < wall.size(); i++) {
            JSONObject w = wall.getJSONObject(i);
            StubServer.addMessage(w.getString("authorId"), "user", w.getString("userId"), w.getString("content"));
        }

        StubServer.route("GET", "base/industry/base-industry/getindustryList", r -> new ArrayList<>(INDUSTRIES.values()));
        StubServer.route("GET", "ent/user/ent-user/getEntListByindustry", EntApi::byIndustry);
        StubServer.route("GET", "ent/user/ent-user/getEntUserInfo", EntApi::entUserInfo);
        StubServer.route("GET", "ent/user/ent-user/getAddressBook", r -> addressBook(r.me(), null));
        StubServer.route("GET", "ent/user/ent-user/getAddressBookByName", r -> addressBook(r.me(), r.q("Name")));
        StubServer.route("POST", "ent/user/ent-user-follow-list/entUserFollow", EntApi::follow);
        StubServer.route("GET", "ent/user/ent-user/getFollowEntUser", r -> users(set(FOLLOWS, r.me())));
        StubServer.route("GET", "ent/user/ent-user-blacklist/getBlackList", r -> users(set(BLACK, r.me())));
        StubServer.route("POST", "ent/user/ent-user-blacklist/updateUserBlackList", EntApi::blacklist);
        StubServer.route("GET", "ent/info/ent-info/{id}", EntApi::getCompany);
        StubServer.route("PUT", "ent/info/ent-info/{id}", EntApi::putCompany);
        StubServer.route("POST", "ent/successcase/ent-success-case", EntApi::addCase);
        StubServer.route("GET", "ent/successcase/ent-success-case", r -> cases(r.me()));
        StubServer.route("DELETE", "ent/successcase/ent-success-case/{id}", EntApi::deleteCase);
        StubServer.route("GET", "ent/message/ent-user-message/EntUserMessageList", r -> StubServer.page(
                StubServer.messages("user", r.q("userId"), r.optMe()), r.qInt("pageNo", 1), r.qInt("pageSize", 10)));
        StubServer.route("POST", "ent/message/ent-user-message/save", EntApi::saveMessage);
        StubServer.route("POST", "ent/message/ent-user-message/thumbsUp", EntApi::thumbsUp);
        StubServer.route("GET", "ent/message/ent-user-message/getMyMessage", r -> StubServer.messages("user", r.me(), r.me()));
    }

    // ---- shared with the other areas ----

    public static JSONObject userByMobile(String mobile) {
        for (JSONObject u : StubServer.USERS.values()) {
            if (u.getString("mobile").equals(mobile)) return u;
        }
        return null;
    }

    public static JSONObject company(String id) {
        return id == null ? null : COMPANIES.get(id);
    }

    public static String industryName(String id) {
        JSONObject i = id == null ? null : INDUSTRIES.get(id);
        return i == null ? "" : i.getString("industryName");
    }

    /** Whether `viewer` has put `author` on the blacklist. */
    public static boolean blocked(String viewer, String author) {
        return viewer != null && set(BLACK, viewer).contains(author);
    }

    /** A member as the lists show them. */
    public static JSONObject item(JSONObject u) {
        JSONObject c = company(u.getString("entId"));
        JSONObject v = new JSONObject(true);
        v.put("id", u.getString("id"));
        v.put("name", u.getString("name"));
        v.put("avatar", u.getString("avatar"));
        v.put("mobile", u.getLong("mobile"));
        v.put("sex", u.getInteger("sex"));
        v.put("jobName", u.getString("jobName"));
        v.put("entJob", u.getString("entJob"));
        v.put("entName", c == null ? "" : c.getString("entName"));
        v.put("entOperation", c == null ? "" : c.getString("entOperation"));
        v.put("entIntro", c == null ? "" : c.getString("entIntro"));
        return v;
    }

    // ---- calls ----

    private static Object byIndustry(Req r) {
        String industry = r.q("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : StubServer.USERS.values()) {
            JSONObject c = company(u.getString("entId"));
            if (industry == null || industry.isEmpty() || (c != null && industry.equals(c.getString("industryId")))) {
                out.add(item(u));
            }
        }
        return out;
    }

    private static Object entUserInfo(Req r) {
        String me = r.me();
        JSONObject u = StubServer.user(r.q("entUserId"));
        if (u == null) throw new HttpError(404, "没有这个用户");
        JSONObject info = item(u);
        info.put("wechatNo", u.getString("wechatNo"));
        info.put("isFollow", set(FOLLOWS, me).contains(u.getString("id")));
        info.put("introImg", u.getJSONArray("introImg"));
        info.put("introVideo", u.getJSONArray("introVideo"));
        JSONObject data = new JSONObject(true);
        data.put("userInfo", info);
        data.put("entSuccessCaseList", cases(u.getString("id")));
        return data;
    }

    private static Object addressBook(String me, String name) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject u : StubServer.USERS.values()) {
            if (name != null && !name.isEmpty() && !u.getString("name").contains(name) && !StubServer.entName(u).contains(name)) {
                continue;
            }
            groups.computeIfAbsent(u.getString("jobName"), k -> new ArrayList<>()).add(item(u));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("jobName", g.getKey());
            o.put("userList", g.getValue());
            out.add(o);
        }
        return out;
    }

    private static Object follow(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        String who = b.getString("followUserId");
        if (StubServer.user(who) == null) throw new HttpError(404, "没有这个用户");
        if (b.getBooleanValue("isFollow")) {
            if (set(FOLLOWS, me).add(who)) StubServer.notice(who, "新的关注", StubServer.user(me).getString("name") + " 关注了你");
        } else {
            set(FOLLOWS, me).remove(who);
        }
        return set(FOLLOWS, me).contains(who);
    }

    private static Object blacklist(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        String who = b.getString("blackUserId");
        if (b.getBooleanValue("isBlack")) set(BLACK, me).add(who);
        else set(BLACK, me).remove(who);
        return users(set(BLACK, me));
    }

    private static Object getCompany(Req r) {
        r.me();
        JSONObject c = company(r.param(0));
        if (c == null && StubServer.user(r.param(0)) != null) c = company(StubServer.user(r.param(0)).getString("entId"));
        if (c == null) throw new HttpError(404, "没有这个企业");
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        JSONObject ind = INDUSTRIES.get(c.getString("industryId"));
        v.put("industryName", ind == null ? "" : ind.getString("industryName"));
        return v;
    }

    private static Object putCompany(Req r) {
        String me = r.me();
        JSONObject c = company(r.param(0));
        if (c == null) throw new HttpError(404, "没有这个企业");
        if (!c.getString("id").equals(StubServer.user(me).getString("entId"))) throw new HttpError(403, "只能修改自己的企业");
        JSONObject b = r.json();
        for (String k : new String[]{"entName", "entIntro", "entOperation", "industryId"}) {
            if (b.containsKey(k)) c.put(k, b.getString(k));
        }
        return c;
    }

    private static Object addCase(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject link = b.getJSONObject("caseCoverImg") == null ? null : b.getJSONObject("caseCoverImg").getJSONObject("fileLink");
        JSONObject c = new JSONObject(true);
        c.put("id", StubServer.newId());
        c.put("ownerId", me);
        c.put("caseTitle", b.getString("caseTitle"));
        c.put("cover", link == null ? "" : link.getString("url"));
        CASES.put(c.getString("id"), c);
        return caseView(c);
    }

    private static Object deleteCase(Req r) {
        String me = r.me();
        JSONObject c = CASES.get(r.param(0));
        if (c == null || !me.equals(c.getString("ownerId"))) throw new HttpError(404, "没有这个案例");
        CASES.remove(r.param(0));
        return null;
    }

    private static List<JSONObject> cases(String owner) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : CASES.values()) if (owner.equals(c.getString("ownerId"))) out.add(caseView(c));
        return out;
    }

    private static JSONObject caseView(JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.getString("id"));
        v.put("caseTitle", c.getString("caseTitle"));
        v.put("caseCoverImgUrl", c.getString("cover"));
        JSONObject link = new JSONObject(true);
        link.put("id", c.getString("cover"));
        link.put("url", c.getString("cover"));
        JSONObject img = new JSONObject(true);
        img.put("fileLink", link);
        v.put("caseCoverImg", img);
        return v;
    }

    private static Object saveMessage(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        String to = b.getString("messageRecipient");
        if (StubServer.user(to) == null) throw new HttpError(404, "没有这个用户");
        if (b.getString("content") == null || b.getString("content").trim().isEmpty()) throw new HttpError(400, "内容不能为空");
        JSONObject m = StubServer.addMessage(me, "user", to, b.getString("content"));
        if (!to.equals(me)) StubServer.notice(to, "新的留言", StubServer.user(me).getString("name") + "：" + b.getString("content"));
        return StubServer.messageView(m, me);
    }

    private static Object thumbsUp(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject m = StubServer.message(b.getString("id"));
        if (m == null) throw new HttpError(404, "没有这条评论");
        return StubServer.toggle(m.getJSONArray("likes"), me, b.getBooleanValue("thumbsUp"));
    }

    private static List<JSONObject> users(Set<String> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) if (StubServer.user(id) != null) out.add(item(StubServer.user(id)));
        return out;
    }

    private static Set<String> set(Map<String, Set<String>> m, String user) {
        return m.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }
}
