/*
 * Lists member entries in a RecyclerView and narrows them with a text search. The adapter keeps
 * two lists: mItems, the full list passed in, and mFilteredList, the list actually shown, which
 * starts as the same object and is replaced each time the filter's results are published. Every
 * position used for binding and removal refers to mFilteredList. Each row is filled by
 * VerticalItemHolder.setData, which loads the member's photo through the process-wide ImageLoader
 * and opens ShowImage when that photo is tapped.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.screens.ShowImage;
import com.calrerio.datatracksystem.util.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class MemberDirectoryAdapter extends RecyclerView.Adapter<MemberDirectoryAdapter.VerticalItemHolder>  implements Filterable {

    /**
     * The caller's list, held by reference, so removals made here change the caller's list too.
     */
    private ArrayList<User> mItems;
    /**
     * Rows currently shown. It starts as the same object as mItems, and an empty query sets it
     * back to mItems itself rather than to a copy.
     */
    private ArrayList<User> mFilteredList;
    private Context mContext;
    private ImageLoader imageLoader;
    private Resources mResource;

    public MemberDirectoryAdapter(Context context, ArrayList<User> items) {
        mItems = items;
        mFilteredList = items;
        mContext = context;

        // The ImageLoader is a singleton, so it is configured only if nothing has initialized it
        // yet; later constructors reuse it. The memory cache holds 8 * 1024 * 1024 = 8,388,608
        // bytes (8 MiB) with least-recently-used eviction. Disk files go to an "icons" folder
        // under the app cache directory and expire after 30 * 24 * 60 * 60 = 2,592,000 seconds,
        // which is 30 days.
        if (!ImageLoader.getInstance().isInited()) {
            // Create global configuration and initialize ImageLoader with this config
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(context), "icons"), null, 30 * 24 * 60 * 60))
                    .build();
            ImageLoader.getInstance().init(configuration);
        }
        imageLoader = ImageLoader.getInstance();

        mResource = context.getResources();
    }

    /**
     * Only an index at or past the end is ignored; a negative position makes remove throw. The
     * index refers to the shown list; the member also leaves mItems, and the row is animated out.
     */
    public void removeItem(int position) {
        if (position >= mFilteredList.size()) return;
        mItems.remove(mFilteredList.remove(position));
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_match_item, parent, false);
        return new VerticalItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(VerticalItemHolder holder, final int position) {
        // Binds from mFilteredList, so positions match the filtered view. Every bind attaches a
        // new ItemClickListener, replacing the one left on a recycled holder; its body is empty,
        // so row taps routed through VerticalItemHolder.onClick stop there.
        holder.setData(mFilteredList.get(position), position);
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown list rather than mItems; a null list reports zero rows.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so mFilteredList and the change notification are only
        // updated on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The result is handed to publishResults; the shown list changes only there.
                ArrayList<User> result;
                if (charString.isEmpty()) {
                    result = mItems;
                } else {
                    // The match is a case-insensitive substring test over eight fields, including
                    // job profile and specification, which the row never displays. For example,
                    // the query "eng" keeps a member whose profession is "Engineer", because
                    // "engineer" contains "eng". Every getter used here must return non-null, or
                    // toLowerCase throws.
                    ArrayList<User> filteredList = new ArrayList<>();
                    for (User row : mItems) {
                        // keep the member if any of the listed fields contains the query
                        if (row.getJSGNo().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getName().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getMobile1().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getAdd().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getProfession().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getJobProfile().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getOrganization().toLowerCase().contains(charSequence.toString().toLowerCase()) || row.getSpecification().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(row);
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
                // Replaces the shown list wholesale and redraws every row; old and new lists are
                // not compared.
                mFilteredList = (ArrayList<User>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * ViewHolder class
     */
    public class VerticalItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener itemClickListener;
        private MemberDirectoryAdapter mAdapter;
        private TextView mName,mMobile1,mAddress,mProfession,mOrg,mJsno;
        private ImageView mImg;

        public VerticalItemHolder(View itemView, MemberDirectoryAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(this);
            mAdapter = adapter;
            mJsno = (TextView) itemView.findViewById(R.id.txt_jsno);
            mName = (TextView) itemView.findViewById(R.id.txt_name);
            mMobile1 = (TextView) itemView.findViewById(R.id.txt_mobile);
            mAddress = (TextView) itemView.findViewById(R.id.txt_address);
            mProfession = (TextView) itemView .findViewById(R.id.txt_profession);
            mOrg = (TextView) itemView .findViewById(R.id.txt_org);
            mImg = (ImageView) itemView .findViewById(R.id.personal_image);
        }

        /**
         * Runs on every bind, including binds of recycled holders, so any view whose state differs
         * between members is set in both branches.
         */
        public void setData(final User item, int position) {
            // The empty-string prefix converts the value to text, so a null value appears as the
            // word "null".
            mJsno.setText(""+item.getJSGNo());
            mName.setText(""+item.getName());
            // The photo path must be non-null. An empty path shows the default icon, and a tap on
            // it opens nothing.
            mImg.setTag(item.getPersonalphotopath());
            if(item.getPersonalphotopath().isEmpty()) {
                 mImg. setImageResource(R.mipmap.maleicon);
                 // Clearing the listener matters because a recycled holder may still carry the
                 // photo click from an earlier member.
                 mImg.setOnClickListener(null);
            } else {
                // loadImage is asynchronous; the bitmap is shown only if mImg is still bound to
                // that path when it arrives.
                imageLoader.loadImage(item.getPersonalphotopath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                        if (uri.equals(mImg.getTag())) mImg.setImageBitmap(loadedImage);
                    }
                });
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity, such as an application context.
                        Intent intent = new Intent(mContext, ShowImage.class);
                        intent.putExtra("IMAGE_PATH", item.getPersonalphotopath());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IS_NOTIFICATION", 2);
                        mContext.startActivity(intent);
                    }
                });
            }

            mMobile1.setText(""+item.getMobile1());
            // Address, profession and organization are set to GONE when empty and back to VISIBLE
            // otherwise, so a recycled holder never keeps a field hidden for an earlier member.
            // Each of these getters must return non-null.
            if(item.getAdd().isEmpty())
                 mAddress.setVisibility(View.GONE);
            else {mAddress.setVisibility(View.VISIBLE);mAddress.setText(""+item.getAdd());}

            if(item.getProfession().isEmpty())
                mProfession.setVisibility(View.GONE);
            else {mProfession.setVisibility(View.VISIBLE);mProfession.setText(""+item.getProfession());}

            if(item.getOrganization().isEmpty())
                mOrg.setVisibility(View.GONE);
            else {mOrg.setVisibility(View.VISIBLE);mOrg.setText(""+item.getOrganization());}

        }

        @Override
        public void onClick(View v) {
            // Uses the layout position at tap time rather than the position given to setData, so
            // it stays correct after removals shift rows. onBindViewHolder sets itemClickListener
            // before the row can be tapped.
            itemClickListener.onItemClick(v, getLayoutPosition());
        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }
    }

}
