/*
 * Prints each list's header, then one line per row as shownRows renders it, once start has waited
 * for both lists. It asserts nothing itself, so its output is for reading.
 */
package com.telnelia.driver;

import org.junit.Test;

/**
 * The start, as a user would see it: the stand-ins run, TripHistoryAct starts, and what its two
 * lists show is printed. Run with: mvn -B test -Dtest=Launch
 */
public class Launch extends StandIns {
    @Test
    public void showTripHistory() throws InterruptedException {
        TripHistoryAct act = start();
        print(act.getString(R.string.upcoming_trips), act, R.id.upcoming_list);
        print(act.getString(R.string.available_rides), act, R.id.available_list);
    }

    private static void print(String header, TripHistoryAct act, int listId) {
        System.out.println(header);
        System.out.print(shownRows(act, listId));
    }
}
