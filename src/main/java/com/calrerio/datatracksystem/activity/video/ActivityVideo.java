/*
 * Shows a searchable list of group videos for one scope (city, state or country), chosen by the
 * integer extra VIDEO_TYPE that ActivityVideoDashboard passes in. onCreate applies the saved
 * language and sets up the action bar, the list and an optional ad, then calls
 * makeJsonObjectRequest. That method posts the saved GID to the matching service endpoint through
 * the application's Volley queue. The response listener turns each array entry into a LoginHistory
 * and installs a VideoAdapter on the list; until then mAdapter stays null, so the search listener
 * only filters once a response has been shown. The progress spinner is started before the request
 * and stopped on success, on a network error and when no network is available.
 */
package com.calrerio.datatracksystem.activity.video;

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
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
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
import com.calrerio.datatracksystem.adapter.other.DividerDecoration;
import com.calrerio.datatracksystem.adapter.video.VideoAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideo extends AppCompatActivity {

    /**
     * Log tag taken from the class's simple name, used by the response logging and the Volley
     * error logging below.
     */
    private static String TAG = ActivityVideo.class.getSimpleName();
    /**
     * Set only after a non-empty response parses fully; the search listener depends on it and does
     * nothing while it is null.
     */
    private VideoAdapter mAdapter;
    private RecyclerView mList;
    /**
     * Rebuilt from scratch on each successful parse rather than appended to, and then handed to a
     * new adapter.
     */
    private ArrayList<LoginHistory> Videolist;
    private CircularProgressView mProgressView;
    private android.content.res.Resources mResource;
    private AdView madView;

    /**
     * Intent extra key read in makeJsonObjectRequest; the dashboard's more links set it to 1, 2 or
     * 3.
     */
    public static final String VIDEO_TYPE = "VIDEO_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_list);

        //Set language
        Locale locale = new Locale(JRTFApplication.getPreference().getString("PREF_LANGUAGE", "en"));
        // Makes the saved language code (en when none is stored) the process default and writes it
        // into the base context's resource configuration, so resources looked up after this point
        // use that language.
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());

        mResource = getResources();

        // Shows the custom action_bar layout together with the home icon; the up arrow enabled
        // here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.action_bar);

        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_indicator);
        mProgressView = (CircularProgressView) findViewById(R.id.progress_view);

        mList = (RecyclerView) findViewById(R.id.list);
        // Vertical, top-to-bottom list; rows are separated by the DividerDecoration added next.
        mList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(this));
        // A pool size of zero for view type 0 means rows of that type that scroll off are not kept
        // for reuse, so new rows get freshly created holders.
        mList.getRecycledViewPool().setMaxRecycledViews(0, 0);

        //Ads Display
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            // The ad view is only looked up, made visible and loaded when a network is available;
            // otherwise it keeps the visibility given by the layout.
            madView = (AdView) findViewById(R.id.adView);
            madView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("")
                    .build();
            madView.loadAd(adRequest);
        }

        // The list is filled only by this request, which runs once each time the activity is
        // created.
        makeJsonObjectRequest();

    }

    /**
     * Fetch the group videos of the VIDEO_TYPE (city, state or country) and show them in the list
     */
    private void makeJsonObjectRequest() {

        // Without a network, the else branch stops the spinner and shows the localized no-internet
        // message instead of sending anything.
        if(AppUtils.isNetworkAvailable(ActivityVideo.this)) {

            mProgressView.startAnimation();
            mProgressView.setVisibility(View.VISIBLE);
            // Falls back to an empty string when no GID is stored, and that empty value is sent as
            // is.
            final String mUserGID = JRTFApplication.getPreference().getString("GID", "");
            final String mUserPassword = JRTFApplication.getPreference().getString("PASSWORD", "");

            // VIDEO_TYPE 1, 2 and 3 list the city, state and country videos.
            final String type = new String[]{"City", "State", "Country"}[getIntent().getIntExtra(VIDEO_TYPE, 1) - 1];
            // Worked example: with no extra the default 1 gives index 0, City, so the endpoint is
            // GetCityGroupVideos; 3 gives Country and GetCountryGroupVideos. The extra must be
            // between 1 and 3, since any other value indexes outside the three-name array and
            // throws.
            String URL = "https://service.example/CustomerOL.svc/Get" + type + "GroupVideos";

            // The body takes the shape {"ggv":{"gid":"<GID>"}}; if building it fails, the
            // exception is only printed and the request still goes out with whatever was put so
            // far.
            JSONObject requestObject = new JSONObject();
            try {

                JSONObject loginObj = new JSONObject();
                loginObj.put("gid", mUserGID);

                requestObject.put("ggv", loginObj);

            } catch (Exception e) {
                e.printStackTrace();
            }

            System.out.print("url: " + URL);

            // Volley delivers exactly one of the two callbacks below on the main thread, so both
            // may touch views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    URL, requestObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());
                            // The spinner stops before parsing begins, so it is hidden on the
                            // success path and on the JSON-error path alike.
                            mProgressView.stopAnimation();
                            mProgressView.setVisibility(View.GONE);
                            try {

                                // Parsing json object response
                                // response will json array
                                JSONArray routeArray = response.getJSONArray("Get" + type + "GroupVideosResult");

                                // An empty array only shows a toast; no adapter is set, so typing
                                // in the search box changes nothing.
                                if(routeArray.length() == 0) {

                                    Toast.makeText(getApplicationContext(),
                                            "No Videos Found.", Toast.LENGTH_LONG).show();
                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                    int count = routeArray.length();

                                    Videolist = new ArrayList<LoginHistory>();
                                    // Each entry must carry videourl, title, description and
                                    // videothumbimagepath. getString throws on a missing key,
                                    // which ends the loop, so no adapter is set even for the
                                    // entries already parsed.
                                    for (int position = 0; position < count; position++) {

                                        JSONObject jo = routeArray.getJSONObject(position);

                                        LoginHistory cnh = new LoginHistory();

                                        cnh.setVideoLink(jo.getString("videourl"));

                                        cnh.setTitle(jo.getString("title"));

                                        cnh.setDescription(jo.getString("description"));

                                        cnh.setImagepath(jo.getString("videothumbimagepath"));

                                        Videolist.add(cnh);
                                    }

                                    // Sets all four item-animation durations of the list's
                                    // animator to 1000 ms, one second each.
                                    mList.getItemAnimator().setAddDuration(1000);
                                    mList.getItemAnimator().setChangeDuration(1000);
                                    mList.getItemAnimator().setMoveDuration(1000);
                                    mList.getItemAnimator().setRemoveDuration(1000);
                                    // A new adapter replaces any earlier one; from here on, search
                                    // text is filtered against this list.
                                    mAdapter = new VideoAdapter(getApplicationContext(), Videolist);
                                    mList.setAdapter(mAdapter);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parse failures are shown to the user with the exception message,
                                // and the list keeps whatever adapter it had before.
                                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server failures are logged and toasted; the spinner is stopped
                    // here because onResponse never runs for this request.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());

                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    mProgressView.stopAnimation();
                    mProgressView.setVisibility(View.GONE);
                }
            });

            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(jsonObjReq);

        } else {

            mProgressView.stopAnimation();
            mProgressView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),
                    mResource.getString(R.string.txt_interneterror),
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // The search item's action view must be a SearchView; search() wires its text changes to
        // the adapter filter.
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        search(searchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes this screen and returns to the activity beneath it, normally the
            // dashboard.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself, since filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter only exists once videos have been loaded
                if (mAdapter != null) {
                    // Each keystroke refilters with the full current text, so clearing the field
                    // passes an empty string to the filter.
                    mAdapter.getFilter().filter(newText);
                }
                // True marks the text change as handled.
                return true;
            }
        });
    }
}
