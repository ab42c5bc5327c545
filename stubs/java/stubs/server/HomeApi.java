/*
 * Stand-in for the API's news side (sys/news): news types, the paged news list (also the two hot
 * headlines, asked without a type) and the home banner. The app only reads these; they come from
 * stubs/data/seed/home.json. Types and lists answer in the nested shape the home tab parses:
 * data.body.data[] and data.body.data.records[].
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Req;

public final class HomeApi {

    private static JSONArray types;
    private static JSONArray news;
    private static JSONArray banners;

    private HomeApi() {
    }

    static void register() {
        JSONObject seed = StubServer.seed("home");
        types = seed.getJSONArray("newsTypes");
        news = seed.getJSONArray("news");
        banners = seed.getJSONArray("banners");
        StubServer.route("GET", "sys/news/sys-news-type/getNewsType", r -> body(types));
        StubServer.route("GET", "sys/news/sys-news-content/getNewsList", HomeApi::newsList);
        StubServer.route("GET", "sys/news/sys-news-content/getBanner", r -> banners);
    }

    /** Wraps a result the way the news and video type calls nest it: {"body":{"data":…}}. */
    static JSONObject body(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        JSONObject o = new JSONObject(true);
        o.put("body", body);
        return o;
    }

    private static Object newsList(Req r) {
        String type = r.q("typeId");
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            JSONObject n = news.getJSONObject(i);
            if (type == null || type.isEmpty() || type.equals(n.getString("typeId"))) all.add(n);
        }
        JSONObject page = new JSONObject(true);
        page.put("records", StubServer.page(all, r.qInt("pageNo", 1), r.qInt("pageSize", 10)));
        return body(page);
    }
}
