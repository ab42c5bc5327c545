package com.melmelor.melmelor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmelor.melmelor.activity.MainActivity;
import com.melmelor.melmelor.net.NetClient;
import com.melmelor.melmelor.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubs.server.StubServer;

/** What the jobs' tests share: the stand-in server, waiting for background work, log-in and the app's start. */
public final class AppTestSupport {

    public static final String USER = "13800000000";
    public static final String PASSWORD = "123456";

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in once per JVM (Robolectric keeps NetClient's statics across test classes).
     * Also re-arms ButterKnife's click debouncer: it waits for a posted re-enable, which is lost when
     * a test ends before the main looper ran it, and would then drop every later click. Empties the
     * X5 file provider's cache of roots too: it would keep the first test's data directory.
     */
    public static void startServer() {
        if (System.getProperty("melmelor.server") == null) {
            System.setProperty("melmelor.server", StubServer.start(0));
        }
        StubServer.DOWN.clear();
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field roots = com.tencent.smtt.utils.FileProvider.class.getDeclaredField("c");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until no OkHttp call, no upload and no posted work is left. */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 1500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(quiet == 0 ? 10 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean busy() {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) return true;
        if (calls().runningCallsCount() > 0) return true;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().startsWith("BosUtils")) return true;
        }
        return false;
    }

    /** NetClient's OkHttp dispatcher, whose running calls the waits count. */
    public static Dispatcher calls() {
        try {
            Field f = NetClient.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            return ((OkHttpClient) f.get(NetClient.getNetInstance())).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded user in with the password grant and stores what the password log-in stores. */
    public static void login() {
        startServer();
        try {
            String body = NetClient.getNetInstance().getToken(USER, PASSWORD).execute().body().string();
            JSONObject json = JSON.parseObject(body);
            SPUtils.setStringData(SPUtils.AccessToken, json.getString("access_token"));
            SPUtils.setStringData(SPUtils.RefreshToken, json.getString("refresh_token"));
            SPUtils.setStringData(SPUtils.USERNAME, USER);
            SPUtils.setStringData(SPUtils.PSW, PASSWORD);
            SPUtils.setBooleanData(SPUtils.LOGIN, true);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's launcher activity, lets its 1 s splash pass and returns the MainActivity it opens, set up. */
    public static MainActivity startApp() {
        startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends android.app.Activity> cls =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            ActivityController<? extends android.app.Activity> lunch = Robolectric.buildActivity(cls, launch).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(lunch.get()).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle();
            return main;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the stand-in sent to this mobile (read from the stand-in, as a phone would receive it). */
    public static String smsCode(String mobile) {
        startServer();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("melmelor.server") + "/stub/sms/" + mobile).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return c.getResponseCode() == 200 ? out.toString(StandardCharsets.UTF_8.name()) : null;
            }
        } catch (java.io.FileNotFoundException e) {
            return null;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
