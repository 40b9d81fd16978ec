/*
 * Recurses into every child of each ViewGroup. Only TextViews whose tag is a String are changed,
 * buttons included, and the tag is the string resource's name.
 */
package com.telnelia.driver.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the text of every TextView under a view whose tag is a String to the app string of that
 * name, so labels follow the app's current resources.
 */
public class UIDynamicStringChange {
    public static void dynamicStringChange(View view, Context context) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dynamicStringChange(group.getChildAt(i), context);
            }
        } else if (view instanceof TextView && view.getTag() instanceof String) {
            // Needs NC.setActivity to have run. A tag naming no string gives id 0, and getString
            // then throws Resources.NotFoundException.
            int id = NC.getResources().getIdentifier((String) view.getTag(), "string", context.getPackageName());
            ((TextView) view).setText(NC.getResources().getString(id));
        }
    }
}
