/*
 * Stand-in for the API's video side (find/video): video types, the paged video list by type, the
 * favourites list, one video, likes and favourites (toggles that answer the new count), publishing
 * a video, the publisher's albums ("合集") and the video comments (find-video-info/findVideoReview,
 * ent/message/ent-user-message/EntVideoMessageList). What the app writes is kept in memory.
 * Seed: stubs/data/seed/find.json (video types, albums, videos).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Req;

public final class FindApi {

    private static final String P = "find/video/find-video-info/";
    private static JSONArray types;
    private static final Map<String, JSONObject> ALBUMS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> VIDEOS = new LinkedHashMap<>();

    private FindApi() {
    }

    static void register() {
        JSONObject seed = StubServer.seed("find");
        types = seed.getJSONArray("videoTypes");
        ALBUMS.putAll(StubServer.byId(seed.getJSONArray("albums")));
        for (JSONObject v : StubServer.byId(seed.getJSONArray("videos")).values()) {
            v.putIfAbsent("thumbs", new JSONArray());
            v.putIfAbsent("collects", new JSONArray());
            v.putIfAbsent("viewCount", 0);
            VIDEOS.put(v.getString("id"), v);
        }
        StubServer.route("GET", "find/video/find-video-type/getVideoTypeList", r -> HomeApi.body(types));
        StubServer.route("GET", P + "getVideoList", FindApi::list);
        StubServer.route("GET", P + "getVideoCollectionList", FindApi::favourites);
        StubServer.route("GET", P + "getVideoInfo", FindApi::detail);
        StubServer.route("POST", P + "videoThumbsUp", r -> toggle(r, "thumbs", "isThumbsUp"));
        StubServer.route("POST", P + "findVideoCollection", r -> toggle(r, "collects", "isCollection"));
        StubServer.route("POST", P + "saveVideo", FindApi::save);
        StubServer.route("POST", P + "findVideoReview", FindApi::review);
        StubServer.route("GET", "ent/message/ent-user-message/EntVideoMessageList", r -> StubServer.page(
                StubServer.messages("video", r.q("videoId"), r.me()), r.qInt("pageNo", 1), r.qInt("pageSize", 10)));
        StubServer.route("GET", "find/video/find-video-collection/get/MyCollection", FindApi::myAlbums);
        StubServer.route("POST", "find/video/find-video-collection/saveMyCollection", FindApi::addAlbum);
    }

    private static Object list(Req r) {
        String me = r.me();
        String type = r.q("videoTypeId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : newestFirst()) {
            if ((type == null || type.isEmpty() || type.equals(v.getString("videoTypeId"))) && !EntApi.blocked(me, v.getString("authorId"))) {
                out.add(view(v, me));
            }
        }
        return StubServer.page(out, r.qInt("pageNo", 1), r.qInt("pageSize", 10));
    }

    private static Object favourites(Req r) {
        String me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : newestFirst()) if (v.getJSONArray("collects").contains(me)) out.add(view(v, me));
        return StubServer.page(out, r.qInt("pageNo", 1), r.qInt("pageSize", 10));
    }

    private static Object detail(Req r) {
        String me = r.me();
        JSONObject v = video(r.q("id"));
        v.put("viewCount", v.getIntValue("viewCount") + 1);
        return view(v, me);
    }

    private static Object toggle(Req r, String set, String flag) {
        String me = r.me();
        JSONObject b = r.json();
        return StubServer.toggle(video(b.getString("id")).getJSONArray(set), me, b.getBooleanValue(flag));
    }

    private static Object save(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject link = b.getJSONObject("video") == null ? null : b.getJSONObject("video").getJSONObject("fileLink");
        String key = link == null ? null : link.getString("url");
        if (key == null || key.isEmpty()) throw new HttpError(400, "请上传视频");
        if (b.getString("videoTitle") == null || b.getString("videoTitle").trim().isEmpty()) throw new HttpError(400, "请填写标题");
        if (typeName(b.getString("videoTypeId")) == null) throw new HttpError(400, "请选择视频类型");
        String album = b.getString("contentId");
        if (album != null && !album.isEmpty() && (ALBUMS.get(album) == null || !me.equals(ALBUMS.get(album).getString("ownerId")))) {
            throw new HttpError(400, "合集不存在");
        }
        JSONObject v = new JSONObject(true);
        v.put("id", StubServer.newId());
        v.put("videoTypeId", b.getString("videoTypeId"));
        v.put("videoTitle", b.getString("videoTitle"));
        v.put("videoUrl", key);
        v.put("authorId", me);
        v.put("contentId", album == null || album.isEmpty() ? null : album);
        v.put("createDate", StubServer.now());
        v.put("viewCount", 0);
        v.put("thumbs", new JSONArray());
        v.put("collects", new JSONArray());
        VIDEOS.put(v.getString("id"), v);
        return view(v, me);
    }

    private static Object review(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject v = video(b.getString("id"));
        if (b.getString("content") == null || b.getString("content").trim().isEmpty()) throw new HttpError(400, "内容不能为空");
        JSONObject m = StubServer.addMessage(me, "video", v.getString("id"), b.getString("content"));
        if (!me.equals(v.getString("authorId"))) {
            StubServer.notice(v.getString("authorId"), "新的评论", StubServer.user(me).getString("name") + " 评论了你的视频《" + v.getString("videoTitle") + "》");
        }
        return StubServer.messageView(m, me);
    }

    private static Object myAlbums(Req r) {
        String me = r.me();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : ALBUMS.values()) {
            if (me.equals(a.getString("ownerId"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", a.getString("id"));
                o.put("name", a.getString("name"));
                out.add(o);
            }
        }
        return out;
    }

    private static Object addAlbum(Req r) {
        String me = r.me();
        String name = r.json().getString("name");
        if (name == null || name.trim().isEmpty()) throw new HttpError(400, "名称不能为空");
        JSONObject a = new JSONObject(true);
        a.put("id", StubServer.newId());
        a.put("name", name);
        a.put("ownerId", me);
        ALBUMS.put(a.getString("id"), a);
        return a;
    }

    private static JSONObject video(String id) {
        JSONObject v = id == null ? null : VIDEOS.get(id);
        if (v == null) throw new HttpError(404, "视频不存在");
        return v;
    }

    private static String typeName(String id) {
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getString("id").equals(id)) return types.getJSONObject(i).getString("name");
        }
        return null;
    }

    private static List<JSONObject> newestFirst() {
        List<JSONObject> all = new ArrayList<>(VIDEOS.values());
        java.util.Collections.reverse(all);
        return all;
    }

    /** A video as the grid and the player read it, with its album's videos in contentList. */
    private static JSONObject view(JSONObject v, String me) {
        JSONObject o = flat(v, me);
        List<JSONObject> album = new ArrayList<>();
        String a = v.getString("contentId");
        if (a != null) {
            for (JSONObject other : VIDEOS.values()) if (a.equals(other.getString("contentId"))) album.add(flat(other, me));
        }
        o.put("contentList", album);
        return o;
    }

    private static JSONObject flat(JSONObject v, String me) {
        JSONObject u = StubServer.user(v.getString("authorId"));
        JSONArray thumbs = v.getJSONArray("thumbs");
        JSONArray collects = v.getJSONArray("collects");
        JSONObject o = new JSONObject(true);
        o.put("id", v.getString("id"));
        o.put("videoTypeId", v.getString("videoTypeId"));
        o.put("videoTitle", v.getString("videoTitle"));
        o.put("videoUrl", v.getString("videoUrl"));
        o.put("contentId", v.getString("contentId"));
        o.put("authorId", v.getString("authorId"));
        o.put("name", u == null ? "" : u.getString("name"));
        o.put("avatar", u == null ? "" : u.getString("avatar"));
        o.put("createDate", v.getLong("createDate"));
        o.put("viewCount", v.getIntValue("viewCount"));
        o.put("thumbsUpCount", thumbs.size());
        o.put("isThumbsUp", thumbs.contains(me));
        o.put("collectionCount", collects.size());
        o.put("isCollection", collects.contains(me));
        o.put("replyCount", StubServer.messageCount("video", v.getString("id")));
        return o;
    }
}
