/*
 * Shows a list of bookings a driver can accept, with each row giving pickup time, pickup and drop
 * locations, a map image, a profile image, the trip id, requested hours for trip type "2", and
 * optional notes and flight-tracking icons. Tapping accept opens a confirmation dialog whose OK
 * button calls driverAccept on the hosting TripHistoryAct. Tapping the notes icon shows the notes
 * in a bottom-anchored alert built by showAlert. Tapping the flight icon starts FlightStatsAsny,
 * which calls sendGET on a worker thread to fetch flight status and store it in adapter fields,
 * then shows flightInfoDialog or a toast. Those fields are shared: the click handler and sendGET
 * write them and the dialog reads them, so every lookup overwrites the previous one's values.
 */
package com.telnelia.driver.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnelia.driver.R;
import com.telnelia.driver.TripHistoryAct;
import com.telnelia.driver.Widgets.FontButton;
import com.telnelia.driver.Widgets.FontTextView;
import com.telnelia.driver.data.apiData.UpcomingResponse;
import com.telnelia.driver.interfaces.ClickInterface;
import com.telnelia.driver.utils.NC;
import com.telnelia.driver.utils.SessionSave;
import com.telnelia.driver.utils.UIDynamicStringChange;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds UpcomingResponse.PastBooking rows to available_rides_list_item views; the ClickInterface
 * callbacks are empty because every dialog here passes its own listeners.
 */
public class AvailableRidesAdapter extends RecyclerView.Adapter<AvailableRidesAdapter.CustomViewHolder> implements ClickInterface {
    /**
     * Held as given and read by index both at bind time and later inside click handlers, so a
     * click reads whatever the list holds at that index when it fires.
     */
    private final List<UpcomingResponse.PastBooking> data;
    private final Context mContext;
    SSLContext sslcontext = null;
    /**
     * Written by the flight click handler and by sendGET, then read in onPostExecute;
     * estimatedTime, departureTerminal and departureGate are assigned only when present in a
     * response, so otherwise they keep the previous lookup's values.
     */
    String arrivalDate, scheduledTime, estimatedTime, departureTerminal, departureGate, flightNumber, status, flightName;
    public Dialog mAdFlightInfo;
    /**
     * Set false at the start of each sendGET and true only after all four required JSON keys are
     * found; the catch there sets it false again, so it stays true only when parsing finishes
     * without an exception.
     */
    private boolean flightLinkStatus;
    /**
     * Parses pickup_time in year-month-day hour:minute:second form; arrivalDeFormat then rewrites
     * the date part as year/month/day for the flight dialog.
     */
    SimpleDateFormat arrivalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat arrivalDeFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

    /**
     * Caches the row's views once per inflated item so binding does not repeat findViewById.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView map_image;
        ImageView driver_image;
        ImageView flight_track_img;
        TextView trip_time, pick_location, drop_location, trip_accept;
        ImageView notes_img;
        FontTextView txt_trip_id;

        LinearLayout book_lay, drop_loc, requested_hours_lay;
        FontTextView txt_requested_hours;

        public CustomViewHolder(View view) {
            super(view);
            map_image = view.findViewById(R.id.map_image);
            driver_image = view.findViewById(R.id.driver_image);
            trip_time = view.findViewById(R.id.trip_time);
            trip_accept = view.findViewById(R.id.trip_accept);
            book_lay = view.findViewById(R.id.book_lay);
            pick_location = view.findViewById(R.id.pick_location);
            drop_location = view.findViewById(R.id.drop_location);
            drop_loc = view.findViewById(R.id.drop_loc);
            flight_track_img = view.findViewById(R.id.flight_track_img);
            notes_img = view.findViewById(R.id.notes_img);
            txt_requested_hours = view.findViewById(R.id.txt_requested_hours);
            requested_hours_lay = view.findViewById(R.id.requested_hours_lay);
            txt_trip_id = view.findViewById(R.id.txt_trip_id);
        }
    }


    /**
     * Prepares a TLS 1.2 SSLContext and asks Google Play services to update the security provider;
     * each failure is only printed, so construction always continues.
     */
    public AvailableRidesAdapter(Context mContext, List<UpcomingResponse.PastBooking> data) {
        this.mContext = mContext;
        this.data = data;

        try {
            sslcontext = SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            sslcontext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        try {
            // Updates the device's security provider through Google Play services so HTTPS calls
            // such as sendGET can negotiate current TLS; the exceptions for Play services being
            // missing or needing repair are printed and ignored.
            ProviderInstaller.installIfNeeded(mContext);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching (false) because RecyclerView attaches the returned holder's
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.available_rides_list_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // Both images load only when profile_image is not blank; else both are cleared, as the
        // view may be recycled from another row.
        if (!data.get(position).profile_image.trim().equals("")) {
            Picasso.get().load(data.get(position).map_image).into(holder.map_image);
            Picasso.get().load(data.get(position).profile_image).into(holder.driver_image);
        } else {
            // A null path makes Picasso cancel any pending load into the view and clear it, so a
            // recycled row never keeps the previous row's images.
            Picasso.get().load((String) null).into(holder.map_image);
            Picasso.get().load((String) null).into(holder.driver_image);
        }

        UIDynamicStringChange.dynamicStringChange(holder.book_lay, mContext);
        holder.trip_time.setText(data.get(position).pickup_time);
        // The notes click handler reads the row index from this tag instead of capturing position.
        holder.notes_img.setTag(position);
        /*Setting Flight Tracker Icon*/
        if (!data.get(position).flight_number.equalsIgnoreCase("0") && !data.get(position).flight_number.equalsIgnoreCase(" ") &&
                !data.get(position).flight_number.equalsIgnoreCase("") && SessionSave.getSession("skip_flight_stats", mContext).equalsIgnoreCase("0")) {
            holder.flight_track_img.setTag(position);
            holder.flight_track_img.setVisibility(View.VISIBLE);
        } else {
            holder.flight_track_img.setVisibility(View.GONE);
        }
        holder.pick_location.setText(data.get(position).pickup_location);
        // An empty drop location hides the whole drop row; otherwise it is filled and made visible
        // again, since the view may come from a row that hid it.
        if (data.get(position).drop_location.equalsIgnoreCase("")) {
            holder.drop_loc.setVisibility(View.GONE);
        } else {
            holder.drop_location.setText(data.get(position).drop_location);
            holder.drop_loc.setVisibility(View.VISIBLE);
        }

        // Trip type "2" shows the requested hours, e.g. requested_hour_plan "3" gives "3 "
        // followed by the hour string and "(s)"; other types hide the row.
        if (data.get(position).trip_type.equalsIgnoreCase("2")) {
            holder.requested_hours_lay.setVisibility(View.VISIBLE);
            holder.txt_requested_hours.setText(data.get(position).requested_hour_plan + " " + NC.getResources().getString(R.string.hour) + "(s)");
        } else {
            holder.requested_hours_lay.setVisibility(View.GONE);
        }
        /*Setting Notes Icon*/
        if (TextUtils.isEmpty(data.get(position).notes)) {
            holder.notes_img.setVisibility(View.GONE);
        } else {
            holder.notes_img.setVisibility(View.VISIBLE);
        }

        holder.notes_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notes are read again at click time, and the alert has only an OK button: negText
                // "" hides the negative button, and icon 0 means no title icon.
                int positions = (int) view.getTag();
                if (TextUtils.isEmpty(data.get(positions).notes)) {
                    return;
                } else {
                    showAlert(mContext, NC.getResources().getString(R.string.trip_notes), data.get(positions).notes, NC.getActivity().getString(R.string.ok)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "", null, true, 0, 0);
                }
            }
        });

        holder.flight_track_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays "" when pickup_time is empty, and that empty date is then sent as is.
                String final_date = "";
                int pos = (int) view.getTag();

                try {
                    // On a ParseException arrivalDate keeps its previous value, so the dialog may
                    // show an earlier lookup's date.
                    arrivalDate = arrivalDeFormat.format(arrivalFormat.parse(data.get(pos).pickup_time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String flight = data.get(pos).flight_number;
                if (!TextUtils.isEmpty(flight)) {
                    if (!data.get(pos).pickup_time.equalsIgnoreCase("")) {
                        // Takes the text before the first whitespace run, i.e. the date, and turns
                        // its dashes into slashes to match the date form the request path uses.
                        final_date = data.get(pos).pickup_time.split("\\s+")[0].replace('-', '/');
                    }
                    if (!flight.equalsIgnoreCase("")) {
                        String[] parts = flight.split("\\s+|(?<=^[A-Za-z0-9]{2}[A-Za-z]?)(?=\\d)");
                        // The flight number holds the carrier code (two characters, or three
                        // letters) and the number, with or without whitespace between them: "XY 123"
                        // and "XY123" both send carrier "XY" and number "123".
                        // The date passed along is the date part of pickup_time with dashes turned
                        // into slashes.
                        new FlightStatsAsny().execute(parts[0], parts[1], final_date);
                    }
                }
            }

        });

        // Unlike the notes and flight handlers, this one uses the captured position, which stays
        // fixed for the life of the listener set at this bind.
        holder.trip_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvailableridesAcceptAlert(data.get(position).passengers_log_id);
            }
        });
        // Shows the trip id label, then "# " and the id, e.g. "# 57" after the label.
        holder.txt_trip_id.setText(NC.getResources().getString(R.string.trip_id) + "# " + data.get(position).passengers_log_id);
    }

    /**
     * Asks the driver to confirm. OK dismisses the dialog and then calls driverAccept on the
     * context, so the context must be a TripHistoryAct or the cast throws ClassCastException.
     * Cancel passes a null listener, so showAlert just dismisses.
     */
    private void AvailableridesAcceptAlert(final String trip_id) {
        showAlert(mContext, NC.getResources().getString(R.string.message), NC.getResources().getString(R.string.accept_trip), NC.getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((TripHistoryAct) mContext).driverAccept(trip_id);
            }
        }, NC.getActivity().getString(R.string.cancel), null, true, 0, 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void positiveButtonClick(DialogInterface dialog, int flag, String msg) {

    }

    @Override
    public void negativeButtonClick(DialogInterface dialog, int flag, String msg) {

    }

    /**
     * Runs one flight lookup: onPreExecute shows a non-cancelable progress dialog on the UI
     * thread, doInBackground calls sendGET with carrier code, flight number and date, and
     * onPostExecute dismisses the progress dialog and shows the result.
     */
    private class FlightStatsAsny extends AsyncTask<String, String, Boolean> {
        private Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            View dialogs = View.inflate(mContext, R.layout.progress_bar, null);
            mDialog = new Dialog(mContext, R.style.dialogwinddow);
            mDialog.setContentView(dialogs);
            mDialog.setCancelable(false);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                sendGET(params[0], params[1], params[2]);
                // True only means no IOException was thrown; whether usable data arrived is
                // signalled separately by flightLinkStatus.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            // A toast appears both on IOException and when the request finished without usable
            // data; after a non-200 response sendGET has already posted its own toast, so two
            // messages appear.
            if (aBoolean) {
                if (flightLinkStatus) {
                    flightInfoDialog(mContext, flightName, arrivalDate, scheduledTime, estimatedTime, departureTerminal, departureGate, flightNumber);
                } else {
                    Toast.makeText(mContext, NC.getResources().getString(R.string.no_information_right_now), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, NC.getResources().getString(R.string.no_information_right_now), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the GET request from carrier code, flight number and date (year/month/day) as path
     * segments, adds the app id and key kept in the session under flight_stats_app_id and
     * flight_stats_app_key, and asks for local rather than UTC times. It fills the shared fields
     * on a 200 response and posts a toast otherwise.
     */
    private void sendGET(String carrierCode, String flightNo, String date) throws IOException {
        flightLinkStatus = false;
        String arrival_details = "https://api.flightstats.com/flex/flightstatus/rest/v2/json/flight/status/" + carrierCode + "/" + flightNo + "/arr/" + date + "?appId=" + SessionSave.getSession("flight_stats_app_id", mContext) + "&appKey=" + SessionSave.getSession("flight_stats_app_key", mContext) + "&utc=false";
        URL obj = new URL(arrival_details);
        // The cast holds because the URL is always built with the https scheme.
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
        con.setRequestProperty("Content-Language", "en-US");
        con.setRequestProperty("Cache-Control", "no-cache");
        con.connect();
        int responseCode = con.getResponseCode();
        System.out.println("GET Response Code :: " + responseCode);
        if (responseCode == HttpURLConnection.HTTP_OK) { // success
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // Lines are joined without separators, which leaves JSON text valid since line breaks
            // between tokens are only whitespace.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            try {
                JSONObject result = new JSONObject(response.toString());
                // getJSONObject and getJSONArray throw JSONException when a key is missing, so the
                // flightLinkStatus line after them is reached only when all four keys exist; a
                // missing key goes to the catch, which leaves the flag false.
                JSONObject appendix = result.getJSONObject("appendix");
                JSONArray airports = appendix.getJSONArray("airports");
                JSONArray airlines = appendix.getJSONArray("airlines");
                JSONArray flightStatuses = result.getJSONArray("flightStatuses");
                flightLinkStatus = result.has("flightStatuses") && result.has("appendix") && appendix.has("airlines") && appendix.has("airports");

                // Only the first flight status entry is used, and its code is turned into a word
                // by checkStatus.
                status = checkStatus(flightStatuses.getJSONObject(0).getString("status"));

                flightName = airlines.getJSONObject(0).getString("name");
                // Rebuilds a display number with one space, e.g. carrier "XY" and number "123"
                // give "XY 123".
                flightNumber = carrierCode + " " + flightNo;
                String schedule_arrival = flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("scheduledGateArrival").getString("dateUtc");
                // dateUtc values are parsed as UTC; the pattern ends before any zone suffix.
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                ft.setTimeZone(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                // Times are shown in the zone named by the second airports entry (index 1) and get
                // a literal " IST" suffix; for example 14:30 UTC in a zone at UTC+5:30 becomes
                // "20:00 IST".
                sdf.setTimeZone(TimeZone.getTimeZone((airports.getJSONObject(1).getString("timeZoneRegionName"))));
                Date date_check = ft.parse(schedule_arrival);
                scheduledTime = sdf.format(date_check) + " IST";

                // Each has() check comes before the matching getJSONObject, and && stops at the
                // first false one, so a missing estimated arrival skips the block instead of
                // throwing, and estimatedTime keeps its old value.
                if (flightStatuses.getJSONObject(0).has("operationalTimes") && flightStatuses.getJSONObject(0).getJSONObject("operationalTimes") != null &&
                        flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").has("estimatedGateArrival") && flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival") != null &&
                        flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival").has("dateUtc") && flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival").getString("dateUtc") != null) {
                    String Dateestimate = flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival").getString("dateUtc");
                    estimatedTime = sdf.format(ft.parse(Dateestimate)) + " IST";
                }
                // Terminal and gate are each optional and are set only when present; the same
                // short-circuit order keeps a missing key from throwing.
                if (flightStatuses.getJSONObject(0).has("airportResources") && flightStatuses.getJSONObject(0).getJSONObject("airportResources") != null) {
                    if (flightStatuses.getJSONObject(0).getJSONObject("airportResources").has("departureTerminal") && flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureTerminal") != null) {
                        departureTerminal = flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureTerminal");
                    }
                    if (flightStatuses.getJSONObject(0).getJSONObject("airportResources").has("departureGate") && flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureGate") != null) {
                        departureGate = flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureGate");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                flightLinkStatus = false;
            }

        } else {
            // runs on a worker thread, so the toast is posted to the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, NC.getResources().getString(R.string.could_not_get_response), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Dismisses a dialog that is already showing so only one flight dialog is open. The parameters
     * shadow the shared fields with the same names, while status is still read from the field.
     */
    public void flightInfoDialog(final Context mContext, String flightName, String arrivalDate, String scheduledTime, String estimatedTime, String departureTerminal, String departureGate, String flightNumber) {
        if (mAdFlightInfo != null && mAdFlightInfo.isShowing()) {
            mAdFlightInfo.dismiss();
        }
        View dialogs = View.inflate(mContext, R.layout.trip_detail_custom_dialog, null);
        mAdFlightInfo = new Dialog(mContext, R.style.NewDialog);
        mAdFlightInfo.setContentView(dialogs);
        mAdFlightInfo.setCancelable(true);
        mAdFlightInfo.show();

        FontTextView flight_name_txt = mAdFlightInfo.findViewById(R.id.flight_name_txt);
        FontTextView flight_number_txt = mAdFlightInfo.findViewById(R.id.flight_number_txt);
        FontTextView arrival_date_txt = mAdFlightInfo.findViewById(R.id.arrival_date_txt);
        FontTextView scheduled_time_txt = mAdFlightInfo.findViewById(R.id.scheduled_time_txt);
        FontTextView estimated_time_txt = mAdFlightInfo.findViewById(R.id.estimated_time_txt);
        FontTextView departureTerminal_txt = mAdFlightInfo.findViewById(R.id.departureTerminal_txt);
        FontTextView departureGate_txt = mAdFlightInfo.findViewById(R.id.departureGate_txt);
        LinearLayout flightNameLay = mAdFlightInfo.findViewById(R.id.flight_name_lay);
        LinearLayout arrivalDateLay = mAdFlightInfo.findViewById(R.id.arrival_date_lay);
        LinearLayout scheduleDayLay = mAdFlightInfo.findViewById(R.id.schedule_date_lay);
        LinearLayout estimatedLay = mAdFlightInfo.findViewById(R.id.estimated_lay);
        FontTextView flight_status_txt = mAdFlightInfo.findViewById(R.id.flightStatus);

        // Each section is hidden when its value is empty or missing. Terminal, gate and status are
        // always shown.
        if (TextUtils.isEmpty(flightName)) {
            flightNameLay.setVisibility(View.GONE);
        } else {
            flightNameLay.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(arrivalDate)) {
            arrivalDateLay.setVisibility(View.GONE);
        } else {
            arrivalDateLay.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(scheduledTime)) {
            scheduleDayLay.setVisibility(View.GONE);
        } else {
            scheduleDayLay.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(estimatedTime)) {
            estimatedLay.setVisibility(View.GONE);
        } else {
            estimatedLay.setVisibility(View.VISIBLE);
        }

        flight_name_txt.setText(flightName);
        arrival_date_txt.setText(arrivalDate);
        scheduled_time_txt.setText(scheduledTime);
        estimated_time_txt.setText(estimatedTime);
        departureTerminal_txt.setText(departureTerminal);
        departureGate_txt.setText(departureGate);
        flight_number_txt.setText(flightNumber);
        flight_status_txt.setText(status);

    }

    /**
     * Maps the one- or two-letter status code to a word; any other code is returned unchanged,
     * e.g. "X" stays "X".
     */
    private String checkStatus(String status) {
        switch (status) {
            case "A":
                return "Active";
            case "C":
                return "Canceled";
            case "D":
                return "Diverted";
            case "DN":
                return "Data source needed";
            case "L":
                return "Landed";
            case "NO":
                return "Not Operational";
            case "R":
                return "Redirected";
            case "S":
                return "Scheduled";
            case "U":
                return "Unknown";
        }

        return status;
    }

    /**
     * show an alertDialog with title, message, single  button or two buttons...
     *
     * @param posText                 text to display on positive button
     * @param posClickCallListener    positive button click call back listener, if not defined, can keep it null
     * @param negText                 text to display on negative button
     * @param negClickCallListener    negative button click call back listener, if not defined, can keep it null
     */
    public Dialog showAlert(final Context context, String title, String message, String posText,
                            final DialogInterface.OnClickListener posClickCallListener, String negText,
                            final DialogInterface.OnClickListener negClickCallListener, boolean cancelable, @DrawableRes int iconResource,
                            int stringOrLayoutOrBoolean) {
        // Builds a custom dialog; window features are set before setContentView because Android
        // rejects requestFeature once content has been added.
        final Dialog alertDialog = new Dialog(context);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        // Changes the window's own attributes object, so the animation style is kept when those
        // attributes are copied into wmlp after show.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.DialogStyle;
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dia_alert layout draw its own shape without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.dia_alert);
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelable);
        FontTextView tvTitle = alertDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // An iconResource of 0 means no title icon; any other value is drawn to the left of the
        // title.
        if (iconResource != 0) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
        }
        FontTextView tvMessage = alertDialog.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.LEFT);
        FontButton btnPos = alertDialog.findViewById(R.id.btn_pos);
        // An empty or null label hides the button. With a null listener the button only dismisses,
        // while a given listener gets the dialog and must dismiss it itself, as the listeners in
        // this adapter do.
        if (!TextUtils.isEmpty(posText)) {
            btnPos.setText(posText);
            btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (posClickCallListener != null) {
                        posClickCallListener.onClick(alertDialog, 0);
                    } else {
                        alertDialog.dismiss();
                    }
                }
            });
        } else {
            btnPos.setVisibility(View.GONE);
        }
        FontButton btnNeg = alertDialog.findViewById(R.id.btn_neg);
        // The negative button follows the same rules as the positive one, and its listener is also
        // called with 0 as the which argument.
        if (!TextUtils.isEmpty(negText)) {
            btnNeg.setText(negText);
            btnNeg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negClickCallListener != null) {
                        negClickCallListener.onClick(alertDialog, 0);
                    } else {
                        alertDialog.dismiss();
                    }
                }
            });
        } else {
            btnNeg.setVisibility(View.GONE);
        }
        alertDialog.show();
        // Copies the window's current attributes before changing gravity and size, so the
        // animation style set above is kept while the dialog is placed full width at the bottom
        // with its content's height.
        wmlp.copyFrom(window.getAttributes());
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        return alertDialog;

    }
}
