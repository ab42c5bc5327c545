/*
 * Stand-in for the identity provider behind NetClient.TokenHOST (the OpenID Connect token endpoint
 * /auth/realms/melmelor-ent-assoc/protocol/openid-connect/token) and for the API's SMS code calls
 * (sms/code/login/{mobile}, sms/code/editPass/{mobile}). Grants: password (username+password, or
 * mobile+code from the SMS endpoint), client_credentials, and otherwise refresh_token. It never answers 401; a
 * refused grant is HTTP 400 {"error":"invalid_grant"}. Refresh tokens are reusable, because the app
 * refreshes from several calls at once. /stub/sms/{mobile} lets tests read the code a phone would get.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

public final class AuthApi {

    public static final String TOKEN_PATH = "/auth/realms/melmelor-ent-assoc/protocol/openid-connect/token";
    /** Access token -> user id ("" for client tokens). */
    private static final Map<String, String> ACCESS = new HashMap<>();
    /** Refresh token -> user id. */
    private static final Map<String, String> REFRESH = new HashMap<>();
    /** "login:" / "editPass:" + mobile -> code last sent. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** mobile -> last code sent for any purpose (what the phone shows). */
    private static final Map<String, String> INBOX = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthApi() {
    }

    static void register() {
        StubServer.route("POST", TOKEN_PATH, AuthApi::token);
        StubServer.route("PUT", "sms/code/login/{mobile}", r -> sendCode("login", r.param(0)));
        StubServer.route("PUT", "sms/code/editPass/{mobile}", r -> sendCode("editPass", r.param(0)));
        StubServer.route("GET", "/stub/sms/{mobile}", r -> {
            String code = INBOX.get(r.param(0));
            if (code == null) return new Raw(404, "text/plain", new byte[0]);
            return new Raw(200, "text/plain;charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The user id an access token was issued to; null for unknown or client tokens. */
    static String userOf(String accessToken) {
        synchronized (ACCESS) {
            String id = ACCESS.get(accessToken);
            return id == null || id.isEmpty() ? null : id;
        }
    }

    /** Checks and uses up the code last sent to a mobile for a purpose. */
    static boolean takeCode(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        if (code == null || !code.equals(CODES.get(key))) return false;
        CODES.remove(key);
        return true;
    }

    private static Object sendCode(String purpose, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(purpose + ":" + mobile, code);
        INBOX.put(mobile, code);
        return StubServer.ok("验证码已发送", null);
    }

    private static Object token(Req r) {
        Map<String, String> f = r.form();
        String user;
        switch (f.get("grant_type")) {
            case "client_credentials":
                return Raw.json(200, issueJson("", false));
            case "password":
                if (f.containsKey("mobile")) {
                    JSONObject u = EntApi.userByMobile(f.get("mobile"));
                    if (u == null || !takeCode("login", f.get("mobile"), f.get("code"))) return refuse("验证码错误");
                    user = u.getString("id");
                } else {
                    JSONObject u = EntApi.userByMobile(f.get("username"));
                    if (u == null || !u.getString("password").equals(f.get("password"))) return refuse("用户名或密码错误");
                    user = u.getString("id");
                }
                return Raw.json(200, issueJson(user, true));
            default:
                synchronized (ACCESS) {
                    user = REFRESH.get(f.get("refresh_token"));
                }
                if (user == null) return refuse("无效的刷新令牌");
                JSONObject t = issueJson(user, false);
                t.put("refresh_token", f.get("refresh_token"));
                return Raw.json(200, t);
        }
    }

    private static Object refuse(String why) {
        JSONObject e = new JSONObject(true);
        e.put("error", "invalid_grant");
        e.put("error_description", why);
        return Raw.json(400, e);
    }

    private static JSONObject issueJson(String user, boolean withRefresh) {
        JSONObject t = new JSONObject(true);
        String access = UUID.randomUUID().toString();
        synchronized (ACCESS) {
            ACCESS.put(access, user);
            t.put("access_token", access);
            t.put("token_type", "bearer");
            t.put("expires_in", 3600);
            if (withRefresh) {
                String refresh = UUID.randomUUID().toString();
                REFRESH.put(refresh, user);
                t.put("refresh_token", refresh);
            }
        }
        return t;
    }
}
