/*
 * Shows a list of LoginHistory entries in a RecyclerView: entries flagged as headers become
 * section-title rows and the rest become event cards. getItemViewType picks the row kind from
 * isHeader, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder
 * from the same position in the shared list. An event card shows the event details, a confirmation
 * line and two coordinators, and its button hands the bound entry to the PaymentItemClickListener
 * given to the constructor. removeItem edits that same list and tells the RecyclerView which slot
 * went away.
 */
package com.calrerio.datatracksystem.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.dao.LoginHistory;

import java.util.ArrayList;

public class EventHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference rather than copied, so removeItem changes the caller's list too, and
     * changes made elsewhere reach the screen only after a notify call.
     */
    private ArrayList<LoginHistory> mCurrent;
    private Context mContext;
    /**
     * View-type ids returned by getItemViewType; any other id still gets an event card through the
     * default branch of onCreateViewHolder.
     */
    private final int ROW_HEADER_EVENT = 1;
    private final int ROW_EVENT = 4;
    /**
     * Taken once from the context so event holders can load the confirmation label string.
     */
    private Resources mResource;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Receives the bound entry when an event card's button is tapped; it is package-private and
     * read by the inner holder.
     */
    PaymentItemClickListener recyclerViewItemClickListener;

    public EventHistoryAdapter(Context context, ArrayList<LoginHistory> currentData, PaymentItemClickListener itemClickListener) {

        mCurrent = currentData;
        this.mContext = context;
        this.mResource = context.getResources();
        this.recyclerViewItemClickListener = itemClickListener;
    }

    /**
     * Positions at or past the end are ignored, e.g. pos 3 in a 3-item list, so the list and the
     * notify call stay in step.
     */
    public void removeItem(int pos) {
        if (pos >= mCurrent.size()) {
            return;
        }
        mCurrent.remove(pos);
        // Notifying only the removed slot lets RecyclerView animate it; entries after it shift
        // down by one position.
        notifyItemRemoved(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case ROW_HEADER_EVENT:
                view = inflater.inflate(R.layout.app_header, parent, false);
                viewHolder = new HeaderItemHolder(view);
                break;

            case ROW_EVENT:
                view = inflater.inflate(R.layout.cpb_items, parent, false);
                viewHolder = new EventItemHolder(view, EventHistoryAdapter.this);
                break;

            default:
                view = inflater.inflate(R.layout.cpb_items, parent, false);
                viewHolder = new EventItemHolder(view, EventHistoryAdapter.this);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; both paths read the entry at
        // the same position.
        if (holder instanceof HeaderItemHolder) {
            HeaderItemHolder viewHolder = (HeaderItemHolder) holder;
            viewHolder.setHeaderData(mCurrent.get(position), position);
        } else if (holder instanceof EventItemHolder) {
            EventItemHolder viewHolder = (EventItemHolder) holder;
            viewHolder.setData(mCurrent.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mCurrent.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A header entry yields type 1 and the app_header layout; every other entry yields 4 and
        // the cpb_items card.
        if (mCurrent.get(position).isHeader()) {
            return ROW_HEADER_EVENT;
        } else {
            return ROW_EVENT;
        }
    }

    /**
     * Viewholder for a list section header
     */
    public class HeaderItemHolder extends RecyclerView.ViewHolder {

        private TextView mTextItem;

        public HeaderItemHolder(View itemView) {
            super(itemView);
            mTextItem = (TextView) itemView.findViewById(R.id.tv_header);
        }

        /**
         * Only the entry's header text is used; position is not read.
         */
        public void setHeaderData(LoginHistory item, int position) {
            mTextItem.setText(item.getListHeader());
        }
    }

    public class EventItemHolder extends RecyclerView.ViewHolder {

        private EventHistoryAdapter mAdapter;
        private TextView mENameVal, mEPlaceVal, mEdateVal, mEstatTimeVal, mEMsgVal, mConfirmationVal, mFirstCoVal, mScondCoVal;
        private Button mBtn;

        public EventItemHolder(View view, EventHistoryAdapter adapter) {
            super(view);
            this.mAdapter = adapter;

            mENameVal = (TextView) view.findViewById(R.id.text_eventName_val);
            mEPlaceVal = (TextView) view.findViewById(R.id.text_EventPlace_val);
            mEdateVal = (TextView) view.findViewById(R.id.text_EventDate_val);
            mEstatTimeVal = (TextView) view.findViewById(R.id.text_EventStaTym_val);
            mEMsgVal = (TextView) view.findViewById(R.id.text_msg_val);
            mConfirmationVal = (TextView) view.findViewById(R.id.text_confimration_val);
            mFirstCoVal = (TextView) view.findViewById(R.id.text_firstcoval);
            mScondCoVal = (TextView) view.findViewById(R.id.text_secondcoval);
            mBtn = (Button) view.findViewById(R.id.btn_submit);
        }

        public void setData(final LoginHistory item, int position) {
            mENameVal.setText(item.getEventName());
            mEPlaceVal.setText(item.getEventPlace());
            mEdateVal.setText(item.getEventDate());
            // Joins start and end into one range, e.g. 10:00 and 12:00 give "10:00 to 12:00".
            mEstatTimeVal.setText(item.getEventStartTime()+" to "+ item.getEventEndTime());
            mEMsgVal.setText(item.getAdminMsg());
            // Reads the label through the outer adapter's resources and puts " - " between it and
            // the confirmation deadline.
            mConfirmationVal.setText(mResource.getString(R.string.txt_userconfirmation) + " - " + item.getUserconfirmationtill());
            mFirstCoVal.setText( item.getCoordinator1());
            mScondCoVal.setText(item.getCoordinator2());

            // ActivityEventHistory marks each archived event "Archived Events"; only those rows hide
            // the button. Others show it with a listener reporting the item bound to this row.
            if ("Archived Events".equals(item.getListHeader())) {
                mBtn.setVisibility(View.GONE);
            } else {
                mBtn.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind and captures the final item, so a recycled
                // card reports the entry it shows now, not an earlier one.
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerViewItemClickListener.clickOnPaymentItem(item);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the owner of the adapter; it is called only from event cards whose button is
     * visible.
     */
    public interface PaymentItemClickListener {
        void clickOnPaymentItem(LoginHistory loginHistory);
    }
}
