/*
 * All keys share one private preferences file. A missing boolean reads as false and a missing
 * string reads as empty.
 */
package com.braletor.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad module's preferences, all in one file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "jinke_ads";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSpBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static String getSpString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * apply() updates the in-memory values at once and writes the file in the background, so a
     * read right after this already sees the new value.
     */
    public static void putSpString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
