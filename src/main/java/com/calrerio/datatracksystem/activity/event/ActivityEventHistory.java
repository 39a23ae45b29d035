/*
 * Loads a group's events from a web service and shows them in a RecyclerView as one flat list,
 * with header rows splitting current, archived and upcoming events. Tapping a row makes the
 * adapter call back into the activity, which opens a confirmation dialog, fetches the member's
 * saved answer for that event to preselect a radio button and fill the remark, and then lets the
 * member submit a new answer. The dialog, the radio click handler and the Register task share
 * state through the fields evId, isConfirmed, Userstatus and remark. Register must only run after
 * the dialog has set evId and a status has been chosen. All network calls go through the
 * application's Volley request queue, and every callback hides the shared progress view.
 */
package com.calrerio.datatracksystem.activity.event;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.event.EventHistoryAdapter;
import com.calrerio.datatracksystem.adapter.other.DividerDecoration;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventHistory extends AppCompatActivity implements EventHistoryAdapter.PaymentItemClickListener{
    private Resources mResource;
    private RecyclerView mList;
    private EventHistoryAdapter mAdapter;
    /**
     * Rows handed to the adapter: each section header row is followed by that section's event
     * rows.
     */
    private ArrayList<LoginHistory> currentList;
    private CircularProgressView mProgressView;
    private static String TAG = "ActivityPrimarySummary";
    private AdView madView;
    private Dialog dialog;
    /**
     * Event id of the event open in the dialog; set when the dialog opens and read later by
     * Register.
     */
    private int evId;
    /**
     * "Y" or "N". Set from the server's saved answer when the dialog loads, or by a radio click,
     * and sent by Register.
     */
    private String isConfirmed;
    /**
     * Status text paired with isConfirmed, such as "Confirmed" or "Can't Say". It is set and sent
     * the same way as isConfirmed.
     */
    private String Userstatus;
    /**
     * Remark returned by the confirmation lookup, copied into the dialog's remark field.
     */
    private String Remarks;
    /**
     * Remark text sent by Register; re-read from the EditText when the member presses submit.
     */
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_list);

        //Load Language
        String lang = JRTFApplication.getPreference().getString("PREF_LANGUAGE", "en");
        // The saved language code, "en" if none is stored, becomes the default locale and the base
        // context's configuration. Strings read later through mResource, such as the section
        // headers, therefore come out in that language.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        mResource = getResources();


        // Shows the custom action bar layout together with the home-as-up arrow; pressing the
        // arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_indicator);


        mProgressView = (CircularProgressView) findViewById(R.id.progress_view);


        mList = (RecyclerView) findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(this));
        // A pool size of zero for view type 0 means rows of that type are never reused from the
        // recycled pool, so new view holders are created instead.
        mList.getRecycledViewPool().setMaxRecycledViews(0, 0);

        // The ad view is only made visible and loaded when a network is available; otherwise it
        // keeps the visibility set in the layout.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            madView = (AdView) findViewById(R.id.adView);
            madView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("")
                    .build();
            madView.loadAd(adRequest);
        }


        // Starts the event list download as soon as the views are ready; nothing else fills the
        // list.
        makeJsonObjectRequest();
    }

    /**
     * Method to make json object request where json response starts wtih {
     */
    private void makeJsonObjectRequest() {

        // Posts {"gge":{"gid":<stored GID>}} to the group events endpoint. The response's result
        // array holds one object per group, and each object carries three event arrays.
        if (AppUtils.isNetworkAvailable(this)) {

            mProgressView.startAnimation();
            mProgressView.setVisibility(View.VISIBLE);

            // GID falls back to an empty string when no group id has been saved, and the request
            // is still sent.
            String  gid = JRTFApplication.getPreference().getString("GID","");

            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsonSrc = new JSONObject();
                jsonSrc.put("gid",gid);
                jsonObject.put("gge", jsonSrc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.print("url: " + "https://events.example/CustomerOL.svc/GetGroupEvents");
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"https://events.example/CustomerOL.svc/GetGroupEvents",jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());
                            try {
                                JSONArray jsonArray = response.getJSONArray("GetGroupEventsResult");
                                // An empty result only shows a toast, so no adapter is set and the
                                // list stays blank.
                                if (jsonArray.length() == 0) {
                                    Toast.makeText(getApplicationContext(), "No Event Found",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    int n = jsonArray.length();
                                    currentList = new ArrayList<LoginHistory>();
                                    // For each group, three header rows are added in the fixed
                                    // order current, archived, upcoming, and each is followed by
                                    // its events. A header is added even when its section is
                                    // empty. For example, one group with 2 current, 0 archived and
                                    // 1 upcoming event gives 6 rows: header, event, event, header,
                                    // header, event.
                                    for (int i = 0; i < n; i++) {
                                        JSONObject f = jsonArray.getJSONObject(i);
                                        LoginHistory header = new LoginHistory();
                                        header.setHeader(true);
                                        header.setListHeader(mResource.getString(R.string.txt_current));
                                        currentList.add(header);
                                        // getJSONArray, getInt and getString throw JSONException
                                        // when a key is missing. The catch below then shows the
                                        // error and skips setting the adapter.
                                        JSONArray currentEventArray = f.getJSONArray("groupcurrentevents");
                                        for (int j = 0; j < currentEventArray.length(); j++) {
                                            JSONObject currentEvents = currentEventArray.getJSONObject(j);
                                            LoginHistory currentEvent = new LoginHistory();
                                            currentEvent.setGId(currentEvents.getInt("gid"));
                                            currentEvent.setEvId(currentEvents.getInt("evid"));
                                            currentEvent.setEventName(currentEvents.getString("eventname"));
                                            currentEvent.setEventDate(currentEvents.getString("eventdate"));
                                            currentEvent.setEventPlace(currentEvents.getString("eventplace"));
                                            currentEvent.setCoordinator1(currentEvents.getString("coordinator1"));
                                            currentEvent.setCoordinator2(currentEvents.getString("coordinator2"));
                                            currentEvent.setEventStartTime(currentEvents.getString("eventstarttime"));
                                            currentEvent.setEventEndTime(currentEvents.getString("eventendtime"));
                                            currentEvent.setAdminMsg(currentEvents.getString("adminmessage"));
                                            currentEvent.setUserconfirmationtill(currentEvents.getString("userconfirmationtill"));
                                            currentEvent.setClicked(false);
                                            // Event rows get a fixed English section label, while
                                            // the header rows above use localized strings.
                                            currentEvent.setListHeader("Current Events");
                                            currentList.add(currentEvent);
                                        }

                                        LoginHistory header2 = new LoginHistory();
                                        header2.setHeader(true);
                                        header2.setListHeader(mResource.getString(R.string.txt_archived));
                                        currentList.add(header2);
                                        JSONArray archivedEventArray = f.getJSONArray("grouparchivedevents");
                                        for (int j = 0; j < archivedEventArray.length(); j++) {
                                            JSONObject archivedEvents = archivedEventArray.getJSONObject(j);
                                            LoginHistory archivedEvent = new LoginHistory();
                                            archivedEvent.setGId(archivedEvents.getInt("gid"));
                                            archivedEvent.setEvId(archivedEvents.getInt("evid"));
                                            archivedEvent.setEventName(archivedEvents.getString("eventname"));
                                            archivedEvent.setEventDate(archivedEvents.getString("eventdate"));
                                            archivedEvent.setEventPlace(archivedEvents.getString("eventplace"));
                                            archivedEvent.setEventStartTime(archivedEvents.getString("eventstarttime"));
                                            archivedEvent.setEventEndTime(archivedEvents.getString("eventendtime"));
                                            archivedEvent.setAdminMsg(archivedEvents.getString("adminmessage"));
                                            archivedEvent.setUserconfirmationtill(archivedEvents.getString("userconfirmationtill"));
                                            archivedEvent.setCoordinator1(archivedEvents.getString("coordinator1"));
                                            archivedEvent.setCoordinator2(archivedEvents.getString("coordinator2"));
                                            archivedEvent.setClicked(false);
                                            archivedEvent.setListHeader("Archived Events");
                                            currentList.add(archivedEvent);
                                        }
                                        LoginHistory header3 = new LoginHistory();
                                        header3.setHeader(true);
                                        header3.setListHeader(mResource.getString(R.string.txt_upcoming));
                                        currentList.add(header3);
                                        JSONArray upcomingEventArray = f.getJSONArray("groupupcomingevents");
                                        for (int j = 0; j < upcomingEventArray.length(); j++) {
                                            JSONObject upcomingEvents = upcomingEventArray.getJSONObject(j);
                                            LoginHistory upcomingEvent = new LoginHistory();
                                            upcomingEvent.setGId(upcomingEvents.getInt("gid"));
                                            upcomingEvent.setEvId(upcomingEvents.getInt("evid"));
                                            upcomingEvent.setEventName(upcomingEvents.getString("eventname"));
                                            upcomingEvent.setEventDate(upcomingEvents.getString("eventdate"));
                                            upcomingEvent.setEventPlace(upcomingEvents.getString("eventplace"));
                                            upcomingEvent.setEventStartTime(upcomingEvents.getString("eventstarttime"));
                                            upcomingEvent.setEventEndTime(upcomingEvents.getString("eventendtime"));
                                            upcomingEvent.setAdminMsg(upcomingEvents.getString("adminmessage"));
                                            upcomingEvent.setCoordinator1(upcomingEvents.getString("coordinator1"));
                                            upcomingEvent.setCoordinator2(upcomingEvents.getString("coordinator2"));
                                            upcomingEvent.setUserconfirmationtill(upcomingEvents.getString("userconfirmationtill"));
                                            // Only upcoming events start with clicked set to true;
                                            // current and archived rows start as false.
                                            upcomingEvent.setClicked(true);
                                            upcomingEvent.setListHeader("UpComing Events");
                                            currentList.add(upcomingEvent);
                                        }

                                    }

                                    // All four item animation durations are set to 1000 ms.
                                    mList.getItemAnimator().setAddDuration(1000);
                                    mList.getItemAnimator().setChangeDuration(1000);
                                    mList.getItemAnimator().setMoveDuration(1000);
                                    mList.getItemAnimator().setRemoveDuration(1000);
                                    // The activity is passed as the click listener, so a row tap
                                    // reaches clickOnPaymentItem.
                                    mAdapter = new EventHistoryAdapter(getApplicationContext(), currentList, ActivityEventHistory.this);
                                    mList.setAdapter(mAdapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                            // Placed after the try/catch, so the spinner stops whether parsing
                            // succeeded or failed.
                            mProgressView.stopAnimation();
                            mProgressView.setVisibility(View.GONE);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(),
                            error.getMessage(), Toast.LENGTH_SHORT).show();
                    mProgressView.stopAnimation();
                    mProgressView.setVisibility(View.GONE);
                }
            });
            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(jsonObjReq);

        }
        else {
            // Offline branch: the spinner is stopped even though it was never started here, and a
            // localized network error toast is shown.
            mProgressView.stopAnimation();
            mProgressView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), mResource.getString(R.string.txt_interneterror), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    /**
     * The home (up arrow) item closes this activity; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void clickOnPaymentItem(LoginHistory summary) {
        showAddMemberDialog(summary);
    }

    /**
     * Builds and shows the confirmation dialog, stores the event id for Register, and starts the
     * lookup that preselects the member's saved answer.
     */
    private void showAddMemberDialog(LoginHistory summary) {

        dialog = new Dialog(ActivityEventHistory.this);
        dialog.setContentView(R.layout.dailog_confirmation);
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.txtView);
        textView.setText(summary.getEventName());

        TextView textView1 = (TextView) dialog.findViewById(R.id.txtdate);
        textView1.setText("Event Date - " + summary.getEventDate());

        TextView textView2 = (TextView) dialog.findViewById(R.id.txtVenu);
        textView2.setText("Event Venue - " + summary.getEventPlace());

        TextView textView3 = (TextView) dialog.findViewById(R.id.txt_starttime);
        textView3.setText("Start Time - " + summary.getEventStartTime());

        TextView textView4 = (TextView) dialog.findViewById(R.id.txt_endtime);
        textView4.setText("End Time - " + summary.getEventEndTime());

        // Kept in a field because the Register task, started from the submit button, reads evId
        // instead of taking it as a parameter.
        evId = summary.getEvId();

        final RadioGroup rgType = ((RadioGroup) dialog.findViewById(R.id.rdGroup));

        final EditText etRemark = ((EditText) dialog.findViewById(R.id.et_prob));

        // Read as the dialog opens, before the lookup fills the field; the submit handler reads it
        // again so the sent remark matches what is on screen.
        remark = etRemark.getText().toString();

        // Runs asynchronously; the radio buttons and the remark are filled in when the response
        // arrives, which may be after the dialog is already visible.
        makeJsonObjectRequestConfirmation(dialog,summary.getEvId());

        ((Button) dialog.findViewById(R.id.btn_dialog_add_member)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    // getCheckedRadioButtonId returns -1 when no button in the group is checked,
                    // so the member must pick a status, or have one preselected by the lookup,
                    // before anything is sent.
                    if (rgType.getCheckedRadioButtonId() == -1) {
                        showToast("Error! Please select One");
                    } else {
                        // Take the remark as typed at submit time
                        remark = etRemark.getText().toString();
                        // isConfirmed and Userstatus are not read here; Register uses whatever the
                        // lookup or the last radio click stored in those fields.
                        new Register().execute();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
                }


            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the member's confirmation for evId. The preference values are read when the task
     * object is created on the UI thread.
     */
    private class Register extends AsyncTask<String, String, String> {

        final String GID = JRTFApplication.getPreference().getString("GID","");
        final String GUID = JRTFApplication.getPreference().getString("GUID","");
        final String GUPID = JRTFApplication.getPreference().getString("GUPID","");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown here and hidden only in the Volley callbacks, because the
            // request finishes after doInBackground has already returned.
            mProgressView.startAnimation();
            mProgressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Body is {"uemc":{gid, guid, gupid, evid, isconfirmed, userstatus, userremark}},
            // built from the shared fields at the moment the task runs.
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsonSrc = new JSONObject();
                jsonSrc.put("gid", GID);
                jsonSrc.put("guid", GUID);
                jsonSrc.put("gupid", GUPID);
                jsonSrc.put("evid", evId);
                jsonSrc.put("isconfirmed", isConfirmed);
                jsonSrc.put("userstatus", Userstatus);
                jsonSrc.put("userremark", remark);

                jsonObject.put("uemc", jsonSrc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This Volley constructor has no method argument; with a non-null body it sends a
            // POST. Volley runs the request on its own threads and delivers the listeners on the
            // main thread, so the UI calls inside them are made on the main thread.
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://events.example/CustomerOL.svc/UpdateEventMemberConfirmation", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            VolleyLog.v("Response:%n %s", response.toString());
                            mProgressView.stopAnimation();
                            mProgressView.setVisibility(View.GONE);
                            try {
                                String res = response.getString("UpdateEventMemberConfirmationResult");
                                // Success is decided by a case-insensitive "success" substring in
                                // the result string. The dialog is closed whether the update
                                // succeeded or not.
                                if (res.toLowerCase().contains("success")) {
                                    dialog.dismiss();
                                    Toast.makeText(ActivityEventHistory.this, "Confirmation Update Successfully.", Toast.LENGTH_SHORT).show();

                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(ActivityEventHistory.this, "Confirmation not Updated", Toast.LENGTH_SHORT).show();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error only the spinner is hidden; the dialog stays
                    // open so the member can submit again.
                    VolleyLog.e("Error: ", error.getMessage());
                    mProgressView.stopAnimation();
                    mProgressView.setVisibility(View.GONE);
                }
            }) {

            };
            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(jsonObjReq1);
            return null;
        }
    }

    /**
     * Maps the clicked radio button to the values Register sends: rdb1 gives "Y"/"Confirmed"; rdb2
     * to rdb5 give "N" with "Not Confirmed", "Can't Say", "Not Available" or "Other". isConfirmed
     * changes only when the button is checked, but Userstatus is assigned in every case.
     */
    public void onRadioButtonClicked (View view) {
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rdb1:
                if (checked) {
                    isConfirmed = "Y";
                }
                Userstatus = "Confirmed";
                    break;
            case R.id.rdb2:
                if (checked) {
                    isConfirmed = "N";
                }

                Userstatus = "Not Confirmed";
                break;
            case R.id.rdb3:
                if (checked) {
                    isConfirmed = "N";
                }

                Userstatus = "Can't Say";
                break;
            case R.id.rdb4:
                if (checked) {
                    isConfirmed = "N";
                }

                Userstatus = "Not Available";
                break;
            case R.id.rdb5:
                if (checked) {
                    isConfirmed = "N";
                }

                Userstatus = "Other";
                break;
        }

    }


    /**
     * Method to make json object request where json response starts wtih {
     */
    private void makeJsonObjectRequestConfirmation(final Dialog dialog, int evid) {


        if (AppUtils.isNetworkAvailable(this)) {

            mProgressView.startAnimation();
            mProgressView.setVisibility(View.VISIBLE);

            // The views are looked up before the request and kept final so the response listener
            // can update them later.
            final RadioButton rdb1 = (RadioButton) dialog.findViewById(R.id.rdb1);
            final RadioButton rdb2 = (RadioButton) dialog.findViewById(R.id.rdb2);
            final RadioButton rdb3 = (RadioButton) dialog.findViewById(R.id.rdb3);
            final RadioButton rdb4 = (RadioButton) dialog.findViewById(R.id.rdb4);
            final RadioButton rdb5 = (RadioButton) dialog.findViewById(R.id.rdb5);

            final EditText etRemark = ((EditText) dialog.findViewById(R.id.et_prob));

            final String GID = JRTFApplication.getPreference().getString("GID","");
            final String GUID = JRTFApplication.getPreference().getString("GUID","");
            final String GUPID = JRTFApplication.getPreference().getString("GUPID","");

            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsonSrc = new JSONObject();
                jsonSrc.put("gid", GID);
                jsonSrc.put("guid",GUID);
                jsonSrc.put("gupid",GUPID);
                jsonSrc.put("evid",evid);

                jsonObject.put("gemc", jsonSrc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.print("url: " + "https://events.example/CustomerOL.svc/GetEventMemberConfirmation");
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST,"https://events.example/CustomerOL.svc/GetEventMemberConfirmation",jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());

                            mProgressView.stopAnimation();
                            mProgressView.setVisibility(View.GONE);

                            try {
                                // Only the first row of the result array is read; any further rows
                                // are ignored.
                                JSONArray jsonArray = response.getJSONArray("GetEventMemberConfirmationResult");
                                if (jsonArray.length() == 0) {
                                    // With no saved answer, only a log line is written; the dialog
                                    // keeps its layout defaults and the shared fields keep their
                                    // earlier values.
                                    Log.e("Fail","Request Fail");
                                } else {
                                    SimpleDateFormat df = null;
                                    df = new SimpleDateFormat("dd MMM yyyy");
                                    int n = jsonArray.length();
                                    ArrayList<LoginHistory> currentList = new ArrayList<>();
                                    for (int i = 0; i < n; i++) {

                                        if (i == 0) {
                                            JSONObject f = jsonArray.getJSONObject(i);

                                            // The server's values overwrite the shared fields, so
                                            // submitting without touching the radio group sends
                                            // them back unchanged.
                                            isConfirmed = f.getString("isconfirmed");
                                            Userstatus = f.getString("userstatus");
                                            Remarks = f.getString("userremark");

                                        }
                                    }


                                    // Comparisons ignore case: for example, "n" with "can't say"
                                    // checks rdb3. A pair not in the list, such as "Y" with
                                    // "Other", unchecks all five buttons.
                                    if (isConfirmed.equalsIgnoreCase("Y") && Userstatus.equalsIgnoreCase("Confirmed")) {
                                        rdb1.setChecked(true);
                                    } else if (isConfirmed.equalsIgnoreCase("N") && Userstatus.equalsIgnoreCase("Not Confirmed")) {
                                        rdb2.setChecked(true);
                                    }else if (isConfirmed.equalsIgnoreCase("N") && Userstatus.equalsIgnoreCase("Can't Say")) {
                                        rdb3.setChecked(true);
                                    }else if (isConfirmed.equalsIgnoreCase("N") && Userstatus.equalsIgnoreCase("Not Available")) {
                                        rdb4.setChecked(true);
                                    }else if (isConfirmed.equalsIgnoreCase("N") && Userstatus.equalsIgnoreCase("Other")) {
                                        rdb5.setChecked(true);
                                    }else{
                                        rdb1.setChecked(false);
                                        rdb2.setChecked(false);
                                        rdb3.setChecked(false);
                                        rdb4.setChecked(false);
                                        rdb5.setChecked(false);
                                    }
                                    // Shows the saved remark; the submit button re-reads this
                                    // field, so the member can edit it before sending.
                                    etRemark.setText(Remarks);
                                    Log.e("Remarks",Remarks);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed lookup shows Volley's message in a toast and hides the spinner; the
                    // dialog stays open with nothing preselected.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(),
                            error.getMessage(), Toast.LENGTH_SHORT).show();
                    mProgressView.stopAnimation();
                    mProgressView.setVisibility(View.GONE);
                }
            });
            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(jsonObjReq1);

        }
        else {
            // Offline: no lookup is made, so the dialog opens with nothing preselected.
            mProgressView.stopAnimation();
            mProgressView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();
        }
    }
}
