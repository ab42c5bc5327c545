/*
 * Stand-in for Baidu Object Storage (BOS) and the API's storage calls: hands out temporary STS
 * credentials (baidu/oss/sts/credentials), takes the BCE SDK's path-style PutObject
 * (PUT /v1/{bucket}/{key}, signed with those credentials and their session token), and serves the
 * stored objects back publicly (GET /v1/{bucket}/{key}; image/resize and video/snapshot processing
 * via ?x-bce-process), which is where ResourceURLUtils points. oss/file/protect/link/doc/?id= gives
 * a document's bytes. Seed: stubs/data/seed/storage.json (objects the other seeds name: pictures
 * are drawn, videos and documents hold their seed text).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubs.server.StubServer.HttpError;
import stubs.server.StubServer.Raw;
import stubs.server.StubServer.Req;

public final class StorageApi {

    public static final String BUCKET = "melmelor";
    /** "bucket/key" -> {type, bytes}. */
    private static final Map<String, Object[]> OBJECTS = new HashMap<>();
    /** STS access key id -> {secret, session token}. */
    private static final Map<String, String[]> STS = new HashMap<>();

    private StorageApi() {
    }

    static void register() {
        JSONObject seed = StubServer.seed("storage");
        JSONArray images = seed.getJSONArray("images");
        for (int i = 0; images != null && i < images.size(); i++) {
            put(images.getString(i), "image/png", picture(images.getString(i)));
        }
        JSONObject texts = seed.getJSONObject("files");
        if (texts != null) {
            for (String key : texts.keySet()) put(key, type(key), texts.getString(key).getBytes(StandardCharsets.UTF_8));
        }
        StubServer.route("GET", "baidu/oss/sts/credentials", StorageApi::credentials);
        StubServer.route("PUT", "/v1/{bucket}/**", StorageApi::putObject);
        StubServer.route("GET", "/v1/{bucket}/**", StorageApi::getObject);
        StubServer.route("HEAD", "/v1/{bucket}/**", StorageApi::getObject);
        StubServer.route("GET", "oss/file/protect/link/doc/", r -> {
            r.me();
            return get(r.q("id"), null);
        });
    }

    /** The stored size of an object of the app's bucket, 0 when there is none. */
    public static long size(String key) {
        Object[] o = key == null ? null : OBJECTS.get(BUCKET + "/" + key);
        return o == null ? 0 : ((byte[]) o[1]).length;
    }

    private static void put(String key, String type, byte[] bytes) {
        OBJECTS.put(BUCKET + "/" + key, new Object[]{type, bytes});
    }

    private static Object credentials(Req r) {
        String me = r.me();
        String ak = UUID.randomUUID().toString().replace("-", "");
        String[] pair = {UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString()};
        STS.put(ak, pair);
        JSONObject c = new JSONObject(true);
        c.put("accessKeyId", ak);
        c.put("secretAccessKey", pair[0]);
        c.put("sessionToken", pair[1]);
        c.put("createTime", StubServer.now());
        c.put("expiration", StubServer.now() + 3600_000L);
        c.put("userId", me);
        return c;
    }

    /** PutObject: the request must carry an access key and session token that credentials handed out. */
    private static Object putObject(Req r) {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        String token = r.ex.getRequestHeaders().getFirst("x-bce-security-token");
        String[] parts = auth == null ? new String[0] : auth.split("/");
        String[] sts = parts.length > 1 && parts[0].equals("bce-auth-v1") ? STS.get(parts[1]) : null;
        if (sts == null || !sts[1].equals(token)) {
            return bosError(403, "AccessDenied", "Access denied.");
        }
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        OBJECTS.put(r.param(0) + "/" + r.param(1), new Object[]{type == null ? type(r.param(1)) : type, r.body});
        return new Raw(200, "application/json", new byte[0])
                .header("ETag", "\"" + md5(r.body) + "\"")
                .header("x-bce-request-id", UUID.randomUUID().toString());
    }

    private static Object getObject(Req r) {
        return get(r.param(1), r.q("x-bce-process"), r.param(0));
    }

    private static Object get(String key, String process) {
        return get(key, process, BUCKET);
    }

    private static Object get(String key, String process, String bucket) {
        Object[] o = key == null ? null : OBJECTS.get(bucket + "/" + key);
        if (o == null) return bosError(404, "NoSuchKey", "The specified key does not exist.");
        if (process != null && process.startsWith("video/snapshot")) {
            // A frame of the video: the stand-in cannot decode video, so it draws a still for it.
            return new Raw(200, "image/png", picture(key));
        }
        return new Raw(200, (String) o[0], (byte[]) o[1]);
    }

    private static Raw bosError(int code, String what, String message) {
        JSONObject e = new JSONObject(true);
        e.put("code", what);
        e.put("message", message);
        e.put("requestId", UUID.randomUUID().toString());
        return Raw.json(code, e);
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".pdf")) return "application/pdf";
        if (k.endsWith(".txt")) return "text/plain;charset=utf-8";
        return "application/octet-stream";
    }

    /** A small picture whose colour follows the key, so different keys look different. */
    private static byte[] picture(String key) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.fillOval(55, 35, 50, 50);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new HttpError(500, e.toString());
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
