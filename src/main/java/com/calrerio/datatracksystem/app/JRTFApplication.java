package com.calrerio.datatracksystem.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.calrerio.datatracksystem.db.DataBaseHandler;
import com.calrerio.datatracksystem.util.AppConstants;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The application: the shared preferences, the database and the Volley queue. When the preference
 * BACKEND_URL is set, every request to a ".../CustomerOL.svc/..." address goes to that service
 * instead (for example http://127.0.0.1:8080/CustomerOL.svc).
 */
public class JRTFApplication extends Application {
    public static final String BACKEND_URL = "BACKEND_URL";
    private static final String SERVICE = "/CustomerOL.svc";
    private static JRTFApplication mInstance;
    private static DataBaseHandler mDBHandler;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mDBHandler = new DataBaseHandler(this);
        FirebaseApp.initializeApp(this);
    }

    public static synchronized JRTFApplication getInstance() {
        return mInstance;
    }

    public static SharedPreferences getPreference() {
        return PreferenceManager.getDefaultSharedPreferences(mInstance);
    }

    public static DataBaseHandler getDBHandler() {
        return mDBHandler;
    }

    /**
     * The shared image loader, set up with its default configuration unless a screen set it up
     * first.
     */
    public static ImageLoader getImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mInstance));
        }
        return ImageLoader.getInstance();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
                        @Override
                        public String rewriteUrl(String originalUrl) {
                            return rewrite(originalUrl);
                        }
                    })));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Posts {key: params} to the service's operation and hands the answer to listener; a failure
     * is shown as a toast.
     */
    public void post(String operation, String key, JSONObject params, Response.Listener<JSONObject> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, params);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String url = operation.startsWith("http") ? operation : EndPoints.BASE_URL + "/" + operation;
        addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, body, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(JRTFApplication.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * The logged-in member's keys (gid, guid, gupid), as requests carry them.
     */
    public static JSONObject memberParams() {
        JSONObject params = new JSONObject();
        try {
            for (String key : new String[]{AppConstants.GID, AppConstants.GUID, AppConstants.GUPID}) {
                params.put(key.toLowerCase(), getPreference().getString(key, ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    static String rewrite(String url) {
        String backend = getPreference().getString(BACKEND_URL, "");
        int at = url.indexOf(SERVICE);
        if (TextUtils.isEmpty(backend) || at < 0) {
            return url;
        }
        return backend + url.substring(at + SERVICE.length());
    }
}
