/*
 * Shows one line built from the trip id label, "# " and the session's trip_id. With 202 saved it
 * reads "Trip ID# 202". Nothing else on the screen is set from code.
 */
package com.telnelia.driver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telnelia.driver.utils.SessionSave;

/**
 * The trip being tracked. Its id comes through the session (saved by UpcomingAdapter's track
 * action), not in the intent.
 */
public class OngoingAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ongoing_act);
        TextView txt_trip_id = findViewById(R.id.txt_trip_id);
        txt_trip_id.setText(getString(R.string.trip_id) + "# " + SessionSave.getSession("trip_id", this));
    }
}
