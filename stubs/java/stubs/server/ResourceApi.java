/*
 * Stand-in for the API's resource sharing side (ent/resources/ent-user-resources): publishing a
 * resource (text, image keys, attachments), the paged lists by category (everyone's, one
 * publisher's, mine, my favourites), one resource, likes and favourites (toggles that answer the
 * new count) and comments (resourcesReview, ent/message/ent-user-message/EntResourceMessageList).
 * Publishers on the caller's blacklist are left out. What the app writes is kept in memory.
 * Seed: stubs/data/seed/resource.json (resources).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.server.StubServer.Req;

public final class ResourceApi {

    private static final String P = "ent/resources/ent-user-resources/";
    private static final Map<String, JSONObject> RESOURCES = new LinkedHashMap<>();

    private ResourceApi() {
    }

    static void register() {
        for (JSONObject res : StubServer.byId(StubServer.seed("resource").getJSONArray("resources")).values()) {
            res.putIfAbsent("thumbs", new JSONArray());
            res.putIfAbsent("collects", new JSONArray());
            RESOURCES.put(res.getString("id"), res);
        }
        StubServer.route("POST", P + "saveResources", ResourceApi::save);
        StubServer.route("GET", P + "getResourcesList", r -> {
            String me = r.me();
            String publisher = r.q("publisherId");
            return list(r, me, res -> publisher == null || publisher.isEmpty() || publisher.equals(res.getString("publisherId")));
        });
        StubServer.route("GET", P + "getMyResourcesList", r -> {
            String me = r.me();
            return list(r, me, res -> me.equals(res.getString("publisherId")));
        });
        StubServer.route("GET", P + "getUserCollectionResour", r -> {
            String me = r.me();
            return list(r, me, res -> res.getJSONArray("collects").contains(me));
        });
        StubServer.route("POST", P + "resourcesThumbsUp", r -> StubServer.toggle(r, RESOURCES::get, "thumbs", "thumbsUp"));
        StubServer.route("POST", P + "resourcesCollection", r -> StubServer.toggle(r, RESOURCES::get, "collects", "collection"));
        StubServer.route("POST", P + "resourcesReview", ResourceApi::review);
        StubServer.route("GET", "ent/message/ent-user-message/EntResourceMessageList", r -> StubServer.page(
                StubServer.messages("resource", r.q("resourceId"), r.me()), r.qInt("pageNo", 1), r.qInt("pageSize", 10)));
        StubServer.route("GET", P + "{id}", r -> view(RESOURCES.get(r.param(0)), r.me()));
    }

    private static Object list(Req r, String me, Predicate<JSONObject> which) {
        String type = r.q("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject res : RESOURCES.values()) {
            if ((type == null || type.isEmpty() || type.equals(res.getString("type"))) && which.test(res)
                    && !EntApi.blocked(me, res.getString("publisherId"))) {
                out.add(view(res, me));
            }
        }
        Collections.reverse(out);
        return StubServer.page(out, r.qInt("pageNo", 1), r.qInt("pageSize", 10));
    }

    private static Object save(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONArray images = new JSONArray();
        JSONArray imgs = b.getJSONArray("contentImg");
        for (int i = 0; imgs != null && i < imgs.size(); i++) images.add(imgs.getJSONObject(i).getString("url"));
        JSONArray enclosures = new JSONArray();
        JSONArray docs = b.getJSONArray("enclosure");
        for (int i = 0; docs != null && i < docs.size(); i++) {
            JSONObject e = new JSONObject(true);
            e.put("key", docs.getJSONObject(i).getString("url"));
            e.put("docName", docs.getJSONObject(i).getString("docName"));
            enclosures.add(e);
        }
        JSONObject res = new JSONObject(true);
        res.put("id", StubServer.newId());
        res.put("type", b.getString("type"));
        res.put("content", b.getString("content"));
        res.put("images", images);
        res.put("enclosures", enclosures);
        res.put("publisherId", me);
        res.put("createDate", StubServer.now());
        res.put("thumbs", new JSONArray());
        res.put("collects", new JSONArray());
        RESOURCES.put(res.getString("id"), res);
        return view(res, me);
    }

    private static Object review(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject res = RESOURCES.get(b.getString("id"));
        JSONObject m = StubServer.addMessage(me, "resource", res.getString("id"), b.getString("content"));
        if (!me.equals(res.getString("publisherId"))) {
            StubServer.notice(res.getString("publisherId"), "新的评论", StubServer.user(me).getString("name") + " 评论了你发布的资源");
        }
        return StubServer.messageView(m, me);
    }

    /** A resource as the cards read it: image keys as strings, attachments with their key as id. */
    private static JSONObject view(JSONObject res, String me) {
        JSONObject u = StubServer.user(res.getString("publisherId"));
        JSONArray thumbs = res.getJSONArray("thumbs");
        JSONArray collects = res.getJSONArray("collects");
        JSONObject o = new JSONObject(true);
        o.put("id", res.getString("id"));
        o.put("publisherId", res.getLong("publisherId"));
        o.put("name", u.getString("name"));
        o.put("avatar", u.getString("avatar"));
        o.put("createDate", res.getLong("createDate"));
        o.put("content", res.getString("content"));
        o.put("contentImg", res.getJSONArray("images"));
        JSONArray enclosure = new JSONArray();
        JSONArray docs = res.getJSONArray("enclosures");
        for (int i = 0; i < docs.size(); i++) {
            JSONObject d = docs.getJSONObject(i);
            JSONObject e = new JSONObject(true);
            e.put("id", d.getString("key"));
            e.put("docName", d.getString("docName"));
            // The size is what storage holds, not what the app said.
            e.put("fileSize", String.valueOf(StorageApi.size(d.getString("key"))));
            enclosure.add(e);
        }
        o.put("enclosure", enclosure);
        o.put("thumbsUpCount", thumbs.size());
        o.put("thumbsUp", thumbs.contains(me));
        o.put("collectionCount", collects.size());
        o.put("collection", collects.contains(me));
        o.put("replyCount", StubServer.messageCount("resource", res.getString("id")));
        return o;
    }
}
