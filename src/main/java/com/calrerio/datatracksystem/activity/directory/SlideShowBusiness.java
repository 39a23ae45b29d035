/*
 * After the parent slide show has set itself up, fetches a sponsor's images from
 * GetBusinessImages. It parses the reply with the event screen's toImages and hands the list to
 * the inherited setImages.
 */
package com.calrerio.datatracksystem.activity.directory;

import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.activity.userImgs.UserPicSlideShow;
import com.calrerio.datatracksystem.app.JRTFApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sponsor's images (the sponsor's id in the extra "GID"), one after another.
 */
public class SlideShowBusiness extends UserPicSlideShow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent runs first, so its views exist before setImages can be called from the reply.
        super.onCreate(savedInstanceState);
        // Unlike the group screens, this request carries only the sponsor id, not the member's
        // parameters.
        JSONObject params = new JSONObject();
        try {
            // A missing GID extra sends id 0.
            params.put("id", getIntent().getIntExtra("GID", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JRTFApplication.getInstance().post("GetBusinessImages", "gbi", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing result array skips setImages, so the slide show stays empty and a
                    // toast shows the error.
                    setImages(ActivitySingleEventImg.toImages(response.getJSONArray("GetBusinessImagesResult")));
                } catch (JSONException e) {
                    Toast.makeText(SlideShowBusiness.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
