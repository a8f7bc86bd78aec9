package com.selveno.callatruckkate_u.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store over SharedPreferences. init() replaces the shared instance, so a new
 * Application (as under tests) gets a fresh one.
 */
public class FastSave {

    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(Context context) {
        preferences = context.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new FastSave(context.getApplicationContext());
    }

    public static FastSave getInstance() {
        return instance;
    }

    /** Null when the key was never saved. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
