/*
 * Stand-in for the API's account side (user/...): the signed-in user's summary and name/mobile
 * edits (user/info), the password change with an SMS code (user/info/password), the editable
 * member profile (user/ent-user: WeChat, sex, job, avatar, intro pictures and videos), notices and
 * their unread count (user/message). Notices are written by the other areas (a comment, a follow,
 * an invitation). Seed: stubs/data/seed/mine.json (notices).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

public final class MineApi {

    private MineApi() {
    }

    static void register() {
        JSONArray notices = StubServer.seed("mine").getJSONArray("notices");
        for (int i = 0; i < notices.size(); i++) {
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
    }

    private static Object putInfo(Req r) {
        JSONObject u = StubServer.user(r.me());
        JSONObject b = r.json();
        if (b.containsKey("name")) u.put("name", b.getString("name"));
        if (b.containsKey("mobile")) u.put("mobile", b.getString("mobile"));
        return EntApi.item(u);
    }

    private static Object password(Req r) {
        JSONObject u = StubServer.user(r.me());
        JSONObject b = r.json();
        if (!AuthApi.takeCode("editPass", u.getString("mobile"), b.getString("identityCode"))) throw new HttpError(400, "验证码错误");
        u.put("password", b.getString("password"));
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

    /** The profile in the shape of GET user/ent-user: files as {id}, the id being the storage key. */
    private static JSONObject profile(JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("entJob", u.getString("entJob"));
        d.put("assocJobName", u.getString("jobName"));
        d.put("sex", u.getInteger("sex"));
        d.put("wechatNo", u.getString("wechatNo"));
        JSONObject avatar = new JSONObject(true);
        avatar.put("fileLink", file(u.getString("avatar")));
        d.put("avatar", avatar);
        d.put("entUserName", u.getString("name"));
        d.put("entUserMobile", u.getString("mobile"));
        d.put("entName", EntApi.company(u.getString("entId")).getString("entName"));
        d.put("introImg", files(u.getJSONArray("introImg")));
        d.put("introVideo", files(u.getJSONArray("introVideo")));
        return d;
    }

    /** The app sends back the whole profile it read, with these fields edited. */
    private static Object putProfile(Req r) {
        JSONObject u = StubServer.user(r.me());
        JSONObject b = r.json();
        u.put("wechatNo", b.getString("wechatNo"));
        u.put("sex", b.getInteger("sex"));
        u.put("entJob", b.getString("entJob"));
        u.put("avatar", key(b.getJSONObject("avatar").getJSONObject("fileLink")));
        u.put("introImg", keys(b.getJSONArray("introImg")));
        u.put("introVideo", keys(b.getJSONArray("introVideo")));
        return null;
    }

    /** A sent file entry's storage key: a new upload's is in url, a kept file's in id. */
    private static String key(JSONObject f) {
        String url = f.getString("url");
        return url == null || url.isEmpty() ? f.getString("id") : url;
    }

    private static JSONArray keys(JSONArray in) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.size(); i++) out.add(key(in.getJSONObject(i)));
        return out;
    }

    private static JSONObject file(String key) {
        JSONObject f = new JSONObject(true);
        f.put("id", key);
        return f;
    }

    private static JSONArray files(JSONArray keys) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < keys.size(); i++) out.add(file(keys.getString(i)));
        return out;
    }
}
