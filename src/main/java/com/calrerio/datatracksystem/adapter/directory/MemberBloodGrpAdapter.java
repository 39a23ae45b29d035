/*
 * Shows User records as name, mobile and email rows in a RecyclerView and filters them by a search
 * query. mItems keeps every user and mFilteredList the rows on screen. Binding, counting and
 * removal all index the shown list, while the Filter scans mItems and publishResults swaps the
 * shown list in and rebinds.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.dao.User;

import java.util.ArrayList;

public class MemberBloodGrpAdapter extends  RecyclerView.Adapter<MemberBloodGrpAdapter.VerticalItemHolder> implements Filterable {
	/**
	 * Held by reference from the caller, so removals also change the caller's list.
	 */
	private ArrayList<User> mItems;
	private    Resources mResource;
	private    ArrayList<User> mFilteredList;

	private Context mContext;



	public MemberBloodGrpAdapter(Context context, ArrayList<User> items) {
		mItems = items;

		// Same list object at first, until a non-empty filter replaces mFilteredList.
		mFilteredList = mItems;
		mResource =context.getResources();
	}

	public void removeItem(int position) {

		// The position is in the shown list, and the user also leaves mItems. Positions at or past
		// its end are ignored.
		if(position >= mFilteredList.size())
			return;

		mItems.remove(mFilteredList.remove(position));
		notifyItemRemoved(position);
	}

	@Override
	public VerticalItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_grp_items, parent, false);
		return new VerticalItemHolder(v, this);
	}

	@Override
	public void onBindViewHolder(final VerticalItemHolder holder, final int position) {
		holder.setData(mFilteredList.get(position), position);
	}

	@Override
	public int getItemCount() {
		// A null shown list counts as zero rows.
		return (mFilteredList == null) ? 0 : mFilteredList.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The query is kept as typed; only the comparison lowercases it, once for each
				// field of each user.
				String charString = constraint.toString();
				// The result is handed to publishResults; the shown list changes only there.
				ArrayList<User> result;
				if (charString.isEmpty()) {
					result = mItems;
				} else {
					ArrayList<User> filteredList = new ArrayList<>();
					for (User JRTFUser : mItems) {
						// A user matches when the lowercased query occurs in the lowercased name,
						// getMobile1 value or email. Example: "Gmail" matches any address ending
						// in "@gmail.com".
						if (JRTFUser.getName().toLowerCase().contains(charString.toString().toLowerCase()) || JRTFUser.getMobile1().toLowerCase().contains(charString.toString().toLowerCase())||JRTFUser.getEmail().toLowerCase().contains(charString.toString().toLowerCase())) {
							filteredList.add(JRTFUser);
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
				// This runs on the UI thread after performFiltering, and because the list is
				// replaced, every visible row is rebound.
				mFilteredList = (ArrayList<User>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}

	public class VerticalItemHolder extends RecyclerView.ViewHolder {
		private MemberBloodGrpAdapter 	mAdapter;

		private TextView mName;
		private TextView mMobile;
		private TextView mEmail;

		public VerticalItemHolder(final View itemView, final MemberBloodGrpAdapter adapter) {
			super(itemView);
			mAdapter = adapter;
			mName = (TextView) itemView.findViewById(R.id.text_Name);
			mMobile = (TextView) itemView.findViewById(R.id.text_mobile);
			mEmail = (TextView) itemView.findViewById(R.id.tv_grp);
		}

		public void setData(final User data, final int position) {
			mName.setText(data.getName());
			mMobile.setText(data.getMobile1());
			// getMobile1 is the same field the filter searches, so a match on the mobile number
			// can be seen in the row.
			mEmail.setText(data.getEmail());
		}
	}


}
