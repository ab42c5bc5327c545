/*
 * Stand-in for the API's video side (find/video): video types, the paged video list by type, the
 * favourites list, likes and favourites (toggles that answer the new count), publishing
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
            VIDEOS.put(v.getString("id"), v);
        }
        StubServer.route("GET", "find/video/find-video-type/getVideoTypeList", r -> HomeApi.body(types));
        StubServer.route("GET", P + "getVideoList", FindApi::list);
        StubServer.route("GET", P + "getVideoCollectionList", FindApi::favourites);
        StubServer.route("POST", P + "videoThumbsUp", r -> StubServer.toggle(r, VIDEOS::get, "thumbs", "isThumbsUp"));
        StubServer.route("POST", P + "findVideoCollection", r -> StubServer.toggle(r, VIDEOS::get, "collects", "isCollection"));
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

    private static Object save(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        String album = b.getString("contentId");
        JSONObject v = new JSONObject(true);
        v.put("id", StubServer.newId());
        v.put("videoTypeId", b.getString("videoTypeId"));
        v.put("videoTitle", b.getString("videoTitle"));
        v.put("videoUrl", b.getJSONObject("video").getJSONObject("fileLink").getString("url"));
        v.put("authorId", me);
        v.put("contentId", album == null || album.isEmpty() ? null : album);
        v.put("viewCount", 0);
        v.put("thumbs", new JSONArray());
        v.put("collects", new JSONArray());
        VIDEOS.put(v.getString("id"), v);
        return view(v, me);
    }

    private static Object review(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject v = VIDEOS.get(b.getString("id"));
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
        JSONObject a = new JSONObject(true);
        a.put("id", StubServer.newId());
        a.put("name", r.json().getString("name"));
        a.put("ownerId", me);
        ALBUMS.put(a.getString("id"), a);
        return a;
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
        JSONArray thumbs = v.getJSONArray("thumbs");
        JSONArray collects = v.getJSONArray("collects");
        JSONObject o = new JSONObject(true);
        o.put("id", v.getString("id"));
        o.put("videoTitle", v.getString("videoTitle"));
        o.put("videoUrl", v.getString("videoUrl"));
        o.put("viewCount", v.getIntValue("viewCount"));
        o.put("thumbsUpCount", thumbs.size());
        o.put("isThumbsUp", thumbs.contains(me));
        o.put("collectionCount", collects.size());
        o.put("isCollection", collects.contains(me));
        o.put("replyCount", StubServer.messageCount("video", v.getString("id")));
        return o;
    }
}
