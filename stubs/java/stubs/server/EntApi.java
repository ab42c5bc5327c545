/*
 * Stand-in for the API's entrepreneur side: industries (base/industry), the members and their
 * profiles (ent/user/ent-user: by industry, profile page, address book), follows, the blacklist,
 * adding success cases (ent/successcase) and the user wall (ent/message/ent-user-message: save,
 * list, thumbsUp). It also owns the user and company tables that every area reads.
 * Seed: stubs/data/seed/ent.json (users, companies, industries, cases, wall messages).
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
        for (int i = 0; i < wall.size(); i++) {
            JSONObject w = wall.getJSONObject(i);
            StubServer.addMessage(w.getString("authorId"), "user", w.getString("userId"), w.getString("content"));
        }

        StubServer.route("GET", "base/industry/base-industry/getindustryList", r -> new ArrayList<>(INDUSTRIES.values()));
        StubServer.route("GET", "ent/user/ent-user/getEntListByindustry", EntApi::byIndustry);
        StubServer.route("GET", "ent/user/ent-user/getEntUserInfo", EntApi::entUserInfo);
        StubServer.route("GET", "ent/user/ent-user/getAddressBook", r -> addressBook(null));
        StubServer.route("GET", "ent/user/ent-user/getAddressBookByName", r -> addressBook(r.q("Name")));
        StubServer.route("POST", "ent/user/ent-user-follow-list/entUserFollow", EntApi::follow);
        StubServer.route("POST", "ent/user/ent-user-blacklist/updateUserBlackList", EntApi::blacklist);
        StubServer.route("POST", "ent/successcase/ent-success-case", EntApi::addCase);
        StubServer.route("GET", "ent/message/ent-user-message/EntUserMessageList", r -> StubServer.page(
                StubServer.messages("user", r.q("userId"), r.optMe()), r.qInt("pageNo", 1), r.qInt("pageSize", 10)));
        StubServer.route("POST", "ent/message/ent-user-message/save", EntApi::saveMessage);
        StubServer.route("POST", "ent/message/ent-user-message/thumbsUp", r -> StubServer.toggle(r, StubServer::message, "likes", "thumbsUp"));
    }

    // ---- shared with the other areas ----

    public static JSONObject userByMobile(String mobile) {
        for (JSONObject u : StubServer.USERS.values()) {
            if (u.getString("mobile").equals(mobile)) return u;
        }
        return null;
    }

    public static JSONObject company(String id) {
        return COMPANIES.get(id);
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
        v.put("entName", c.getString("entName"));
        v.put("entOperation", c.getString("entOperation"));
        v.put("entIntro", c.getString("entIntro"));
        return v;
    }

    // ---- calls ----

    private static Object byIndustry(Req r) {
        String industry = r.q("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : StubServer.USERS.values()) {
            JSONObject c = company(u.getString("entId"));
            if (industry == null || industry.isEmpty() || industry.equals(c.getString("industryId"))) {
                out.add(item(u));
            }
        }
        return out;
    }

    private static Object entUserInfo(Req r) {
        String me = r.me();
        JSONObject u = StubServer.user(r.q("entUserId"));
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

    private static Object addressBook(String name) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject u : StubServer.USERS.values()) {
            if (name != null && !name.isEmpty() && !u.getString("name").contains(name) && !company(u.getString("entId")).getString("entName").contains(name)) {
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
        if (b.getBooleanValue("isFollow")) {
            if (set(FOLLOWS, me).add(who)) StubServer.notice(who, "新的关注", StubServer.user(me).getString("name") + " 关注了你");
        } else {
            set(FOLLOWS, me).remove(who);
        }
        return null;
    }

    private static Object blacklist(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        String who = b.getString("blackUserId");
        if (b.getBooleanValue("isBlack")) set(BLACK, me).add(who);
        else set(BLACK, me).remove(who);
        return null;
    }

    private static Object addCase(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject c = new JSONObject(true);
        c.put("id", StubServer.newId());
        c.put("ownerId", me);
        c.put("caseTitle", b.getString("caseTitle"));
        c.put("caseCoverImgUrl", b.getJSONObject("caseCoverImg").getJSONObject("fileLink").getString("url"));
        CASES.put(c.getString("id"), c);
        return null;
    }

    private static List<JSONObject> cases(String owner) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : CASES.values()) if (owner.equals(c.getString("ownerId"))) out.add(c);
        return out;
    }

    private static Object saveMessage(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        String to = b.getString("messageRecipient");
        JSONObject m = StubServer.addMessage(me, "user", to, b.getString("content"));
        if (!to.equals(me)) StubServer.notice(to, "新的留言", StubServer.user(me).getString("name") + "：" + b.getString("content"));
        return StubServer.messageView(m, me);
    }

    private static Set<String> set(Map<String, Set<String>> m, String user) {
        return m.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }
}
