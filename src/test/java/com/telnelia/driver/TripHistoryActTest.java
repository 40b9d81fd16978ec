/*
 * Checks, against DriverBackend and FlightStatsProxy, what TripHistoryAct's two lists show and
 * what tapping a row's icons and buttons does. Rows are compared as StandIns.shown flattens them,
 * so the expected strings change with any row layout, string or content description. Toasts are
 * matched by exact text, which pins the capitalisation differences between the two lists'
 * messages.
 */
package com.telnelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.telnelia.driver.utils.SessionSave;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TripHistoryActTest extends StandIns {

    /** Taps a row's view, and waits for the dialog that it opens. */
    private static Dialog tapForDialog(View row, int viewId, int dialogViewId) throws InterruptedException {
        row.findViewById(viewId).performClick();
        // Waits until the latest dialog is showing and holds dialogViewId, so a dismissed earlier
        // dialog, or one of another kind, is not taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(dialogViewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static int count(TripHistoryAct act, int listId) {
        // Counts adapter items, so no layout pass is needed; throws if the list has no adapter
        // yet.
        return ((RecyclerView) act.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void availableRidesShowTheirRowRules() throws Exception {
        TripHistoryAct act = start();
        // Row 101 shows Requested hours and 3 hour(s) in place of a drop, and it alone has the
        // notes icon. Every available row ends in Accept.
        assertEquals("Trip ID# 101 | [Trip notes] | [Flight] | 2036-03-14 09:50:00 | Pickup | Kempegowda Airport T2 | Requested hours | 3 hour(s) | Accept\n"
                        + "Trip ID# 102 | [Flight] | 2036-03-20 18:30:00 | Pickup | Ulsoor | Drop | Marathahalli | Accept\n"
                        + "Trip ID# 103 | [Flight] | 2036-03-21 18:20:00 | Pickup | Kempegowda Airport T1 | Drop | Sadashivanagar | Accept\n",
                shownRows(act, R.id.available_list));
    }

    @Test
    public void upcomingTripsShowTrackLabelByStatusOrCancel() throws Exception {
        TripHistoryAct act = start();
        // Each upcoming row ends in one label: Cancel on 201, which later tests treat as to be
        // confirmed, and otherwise a status text such as In progress or Track now.
        assertEquals("Trip ID# 201 | [Trip notes] | [Flight] | 2036-03-12 08:15:00 | Pickup | Indiranagar | Drop | MG Road | Cancel\n"
                        + "Trip ID# 202 | [Trip notes] | [Flight] | 2036-03-14 10:30:00 | Pickup | Kempegowda Airport T2 | Drop | Koramangala | In progress\n"
                        + "Trip ID# 203 | [Flight] | 2036-03-15 19:00:00 | Pickup | Kempegowda Airport T1 | Drop | Whitefield | Arrived\n"
                        + "Trip ID# 204 | 2036-03-16 07:45:00 | Pickup | Jayanagar | Drop | Hebbal | Waiting for payment\n"
                        + "Trip ID# 205 | 2036-03-17 12:00:00 | Pickup | Malleshwaram | Requested hours | 4 hour(s) | Enroute\n"
                        + "Trip ID# 206 | 2036-03-18 16:20:00 | Pickup | Yelahanka | Drop | Electronic City | Track now\n"
                        + "Trip ID# 207 | 2036-03-19 09:10:00 | Pickup | BTM Layout | Drop | Banashankari | Track now\n",
                shownRows(act, R.id.upcoming_list));
    }

    @Test
    public void rowRulesThatRestOnTheSessionAndTheProfileImage() throws Exception {
        TripHistoryAct act = start();
        // pictures load only for a row with a profile image
        ImageView withProfile = rows(act, R.id.available_list).get(0).findViewById(R.id.driver_image);
        // The picture arrives asynchronously, so it is awaited rather than asserted at once.
        waitFor(() -> withProfile.getDrawable() != null);
        assertNull(((ImageView) rows(act, R.id.available_list).get(1).findViewById(R.id.driver_image)).getDrawable());
        // nor for such a row bound to a recycled view of a row with pictures: {list, row, row without}
        for (int[] recycling : new int[][]{{R.id.available_list, 0, 1}, {R.id.upcoming_list, 1, 0}}) {
            RecyclerView list = act.findViewById(recycling[0]);
            View recycled = rows(act, recycling[0]).get(recycling[1]);
            // The earlier row's map picture is awaited first, so the nulls below show that the new
            // binding cleared it.
            waitFor(() -> ((ImageView) recycled.findViewById(R.id.map_image)).getDrawable() != null);
            // Binding item recycling[2] into the view that showed recycling[1] is what
            // RecyclerView does when it reuses a view.
            list.getAdapter().bindViewHolder(list.getChildViewHolder(recycled), recycling[2]);
            assertNull(((ImageView) recycled.findViewById(R.id.map_image)).getDrawable());
            assertNull(((ImageView) recycled.findViewById(R.id.driver_image)).getDrawable());
        }

        // no flight icon in either list once the session says to skip flight stats
        SessionSave.saveSession("skip_flight_stats", "1", act);
        for (int listId : new int[]{R.id.available_list, R.id.upcoming_list}) {
            ((RecyclerView) act.findViewById(listId)).getAdapter().notifyDataSetChanged();
            assertFalse(shownRows(act, listId).contains("[Flight]"));
        }
    }

    @Test
    public void failedLoadShowsCouldNotGetResponse() throws Exception {
        // With the backend already stopped, the first trips request fails. The toast then comes
        // from loadTrips' null branch, and no adapter is ever set.
        backend.stop();
        TripHistoryAct act = Robolectric.buildActivity(TripHistoryAct.class).setup().get();
        waitFor(() -> "Could not get response".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) act.findViewById(R.id.available_list)).getAdapter());
    }

    @Test
    public void notesIconOpensTheNotesWithAnOkThatCloses() throws Exception {
        TripHistoryAct act = start();
        // an upcoming trip to be confirmed (travel_status "0") shows its notes too
        View[] rows = {rows(act, R.id.available_list).get(0), rows(act, R.id.upcoming_list).get(1), rows(act, R.id.upcoming_list).get(0)};
        String[] notes = {"Two large suitcases", "Call on arrival", "Child seat"};
        for (int i = 0; i < rows.length; i++) {
            Dialog alert = tapForDialog(rows[i], R.id.notes_img, R.id.tv_message);
            // The dialog's root view reads as title, message and OK.
            assertEquals("Trip notes | " + notes[i] + " | OK", shown(alert.findViewById(R.id.tv_title).getRootView()));
            alert.findViewById(R.id.btn_pos).performClick();
            assertFalse(alert.isShowing());
        }
    }

    @Test
    public void flightIconShowsTheFlightStatusInBothLists() throws Exception {
        TripHistoryAct act = start();
        // Available 101 and upcoming 202 both carry XY 123, arriving on their pickup day, so both
        // dialogs must read the same.
        for (View row : new View[]{rows(act, R.id.available_list).get(0), rows(act, R.id.upcoming_list).get(1)}) {
            Dialog flight = tapForDialog(row, R.id.flight_track_img, R.id.flight_name_txt);
            // Estimated is Scheduled plus the schedule's 25-minute delay: 09:40 + 25 = 10:05.
            // Status reads Scheduled because the proxy answers S for any arrival still in the
            // future.
            assertEquals("Airline | Xylo Airways | Flight number | XY 123 | Arrival date | 2036/03/14 | Scheduled | 09:40 IST"
                            + " | Estimated | 10:05 IST | Terminal | 2 | Gate | B4 | Status | Scheduled",
                    shown(flight.findViewById(R.id.flight_name_txt).getRootView()));
            flight.dismiss();
        }
    }

    @Test
    public void flightWithoutEstimateOrInformation() throws Exception {
        TripHistoryAct act = start();
        // the flight number "QZ88" has no space between carrier and number
        Dialog flight = tapForDialog(rows(act, R.id.available_list).get(2), R.id.flight_track_img, R.id.flight_name_txt);
        // Without a delay in the schedule there is no Estimated line, and the number shows as QZ
        // 88.
        assertEquals("Airline | Quartz Air | Flight number | QZ 88 | Arrival date | 2036/03/21 | Scheduled | 18:05 IST"
                        + " | Terminal | 1 | Gate | C7 | Status | Scheduled",
                shown(flight.findViewById(R.id.flight_name_txt).getRootView()));
        flight.dismiss();

        // a flight that the service doesn't know, right after one that it knows
        rows(act, R.id.available_list).get(1).findViewById(R.id.flight_track_img).performClick();
        // showedToast searches every toast shown so far, so a later toast cannot hide this one.
        waitFor(() -> ShadowToast.showedToast("Sorry, no information found right now, try later"));
        // "ZZ999", on an upcoming trip to be confirmed (travel_status "0")
        rows(act, R.id.upcoming_list).get(0).findViewById(R.id.flight_track_img).performClick();
        // Upcoming rows give the same message with a capital N.
        waitFor(() -> ShadowToast.showedToast("Sorry, No information found right now, try later"));
    }

    @Test
    public void wrongAppKeyGetsCouldNotGetResponseInBothLists() throws Exception {
        TripHistoryAct act = start();
        // a refused lookup right after one that succeeded
        tapForDialog(rows(act, R.id.available_list).get(0), R.id.flight_track_img, R.id.flight_name_txt).dismiss();
        // Only the key changes, so the appId still maps to a key but not this one, and the proxy
        // answers 403.
        SessionSave.saveSession("flight_stats_app_key", "wrong", act);
        rows(act, R.id.available_list).get(0).findViewById(R.id.flight_track_img).performClick();
        // An available row's refused lookup shows both messages.
        waitFor(() -> ShadowToast.showedToast("Could not get response")
                && ShadowToast.showedToast("Sorry, no information found right now, try later"));
        rows(act, R.id.upcoming_list).get(1).findViewById(R.id.flight_track_img).performClick();
        // An upcoming row's refusal is pinned with a capital R.
        waitFor(() -> ShadowToast.showedToast("Could not get Response"));
    }

    @Test
    public void acceptMovesTheRideToTheUpcomingTrips() throws Exception {
        TripHistoryAct act = start();
        // Accept opens a confirmation whose btn_pos starts the request; the wait ends when the
        // reload leaves two available rides.
        tapForDialog(rows(act, R.id.available_list).get(0), R.id.trip_accept, R.id.btn_pos).findViewById(R.id.btn_pos).performClick();
        waitFor(() -> count(act, R.id.available_list) == 2);
        assertEquals("Trip 101 accepted", ShadowToast.getTextOfLatestToast());
        List<View> upcoming = rows(act, R.id.upcoming_list);
        // Ride 101 is appended at the end of upcoming and now ends in Enroute instead of Accept.
        assertEquals("Trip ID# 101 | [Trip notes] | [Flight] | 2036-03-14 09:50:00 | Pickup | Kempegowda Airport T2 | Requested hours | 3 hour(s) | Enroute",
                shown(upcoming.get(upcoming.size() - 1)));
    }

    @Test
    public void acceptingARideNoLongerAvailableIsRefused() throws Exception {
        TripHistoryAct act = start();
        View row = rows(act, R.id.available_list).get(1);
        // the driver confirms the same ride twice before the lists reload
        for (int i = 0; i < 2; i++) {
            // Both taps use the same row view, so one of the two accepts finds 102 already moved
            // and is refused.
            tapForDialog(row, R.id.trip_accept, R.id.btn_pos).findViewById(R.id.btn_pos).performClick();
        }
        waitFor(() -> ShadowToast.showedToast("Trip 102 is no longer available"));
        // Once both reloads are done there are 7 + 1 = 8 upcoming and 3 - 1 = 2 available rides.
        waitFor(() -> count(act, R.id.upcoming_list) == 8 && count(act, R.id.available_list) == 2);
    }

    @Test
    public void trackOpensOngoingActWithTheTripId() throws Exception {
        TripHistoryAct act = start();
        // Row 202's track button. OngoingAct reads the id from the session, so it shows 202 only
        // because this tap saved trip_id there.
        rows(act, R.id.upcoming_list).get(1).findViewById(R.id.trip_track).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(OngoingAct.class.getName(), next.getComponent().getClassName());
        OngoingAct ongoing = Robolectric.buildActivity(OngoingAct.class, next).setup().get();
        assertEquals("Trip ID# 202", shown(ongoing.findViewById(R.id.txt_trip_id)));
    }
}
