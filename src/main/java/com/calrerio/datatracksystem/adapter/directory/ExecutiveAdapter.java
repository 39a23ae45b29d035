/*
 * Shows a list of User records as rows of label/value pairs in a RecyclerView, one executive_items
 * layout per row. onCreateViewHolder inflates a row and caches its TextViews in a
 * VerticalItemHolder, and onBindViewHolder passes the user at that position to setData. Each label
 * comes from a string resource with ": " appended, and a stored preference decides whether the
 * mobile row is shown. removeItem edits the shared list and tells the RecyclerView which single
 * row left.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.adapter.other.GameItemView;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.util.AppConstants;

import java.util.ArrayList;

public class ExecutiveAdapter extends RecyclerView.Adapter<ExecutiveAdapter.VerticalItemHolder> {
	private Context		mContext;
	private Resources 	mResource;
	/**
	 * Held by reference from the caller, so removals here also change the caller's list.
	 */
	private ArrayList<User> mItems;

	public ExecutiveAdapter(Context context, ArrayList<User> items) {
		mItems = items;
		mContext = context;
		mResource=mContext.getResources();
	}

	/**
	 * A position at or past the end is ignored; notifyItemRemoved lets the RecyclerView update
	 * only that row instead of rebinding all of them.
	 */
	public void removeItem(int position) {
		if(position >= mItems.size()) 
			return;
		
		mItems.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public VerticalItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.executive_items, parent, false);
		return new VerticalItemHolder(v, this);
	}
	
	@Override
	public void onBindViewHolder(final VerticalItemHolder holder, final int position) {
		holder.setData(mItems.get(position), position);
	}

	@Override 
	public int getItemCount() {
		// A null list counts as zero rows.
		return (mItems == null) ? 0 : mItems.size();
	}

	public class VerticalItemHolder extends RecyclerView.ViewHolder {
		private ExecutiveAdapter 	mAdapter;
		private TextView mName;
		private TextView mDesgin;
		private TextView mEmail;
		private TextView mAddress;
		private TextView mMobile;
		private GameItemView 	 mGameItem;
		private TextView mNameVal;
		private TextView mDesginVal;
		private TextView mEmailVal;
		private TextView mMobileVal;
		private TextView mAddressVal;


		public VerticalItemHolder(final View itemView, final ExecutiveAdapter adapter) {
			super(itemView);
			mAdapter = adapter;
			mName = (TextView) itemView.findViewById(R.id.text_Name);
			mMobile = (TextView) itemView.findViewById(R.id.text_mobile);
			mEmail = (TextView) itemView.findViewById(R.id.text_email);
			mDesgin = (TextView) itemView.findViewById(R.id.text_desing);
			mAddress=(TextView) itemView.findViewById(R.id.text_address);
			mGameItem = (GameItemView) itemView.findViewById(R.id.game_item);
			mNameVal = (TextView) itemView.findViewById(R.id.text_Name_val);
			mDesginVal = (TextView) itemView.findViewById(R.id.text_desingval);
			mEmailVal = (TextView) itemView.findViewById(R.id.text_emailval);
			mMobileVal = (TextView) itemView.findViewById(R.id.text_mobileval);
			mAddressVal=(TextView) itemView.findViewById(R.id.text_addressval);

		}

		public void setData(final User data, final int position) {
			mName.setText(mResource.getString(R.string.txt_name)+": ");
			mNameVal.setText(data.getName());

			mDesgin.setText(mResource.getString(R.string.txt_desig)+": ");
			mDesginVal.setText(data.getMobile());

			mEmail.setText(mResource.getString(R.string.prompt_email)+": ");
			mEmailVal.setText(data.getEmail());

			// The key is the String form of AppConstants.IS_SHOW_MOBILE, and it defaults to false
			// when unset; it is read on every bind, so a changed setting shows as rows are
			// rebound.
			boolean expandedShow =JRTFApplication.getPreference().getBoolean(String.valueOf(AppConstants.IS_SHOW_MOBILE), false);

			// When the flag is true, both mobile views are set to GONE and collapse out of the
			// layout; otherwise the mobile label and the getMobile1 value are filled in.
			if(expandedShow){
				mMobile.setVisibility(View.GONE);
				mMobileVal.setVisibility(View.GONE);

			}else{
				mMobile.setText(mResource.getString(R.string.txt_mobile)+": ");
				mMobileVal.setText(data.getMobile1());
			}
			mAddress.setText(mResource.getString(R.string.txt_address)+": ");
			mAddressVal.setText(data.getAdd());


		}
	}


}
