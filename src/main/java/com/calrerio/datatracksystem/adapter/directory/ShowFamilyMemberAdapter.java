/*
 * Lists family members read-only in a RecyclerView, one card per Member, with labelled name,
 * gender, relation, mobile, blood group and birth date. Each label comes from a string resource
 * with ": " appended, and its value sits in a separate view beside it. Whether the mobile appears
 * depends on an app-wide boolean preference and on the member's gender, both checked in setData.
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
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.util.AppConstants;

import java.util.ArrayList;

public class ShowFamilyMemberAdapter extends RecyclerView.Adapter<ShowFamilyMemberAdapter.VerticalItemHolder> {

    private ArrayList<Member> mItems;
    private Context mContext;
    private Resources mResource;

    public ShowFamilyMemberAdapter(Context context, ArrayList<Member> items) {
        mItems = items;
        mContext = context;
        mResource = context.getResources();
    }

    /**
     * Ignores indices at or past the end; a negative index throws. The entry leaves the caller's
     * own list and only that row is animated out.
     */
    public void removeItem(int position) {
        if (position >= mItems.size()) return;
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.family_items, parent, false);
        return new VerticalItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(VerticalItemHolder holder, final int position) {
        holder.setData(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * ViewHolder class
     */
    public class VerticalItemHolder extends RecyclerView.ViewHolder  {

        private ShowFamilyMemberAdapter mAdapter;
        private TextView mName, mGender, mRelation, mMobile, mBloodGrp, mDob;
        private TextView mNameVal, mGenderVal, mRelationVal, mMobileVal, mBloodGrpVal, mDobVal;
        private GameItemView mGameItem;

        public VerticalItemHolder(View itemView, ShowFamilyMemberAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            mName = (TextView) itemView.findViewById(R.id.text_Name);
            mGender = (TextView) itemView.findViewById(R.id.text_gender);
            mRelation = (TextView) itemView.findViewById(R.id.text_relation);
            mMobile = (TextView) itemView.findViewById(R.id.text_mobile);
            mBloodGrp = (TextView) itemView.findViewById(R.id.text_bloodgrp);
            mDob = (TextView) itemView.findViewById(R.id.text_dob);
            mGameItem = (GameItemView) itemView.findViewById(R.id.game_item);
            mNameVal = (TextView) itemView.findViewById(R.id.text_Name_val);
            mGenderVal = (TextView) itemView.findViewById(R.id.text_genderval);
            mRelationVal = (TextView) itemView.findViewById(R.id.text_relationval);
            mMobileVal = (TextView) itemView.findViewById(R.id.text_mobileval);
            mBloodGrpVal = (TextView) itemView.findViewById(R.id.text_bloodgrpval);
            mDobVal = (TextView) itemView.findViewById(R.id.text_dobval);


        }

        /**
         * Runs on each bind, including binds of recycled holders. Texts are overwritten every
         * time, but only the mobile pair changes visibility, so each branch below sets that
         * visibility explicitly.
         */
        public void setData(final Member item, final int position) {
            mName.setText(mResource.getString(R.string.txt_name) + ": ");
            mNameVal.setText(item.getName());
            mGender.setText(mResource.getString(R.string.txt_gender) + ": ");
            mGenderVal.setText(item.getGender());
            mRelation.setText(mResource.getString(R.string.txt_relation)+ ": ");
            mRelationVal.setText(item.getRelation());

            // When the boolean preference under the key
            // String.valueOf(AppConstants.IS_SHOW_MOBILE) is true, every member's mobile is shown.
            // When it is false or absent, members whose gender equals "Female" in any letter case
            // have it hidden and all others show it. For example, with the preference unset and
            // gender "FEMALE", both mobile views become GONE.
            if (JRTFApplication.getPreference().getBoolean(String.valueOf(AppConstants.IS_SHOW_MOBILE), false)) {
                mMobile.setVisibility(View.VISIBLE);
                mMobileVal.setVisibility(View.VISIBLE);
                mMobile.setText(mResource.getString(R.string.txt_mobile) + ": ");
                mMobileVal.setText(item.getMobile());
            } else {
                // getGender must return non-null here, or the equalsIgnoreCase call throws.
                if (item.getGender().equalsIgnoreCase("Female")) {
                    mMobile.setVisibility(View.GONE);
                    mMobileVal.setVisibility(View.GONE);
                } else {
                    mMobile.setVisibility(View.VISIBLE);
                    mMobileVal.setVisibility(View.VISIBLE);
                    mMobile.setText(mResource.getString(R.string.txt_mobile) + ": ");
                    mMobileVal.setText(item.getMobile());
                }
            }
            mBloodGrp.setText(mResource.getString(R.string.txt_bloodgrp)+ ": ");
            mBloodGrpVal.setText(item.getBloodGroup());
            mDob.setText(mResource.getString(R.string.txt_birthday)+ ": ");
            mDobVal.setText(item.getDate());


        }

    }

}
