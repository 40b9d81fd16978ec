/*
 * Both methods open the same private preferences file, session. apply makes a saved value readable
 * at once, and saving null removes the key, so it reads as one never saved.
 */
package com.telnelia.driver.utils;

import android.content.Context;

/**
 * The driver's session: string values kept in SharedPreferences. A key never saved reads as "".
 */
public class SessionSave {
    private static final String PREFS = "session";

    public static void saveSession(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSession(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
