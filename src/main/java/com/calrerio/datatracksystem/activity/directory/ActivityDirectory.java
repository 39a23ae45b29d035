/*
 * Posts the TYPE extra with the member's parameters to GetGroupDirectory, then show picks an
 * adapter for the returned array. The family type goes through the profile reader; every other
 * type is mapped entry by entry with toUser and given its own adapter. Once the adapter is set,
 * invalidateOptionsMenu rebuilds the menu, so the search box appears only when that adapter is
 * Filterable. Each change of the query text then goes to the adapter's filter. A progress view
 * covers the wait and is hidden as soon as any reply arrives.
 */
package com.calrerio.datatracksystem.activity.directory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.profile.ActivityRegister;
import com.calrerio.datatracksystem.adapter.directory.BusinessDirectoryAdapter;
import com.calrerio.datatracksystem.adapter.directory.EssentailAdapter;
import com.calrerio.datatracksystem.adapter.directory.ExecutiveAdapter;
import com.calrerio.datatracksystem.adapter.directory.HelpAdapter;
import com.calrerio.datatracksystem.adapter.directory.MemberBloodGrpAdapter;
import com.calrerio.datatracksystem.adapter.directory.MemberDirectoryAdapter;
import com.calrerio.datatracksystem.adapter.directory.NewBusinessAdapter;
import com.calrerio.datatracksystem.adapter.directory.ShowFamilyMemberAdapter;
import com.calrerio.datatracksystem.adapter.other.DividerDecoration;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.dao.User;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One of the group's directories (members, business, blood groups, executive committee, sponsors,
 * my family, help lines, essentials), chosen by the TYPE extra, from GetGroupDirectory (my family
 * comes in the profile's shape); the searchable ones filter as the member types.
 */
public class ActivityDirectory extends AppCompatActivity {
    public static final String TYPE = "TYPE";
    /**
     * These values are both the TYPE extra and the "type" sent to the service, so renaming one
     * changes the request.
     */
    public static final String MEMBERS = "members", BUSINESS = "business", BLOOD_GROUP = "bloodgroup",
            EXECUTIVE = "executive", SPONSORS = "sponsors", FAMILY = "family", HELP = "help", ESSENTIALS = "essentials";
    private RecyclerView mList;
    private CircularProgressView mProgressView;
    /**
     * Null until the reply arrives. onCreateOptionsMenu first runs before then, finds no
     * Filterable adapter and shows no search until show calls invalidateOptionsMenu.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * The dashboard submenus use this to open one directory; for example, intent(context, HELP)
     * opens the help lines.
     */
    public static Intent intent(Context context, String type) {
        return new Intent(context, ActivityDirectory.class).putExtra(TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_list);
        mProgressView = (CircularProgressView) findViewById(R.id.progress_view);
        mList = (RecyclerView) findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(this));
        // Kept final so the reply callback passes the same type to show.
        final String type = getIntent().getStringExtra(TYPE);
        JSONObject params = JRTFApplication.memberParams();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mProgressView.setVisibility(View.VISIBLE);
        JRTFApplication.getInstance().post("GetGroupDirectory", "ggd", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so a failed parse still removes the spinner.
                mProgressView.setVisibility(View.GONE);
                try {
                    show(type, response.getJSONArray("GetGroupDirectoryResult"));
                } catch (JSONException e) {
                    Toast.makeText(ActivityDirectory.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void show(String type, JSONArray result) throws JSONException {
        if (FAMILY.equals(type)) {
            ArrayList<Member> family = new ArrayList<>();
            // Only the family list is kept; the User that readProfile fills alongside it is thrown
            // away.
            ActivityRegister.readProfile(result, new User(), family);
            mAdapter = new ShowFamilyMemberAdapter(this, family);
        } else {
            ArrayList<User> users = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                users.add(toUser(result.getJSONObject(i)));
            }
            if (MEMBERS.equals(type)) {
                mAdapter = new MemberDirectoryAdapter(this, users);
            } else if (BUSINESS.equals(type)) {
                mAdapter = new BusinessDirectoryAdapter(this, users);
            } else if (BLOOD_GROUP.equals(type)) {
                mAdapter = new MemberBloodGrpAdapter(this, users);
            } else if (EXECUTIVE.equals(type)) {
                mAdapter = new ExecutiveAdapter(this, users);
            } else if (SPONSORS.equals(type)) {
                mAdapter = new NewBusinessAdapter(this, users, true);
            } else if (HELP.equals(type)) {
                mAdapter = new HelpAdapter(this, users);
            } else {
                // Any unmatched type falls through to the essentials adapter: ESSENTIALS itself,
                // an unknown value or a missing extra.
                mAdapter = new EssentailAdapter(this, users);
            }
        }
        mList.setAdapter(mAdapter);
        // The menu depends on the adapter type, so it must be rebuilt now that the adapter exists.
        invalidateOptionsMenu();
    }

    /**
     * A directory entry; every field is optional and reads as "" when absent.
     */
    private static User toUser(JSONObject o) {
        User user = new User();
        // optInt gives 0 and optString gives "" for a missing key, so a sparse entry still yields
        // a User instead of failing the whole list.
        user.setId(o.optInt("id"));
        user.setName(o.optString("name"));
        user.setUserName(o.optString("username"));
        user.setMobile(o.optString("mobile"));
        user.setMobile1(o.optString("mobile1"));
        user.setEmail(o.optString("email"));
        user.setAdd(o.optString("address"));
        user.setGender(o.optString("gender"));
        user.setJSGNo(o.optString("jsgno"));
        user.setProfession(o.optString("profession"));
        user.setJobProfile(o.optString("jobprofile"));
        user.setOrganization(o.optString("organization"));
        user.setSpecification(o.optString("specification"));
        user.setPersonalphotopath(o.optString("personalphotopath"));
        user.setVistingCardPath(o.optString("visitingcardphotopath"));
        user.setBusinessdescr(o.optString("businessdesc"));
        user.setCirculationno(o.optString("circulationno"));
        return user;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Before the reply, and for adapters that do not filter, the default menu is used and no
        // search box appears.
        if (!(mAdapter instanceof Filterable)) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already follows each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((Filterable) mAdapter).getFilter().filter(newText);
                // true marks the text change as handled.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
