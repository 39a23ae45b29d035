package com.calrerio.datatracksystem.activity.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calrerio.R;
import com.calrerio.datatracksystem.app.EndPoints;
import com.calrerio.datatracksystem.app.JRTFApplication;

import org.json.JSONObject;

/**
 * An existing member asks for the password by mobile number; the SMS that answers is shown here as
 * it arrives (MySMSBroadCastReceiver's local "otp" broadcast).
 */
public class ActivityGetPassword extends AppCompatActivity {
    private EditText mEtMobile;
    private TextView mTxtMessage;
    private final BroadcastReceiver mOtpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTxtMessage.setText(intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mTxtMessage = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPassword();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(mOtpReceiver, new IntentFilter("otp"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOtpReceiver);
        super.onDestroy();
    }

    private void requestPassword() {
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, R.string.txt_entermobile, Toast.LENGTH_LONG).show();
            return;
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, EndPoints.USER.replace("_ID_", Uri.encode(mobile)), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String answer = response.optString("UserResult");
                        mTxtMessage.setText(answer);
                        Toast.makeText(ActivityGetPassword.this, answer, Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityGetPassword.this, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        JRTFApplication.getInstance().addToRequestQueue(req);
    }
}
