package com.melmelor.melmelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: SharedPreferences 工具类, App 在启动时调用 init 给它 Context
 */
public class SPUtils {
    /** NetClient reads and writes the token under this constant and under the literal "accessToken". */
    public static final String AccessToken = "accessToken";
    public static final String RefreshToken = "refreshToken";
    public static final String USERNAME = "username";
    public static final String PSW = "psw";
    public static final String LOGIN = "login";

    private static final String NAME = "melmelor";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(String key) {
        return sp.getString(key, "");
    }

    public static void setStringData(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(String key) {
        return sp.getBoolean(key, false);
    }

    public static void setBooleanData(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Clears the login flag and both tokens, so the next request fetches a client token.
     */
    public static void unLogin() {
        sp.edit().putBoolean(LOGIN, false).remove(AccessToken).remove(RefreshToken).apply();
    }
}
