package com.gartera.powersupplycalc.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The one preferences file of saved builds: each key is a build name, each value the build as
 * Gson JSON.
 */
public class SharedPreferencesManager {
    private static final String PREF_NAME = "saved_builds";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Map<String, ?> getAllPref(Context context) {
        return getPref(context).getAll();
    }

    /**
     * Null when no build is saved under that name.
     */
    public static String getStringValue(Context context, String key) {
        return getPref(context).getString(key, null);
    }

    /**
     * Saving under a name already in use replaces that build.
     */
    public static void setStringValue(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value can be read at once.
        getPref(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        getPref(context).edit().remove(key).apply();
    }
}
