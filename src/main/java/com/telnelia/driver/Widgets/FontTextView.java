/*
 * Behaves as a plain TextView: the three constructors only forward to TextView's, so layouts may
 * use it anywhere a TextView fits, with the same attributes and styles.
 */
package com.telnelia.driver.Widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view. No font is named anywhere, so it draws with the platform's.
 */
public class FontTextView extends TextView {
    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
