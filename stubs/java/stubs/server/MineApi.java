/*
 * Stand-in for the API's account side (user/...): the signed-in user's summary and name/mobile
 * edits (user/info), the password change with an SMS code (user/info/password), the editable
 * member profile (user/ent-user: WeChat, sex, job, avatar, intro pictures and videos), notices and
 * their unread count (user/message), opinions (sys/opinion) and the push id. Notices are written
 * by the other areas (a comment, a follow, an invitation). Seed: stubs/data/seed/mine.json (notices).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

public final class MineApi {

    private static final List<JSONObject> OPINIONS = new ArrayList<>();

    private MineApi() {
    }

    static void register() {
        JSONArray notices = StubServer.seed("mine").getJSONArray("notices");
        for (int i = 0; notices != null && i < notices.size(); i++) {
            JSONObject n = notices.getJSONObject(i);
            StubServer.notice(n.getString("userId"), n.getString("title"), n.getString("content"));
        }
        StubServer.route("GET", "user/info", r -> EntApi.item(StubServer.user(r.me())));
        StubServer.route("PUT", "user/info", MineApi::putInfo);
        StubServer.route("PUT", "user/info/password", MineApi::password);
        StubServer.route("GET", "user/ent-user", r -> profile(StubServer.user(r.me())));
        StubServer.route("PUT", "user/ent-user", MineApi::putProfile);
        StubServer.route("GET", "user/message/unread", r -> {
            String me = r.me();
            int n = 0;
            for (JSONObject x : StubServer.NOTICES) if (me.equals(x.getString("userId")) && !x.getBooleanValue("read")) n++;
            return n;
        });
        StubServer.route("GET", "user/message/{page}/{size}", MineApi::notices);
        StubServer.route("POST", "sys/opinion/sys-opinion/addOpinion", r -> {
            JSONObject b = r.json();
            if (b.getString("content") == null || b.getString("content").trim().isEmpty()) throw new HttpError(400, "内容不能为空");
            b.put("userId", r.optMe());
            b.put("createDate", StubServer.now());
            OPINIONS.add(b);
            return null;
        });
        StubServer.route("PUT", "user/push/registrationId", r -> {
            StubServer.user(r.me()).put("registrationId", r.json().getString("registrationId"));
            return null;
        });
    }

    private static Object putInfo(Req r) {
        JSONObject u = StubServer.user(r.me());
        JSONObject b = r.json();
        if (b.containsKey("name")) u.put("name", b.getString("name"));
        if (b.containsKey("mobile")) {
            JSONObject other = EntApi.userByMobile(b.getString("mobile"));
            if (other != null && other != u) throw new HttpError(400, "手机号已被使用");
            u.put("mobile", b.getString("mobile"));
        }
        return EntApi.item(u);
    }

    private static Object password(Req r) {
        JSONObject u = StubServer.user(r.me());
        JSONObject b = r.json();
        String pw = b.getString("password");
        if (pw == null || pw.isEmpty() || !pw.equals(b.getString("passwordR"))) throw new HttpError(400, "两次密码不一致");
        if (!AuthApi.takeCode("editPass", u.getString("mobile"), b.getString("identityCode"))) throw new HttpError(400, "验证码错误");
        u.put("password", pw);
        return null;
    }

    private static Object notices(Req r) {
        String me = r.me();
        List<JSONObject> mine = new ArrayList<>();
        for (int i = StubServer.NOTICES.size() - 1; i >= 0; i--) {
            JSONObject n = StubServer.NOTICES.get(i);
            if (me.equals(n.getString("userId"))) mine.add(n);
        }
        List<JSONObject> page = StubServer.page(mine, Integer.parseInt(r.param(0)), Integer.parseInt(r.param(1)));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : page) {
            out.add((JSONObject) n.clone());
            n.put("read", true);
        }
        return out;
    }

    /** The profile in the shape of GET user/ent-user: files as {id,url,fileSize}, id = url = the storage key. */
    private static JSONObject profile(JSONObject u) {
        JSONObject c = EntApi.company(u.getString("entId"));
        JSONObject d = new JSONObject(true);
        d.put("id", u.getString("id"));
        d.put("createDate", u.getString("createDate"));
        d.put("entId", u.getString("entId"));
        d.put("entJob", u.getString("entJob"));
        d.put("assocJobId", u.getString("assocJobId"));
        d.put("assocJobName", u.getString("jobName"));
        d.put("sex", u.getInteger("sex"));
        d.put("wechatNo", u.getString("wechatNo"));
        JSONObject avatar = new JSONObject(true);
        avatar.put("fileLink", file(u.getString("avatar")));
        d.put("avatar", avatar);
        d.put("avatarUrl", u.getString("avatar"));
        d.put("entUserName", u.getString("name"));
        d.put("entUserMobile", u.getString("mobile"));
        d.put("entName", c == null ? "" : c.getString("entName"));
        d.put("entIndustryId", c == null ? null : c.getString("industryId"));
        d.put("entIndustryName", c == null ? "" : EntApi.industryName(c.getString("industryId")));
        d.put("introImg", files(u.getJSONArray("introImg")));
        d.put("introVideo", files(u.getJSONArray("introVideo")));
        d.put("introImgUrls", u.getJSONArray("introImg"));
        d.put("introVideoUrls", u.getJSONArray("introVideo"));
        return d;
    }

    private static Object putProfile(Req r) {
        JSONObject u = StubServer.user(r.me());
        JSONObject b = r.json();
        // Only these are the member's to edit; the rest of the body echoes what was read.
        if (b.containsKey("wechatNo")) u.put("wechatNo", b.getString("wechatNo"));
        if (b.containsKey("sex")) u.put("sex", b.getInteger("sex"));
        if (b.containsKey("entJob")) u.put("entJob", b.getString("entJob"));
        JSONObject avatar = b.getJSONObject("avatar");
        if (avatar != null && avatar.getJSONObject("fileLink") != null) {
            String key = key(avatar.getJSONObject("fileLink"));
            if (key != null) u.put("avatar", key);
        }
        if (b.containsKey("introImg")) u.put("introImg", keys(b.getJSONArray("introImg")));
        if (b.containsKey("introVideo")) u.put("introVideo", keys(b.getJSONArray("introVideo")));
        return profile(u);
    }

    /** A sent file entry's storage key: its url when given, else its id (ids are keys here). */
    private static String key(JSONObject f) {
        String url = f.getString("url");
        if (url != null && !url.isEmpty()) return url;
        String id = f.getString("id");
        return id == null || id.isEmpty() ? null : id;
    }

    private static JSONArray keys(JSONArray in) {
        JSONArray out = new JSONArray();
        for (int i = 0; in != null && i < in.size(); i++) {
            String k = key(in.getJSONObject(i));
            if (k != null) out.add(k);
        }
        return out;
    }

    private static JSONObject file(String key) {
        JSONObject f = new JSONObject(true);
        f.put("id", key == null ? "" : key);
        f.put("url", key == null ? "" : key);
        f.put("fileSize", key == null ? 0 : StorageApi.size(key));
        return f;
    }

    private static JSONArray files(JSONArray keys) {
        JSONArray out = new JSONArray();
        for (int i = 0; keys != null && i < keys.size(); i++) out.add(file(keys.getString(i)));
        return out;
    }
}
