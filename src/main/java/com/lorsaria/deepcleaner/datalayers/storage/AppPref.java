/*
 * Process-wide wrapper over one private SharedPreferences file, with typed getValue and setValue
 * overloads for booleans, strings and longs. getInstance keeps a single instance bound to the
 * application context and replaces it when that context changes.
 */
package com.lorsaria.deepcleaner.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. Each getValue returns the given default for a key never set.
 */
public class AppPref {
    private static AppPref instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        this.context = context;
        // The file name is the package name plus _pref, and private mode keeps the file to this
        // app.
        preferences = context.getSharedPreferences(context.getPackageName() + "_pref", Context.MODE_PRIVATE);
    }

    /**
     * Kept per application context, so a new Application (as in each test) gets a fresh instance.
     */
    public static AppPref getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException from
     * SharedPreferences, so each key must keep one type.
     */
    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a getValue that
     * follows sees the new value.
     */
    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
