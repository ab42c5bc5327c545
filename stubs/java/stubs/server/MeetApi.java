/*
 * Stand-in for the API's meeting side (ent/invitation/ent-user-invitation): the invitations I can
 * see (mine, those naming me, those with open places), one invitation's detail with its guests and my standing, creating an invitation, and replying to or joining one
 * (processInvitation, getInvitationReply). What the app writes is kept in memory.
 * Seed: stubs/data/seed/meet.json (invitations).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Req;

public final class MeetApi {

    private static final String P = "ent/invitation/ent-user-invitation/";
    private static final Map<String, JSONObject> MEETS = new LinkedHashMap<>();

    private MeetApi() {
    }

    static void register() {
        for (JSONObject m : StubServer.byId(StubServer.seed("meet").getJSONArray("invitations")).values()) {
            m.putIfAbsent("guests", new JSONArray());
            m.putIfAbsent("responses", new JSONObject(true));
            MEETS.put(m.getString("id"), m);
        }
        StubServer.route("GET", P + "getInvitationList", r -> list(r.me()));
        StubServer.route("GET", P + "getInvitationInfo", MeetApi::detail);
        StubServer.route("POST", P + "createInvitation", MeetApi::create);
        StubServer.route("POST", P + "processInvitation", MeetApi::process);
        StubServer.route("GET", P + "getInvitationReply", MeetApi::reply);
    }

    private static Object list(String me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : MEETS.values()) {
            boolean own = me.equals(m.getString("creatorId"));
            if (own || m.getJSONArray("guests").contains(me) || openPlaces(m) > 0 || m.getJSONObject("responses").containsKey(me)) {
                JSONObject o = new JSONObject(true);
                o.put("id", m.getString("id"));
                o.put("templateId", m.getIntValue("templateId"));
                o.put("coverDate", date(m.getString("coverDate")));
                o.put("coverTheme", m.getString("coverTheme"));
                o.put("coverSubtitle", m.getString("coverSubtitle"));
                out.add(o);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static Object detail(Req r) {
        String me = r.me();
        JSONObject m = MEETS.get(r.q("id"));
        JSONObject responses = m.getJSONObject("responses");
        boolean guest = m.getJSONArray("guests").contains(me);
        boolean own = me.equals(m.getString("creatorId"));
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"coverTheme", "invitationText", "invitationSigning"}) {
            o.put(k, m.getString(k));
        }
        o.put("templateId", m.getIntValue("templateId"));
        o.put("coverDate", date(m.getString("coverDate")));
        o.put("signingDate", date(m.getString("signingDate")));
        o.put("determineTotal", accepted(m));
        o.put("peopleInvitedTotal", m.getIntValue("peopleInvitedTotal"));
        o.put("displayRable", !own);
        o.put("isInvitation", guest);
        o.put("recoverable", !own && !responses.containsKey(me) && (guest || openPlaces(m) > 0));
        List<JSONObject> guests = new ArrayList<>();
        for (Object g : m.getJSONArray("guests")) guests.add(guest(String.valueOf(g)));
        for (String joined : responses.keySet()) if (!m.getJSONArray("guests").contains(joined)) guests.add(guest(joined));
        o.put("invitationGuestList", guests);
        return o;
    }

    private static JSONObject guest(String id) {
        JSONObject u = StubServer.user(id);
        JSONObject g = new JSONObject(true);
        g.put("name", u.getString("name"));
        g.put("avatar", u.getString("avatar"));
        return g;
    }

    private static Object create(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject m = new JSONObject(true);
        m.put("id", StubServer.newId());
        m.put("creatorId", me);
        for (String k : new String[]{"coverDate", "coverTheme", "coverSubtitle", "invitationText", "invitationSigning", "signingDate"}) {
            m.put(k, b.getString(k));
        }
        m.put("templateId", b.getIntValue("templateId"));
        JSONArray guests = new JSONArray();
        JSONArray list = b.getJSONArray("invitationGuestList");
        for (int i = 0; list != null && i < list.size(); i++) guests.add(list.getJSONObject(i).getString("guestId"));
        m.put("guests", guests);
        m.put("peopleInvitedTotal", b.getIntValue("peopleInvitedTotal"));
        m.put("responses", new JSONObject(true));
        MEETS.put(m.getString("id"), m);
        for (Object g : guests) {
            StubServer.notice(String.valueOf(g), "新的邀约", StubServer.user(me).getString("name") + " 邀请你参加：" + m.getString("coverTheme"));
        }
        return m.getString("id");
    }

    private static Object process(Req r) {
        String me = r.me();
        JSONObject b = r.json();
        JSONObject m = MEETS.get(b.getString("invitationId"));
        JSONObject responses = m.getJSONObject("responses");
        boolean guest = m.getJSONArray("guests").contains(me);
        JSONObject res = new JSONObject(true);
        // Joining (not a named guest) means taking a place.
        res.put("state", guest ? (b.getString("state") == null ? "0" : b.getString("state")) : "1");
        res.put("reply", b.getString("reply"));
        responses.put(me, res);
        StubServer.notice(m.getString("creatorId"), "邀约回复", StubServer.user(me).getString("name") + " 回复了：" + m.getString("coverTheme"));
        return res;
    }

    private static Object reply(Req r) {
        String me = r.me();
        return MEETS.get(r.q("id")).getJSONObject("responses").getJSONObject(me);
    }

    private static int accepted(JSONObject m) {
        int n = 0;
        for (Object res : m.getJSONObject("responses").values()) if ("1".equals(((JSONObject) res).getString("state"))) n++;
        return n;
    }

    /** Places left for members who are not named guests. */
    private static int openPlaces(JSONObject m) {
        int joined = 0;
        for (String id : m.getJSONObject("responses").keySet()) if (!m.getJSONArray("guests").contains(id)) joined++;
        return m.getIntValue("peopleInvitedTotal") - m.getJSONArray("guests").size() - joined;
    }

    /** Dates are sent as a timestamp (seconds or milliseconds) and shown as a date. */
    private static String date(String v) {
        if (v == null || !v.matches("\\d{9,13}")) return v;
        long t = Long.parseLong(v);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(v.length() <= 10 ? t * 1000 : t));
    }
}
