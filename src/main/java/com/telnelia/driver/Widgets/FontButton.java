/*
 * Adds nothing to Button: each constructor hands its arguments straight to the matching Button
 * constructor, so attributes and styles in layouts behave exactly as on a plain Button.
 */
package com.telnelia.driver.Widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button. No font is named anywhere, so it draws with the platform's.
 */
public class FontButton extends Button {
    public FontButton(Context context) {
        super(context);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
