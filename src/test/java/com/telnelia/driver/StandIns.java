/*
 * Base of the Robolectric tests. Before each test, DriverBackend starts on base_url's port with
 * the bookings read afresh, and FlightStatsProxy starts too; after each test both stop. start,
 * waitFor, rows and shown turn the running app into plain text that the tests compare.
 */
package com.telnelia.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.telnelia.driver.stubs.DriverBackend;
import com.telnelia.driver.stubs.FlightStatsProxy;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in Robolectric with the stand-ins of stubs/ on this machine, and reads what its
 * screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIns {
    /**
     * New for every test; a test may stop it early to make the app's requests fail.
     */
    DriverBackend backend;
    FlightStatsProxy flightStats;

    @Before
    public void startStandIns() throws Exception {
        // Robolectric creates none of the manifest's providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // base_url must name its port explicitly, since URI.getPort gives -1 otherwise.
        backend = new DriverBackend(URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        // Its port and keystore come from system properties that the test JVM must set.
        flightStats = new FlightStatsProxy();
    }

    @After
    public void stopStandIns() throws Exception {
        backend.stop();
        flightStats.stop();
    }

    /** Starts the app's start activity and waits until both lists have come. */
    static TripHistoryAct start() throws InterruptedException {
        // setup takes the activity through create to resume and visible, so the trips request is
        // already on its way.
        TripHistoryAct act = Robolectric.buildActivity(TripHistoryAct.class).setup().get();
        RecyclerView available = act.findViewById(R.id.available_list);
        // Both adapters are set in one onPostExecute, upcoming first, so waiting for the available
        // one covers both.
        waitFor(() -> available.getAdapter() != null);
        return act;
    }

    /** Runs the main looper, where the app's AsyncTasks end, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in all. Each round sleeps 10 ms for background threads, then runs what the
        // main looper has queued.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Every row of a list, laid out in a screen tall enough for all of them. */
    static List<View> rows(TripHistoryAct act, int listId) {
        RecyclerView list = act.findViewById(listId);
        // An exact height of 20000 px lets the RecyclerView lay out every row, not just a phone
        // screen's worth; rows past that height would be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20_000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** What each row of a list shows, a line a row. */
    static String shownRows(TripHistoryAct act, int listId) {
        StringBuilder all = new StringBuilder();
        for (View row : rows(act, listId)) {
            all.append(shown(row)).append('\n');
        }
        return all.toString();
    }

    /** What a view shows: the visible texts, and the visible icons by their description in []. */
    static String shown(View view) {
        // A hidden view shows nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof ViewGroup) {
            List<String> parts = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = shown(((ViewGroup) view).getChildAt(i));
                // Empty parts are dropped, so hidden views leave no extra separators.
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            return String.join(" | ", parts);
        }
        if (view instanceof TextView) {
            // Buttons are TextViews, so a row's Accept button appears as "Accept".
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ImageView && view.getContentDescription() != null) {
            return "[" + view.getContentDescription() + "]";
        }
        return "";
    }
}
