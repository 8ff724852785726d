/*
 * Wraps one private preferences file; each call opens it by name, writes with apply and reads back
 * through getString.
 */
package com.veltalio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store in one preferences file. Booleans stay booleans, anything else is stored
 * as a String; get reads a String.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Other types go through String.valueOf, so 5 is stored as "5" and null as "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory now and writes the file in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The default is cast to String, so it must be a String or null.
        return preferences(context).getString(key, (String) defaultObject);
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
