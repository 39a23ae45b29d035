/*
 * Lists business directory entries with name, optional mobile, description and a visiting card
 * image, and supports search through getFilter. mItems holds every entry while mFilteredList holds
 * what is shown; binding, counting and removal all use mFilteredList, and a published filter
 * result replaces it. Card images load through the process-wide Universal Image Loader, which the
 * first adapter that finds it uninitialised sets up and later ones reuse. Tapping a card image
 * opens it full screen in ShowImage.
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
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.screens.ShowImage;
import com.calrerio.datatracksystem.util.AppConstants;
import com.calrerio.datatracksystem.util.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class BusinessDirectoryAdapter extends RecyclerView.Adapter<BusinessDirectoryAdapter.VerticalItemHolder> implements Filterable {
    private ArrayList<User> mItems;
    private ArrayList<User> mFilteredList;
    private Context mContext;
    private Resources mResource;
    private ImageLoader imageLoader;

    public BusinessDirectoryAdapter(Context con, ArrayList<User> items) {
        mItems = items;
        // Both fields start as the same list instance until a non-empty filter runs.
        mFilteredList = items;
        mContext = con;

        // The loader is a singleton, so this configuration applies only if nothing initialised it
        // first: three low-priority threads, an 8 MiB (8 * 1024 * 1024 bytes) LRU memory cache,
        // and a disk cache in the icons folder of the app cache whose files expire after 30 * 24 *
        // 60 * 60 = 2,592,000 seconds, that is 30 days.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(con)
                    .threadPoolSize(3)
                    .threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(con), "icons"), null, 30 * 24 * 60 * 60)).build());
        }
        imageLoader = ImageLoader.getInstance();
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

        // mFilteredList.remove returns the removed user, which is then removed from mItems by
        // equality; when no filter is active both fields are one list, so the first removal
        // already takes it out of mItems.
        mItems.remove(mFilteredList.remove(position));
        // Only this position is announced, so the rows after it shift up without a full rebind.
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_directory_items, parent, false);
        return new VerticalItemHolder(root, this);
    }

    @Override
    public void onBindViewHolder(final VerticalItemHolder holder, int position) {
        holder.setData(mFilteredList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the main
        // thread, so the shown list is only ever swapped on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The result is handed to publishResults; the shown list changes only there.
                ArrayList<User> result;
                if (charString.isEmpty()) {
                    // An empty query restores mItems itself, so both fields point to one list
                    // again.
                    result = mItems;
                } else {
                    ArrayList<User> filteredList = new ArrayList<>();
                    for (User androidVersion : mItems) {
                        // A case-insensitive substring match on name or mobile, so name and mobile
                        // must be non-null; for example the query "PLU" matches a name containing
                        // "plumber".
                        if (androidVersion.getName().toLowerCase().contains(charString.toString().toLowerCase()) ||
                                androidVersion.getMobile().toLowerCase().contains(charString.toString().toLowerCase())) {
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
                mFilteredList = (ArrayList<User>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class VerticalItemHolder extends RecyclerView.ViewHolder {
        private TextView mName, mMobile,mDescr;
        private ImageView mImg;
        private BusinessDirectoryAdapter mAdapter;
        private ItemClickListener itemClickListener;

        public VerticalItemHolder(View itemView, BusinessDirectoryAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mDescr = (TextView) itemView.findViewById(R.id.tv_busniess_descr);
            mMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            mImg = (ImageView) itemView.findViewById(R.id.catimage1);
        }

        public void setData(final User item, int position) {
            mName.setText(item.getName());
            // The card path must be non-null. An empty path shows the placeholder, and any other
            // path is loaded asynchronously into mImg if mImg is still bound to it when it completes.
            mImg.setTag(item.getVistingCardPath());
            if (item.getVistingCardPath().isEmpty()) {
                mImg.setImageResource(R.drawable.user);
            } else {
                imageLoader.loadImage(item.getVistingCardPath(),new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(mImg.getTag())) mImg.setImageBitmap(loadedImage);
                    }
                });
            }
            // The first matching case hides the number: an empty mobile, the stored IS_SHOW_MOBILE
            // preference being true, or the gender Female; only when none applies is it shown, and
            // each branch sets visibility so a recycled row is reset.
            if (item.getMobile().isEmpty()) {
                mMobile.setVisibility(View.GONE);
            }else if(JRTFApplication.getPreference().getBoolean(String.valueOf(AppConstants.IS_SHOW_MOBILE),false)){
                mMobile.setVisibility(View.GONE);
            }else if(item.getGender().equalsIgnoreCase("Female")){
                mMobile.setVisibility(View.GONE);
            } else {
                mMobile.setVisibility(View.VISIBLE);
                mMobile.setText(""+item.getMobile());
            }
            // The description must be non-null; it is hidden when empty and shown again otherwise,
            // so reused rows do not keep a previous row's state.
            if (item.getBusinessdescr().isEmpty()) {
                mDescr.setVisibility(View.GONE);
            } else {
                mDescr.setVisibility(View.VISIBLE);
                mDescr.setText(""+item.getBusinessdescr());
            }

            // The viewer is opened only for rows that have a card path; on other rows a tap opens
            // nothing. FLAG_ACTIVITY_NEW_TASK
            // lets the start succeed even when mContext is not an Activity.
            if(!item.getVistingCardPath().isEmpty()) {
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(mContext, ShowImage.class);
                        in.putExtra("IMAGE_PATH", item.getVistingCardPath());
                        in.putExtra("IS_NOTIFICATION", 2);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(in);
                    }
                });
            } else {
                // Cleared so that a recycled holder does not keep the listener of a row that had a
                // card.
                mImg.setOnClickListener(null);
            }
        }
    }
}
