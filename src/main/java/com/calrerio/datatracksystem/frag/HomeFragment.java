/*
 * Landing screen built from layout_aboutus. It makes the container and two buttons visible and
 * hides the caption text. The login button opens LoginActivity and the second button opens
 * ActivityGetPassword, both with the same intent flags. A banner ad is requested only when
 * AppUtils reports that a network is available.
 */
package com.calrerio.datatracksystem.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.login.LoginActivity;
import com.calrerio.datatracksystem.activity.password.ActivityGetPassword;
import com.calrerio.datatracksystem.util.AppUtils;

public class HomeFragment extends Fragment {

    private TextView mAbout;
    private Button mbtn1,mbtn2;
    private RelativeLayout mrel;
    private AdView madView;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment m = new HomeFragment();
        return m;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_aboutus, container, false);
        mrel = (RelativeLayout) view.findViewById(R.id.relt);
        mrel.setVisibility(View.VISIBLE);
        mAbout = (TextView) view.findViewById(R.id.captionTxt);
        mAbout.setVisibility(View.GONE);
        mbtn1 = (Button) view.findViewById(R.id.loginbtn);
        mbtn1.setVisibility(View.VISIBLE);
        mbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(),LoginActivity.class);
                // setFlags replaces any flags the intent already had and addFlags then adds one
                // more. NO_HISTORY keeps the opened activity out of the back stack once the user
                // leaves it. CLEAR_TOP finishes any activities above an existing instance of it in
                // the task.
                in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        mbtn2 = (Button) view.findViewById(R.id.existingbtn);
        mbtn2.setVisibility(View.VISIBLE);
        mbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(),ActivityGetPassword.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        // Without a network the ad view is not looked up and no request is sent, so its visibility
        // stays as the layout sets it.
        if (AppUtils.isNetworkAvailable(getActivity())){
            madView = (AdView) view.findViewById(R.id.adView);
            madView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice("").build();
            madView.loadAd(adRequest);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
