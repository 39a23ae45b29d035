/*
 * Renders a chat thread in a RecyclerView from a list of messages, using four row layouts chosen
 * by whether the sender's mobile matches the current user's and whether the message has a nonzero
 * reply id. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout
 * into one of two holder types, and onBindViewHolder fills it, highlighting the selected message
 * and, for replies, quoting the message being answered. Timestamps come from the static
 * getTimeStamp, which reads the static today set by the constructor, so an adapter must be
 * constructed before it is called. Taps on rows go to the Context, which must implement
 * OnChatListListener.
 */
package com.calrerio.datatracksystem.adapter.chat;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.dao.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatRoomThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = ChatRoomThreadAdapter.class.getSimpleName();

    private String userMobile;
    /**
     * The four row kinds returned by getItemViewType; onCreateViewHolder maps 1 and 2 to
     * ViewHolder and 3 and 4 to ReplayViewHolder.
     */
    private final int ROW_SELF = 1;
    private final int ROW_OTHER = 2;
    private final int ROW_SELF_REPLAY = 3;
    private final int ROW_OTHER_REPLAY = 4;
    private Context mContext;
    /**
     * Held by reference, and positions index it directly, so code that changes this list must
     * notify the adapter before the next layout pass.
     */
    private ArrayList<Message> messageArrayList;
    /**
     * The message whose row is highlighted; when it is null, binding leaves row backgrounds as
     * they are.
     */
    private Message selectedMessage;
    /**
     * Static and shared with the static getTimeStamp. It holds today's date as "yyyy-MM-dd" and is
     * reset by every adapter constructed.
     */
    private static String today;

    public ChatRoomThreadAdapter(Context mContext, ArrayList<Message> messageArrayList, String mobileNo,
                                 Message picMessage) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
        this.userMobile = mobileNo;
        // picMessage becomes the highlighted message for this adapter's lifetime, as nothing shown
        // here replaces it.
        this.selectedMessage = picMessage;
        // Compared with each message's own "yyyy-MM-dd", so a message from the same day of another
        // month is not taken for today's.
        today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messageArrayList.get(position);

        // getMobile must be non-null because equals is called on it; a message counts as the
        // user's own when its mobile equals userMobile, and as a reply when its reply id is
        // nonzero.
        if (message.getMobile().equals(userMobile)) {
            if (message.getReplyId() != 0) {
                // self reply
                return ROW_SELF_REPLAY;
            } else {
                // self message
                return ROW_SELF;
            }
        } else {
            if (message.getReplyId() != 0) {
                // other reply
                return ROW_OTHER_REPLAY;
            } else {
                // other message
                return ROW_OTHER;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh;
        // view type is to identify where to render the chat message
        // left or right
        if (viewType == ROW_SELF) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_self, parent, false);
            vh = new ViewHolder(itemView);
        } else if (viewType==ROW_SELF_REPLAY){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_self_replay, parent, false);
            vh = new ReplayViewHolder(itemView);
        } else if (viewType == ROW_OTHER_REPLAY) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_other_replay, parent, false);
            vh = new ReplayViewHolder(itemView);
        } else {
            // Any other type, which here is ROW_OTHER, gets the plain incoming layout.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_other, parent, false);
            vh = new ViewHolder(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messageArrayList.get(position);

        // Both holder types are bound the same way except that reply rows also quote the original;
        // position and message are stored on the holder so its click listener can report them.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).pos=position;
            ((ViewHolder) holder).message.setText(message.getMessage());
            ((ViewHolder) holder).member=message;
            // The background is set in both branches, so a recycled row that was highlighted is
            // cleared when it now shows a different message.
            if(selectedMessage!=null){
                if(selectedMessage.getId()==message.getId())
                    ((ViewHolder) holder).mLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_blue_light));
                else
                    ((ViewHolder) holder).mLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            // With a user name the line reads as the name, a comma and the time, for example
            // "name, 02:30 PM"; without one only the time is shown.
            String time = getTimeStamp(message.getCreatedAt());
            if (message.getUserName() != null) {
                time = message.getUserName() + ", " + time;
            }
            ((ViewHolder) holder).timestamp.setText(time);
        } else if(holder instanceof ReplayViewHolder) {
            ((ReplayViewHolder) holder).pos=position;
            ((ReplayViewHolder) holder).message.setText(message.getMessage());
            ((ReplayViewHolder) holder).member=message;
            if(selectedMessage!=null){
                if(selectedMessage.getId()==message.getId())
                    ((ReplayViewHolder) holder).mLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.holo_blue_light));
                else
                    ((ReplayViewHolder) holder).mLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            // This scans the whole list for the message being replied to. If several share that
            // id, the last one wins. If none matches, the quoted fields stay empty.
            ((ReplayViewHolder) holder).messageOld.setText("");
            ((ReplayViewHolder) holder).timestampOld.setText("");
            for(Message msg:messageArrayList){
                Log.e(TAG , "msg.getId(): " + msg.getId()+" "+message.getReplyId());
                if(msg.getId()==message.getReplyId()) {
                    ((ReplayViewHolder) holder).messageOld.setText(msg.getMessage());
                    String time = getTimeStamp(msg.getCreatedAt());
                    if (msg.getUserName() != null) {
                        time = msg.getUserName() + ", " + time;
                    }
                    ((ReplayViewHolder) holder).timestampOld.setText(time);
                }

            }
            String time = getTimeStamp(message.getCreatedAt());
            if (message.getUserName() != null) {
                time = message.getUserName() + ", " + time;
            }
            ((ReplayViewHolder) holder).timestamp.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss". The date is compared with today. For example,
     * "2020-03-05 14:30:00" gives "02:30 PM" when today is 2020-03-05, and "05 Mar, 02:30 PM"
     * otherwise (English locale). Unparsable input returns "".
     */
    public static String getTimeStamp(String dateStr) {

        String timestamp = "";

        // These formats use the device's default locale and time zone, so the month name and AM/PM
        // text follow the device settings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Pads a value shorter than two characters; today's full date is left unchanged.
        today=today.length()<2?"0"+today:today;
        try {
            Date date = format.parse(dateStr);
            SimpleDateFormat updatetimeFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat todayFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat fmtType = new SimpleDateFormat("dd LLL, hh:mm a");

            // Only the date part of the message is compared, as a string in the same yyyy-MM-dd
            // pattern that the constructor used for today.
            timestamp = updatetimeFormat.format(date).equals(today) ? todayFormat.format(date).toString() : fmtType.format(date).toString();

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the empty timestamp is returned.
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Holder for plain rows; pos and member are overwritten on every bind, so a tap reports the
     * row's latest message and position, and mContext must implement OnChatListListener or the
     * cast throws ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView message, timestamp;
        private Message member = null;
        private int pos;
        public View mLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            // ll_top is the view whose background onBindViewHolder recolours to mark the selected
            // message.
            mLayout=itemView.findViewById(R.id.ll_top);
            message = (TextView) itemView.findViewById(R.id.message);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((OnChatListListener) mContext).onItemLongClicked(member,pos);
                }
            });
        }
    }

    /**
     * Holder for reply rows: the same as ViewHolder plus messageOld and timestampOld, which show
     * the quoted message's text and its stamp.
     */
    public class ReplayViewHolder extends RecyclerView.ViewHolder {
        private TextView message, timestamp,messageOld,timestampOld;
        private Message member = null;
        private int pos;
        public View mLayout;
        public ReplayViewHolder(View itemView) {
            super(itemView);
            mLayout=itemView.findViewById(R.id.ll_top);
            message = (TextView) itemView.findViewById(R.id.message);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            messageOld = (TextView) itemView.findViewById(R.id.message_old);
            timestampOld = (TextView) itemView.findViewById(R.id.timestamp_old);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((OnChatListListener) mContext).onItemLongClicked(member,pos);
                }
            });
        }
    }

    /**
     * Implemented by the hosting Context; it receives the tapped message and its adapter position.
     */
    public interface OnChatListListener{
        void onItemLongClicked(Message message,int pos);
    }

}
