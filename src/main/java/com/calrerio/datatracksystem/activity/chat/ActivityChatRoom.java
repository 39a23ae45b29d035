/*
 * Loads the group's chat thread from the chat endpoint when the screen is created and again after
 * each post. Every load rebuilds the whole message list and redraws it through a new adapter,
 * scrolled to the newest entry. mReplyTo holds the message being answered: the adapter's
 * long-click callback sets it, the reply strip shows it, and the next post sends its id as
 * replyid. It is cleared once the server answers. The adapter also gets the user's mobile from the
 * preferences, where the login screen stores it.
 */
package com.calrerio.datatracksystem.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.chat.ChatRoomThreadAdapter;
import com.calrerio.datatracksystem.app.EndPoints;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Message;
import com.calrerio.datatracksystem.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The group's chat (extra Name, the title): the thread, and a message field that posts to it. A
 * tapped message becomes the one the next post replies to.
 */
public class ActivityChatRoom extends AppCompatActivity implements ChatRoomThreadAdapter.OnChatListListener {
    /**
     * Intent extra key for the screen title; a missing or empty value keeps the default title.
     */
    public static final String Name = "Name";
    private RecyclerView mList;
    private EditText mEtMessage;
    private TextView mTxtReply;
    private ArrayList<Message> mMessages = new ArrayList<>();
    /**
     * Null means the next message is not a reply. It is only changed through onItemLongClicked.
     */
    private Message mReplyTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(Name))) {
            setTitle(getIntent().getStringExtra(Name));
        }
        mList = (RecyclerView) findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mEtMessage = (EditText) findViewById(R.id.et_message);
        mTxtReply = (TextView) findViewById(R.id.tv_reply);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The thread is requested once here; afterwards only a completed send reloads it.
        load();
    }

    private void load() {
        JRTFApplication.getInstance().post(EndPoints.CHAT_THREAD, "gguc", JRTFApplication.memberParams(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray result = response.getJSONArray("GetGroupUserChatsResult");
                            // getInt throws on a missing id or replyid, so one malformed entry
                            // stops the loop and the error toast shows instead of the thread.
                            // mMessages may then hold only the entries read so far.
                            mMessages = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject o = result.getJSONObject(i);
                                Message message = new Message();
                                message.setId(o.getInt("id"));
                                message.setReplyId(o.getInt("replyid"));
                                message.setMessage(o.getString("message"));
                                message.setMobile(o.getString("mobile"));
                                message.setUserName(o.getString("username"));
                                message.setCreatedAt(o.getString("createdat"));
                                mMessages.add(message);
                            }
                            showMessages();
                        } catch (JSONException e) {
                            Toast.makeText(ActivityChatRoom.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void showMessages() {
        // A new adapter is built on every call, so a change of mReplyTo reaches the rows only
        // through this method.
        mList.setAdapter(new ChatRoomThreadAdapter(this, mMessages,
                JRTFApplication.getPreference().getString(AppConstants.USER_MOBILE, ""), mReplyTo));
        if (!mMessages.isEmpty()) {
            // Scrolls to the last index, for example position 11 for 12 messages. The check skips
            // an empty thread, where size() - 1 would be -1.
            mList.scrollToPosition(mMessages.size() - 1);
        }
    }

    private void send() {
        String text = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.txt_entermessage, Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject params = JRTFApplication.memberParams();
        try {
            params.put("message", text);
            // 0 stands for "not a reply"; the thread reads the same field back as replyid.
            params.put("replyid", mReplyTo == null ? 0 : mReplyTo.getId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JRTFApplication.getInstance().post(EndPoints.CHAT_ROOM_MESSAGE, "sguc", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply's content is not checked, so any answer clears the field as though the
                // message was sent.
                mEtMessage.setText("");
                // Clears the reply target through the same callback the adapter uses, which hides
                // the strip, before reloading to show the new message.
                onItemLongClicked(null, -1);
                load();
            }
        });
    }

    /**
     * The tapped message becomes the one replied to (none when message is null).
     */
    @Override
    public void onItemLongClicked(Message message, int pos) {
        // pos is not used; only the message matters.
        mReplyTo = message;
        mTxtReply.setVisibility(message == null ? View.GONE : View.VISIBLE);
        mTxtReply.setText(message == null ? "" : message.getMessage());
        // Redraws the thread so the adapter gets the new reply target.
        showMessages();
    }
}
