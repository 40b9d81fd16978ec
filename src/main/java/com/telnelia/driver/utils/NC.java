/*
 * Keeps one static reference, replaced by each setActivity call. getResources reads through it and
 * throws NullPointerException if no activity has registered yet.
 */
package com.telnelia.driver.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Gives code without an activity of its own the running activity and its resources. The activity
 * sets itself here when it is created.
 */
public class NC {
    private static Activity activity;

    public static void setActivity(Activity running) {
        activity = running;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Resources getResources() {
        return activity.getResources();
    }
}
