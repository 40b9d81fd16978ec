/*
 * Binds a list of upcoming bookings to RecyclerView rows and lets the driver open trip notes,
 * track a trip, or look up a linked flight. onBindViewHolder fills each row and stores the row
 * position as a view tag, so the click listeners read the booking at click time. A flight click
 * splits the flight number into carrier and number and starts FlightStatsAsny, whose background
 * step calls sendGET. sendGET writes the parsed results into shared adapter fields, which
 * onPostExecute then reads on the main thread to build the flight dialog through flightInfoDialog.
 */
package com.telnelia.driver.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.telnelia.driver.OngoingAct;
import com.telnelia.driver.R;
import com.telnelia.driver.Widgets.FontButton;
import com.telnelia.driver.Widgets.FontTextView;
import com.telnelia.driver.data.apiData.UpcomingResponse;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.CustomViewHolder> {
    private final Context mContext;
    private final List<UpcomingResponse.PastBooking> data;
    /**
     * Parses a booking's pickup_time, which is expected in this full date-time form.
     * Locale.ENGLISH keeps parsing and digits independent of the device language.
     */
    SimpleDateFormat arrivalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Output pattern for the arrival date shown in the flight dialog, so a pickup_time of the form
     * yyyy-MM-dd HH:mm:ss is shown as yyyy/MM/dd.
     */
    SimpleDateFormat arrivalDeFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
    /**
     * The list is stored as given, not copied, so getItemCount and every bind read whatever the
     * caller's list holds at that moment.
     */
    public UpcomingAdapter(Context context, List<UpcomingResponse.PastBooking> data) {
        this.mContext = context;
        this.data = data;
        try {
            // Each of the three setup steps has its own try block, so a failure in one is printed
            // and construction still goes on to the next.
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
            // Asks Google Play services to update the device's security provider when needed. If
            // Play services is missing or needs repair, the exception is printed and the adapter
            // is still built.
            ProviderInstaller.installIfNeeded(this.mContext);
        } catch (GooglePlayServicesRepairableException e1) {
            e1.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.upcoming_list_item, parent, false);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // Both images load only when profile_image is non-blank, so the map image is gated by the
        // profile field too. Otherwise both are cleared, as the view may be recycled from another
        // row.
        if (!data.get(position).profile_image.trim().equals("")) {
            Picasso.get()
                    .load(data.get(position).map_image)
                    .into(holder.map_image);
            Picasso.get()
                    .load(data.get(position).profile_image)
                    .into(holder.driver_image);
        } else {
            Picasso.get()
                    .load((String) null)
                    .into(holder.map_image);
            Picasso.get()
                    .load((String) null)
                    .into(holder.driver_image);
        }
        UIDynamicStringChange.dynamicStringChange(holder.book_lay, mContext);
        // pickup_time is shown exactly as received. The same string is parsed later, when the
        // flight icon is clicked.
        holder.trip_time.setText(data.get(position).pickup_time);
        // The position is stored as a tag so the one listener set below can find its booking at
        // click time, even after the view is recycled to another row.
        holder.notes_img.setTag(position);
        // The flight icon shows only when flight_number is not "0", a single space or empty, and
        // the session flag skip_flight_stats is "0". The tag is set only in that case, because the
        // icon cannot be clicked while it is hidden.
        if (!data.get(position).flight_number.equalsIgnoreCase("0") && !data.get(position).flight_number.equalsIgnoreCase(" ") && !data.get(position).flight_number.equalsIgnoreCase("") && SessionSave.getSession("skip_flight_stats", mContext).equalsIgnoreCase("0")) {
            holder.flight_track_img.setTag(position);
            holder.flight_track_img.setVisibility(View.VISIBLE);
        } else {
            holder.flight_track_img.setVisibility(View.GONE);
        }

        holder.pick_location.setText(data.get(position).pickup_location);

        // An empty drop_location hides the whole drop row instead of showing a blank address.
        if (data.get(position).drop_location.equalsIgnoreCase("")) {
            holder.drop_loc.setVisibility(View.GONE);
        } else {
            holder.drop_location.setText(data.get(position).drop_location);
            holder.drop_loc.setVisibility(View.VISIBLE);
        }
        // Trip type "2" shows the requested hour plan. For example, a requested_hour_plan of "3"
        // shows as "3 " plus the localized hour word plus "(s)".
        if (data.get(position).trip_type.equalsIgnoreCase("2")) {
            holder.requested_hours_lay.setVisibility(View.VISIBLE);
            holder.txt_requested_hours.setText(data.get(position).requested_hour_plan + " " + NC.getResources().getString(R.string.hour) + "(s)");
        } else {
            holder.requested_hours_lay.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats both null and "" as no notes, so the icon is hidden in either
        // case.
        if (TextUtils.isEmpty(data.get(position).notes)) {
            holder.notes_img.setVisibility(View.GONE);
        } else {
            holder.notes_img.setVisibility(View.VISIBLE);
        }

        holder.notes_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag rather than the bound position, so the click
                // uses the row the view shows now.
                int pos = (int) v.getTag();
                if (TextUtils.isEmpty(data.get(pos).notes))
                    return;
                // An empty negative text hides the second button, and null posts a plain dismiss
                // through the positive listener. Passing true lets a tap outside close the dialog,
                // and icon 0 leaves the title without an icon.
                showAlert(mContext, NC.getResources().getString(R.string.trip_notes), data.get(pos).notes, NC.getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "", null, true, 0);
            }
        });
        holder.flight_track_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                try {
                    // Fills the shared arrivalDate field that onPostExecute later passes to the
                    // flight dialog. If pickup_time does not match the full pattern, the exception
                    // is printed and the field is not updated.
                    arrivalDate = arrivalDeFormat.format(arrivalFormat.parse(data.get(pos).pickup_time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String flight_number = data.get(pos).flight_number;
                if (TextUtils.isEmpty(flight_number))
                    return;
                String[] pieces;
                String flightDate = "";
                // Takes the date part before the first whitespace and swaps dashes for slashes.
                // For example, yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd, the date form sent in the
                // lookup path.
                if (!data.get(pos).pickup_time.equalsIgnoreCase(""))
                    flightDate = data.get(pos).pickup_time.split("\\s+")[0].replace('-', '/');
                if (!flight_number.equalsIgnoreCase("")) {
                    // flight number is expected as "<carrier> <number>" or "<carrier><number>",
                    // the carrier being two characters or three letters
                    pieces = flight_number.split("\\s+|(?<=^[A-Za-z0-9]{2}[A-Za-z]?)(?=\\d)");
                    // The arguments go to doInBackground in the order carrier, number,
                    // date.
                    new FlightStatsAsny().execute(pieces[0], pieces[1], flightDate);
                }
            }
        });

        // When travel_status is null, neither trip_track nor trip_cancel is changed, so both keep
        // whatever visibility the recycled view last had.
        if (data.get(position).travel_status != null) {
            // Any status other than "0" shows the track button and hides cancel. Status "0" does
            // the reverse in the else branch.
            if (!data.get(position).travel_status.trim().equals("0")) {
                holder.trip_track.setVisibility(View.VISIBLE);
                // Label choice: "3" is arrived, "2" is in progress, "5" is waiting for payment,
                // and "9" is enroute when trip_enroute is "0", otherwise track now. Every other
                // non-zero status also gets track now.
                if (data.get(position).travel_status.trim().equals("3")) {
                    holder.trip_track.setText(NC.getResources().getString(R.string.arrived));
                } else if (data.get(position).travel_status.trim().equals("2")) {
                    holder.trip_track.setText(NC.getResources().getString(R.string.in_progress));
                } else if (data.get(position).travel_status.trim().equals("5")) {
                    holder.trip_track.setText(NC.getResources().getString(R.string.waiting_for_payment));
                } else if (data.get(position).travel_status.trim().equals("9")) {
                    // Only reached for status "9". Here trip_enroute is trimmed without a null
                    // check.
                    if (data.get(position).trip_enroute.trim().equals("0")) {
                        holder.trip_track.setText(NC.getResources().getString(R.string.enroute));
                    } else {
                        holder.trip_track.setText(NC.getResources().getString(R.string.track_now));
                    }
                } else {
                    holder.trip_track.setText(NC.getResources().getString(R.string.track_now));
                }
                holder.trip_cancel.setVisibility(View.GONE);
                holder.trip_track.setTag(position);
                holder.trip_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();

                        // The trip id is trimmed and written to the session before OngoingAct is
                        // started, so the value is already stored when the activity is launched.
                        SessionSave.saveSession("trip_id", data.get(pos).passengers_log_id.trim(), mContext);
                        Intent next = new Intent(mContext, OngoingAct.class);
                        mContext.startActivity(next);
                    }
                });
            } else {
                holder.trip_track.setVisibility(View.GONE);
                holder.trip_cancel.setVisibility(View.VISIBLE);
                holder.trip_cancel.setTag(position);
                holder.trip_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        // The trip id label is set for every row, whatever its status.
        holder.txt_trip_id.setText(NC.getResources().getString(R.string.trip_id) + "# " + data.get(position).passengers_log_id);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row in the constructor, so binding reuses these
         * references instead of searching the layout again.
         */
        ImageView map_image, driver_image, flight_track_img, notes_img;
        TextView trip_time, trip_track, trip_cancel, pick_location, drop_location, trip_driver_name;
        LinearLayout book_lay, drop_loc;
        FontTextView txt_requested_hours, txt_trip_id;
        LinearLayout requested_hours_lay;

        public CustomViewHolder(View itemView) {
            super(itemView);
            this.map_image = itemView.findViewById(R.id.map_image);
            this.driver_image = itemView.findViewById(R.id.driver_image);
            this.trip_time = itemView.findViewById(R.id.trip_time);
            this.trip_track = itemView.findViewById(R.id.trip_track);
            this.trip_cancel = itemView.findViewById(R.id.trip_cancel);
            this.book_lay = itemView.findViewById(R.id.book_lay);
            this.pick_location = itemView.findViewById(R.id.pick_location);
            this.drop_location = itemView.findViewById(R.id.drop_location);
            this.drop_loc = itemView.findViewById(R.id.drop_loc);
            this.flight_track_img = itemView.findViewById(R.id.flight_track_img);
            this.notes_img = itemView.findViewById(R.id.notes_img);
            txt_requested_hours = itemView.findViewById(R.id.txt_requested_hours);
            requested_hours_lay = itemView.findViewById(R.id.requested_hours_lay);
            this.txt_trip_id = itemView.findViewById(R.id.txt_trip_id);
        }
    }

    /**
     * These fields are shared between calls. sendGET writes them on the background thread, and
     * onPostExecute and flightInfoDialog read them on the main thread. status is read straight
     * from its field by flightInfoDialog, not passed in.
     */
    String status, flightName, arrivalDate, scheduledTime, estimatedTime,
            departureTerminal, departureGate, flightNumber;
    /**
     * Holds the open flight dialog so that the next lookup can dismiss it before showing a new
     * one.
     */
    public Dialog mAdFlightInfo;
    /**
     * Set true by sendGET only after a response parses with all the expected sections.
     * onPostExecute uses it to choose between the dialog and a "no information" toast.
     */
    private boolean flightLinkStatus;
    /**
     * Set to a TLSv1.2 context in the constructor and initialized with the default key managers,
     * trust managers and random source. It stays null if TLSv1.2 is not available.
     */
    SSLContext sslcontext = null;

    // Queries the flight status service and stores the parsed arrival details in the adapter fields.
    private void sendGET(String carrierCode, String flightNumber, String arrivalDate) throws IOException {
        // Cleared first, so a failed request or parse cannot leave the result of an earlier lookup
        // marked as valid.
        flightLinkStatus = false;
        // The app id and app key come from the session values flight_stats_app_id and
        // flight_stats_app_key. The path uses the carrier, the number and the arrival date, and
        // utc=false is passed as a query parameter.
        URL obj = new URL("https://api.flightstats.com/flex/flightstatus/rest/v2/json/flight/status/" + carrierCode
                + "/" + flightNumber + "/arr/" + arrivalDate + "?appId=" + SessionSave.getSession("flight_stats_app_id", mContext) + "&appKey=" + SessionSave.getSession("flight_stats_app_key", mContext) + "&utc=false");
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

        con.setRequestProperty("Content-Language", "en-US");
        con.setRequestProperty("Cache-Control", "no-cache");
        con.connect();
        int responseCode = con.getResponseCode();
        System.out.println("GET Response Code :: " + responseCode);

        String inputLine;
        StringBuffer response;
        // Only HTTP 200 is parsed. Any other code posts a toast and returns normally, so
        // doInBackground still returns true and onPostExecute shows its own "no information" toast
        // as well.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            response = new StringBuffer();
            // Lines are joined without their line breaks. That is harmless for JSON, whose
            // structure does not depend on newlines.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            try {
                // Any missing key or bad value in this block throws, and the catch below clears
                // flightLinkStatus. Only the first flightStatuses entry and the first airline are
                // used.
                JSONObject object = new JSONObject(response.toString());
                JSONObject appendix = object.getJSONObject("appendix");
                JSONArray airPorts = appendix.getJSONArray("airports");
                JSONArray airlines = appendix.getJSONArray("airlines");
                JSONArray flightStatuses = object.getJSONArray("flightStatuses");
                flightLinkStatus = object.has("flightStatuses") && object.has("appendix") && appendix.has("airlines") && appendix.has("airports");
                status = checkStatus(flightStatuses.getJSONObject(0).getString("status"));
                flightName = airlines.getJSONObject(0).getString("name");
                // Rebuilds the display number with a space, so "AA100" and "AA 100" both show as
                // "AA 100".
                this.flightNumber = carrierCode + " " + flightNumber;
                String scheduledGateArrival = flightStatuses.getJSONObject(0).getJSONObject("operationalTimes")
                        .getJSONObject("scheduledGateArrival").getString("dateUtc");
                SimpleDateFormat dcReaderFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                // dateUtc is read as UTC. Times are printed as HH:mm in the zone named by the
                // second airports entry. DateFormat.parse(String) stops at the end of the pattern,
                // so any trailing fraction or zone suffix in dateUtc is ignored.
                dcReaderFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                formatter.setTimeZone(TimeZone.getTimeZone(airPorts.getJSONObject(1).getString("timeZoneRegionName")));
                // The literal text " IST" is appended to the formatted time. For example, a
                // dateUtc at 14:30 UTC formatted in a zone five and a half hours ahead gives
                // "20:00 IST".
                scheduledTime = formatter.format(dcReaderFormat.parse(scheduledGateArrival)) + " IST";
                // The estimated arrival is optional. When any step of the chain is absent,
                // estimatedTime is left as it was instead of being cleared.
                if (flightStatuses.getJSONObject(0).has("operationalTimes")
                        && flightStatuses.getJSONObject(0).getJSONObject("operationalTimes") != null &&
                        flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").has("estimatedGateArrival") &&
                        flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival") != null &&
                        flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival").
                                has("dateUtc") &&
                        flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival").
                                getString("dateUtc") != null)
                    estimatedTime = formatter.format(dcReaderFormat.parse(flightStatuses.getJSONObject(0).getJSONObject("operationalTimes").getJSONObject("estimatedGateArrival").
                            getString("dateUtc"))) + " IST";
                // Terminal and gate are optional too. Each one is written only when its key is
                // present.
                if (flightStatuses.getJSONObject(0).has("airportResources") && flightStatuses.getJSONObject(0).getJSONObject("airportResources") != null) {
                    if (flightStatuses.getJSONObject(0).getJSONObject("airportResources").has("departureTerminal")
                            && flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureTerminal") != null)
                        departureTerminal = flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureTerminal");
                    if (flightStatuses.getJSONObject(0).getJSONObject("airportResources").has("departureGate")
                            && flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureGate") != null)
                        departureGate = flightStatuses.getJSONObject(0).getJSONObject("airportResources").getString("departureGate");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                flightLinkStatus = false;
            }
        } else {
            // runs on a worker thread, so the toast is posted to the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Could not get Response", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private class FlightStatsAsny extends AsyncTask<String, String, Boolean> {
        /**
         * The dialog is created in onPreExecute and dismissed in onPostExecute, both on the main
         * thread.
         */
        private Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so it blocks further taps until the lookup
            // finishes.
            View dialogView = View.inflate(mContext, R.layout.progress_bar, null);
            mDialog = new Dialog(mContext, R.style.dialogwinddow);
            mDialog.setContentView(dialogView);
            mDialog.setCancelable(false);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                sendGET(params[0], params[1], params[2]);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Dismisses only if the dialog is still showing, then picks the flight dialog or a
            // toast. The dialog is shown only when the request completed and parsing set
            // flightLinkStatus.
            if (mDialog.isShowing())
                mDialog.dismiss();
            if (aBoolean)
                if (flightLinkStatus) {
                    flightInfoDialog(mContext, flightName, arrivalDate, scheduledTime, estimatedTime, departureTerminal, departureGate, flightNumber);
                } else {
                    Toast.makeText(mContext, "Sorry, No information found right now, try later", Toast.LENGTH_SHORT).show();
                }
            else
                Toast.makeText(mContext, "Sorry, No information found right now, try later", Toast.LENGTH_SHORT).show();
        }
    }


    public void flightInfoDialog(final Context mContext_, final String flightName, final String arrivalDate, String scheduledTime, String estimatedTime, String departureTerminal, String departureGate, String flightNumber) {
        // Only one flight dialog is kept open. A dialog still showing from an earlier lookup is
        // dismissed before the new one replaces the field.
        if (mAdFlightInfo != null && mAdFlightInfo.isShowing())
            mAdFlightInfo.dismiss();
        final View dialogView = View.inflate(mContext_, R.layout.trip_detail_custom_dialog, null);
        mAdFlightInfo = new Dialog(mContext_, R.style.NewDialog);
        mAdFlightInfo.setContentView(dialogView);
        mAdFlightInfo.setCancelable(true);
        mAdFlightInfo.show();
        TextView flight_name_txt = mAdFlightInfo.findViewById(R.id.flight_name_txt);
        FontTextView flight_number_txt = mAdFlightInfo.findViewById(R.id.flight_number_txt);
        TextView arrival_date_txt = mAdFlightInfo.findViewById(R.id.arrival_date_txt);
        TextView scheduled_time_txt = mAdFlightInfo.findViewById(R.id.scheduled_time_txt);
        TextView estimated_time_txt = mAdFlightInfo.findViewById(R.id.estimated_time_txt);
        TextView departureTerminal_txt = mAdFlightInfo.findViewById(R.id.departureTerminal_txt);
        TextView departureGate_txt = mAdFlightInfo.findViewById(R.id.departureGate_txt);

        LinearLayout fName_lay = mAdFlightInfo.findViewById(R.id.flight_name_lay);
        LinearLayout arrivalDate_lay = mAdFlightInfo.findViewById(R.id.arrival_date_lay);
        LinearLayout schedualDate_lay = mAdFlightInfo.findViewById(R.id.schedule_date_lay);
        LinearLayout est_lay = mAdFlightInfo.findViewById(R.id.estimated_lay);
        TextView flight_status_txt = mAdFlightInfo.findViewById(R.id.flightStatus);
        // Rows for name, arrival date, scheduled time and estimated time are hidden when their
        // value is null or empty. Terminal, gate, number and status rows are always shown.
        if (TextUtils.isEmpty(flightName))
            fName_lay.setVisibility(View.GONE);
        else
            fName_lay.setVisibility(View.VISIBLE);


        if (TextUtils.isEmpty(arrivalDate))
            arrivalDate_lay.setVisibility(View.GONE);
        else
            arrivalDate_lay.setVisibility(View.VISIBLE);


        if (TextUtils.isEmpty(scheduledTime))
            schedualDate_lay.setVisibility(View.GONE);
        else
            schedualDate_lay.setVisibility(View.VISIBLE);


        if (TextUtils.isEmpty(estimatedTime))
            est_lay.setVisibility(View.GONE);
        else
            est_lay.setVisibility(View.VISIBLE);
        flight_name_txt.setText(flightName);
        arrival_date_txt.setText(arrivalDate);
        scheduled_time_txt.setText(scheduledTime);
        estimated_time_txt.setText(estimatedTime);
        departureTerminal_txt.setText(departureTerminal);
        departureGate_txt.setText(departureGate);
        flight_number_txt.setText(flightNumber);
        // Reads the shared status field that sendGET set, because status is not one of this
        // method's parameters.
        flight_status_txt.setText(status);
    }

    // Maps the service's flight status codes to readable text.
    private String checkStatus(String stat) {
        // Codes not listed fall through and are returned unchanged. For example, "X" returns "X".
        // A null argument would make the switch throw.
        switch (stat) {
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
        return stat;
    }

    /**
     * Builds a bottom-aligned, full-width alert using the dia_alert layout. Each button is hidden
     * when its text is empty. When it is shown, a click calls its listener with which set to 0, or
     * just dismisses the dialog if the listener is null.
     */
    public Dialog showAlert(Context context,
                            String title,
                            String content,
                            String posText,
                            DialogInterface.OnClickListener posClickCallListener,
                            String negText,
                            DialogInterface.OnClickListener negClickCallListener,
                            boolean cancellable,
                            @DrawableRes
                            final int iconres) {
        final Dialog newDiag = new Dialog(context);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = newDiag.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogStyle;
        // requestFeature must come before setContentView, because Android rejects window feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        newDiag.setContentView(R.layout.dia_alert);
        newDiag.setCancelable(cancellable);
        newDiag.setCanceledOnTouchOutside(cancellable);
        FontTextView textview = newDiag.findViewById(R.id.tv_title);
        textview.setText(title);
        // An icon id of 0 means no icon. Any other id is drawn to the left of the title.
        if (iconres != 0)
            textview.setCompoundDrawablesWithIntrinsicBounds(iconres, 0, 0, 0);
        ((FontTextView) newDiag.findViewById(R.id.tv_message)).setText(content);
        ((FontTextView) newDiag.findViewById(R.id.tv_message)).setGravity(Gravity.LEFT);
        FontButton btnPos = newDiag.findViewById(R.id.btn_pos);
        if (!TextUtils.isEmpty(posText)) {
            btnPos.setText(posText);
            btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (posClickCallListener != null)
                        posClickCallListener.onClick(newDiag, 0);
                    else
                        newDiag.dismiss();
                }
            });
        } else
            btnPos.setVisibility(View.GONE);
        FontButton btnNeg = newDiag.findViewById(R.id.btn_neg);
        if (!TextUtils.isEmpty(negText)) {
            btnNeg.setText(negText);
            btnNeg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negClickCallListener != null)
                        negClickCallListener.onClick(newDiag, 0);
                    else
                        newDiag.dismiss();
                }
            });
        } else
            btnNeg.setVisibility(View.GONE);
        // The layout params are copied and applied after show, so they change the window as it is
        // actually displayed: pinned to the bottom, filling the width and wrapping its content
        // height.
        newDiag.show();
        wmlp.copyFrom(window.getAttributes());
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        return newDiag;
    }
}
