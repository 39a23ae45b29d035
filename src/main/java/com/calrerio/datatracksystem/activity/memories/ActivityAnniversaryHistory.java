/*
 * Shows a group's anniversaries in a scrolling list fetched from a remote JSON service. onCreate
 * applies the saved language, styles the action bar, prepares the RecyclerView, loads a banner ad
 * when a network is present, and finally calls makeJsonObjectRequest. That method posts the stored
 * group id and, in its Volley listener, flattens every returned group into header rows, each
 * followed by its person rows for today, upcoming and the last three days. The rows go to
 * BirthdayHistoryAdapter with its flag set to false. The circular progress view runs while the
 * request is in flight and is hidden on success, on failure or when there is no network.
 */
package com.calrerio.datatracksystem.activity.memories;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.memories.BirthdayHistoryAdapter;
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

/**
 * Activity holding the anniversary list; its fields are filled in onCreate and then read by the
 * request callbacks.
 */
public class ActivityAnniversaryHistory extends AppCompatActivity {
    private static String TAG = ActivityAnniversaryHistory.class.getSimpleName();
    private CircularProgressView mProgressView;
    private RecyclerView mList;
    private com.google.android.gms.ads.AdView madView;
    /**
     * Localized Resources, taken after the locale update; used for header labels and the
     * no-network message.
     */
    private Resources mResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_history_list);

        // Language code comes from preferences, with "en" when nothing is stored; it becomes both
        // the JVM default locale and the base context's resource locale.
        Locale locale = new Locale(JRTFApplication.getPreference().getString("PREF_LANGUAGE", "en"));

        Locale.setDefault(locale);

        // A fresh Configuration carrying only the locale is pushed into the base resources before
        // mResource is taken, so strings read later use the chosen language.
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        mResource = this.getResources();

        // setDisplayOptions replaces every display flag with these two, so it must run before the
        // calls below, which add home-as-up; called afterwards it would clear the up arrow.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setCustomView(R.layout.action_bar);
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.colorPrimaryDark)));
        // Tapping this indicator reaches onOptionsItemSelected as android.R.id.home.
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_indicator);

        mProgressView = (CircularProgressView) findViewById(R.id.progress_view);
        mList = (RecyclerView) findViewById(R.id.list);
        // Vertical and not reversed, so the first row built in onResponse is drawn at the top.
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(this));
        // The ad view is only made visible and loaded when a network is present; without one its
        // visibility is left as the layout defines it.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            madView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
            madView.setVisibility(View.VISIBLE);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("").build();
            madView.loadAd(adRequest);
        }
        // Sent last because the callbacks use mProgressView, mList and mResource, which are all
        // assigned above.
        makeJsonObjectRequest();
    }

    /**
     * Posts the group id to the anniversary endpoint and, on reply, builds the list rows and
     * attaches the adapter; without a network it only hides progress and shows a message.
     */
    private void makeJsonObjectRequest() {
        if (AppUtils.isNetworkAvailable(this)) {
            mProgressView.startAnimation();
            mProgressView.setVisibility(View.VISIBLE);
            // Group id from preferences, an empty string when none is stored; it is sent
            // unchanged.
            String mGId = JRTFApplication.getPreference().getString("GID", "");
            String url = "https://api.datatrack.example/CustomerOL.svc/GetGroupAnniversaries";
            // Body has the form {"gga":{"gid":<id>}}; a failing put is only logged, and the
            // request is still sent with whatever was built.
            JSONObject request = new JSONObject();
            try {
                JSONObject criteria = new JSONObject();
                criteria.put("gid", mGId);
                request.put("gga", criteria);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            System.out.print("url: " + url);
            // Volley delivers both listeners on the main thread, so they may touch views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, request,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());
                            // Progress is hidden before parsing, so it disappears even when
                            // parsing throws.
                            mProgressView.stopAnimation();
                            mProgressView.setVisibility(View.GONE);
                            try {
                                // Parsing json object response
                                JSONArray groupsArray = response.getJSONArray("GetGroupAnniversariesResult");
                                // An empty result shows a toast and sets no adapter, so the list
                                // stays blank.
                                if (groupsArray.length() == 0) {
                                    Toast.makeText(getApplicationContext(),
                                            "No Record found!", Toast.LENGTH_LONG).show();
                                } else {
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                    int groupCount = groupsArray.length();
                                    ArrayList<LoginHistory> itemData = new ArrayList<LoginHistory>();
                                    for (int i = 0; i < groupCount; i++) {
                                        JSONObject objGroups = groupsArray.getJSONObject(i);
                                        JSONArray birthdayArray = objGroups.getJSONArray("groupcurrentanniversaries");
                                        // Each group always adds three header rows, even when its
                                        // arrays are empty; for example, a group with 2 today, 0
                                        // upcoming and 1 recent person gives 6 rows: header, 2
                                        // people, header, header, 1 person.
                                        LoginHistory historyData = new LoginHistory();
                                        historyData.setHeader(true);
                                        historyData.setListHeader(mResource.getString(R.string.txt_todayanniv));
                                        itemData.add(historyData);
                                        for (int j = 0; j < birthdayArray.length(); j++) {
                                            JSONObject currentAnniversaryObj = birthdayArray.getJSONObject(j);
                                            LoginHistory loginHistory = new LoginHistory();
                                            // getString throws when any of these keys is absent,
                                            // which abandons the whole list for this response.
                                            loginHistory.setAnniversaryDate(currentAnniversaryObj.getString("Anniversaryday"));
                                            loginHistory.setName(currentAnniversaryObj.getString("Name"));
                                            loginHistory.setMobile(currentAnniversaryObj.getString("Mobile"));
                                            loginHistory.setProfilePath(currentAnniversaryObj.getString("ProfilePath"));
                                            loginHistory.setGender(currentAnniversaryObj.getString("Gender"));
                                            // Person rows carry a fixed English label; only header
                                            // rows use the localized strings.
                                            loginHistory.setListHeader("Today Birthday");
                                            itemData.add(loginHistory);
                                        }

                                        LoginHistory historyData1 = new LoginHistory();
                                        historyData1.setHeader(true);
                                        historyData1.setListHeader(mResource.getString(R.string.txt_upcominganniv));
                                        itemData.add(historyData1);
                                        // Upcoming entries are parsed field by field in the same
                                        // way as today's entries above.
                                        JSONArray upcomingAnniversaryArray = objGroups.getJSONArray("groupupcominganniversaries");
                                        for (int j = 0; j < upcomingAnniversaryArray.length(); j++) {
                                            JSONObject currentAnniversaryObj = upcomingAnniversaryArray.getJSONObject(j);
                                            LoginHistory loginHistory = new LoginHistory();
                                            loginHistory.setAnniversaryDate(currentAnniversaryObj.getString("Anniversaryday"));
                                            loginHistory.setName(currentAnniversaryObj.getString("Name"));
                                            loginHistory.setMobile(currentAnniversaryObj.getString("Mobile"));
                                            loginHistory.setProfilePath(currentAnniversaryObj.getString("ProfilePath"));
                                            loginHistory.setGender(currentAnniversaryObj.getString("Gender"));
                                            loginHistory.setListHeader("UpComing Birthday");
                                            itemData.add(loginHistory);
                                        }

                                        LoginHistory historyData2 = new LoginHistory();
                                        historyData2.setHeader(true);
                                        historyData2.setListHeader(mResource.getString(R.string.txt_lastanniv));
                                        itemData.add(historyData2);
                                        // Entries from the last three days form the third section
                                        // of each group.
                                        JSONArray lastAnniversaryArray = objGroups.getJSONArray("grouplast3daysanniversaries");
                                        for (int j = 0; j < lastAnniversaryArray.length(); j++) {
                                            JSONObject currentAnniversaryObj = lastAnniversaryArray.getJSONObject(j);
                                            LoginHistory loginHistory = new LoginHistory();
                                            loginHistory.setAnniversaryDate(currentAnniversaryObj.getString("Anniversaryday"));
                                            loginHistory.setName(currentAnniversaryObj.getString("Name"));
                                            loginHistory.setMobile(currentAnniversaryObj.getString("Mobile"));
                                            loginHistory.setProfilePath(currentAnniversaryObj.getString("ProfilePath"));
                                            loginHistory.setGender(currentAnniversaryObj.getString("Gender"));
                                            loginHistory.setListHeader("Last 3 days Birthday");
                                            itemData.add(loginHistory);
                                        }

                                    }
                                    // Each of the four item animation durations is set to 1000 ms
                                    // before the adapter is attached.
                                    mList.getItemAnimator().setAddDuration(1000);
                                    mList.getItemAnimator().setChangeDuration(1000);
                                    mList.getItemAnimator().setMoveDuration(1000);
                                    mList.getItemAnimator().setRemoveDuration(1000);
                                    // The flag false is what sets this screen apart from the
                                    // birthday screen, which passes true with the same kind of row
                                    // list.
                                    BirthdayHistoryAdapter listAdapter = new BirthdayHistoryAdapter(getApplicationContext(), false, itemData);
                                    mList.setAdapter(listAdapter);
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
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(),
                            error.getMessage(), Toast.LENGTH_SHORT).show();
                    mProgressView.stopAnimation();
                    mProgressView.setVisibility(View.GONE);
                }
            });

            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            // Without a network the progress view was never started here; it is stopped and hidden
            // anyway, and a localized error is shown.
            mProgressView.stopAnimation();
            mProgressView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), mResource.getString(R.string.txt_interneterror), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inflates the shared home menu; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes this screen.
        int id = item.getItemId();
        // Home closes the activity and returns true as handled; every other id is passed to the
        // superclass.
        switch (id) {
            case android.R.id.home:
                finish();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


}
