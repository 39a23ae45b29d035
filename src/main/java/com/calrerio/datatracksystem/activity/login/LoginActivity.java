/*
 * When the login button is pressed, checks that both fields are filled and the network is
 * available, then posts user name and password to the login endpoint. A non-empty LoginResult
 * array is read by ActivityRegister.readProfile into a user and a family list. The group, user and
 * profile ids, the password, the name and the mobile are written to the shared preferences; the
 * chat screen reads USER_MOBILE from there. The tab screen then starts with the user and members
 * as extras, and this screen closes so back does not return to it.
 */
package com.calrerio.datatracksystem.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.profile.ActivityRegister;
import com.calrerio.datatracksystem.activity.tab.TabActivity;
import com.calrerio.datatracksystem.app.EndPoints;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.util.AppConstants;
import com.calrerio.datatracksystem.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Logs a member in with user name and password, keeps the member's keys in the preferences and
 * opens the tab screen.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mEtUserName, mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String userName = mEtUserName.getText().toString().trim();
        // The password is not trimmed, unlike the user name, so leading or trailing spaces count
        // as part of it.
        final String password = mEtPassword.getText().toString();
        // One message covers either field being empty.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.txt_enterusername, Toast.LENGTH_LONG).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.txt_interneterror, Toast.LENGTH_LONG).show();
            return;
        }
        // Login sends only the two credentials, not the member parameters the other screens add.
        JSONObject params = new JSONObject();
        try {
            params.put("username", userName);
            params.put("password", password);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JRTFApplication.getInstance().post(EndPoints.LOGIN, "ul", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray result = response.getJSONArray("LoginResult");
                    // An empty array is the failed-login case; anything else is read as a profile.
                    if (result.length() == 0) {
                        Toast.makeText(LoginActivity.this, R.string.txt_loginfailed, Toast.LENGTH_LONG).show();
                        return;
                    }
                    User user = new User();
                    ArrayList<Member> members = new ArrayList<>();
                    // Fills user and members in place from the same array the directory's family
                    // view reads.
                    ActivityRegister.readProfile(result, user, members);
                    // The ids are stored as strings through String.valueOf. apply writes to disk
                    // in the background, but the in-memory preferences already hold the values
                    // when the next screen starts.
                    JRTFApplication.getPreference().edit()
                            .putString(AppConstants.GID, String.valueOf(user.getGId()))
                            .putString(AppConstants.GUID, String.valueOf(user.getGuId()))
                            .putString(AppConstants.GUPID, String.valueOf(user.getGuPId()))
                            .putString(AppConstants.PASSWORD, password)
                            .putString(AppConstants.GUP_NAME, user.getName())
                            .putString(AppConstants.USER_MOBILE, user.getMobile1())
                            .apply();
                    Intent intent = new Intent(LoginActivity.this, TabActivity.class);
                    intent.putExtra(TabActivity.EXTRA_USER, user);
                    intent.putExtra(TabActivity.MEMBER_LIST, members);
                    startActivity(intent);
                    // Closing here keeps the login screen off the back stack.
                    finish();
                } catch (JSONException e) {
                    // A reply without a LoginResult array, or one readProfile cannot parse, leaves
                    // the user on this screen with the error.
                    Toast.makeText(LoginActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
