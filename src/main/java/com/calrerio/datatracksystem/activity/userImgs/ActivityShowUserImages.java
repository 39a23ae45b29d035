package com.calrerio.datatracksystem.activity.userImgs;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.adapter.image.ShowUserPicAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The photos the members uploaded, one card per member; a card opens its slideshow.
 */
public class ActivityShowUserImages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_list);
        final RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        JRTFApplication.getInstance().post("GetGroupMemberImages", "ggmi", JRTFApplication.memberParams(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray result = response.getJSONArray("GetGroupMemberImagesResult");
                            ArrayList<Upload> uploads = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject o = result.getJSONObject(i);
                                Upload upload = new Upload();
                                upload.setJSGNO(o.getString("jsgno"));
                                upload.setName(o.getString("name"));
                                upload.setmImages(ActivitySingleEventImg.toImages(o.getJSONArray("groupmemberimages")));
                                uploads.add(upload);
                            }
                            list.setAdapter(new ShowUserPicAdapter(ActivityShowUserImages.this, uploads));
                        } catch (JSONException e) {
                            Toast.makeText(ActivityShowUserImages.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
