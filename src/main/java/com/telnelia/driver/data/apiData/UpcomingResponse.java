/*
 * Gson fills it by field name, so each field must be spelled exactly as the backend's JSON key.
 * Every value, flags and counts included, is kept as a string, and a key the answer lacks stays
 * null.
 */
package com.telnelia.driver.data.apiData;

import java.util.List;

/**
 * The driver backend's answer to the trip lists request, read with Gson: the driver's upcoming
 * trips, the rides open to the driver, and the flight status settings of the session.
 */
public class UpcomingResponse {
    public List<PastBooking> upcoming;
    public List<PastBooking> available;
    public String skip_flight_stats;
    public String flight_stats_app_id;
    public String flight_stats_app_key;

    public static class PastBooking {
        public String passengers_log_id;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String pickup_time;
        public String pickup_location;
        public String drop_location;
        public String map_image;
        public String profile_image;
        /** carrier and number, such as "XY 123"; "0" when there is none */
        public String flight_number;
        public String notes;
        public String trip_type;
        public String requested_hour_plan;
        /**
         * The tests treat "0" as a trip still to be confirmed.
         */
        public String travel_status;
        public String trip_enroute;
    }
}
