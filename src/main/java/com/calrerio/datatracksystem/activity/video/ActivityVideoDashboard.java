/*
 * Dashboard that fetches a group's city, state and country videos in one request and shows one
 * entry of each kind on its own card, with a title, description and thumbnail. onCreate applies
 * the saved language, binds the views and loading dialog in getViews, sets up the shared
 * ImageLoader if no screen has done so yet, then calls makeJsonObjectRequest. That call must come
 * after getViews, because it shows and dismisses mDialog and writes into the card views. Each
 * card's more link goes through onClick, which opens ActivityVideo with VIDEO_TYPE 1, 2 or 3 for
 * the full, searchable list of that kind.
 */
package com.calrerio.datatracksystem.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.news.NewsAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.util.AppUtils;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDashboard extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = "ActivityNewsDashboard";
    /**
     * Loading dialog created in getViews; shown while the request runs and dismissed by the
     * empty-result, success, JSON-error and network-error paths.
     */
    private AlertDialog mDialog;
    private NewsAdapter mAdapter;
    private Resources mResource;

    /**
     * Three parallel sets of views, one per scope: a card is hidden when its array in the response
     * is empty, otherwise its title, description and thumbnail are filled from that array's first
     * entry.
     */
    private CardView cardCity;
    private CardView cardState;
    private CardView cardCountry;
    private ImageView mImgCity;
    private ImageView mImgState;
    private ImageView mImgCountry;
    private TextView titleCity;
    private TextView titleState;
    private TextView titleCountry;
    private TextView descrCity;
    private TextView descrState;
    private TextView descrCountry;
    private TextView moreCity;
    private TextView moreState;
    private TextView moreCountry;
    private ArrayList<LoginHistory> CityNewslist;
    private ArrayList<LoginHistory> CountryListNews;
    private ArrayList<LoginHistory> StateNewsList;
    /**
     * Process-wide Universal Image Loader instance, taken after the one-time initialisation in
     * onCreate so it carries that configuration.
     */
    private ImageLoader imageLoader;
    private AdView madView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_dashboard);

        // Same language setup as ActivityVideo: the saved code, or en, becomes the default locale
        // and is written into the base context's resource configuration.
        Locale locale = new Locale(JRTFApplication.getPreference().getString("PREF_LANGUAGE", "en"));
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());

        //Get Views
        getViews();

        // The loader is a singleton shared across screens, so it is configured only the first time
        // any screen reaches this check.
        if (!ImageLoader.getInstance().isInited()) {

            // The disk cache lives in an icons folder under the app's cache directory, with no
            // reserve folder; files older than 30 * 24 * 60 * 60 = 2,592,000 seconds (30 days)
            // count as expired.
            File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
            // Three low-priority loading threads; images are cached in memory and on disk by
            // default, and the memory cache drops least recently used bitmaps once it passes 8 *
            // 1024 * 1024 = 8,388,608 bytes.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPoolSize(3).threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(cacheDir, "icons"), null, 30 * 24 * 60 * 60))
                    .build();

            ImageLoader.getInstance().init(config);
        }

        imageLoader = ImageLoader.getInstance();

        mResource = getResources();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title is the stored GUP_NAME, and stays empty when nothing is saved.
        setTitle(JRTFApplication.getPreference().getString("GUP_NAME", ""));

        //Ads Display
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            // As in ActivityVideo, the ad is only requested and its view made visible when a
            // network is available.
            madView = (AdView) findViewById(R.id.adView);
            madView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("")
                    .build();
            madView.loadAd(adRequest);
        }

        // The cards are filled only by this request, which runs once per creation of the activity.
        makeJsonObjectRequest();

    }

    private void getViews() {

        // The dialog object must exist before makeJsonObjectRequest shows it, which is why
        // onCreate runs this method first.
        mDialog = new SpotsDialog(this, R.style.Custom);

        cardCity = (CardView) findViewById(R.id.card_citynews_view);
        cardState = (CardView) findViewById(R.id.card_statenews_view);
        cardCountry = (CardView) findViewById(R.id.card_countrynews_view);
        titleCity = (TextView) findViewById(R.id.title_city_news);
        titleState = (TextView) findViewById(R.id.title_state_news);
        titleCountry = (TextView) findViewById(R.id.title_country_news);
        descrCity = (TextView) findViewById(R.id.descr_city_news);
        descrState = (TextView) findViewById(R.id.descr_state_news);
        descrCountry = (TextView) findViewById(R.id.descr_country_news);
        moreCity = (TextView) findViewById(R.id.tv_morecityNews);
        moreState = (TextView) findViewById(R.id.tv_morestateNews);
        moreCountry = (TextView) findViewById(R.id.tv_morecountryNews);
        mImgCity = (ImageView) findViewById(R.id.thumbnail_city);
        mImgState = (ImageView) findViewById(R.id.thumbnail_state);
        mImgCountry = (ImageView) findViewById(R.id.thumbnail_country);

        // All three more links share onClick, which tells them apart by view id.
        moreCity.setOnClickListener(this);
        moreState.setOnClickListener(this);
        moreCountry.setOnClickListener(this);

    }

    /**
     * Fetch the city, state and country group videos and show the first of each
     */
    private void makeJsonObjectRequest() {

        // Without a network only a toast appears: the dialog is never shown and the cards keep
        // their layout defaults.
        if(AppUtils.isNetworkAvailable(ActivityVideoDashboard.this)) {

            mDialog.show();
            final String mUserGID = JRTFApplication.getPreference().getString("GID", "");

            // One endpoint returns all three scopes together, unlike ActivityVideo, which calls a
            // separate endpoint per scope.
            String URL = "https://service.example/CustomerOL.svc/GetGroupVideos";

            // Body shape {"ggv":{"gid":"<GID>"}}, with an empty GID when none is stored; a failure
            // while building it is only printed.
            JSONObject requestObject = new JSONObject();
            try {

                JSONObject loginObj = new JSONObject();
                loginObj.put("gid", mUserGID);

                requestObject.put("ggv", loginObj);

            } catch (Exception e) {
                e.printStackTrace();
            }

            System.out.print("url: " + URL);

            // Volley runs exactly one of the two callbacks below on the main thread, so they
            // update views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    URL, requestObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());

                            try {

                                // Parsing json object response
                                // response will json array
                                JSONArray routeArray = response.getJSONArray("GetGroupVideosResult");

                                // An empty result shows a toast and closes the dialog, leaving the
                                // cards as the layout defines them.
                                if(routeArray.length() == 0) {

                                    Toast.makeText(getApplicationContext(),
                                            "No Videos Found.", Toast.LENGTH_LONG).show();
                                    mDialog.dismiss();
                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                    int count = routeArray.length();

                                    // With more than one element, each pass rewrites the same
                                    // three cards, so the last element decides what stays on
                                    // screen.
                                    for (int position = 0; position < count; position++) {

                                        JSONObject jo = routeArray.getJSONObject(position);
                                        JSONArray joCities = jo.getJSONArray("CityGroupVideos");
                                        // An empty city array hides the city card; otherwise the
                                        // card is made visible and filled from the array's first
                                        // entry.
                                        if(joCities.length() == 0) {
                                            cardCity.setVisibility(View.GONE);
                                        } else {
                                            cardCity.setVisibility(View.VISIBLE);
                                            for (int city = 0; city < joCities.length(); city++) {

                                                // The card shows the first city video, read from
                                                // index 0; title and description are set at once,
                                                // and the thumbnail follows asynchronously.
                                                JSONObject joCity = joCities.getJSONObject(0);
                                                String Imagepath = joCity.getString("videothumbimagepath");

                                                titleCity.setText(joCity.getString("title"));

                                                descrCity.setText(joCity.getString("description"));

                                                String videoUrl = joCity.getString("videourl");

                                                // An empty thumbnail path hides the image view, and
                                                // none of the shown code makes it visible again.
                                                if (TextUtils.isEmpty(Imagepath)) {

                                                    mImgCity.setVisibility(View.GONE);
                                                } else {

                                                    // loadImage fetches in the background through the
                                                    // configured caches and hands the bitmap to
                                                    // onLoadingComplete, which sets it on the view; if
                                                    // loading fails, that callback is not reached and
                                                    // the view keeps its previous image.
                                                    imageLoader.loadImage(Imagepath,
                                                            new SimpleImageLoadingListener() {

                                                                @Override
                                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                                    mImgCity.setImageBitmap(loadedImage);
                                                                }
                                                            });

                                                }


                                            }
                                        }

                                        JSONArray joStates = jo.getJSONArray("StateGroupVideos");
                                        // Same rules as the city card, applied to StateGroupVideos
                                        // and the state views: hidden when empty, else filled from
                                        // index 0.
                                        if(joStates.length() == 0) {
                                            cardState.setVisibility(View.GONE);
                                        } else {
                                            cardState.setVisibility(View.VISIBLE);
                                            for (int city = 0; city < joStates.length(); city++) {

                                                JSONObject joCity = joStates.getJSONObject(0);
                                                String Imagepath = joCity.getString("videothumbimagepath");

                                                titleState.setText(joCity.getString("title"));

                                                descrState.setText(joCity.getString("description"));

                                                String videoUrl = joCity.getString("videourl");

                                                if (TextUtils.isEmpty(Imagepath)) {

                                                    mImgState.setVisibility(View.GONE);
                                                } else {

                                                    // The state thumbnail loads asynchronously like the
                                                    // city one and only replaces the image once the
                                                    // bitmap is ready.
                                                    imageLoader.loadImage(Imagepath,
                                                            new SimpleImageLoadingListener() {

                                                                @Override
                                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                                    mImgState.setImageBitmap(loadedImage);
                                                                }
                                                            });

                                                }


                                            }
                                        }

                                        JSONArray joCountries = jo.getJSONArray("CountryGroupVideos");
                                        // Same rules again for CountryGroupVideos and the country
                                        // views.
                                        if(joCountries.length() == 0) {
                                            cardCountry.setVisibility(View.GONE);
                                        } else {
                                            cardCountry.setVisibility(View.VISIBLE);
                                            for (int city = 0; city < joCountries.length(); city++) {

                                                JSONObject joCity = joCountries.getJSONObject(0);
                                                String Imagepath = joCity.getString("videothumbimagepath");

                                                titleCountry.setText(joCity.getString("title"));

                                                descrCountry.setText(joCity.getString("description"));

                                                String videoUrl = joCity.getString("videourl");

                                                if (TextUtils.isEmpty(Imagepath)) {

                                                    mImgCountry.setVisibility(View.GONE);
                                                } else {

                                                    // The country thumbnail follows the same
                                                    // asynchronous load, with the bitmap set in the
                                                    // completion callback.
                                                    imageLoader.loadImage(Imagepath,
                                                            new SimpleImageLoadingListener() {

                                                                @Override
                                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                                    mImgCountry.setImageBitmap(loadedImage);
                                                                }
                                                            });

                                                }


                                            }
                                        }

                                        // Called inside the loop, after each element's three cards
                                        // have been filled.
                                        mDialog.dismiss();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON error can leave some cards filled from entries read
                                // before it; the user sees the exception message and the dialog is
                                // still closed.
                                Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();

                                mDialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server failure: logged, toasted with Volley's message, and the
                    // dialog closed because onResponse will not run.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());

                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    mDialog.dismiss();
                }
            });

            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(jsonObjReq);

        } else {

            // The no-internet text comes from resources, so it follows the language applied in
            // onCreate.
            Toast.makeText(getApplicationContext(),
                    mResource.getString(R.string.txt_interneterror),
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // Returning true shows the inflated home menu; only the up arrow is handled in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the dashboard and returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Maps each more link to its scope: city 1, state 2, country 3, matching the index order
        // ActivityVideo uses to pick its endpoint; e.g. the state link gives GetStateGroupVideos
        // there.
        switch (view.getId()) {
            case R.id.tv_morecityNews:
                Intent tvIntentCity = new Intent(getApplicationContext(), ActivityVideo.class);
                tvIntentCity.putExtra(ActivityVideo.VIDEO_TYPE, 1);
                startActivity(tvIntentCity);
                break;
            case R.id.tv_morecountryNews:
                Intent tvIntentCountry = new Intent(getApplicationContext(), ActivityVideo.class);
                tvIntentCountry.putExtra(ActivityVideo.VIDEO_TYPE, 3);
                startActivity(tvIntentCountry);
                break;
            case R.id.tv_morestateNews:
                Intent tvIntentState = new Intent(getApplicationContext(), ActivityVideo.class);
                tvIntentState.putExtra(ActivityVideo.VIDEO_TYPE, 2);
                startActivity(tvIntentState);
                break;
        }
    }
}
