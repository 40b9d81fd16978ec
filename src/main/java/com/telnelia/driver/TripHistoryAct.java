/*
 * Loads both lists from the backend on create and again after every accept attempt. Each request
 * is a BackendCall: it is fetched on a worker thread and handled in onPostExecute on the main
 * thread, where null only brings a toast. A trips answer fills the session and gives each list a
 * new adapter. An accept answer's message is toasted before the reload.
 */
package com.telnelia.driver;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telnelia.driver.adapter.AvailableRidesAdapter;
import com.telnelia.driver.adapter.UpcomingAdapter;
import com.telnelia.driver.data.apiData.UpcomingResponse;
import com.telnelia.driver.utils.NC;
import com.telnelia.driver.utils.SessionSave;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The start: the driver's upcoming trips and the rides open to the driver, both from the driver
 * backend. Accepting a ride asks the backend and reloads both lists.
 */
public class TripHistoryAct extends Activity {
    private RecyclerView upcoming_list, available_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_history_act);
        // Registers this activity with NC before any load begins.
        NC.setActivity(this);
        upcoming_list = findViewById(R.id.upcoming_list);
        available_list = findViewById(R.id.available_list);
        loadTrips();
    }

    private void loadTrips() {
        new BackendCall() {
            @Override
            protected void onPostExecute(String answer) {
                // A failed request leaves the lists as they were: with no adapter on the first
                // load, and with the previous adapters after an accept.
                if (answer == null) {
                    Toast.makeText(TripHistoryAct.this, R.string.could_not_get_response, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Gson leaves null any key the answer lacks, either list included.
                UpcomingResponse response = new Gson().fromJson(answer, UpcomingResponse.class);
                // The adapters read these from the session when they bind and ask for flight status.
                SessionSave.saveSession("skip_flight_stats", response.skip_flight_stats, TripHistoryAct.this);
                SessionSave.saveSession("flight_stats_app_id", response.flight_stats_app_id, TripHistoryAct.this);
                SessionSave.saveSession("flight_stats_app_key", response.flight_stats_app_key, TripHistoryAct.this);
                // Fresh adapters bind every row again, against the session values saved just
                // above.
                upcoming_list.setAdapter(new UpcomingAdapter(TripHistoryAct.this, response.upcoming));
                available_list.setAdapter(new AvailableRidesAdapter(TripHistoryAct.this, response.available));
            }
        }.execute("trips");
    }

    public void driverAccept(String trip_id) {
        new BackendCall() {
            @Override
            protected void onPostExecute(String answer) {
                // The toast shows the backend's message field whether the ride was accepted or
                // refused, for example "Trip 101 accepted".
                String message = answer == null ? getString(R.string.could_not_get_response)
                        : JsonParser.parseString(answer).getAsJsonObject().get("message").getAsString();
                Toast.makeText(TripHistoryAct.this, message, Toast.LENGTH_SHORT).show();
                // Runs after every answer, null included, so each accept attempt ends in a new
                // trips request.
                loadTrips();
            }
        }.execute("accept", "trip_id=" + trip_id);
    }

    /**
     * Sends a request to the driver backend off the main thread: params are the path and, for a
     * POST, the form body. The answer's body is handed to onPostExecute, or null when it failed.
     */
    private class BackendCall extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // The path is appended as is, so base_url must end with "/".
                HttpURLConnection con = (HttpURLConnection) new URL(getString(R.string.base_url) + params[0]).openConnection();
                // A second param is a form body; writing to the connection's output makes
                // HttpURLConnection send POST instead of GET.
                if (params.length > 1) {
                    con.setDoOutput(true);
                    try (OutputStream out = con.getOutputStream()) {
                        out.write(params[1].getBytes("UTF-8"));
                    }
                }
                // Any status but 200 counts as failure, and its body is never read.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                StringBuilder response = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
                    String inputLine;
                    // readLine drops the line breaks, so a multi-line body arrives joined into one
                    // line.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                }
                return response.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
