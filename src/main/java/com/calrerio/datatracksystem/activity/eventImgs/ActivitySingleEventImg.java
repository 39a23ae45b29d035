/*
 * Builds a photo grid. onCreate posts the member's parameters, an optional group id and an item id
 * to a service operation. It then parses the "<operation>Result" array with toImages and sets the
 * grid's adapter; a tap opens ShowImage with the tapped photo's large image. The operation,
 * request key, id key and adapter come from four overridable methods, which the category screen
 * overrides to reuse this flow. mImages is replaced on each reply and the click handler indexes
 * it, so a grid position maps to the list last given to the adapter.
 */
package com.calrerio.datatracksystem.activity.eventImgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.image.EwalletSummaryAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.screens.ShowImage;
import com.calrerio.datatracksystem.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The photos of one event (INDEX, the event id; ID, the group id; NAME, the title), or of all
 * events when no event is given, as a grid; a tap shows the photo.
 */
public class ActivitySingleEventImg extends AppCompatActivity {
    public static final String INDEX = "INDEX";
    public static final String ID = "ID";
    public static final String NAME = "NAME";
    private GridView mGrid;
    /**
     * Starts empty rather than null; before the reply the grid has no items to tap anyway.
     */
    private ArrayList<LoginHistory> mImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        if (getIntent().getStringExtra(NAME) != null) {
            setTitle(getIntent().getStringExtra(NAME));
        }
        mGrid = (GridView) findViewById(R.id.grid);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivitySingleEventImg.this, ShowImage.class);
                intent.putExtra(AppConstants.IMAGE_PATH, mImages.get(position).getLargeimagepath());
                intent.putExtra(AppConstants.IS_NOTIFICATION, 2);
                startActivity(intent);
            }
        });
        JSONObject params = JRTFApplication.memberParams();
        try {
            // gid is sent only when the caller supplied ID; otherwise the member's own parameters
            // go alone.
            if (getIntent().hasExtra(ID)) {
                params.put("gid", getIntent().getIntExtra(ID, 0));
            }
            // Without INDEX the id key is sent as 0, the no-event case the class comment
            // describes.
            params.put(idKey(), getIntent().getIntExtra(INDEX, 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Read once so the reply key is built from the same name; for example, GetGroupEventImages
        // is read back from GetGroupEventImagesResult.
        final String operation = operation();
        JRTFApplication.getInstance().post(operation, requestKey(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The field is replaced before the adapter is set, so later taps index the
                    // same list the grid shows.
                    mImages = toImages(response.getJSONArray(operation + "Result"));
                    mGrid.setAdapter(adapter(mImages));
                } catch (JSONException e) {
                    Toast.makeText(ActivitySingleEventImg.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Subclasses override this together with the next three methods; operation also names the
     * reply array.
     */
    protected String operation() {
        return "GetGroupEventImages";
    }

    protected String requestKey() {
        return "ggei";
    }

    /**
     * Name of the request field that carries the INDEX extra.
     */
    protected String idKey() {
        return "evid";
    }

    protected ArrayAdapter<LoginHistory> adapter(ArrayList<LoginHistory> images) {
        return new EwalletSummaryAdapter(this, R.layout.grid_item, images);
    }

    /**
     * Reads images as the service sends them: thumbnail and large image addresses, upload date and
     * title.
     */
    public static ArrayList<LoginHistory> toImages(JSONArray array) throws JSONException {
        // Every field is read with optString, so a missing path becomes "" instead of failing.
        // Only an entry that is not an object makes getJSONObject throw.
        ArrayList<LoginHistory> images = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            LoginHistory image = new LoginHistory();
            image.setThumbimagepath(o.optString("thumbimagepath"));
            image.setLargeimagepath(o.optString("largeimagepath"));
            image.setUploadDate(o.optString("uploaddate"));
            image.setImagetag(o.optString("imagetitle"));
            images.add(image);
        }
        return images;
    }
}
