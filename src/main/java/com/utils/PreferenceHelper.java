/*
 * Wraps the app-private SharedPreferences file "sssc". Every getInstance call builds a new wrapper
 * over the same file, so values written through one wrapper are seen by all. put picks a typed
 * writer by the value's class, and the token, account, password and user-info accessors store and
 * read plain strings under fixed keys.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.im.SealApp;

/**
 * 本地配置(SharedPreferences)
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("sssc", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        // A null context falls back to SealApp's application, and a non-null one is reduced to its
        // application context.
        return new PreferenceHelper(context != null ? context.getApplicationContext() : SealApp.getApplication());
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // null removes the key, so a later getString returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type is stored as a string: a Long 5 or a Double 1.5 becomes "5" or "1.5"
            // and must be read back with getString.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getToken() {
        // A missing token reads as "", the same as a token set to "".
        return getString("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getAccount() {
        return getString("account", "");
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public void setUserInfo(String userInfo) {
        put("userInfo", userInfo);
    }
}
