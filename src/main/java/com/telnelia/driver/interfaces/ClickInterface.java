/*
 * An alert's two buttons call back here, passing the dialog, an int flag and a message.
 */
package com.telnelia.driver.interfaces;

import android.content.DialogInterface;

/**
 * Callbacks of an alert's buttons.
 */
public interface ClickInterface {
    void positiveButtonClick(DialogInterface dialog, int flag, String msg);

    void negativeButtonClick(DialogInterface dialog, int flag, String msg);
}
