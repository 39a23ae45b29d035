/*
 * Takes the typed text when the send button is pressed and refuses a blank one with a toast.
 * Otherwise it adds the text to the member's parameters and posts it to SaveGroupSOSMessage. The
 * screen closes only when the reply's result string contains "success" in any letter case; any
 * other reply text is shown as it is.
 */
package com.calrerio.datatracksystem.activity.SOS;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.app.JRTFApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SOS message to the group; an empty message is refused.
 */
public class SendMessage extends AppCompatActivity {
    private EditText mEtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        mEtMessage = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimming first means a message made only of spaces counts as empty and is refused, never
        // posted.
        String text = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.txt_entermessage, Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject params = JRTFApplication.memberParams();
        try {
            params.put("message", text);
        } catch (JSONException e) {
            // Any JSONException becomes an unchecked exception, so the request is never sent
            // without its message field.
            throw new IllegalStateException(e);
        }
        JRTFApplication.getInstance().post("SaveGroupSOSMessage", "sgsm", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.optString("SaveGroupSOSMessageResult");
                // Letter case is ignored, so "Success" or "SUCCESS: saved" both close the screen.
                // A missing result key gives "", which falls to the else branch and shows an empty
                // toast.
                if (result.toLowerCase().contains("success")) {
                    Toast.makeText(SendMessage.this, R.string.txt_sossent, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(SendMessage.this, result, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
