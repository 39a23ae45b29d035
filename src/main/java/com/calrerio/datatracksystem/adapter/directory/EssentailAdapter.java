/*
 * Shows essential contacts with name, mobile, post, helpline, address and Twitter lines, and
 * supports search through getFilter. mItems keeps every entry and mFilteredList holds the shown
 * rows; binding, counting and removal use mFilteredList, and a published filter result replaces
 * it. Each row's text comes from User fields by the mapping described on setData.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.other.GameItemView;
import com.calrerio.datatracksystem.dao.User;

import java.util.ArrayList;

public class EssentailAdapter extends RecyclerView.Adapter<EssentailAdapter.VerticalItemHolder> implements Filterable {

    private ArrayList<User> mItems;
    private ArrayList<User> mFilteredList;
    private Context mContext;
    private Resources mResource;

    public EssentailAdapter(Context con, ArrayList<User> items) {
        mItems = items;
        // Both fields start as the same list instance until a non-empty filter result is
        // published.
        mFilteredList = items;
        mContext = con;
        mResource = con.getResources();
    }

    /**
     * The position indexes the shown list, and the entry also leaves mItems. Positions at or past
     * its end are ignored.
     */
    public void removeItem(int position) {
        if (position >= mFilteredList.size()) {
            return;
        }

        // The removed user is then dropped from mItems by equality; with no filter active both
        // fields are one list, so the first removal already takes it out.
        mItems.remove(mFilteredList.remove(position));
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.essential_items, parent, false);
        return new VerticalItemHolder(root, this);
    }

    @Override
    public void onBindViewHolder(final VerticalItemHolder holder, int position) {
        holder.setData(mFilteredList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mFilteredList==null?0:mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The result is handed to publishResults; the shown list changes only there.
                ArrayList<User> result;
                if (charString.isEmpty()) {
                    // An empty query restores mItems itself, so both fields point to one list
                    // again.
                    result =    mItems;
                } else {
                    ArrayList<User> filteredList = new ArrayList<>();
                    for (User androidVersion : mItems) {
                        // A case-insensitive substring match on name, mobile or email, so each of
                        // these must be non-null for every entry searched; for example "gov"
                        // matches an email containing "gov".
                        if (androidVersion.getName().toLowerCase().contains(charString.toString().toLowerCase()) ||
                                androidVersion.getMobile().toLowerCase().contains(charString.toString().toLowerCase())||
                                androidVersion.getEmail().toLowerCase().contains(charString.toString().toLowerCase())) {
                            filteredList.add(androidVersion);
                        }
                    }

                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, swapping the shown list and redrawing every row.
                mFilteredList = (ArrayList<User>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class VerticalItemHolder extends RecyclerView.ViewHolder{

        private EssentailAdapter mAdapter;
        private GameItemView mGameItem;
        private TextView mName,mMobile,mDesgin,mAddress,mNumbers,mEmail;

        public VerticalItemHolder(View itemView, EssentailAdapter adapter) {

            super(itemView);
            this.mAdapter = adapter;
            mName=(TextView)itemView.findViewById(R.id.text_Name);
            mMobile=(TextView)itemView.findViewById(R.id.text_mobile);
            mDesgin=(TextView)itemView.findViewById(R.id.text_desing);
            mAddress=(TextView)itemView.findViewById(R.id.text_address);
            mNumbers=(TextView)itemView.findViewById(R.id.text_helpLine);
            mEmail=(TextView)itemView.findViewById(R.id.text_email);

            mGameItem = (GameItemView) itemView.findViewById(R.id.game_item);
        }

        /**
         * Views are filled from User fields as follows: gender goes to the "Post" line,
         * circulationno to the helpline line, email into the address view, and businessdescr as
         * "Twitter" into the email view. TextUtils.isEmpty hides a view for both null and empty
         * values; a view with a value is shown again, as rows are reused.
         */
        public void setData(User item, int position) {


            // Name, mobile and post are always shown; only the three lines below can be hidden.
            mName.setText(""+item.getName());
            mMobile.setText(""+item.getMobile());
            mDesgin.setText("Post - "+item.getGender());
            if (TextUtils.isEmpty(item.getCirculationno())) {
                mNumbers.setVisibility(View.GONE);
            } else {
                mNumbers.setVisibility(View.VISIBLE);
                mNumbers.setText("HelpLine No. - "+item.getCirculationno());
            }

            if (TextUtils.isEmpty(item.getEmail())) {
                mAddress.setVisibility(View.GONE);
            } else {
                mAddress.setVisibility(View.VISIBLE);
                mAddress.setText(""+item.getEmail());
            }

            if (TextUtils.isEmpty(item.getBusinessdescr())) {
                mEmail.setVisibility(View.GONE);
            } else {
                mEmail.setVisibility(View.VISIBLE);
                mEmail.setText("Twitter - "+item.getBusinessdescr());
            }
        }

    }
}
