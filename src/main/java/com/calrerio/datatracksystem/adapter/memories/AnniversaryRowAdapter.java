/*
 * Binds a list of LoginHistory records to RecyclerView rows that show a name, the anniversary date
 * in a fixed blue, an anniversary icon and a profile picture. The constructor sets up the shared
 * Universal Image Loader if nothing has yet, and each VerticalItemHolder uses it to fetch pictures
 * asynchronously. Each holder tags its ImageView with the path so that late results for a recycled
 * row are dropped. Tapping a row's picture starts the ShowImage screen with that path. removeItem
 * edits the same list the caller passed in and notifies the RecyclerView so only that row is
 * removed.
 */
package com.calrerio.datatracksystem.adapter.memories;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.screens.ShowImage;

import java.io.File;
import java.util.ArrayList;

public class AnniversaryRowAdapter extends RecyclerView.Adapter<AnniversaryRowAdapter.VerticalItemHolder> {

    /**
     * The caller's list itself, not a copy, so removeItem changes the caller's data too.
     */
    private ArrayList<LoginHistory> mItems;
    private Context mContext;
    private Resources mResources;
    /**
     * Shared singleton, read in the constructor after the configuration check.
     */
    private ImageLoader imageLoader;


    public AnniversaryRowAdapter(Context mContext, ArrayList<LoginHistory> mCurrent) {
        this.mItems = mCurrent;
        this.mContext = mContext;
        // ImageLoader is a process-wide singleton, so only the first adapter to run this block
        // sets the configuration. The memory cache holds 8 MiB. Disk entries in the "icons" cache
        // folder expire after 30 days.
        if (!ImageLoader.getInstance().isInited()) {
            // Loads run on three threads at minimum priority, and by default each load clears the
            // view first and caches both in memory and on disk. The disk age limit is given in
            // seconds: 30 * 24 * 60 * 60 = 2,592,000.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                    .threadPoolSize(3)
                    .threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(mContext), "icons"), null, 30 * 24 * 60 * 60))
                    .build();
            ImageLoader.getInstance().init(config);
        }
        // Read after the check so this adapter gets the loader whether it or an earlier caller
        // configured it.
        imageLoader = ImageLoader.getInstance();
        mResources = mContext.getResources();
    }

    /**
     * Positions at or past the end are ignored, for example position 3 in a list of 3; a negative
     * position makes ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (position >= mItems.size()) {
            return;
        }
        mItems.remove(position);
        // Notifying after the removal lets the RecyclerView animate the row out and shift later
        // rows up by one without rebinding the whole list.
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself, while passing
        // parent still resolves the layout params against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directlist_items, parent, false);
        return new VerticalItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(VerticalItemHolder holder, final int position) {
        holder.setData(mItems.get(position), position);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Non-static, so it reads the adapter's mContext and imageLoader directly.
     */
    public class VerticalItemHolder extends RecyclerView.ViewHolder {
        private TextView Name;
        private TextView Date;
        private ImageView img,imageGrp;
        private AnniversaryRowAdapter mAdapter;
        /**
         * Loaded from the app's assets each time a holder is constructed.
         */
        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "droidSerif_Italic.ttf");


        /**
         * Views are looked up once here, so each bind only sets values.
         */
        public VerticalItemHolder(View itemView, AnniversaryRowAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            Name = (TextView) itemView.findViewById(R.id.text_item);
            Date = (TextView) itemView.findViewById(R.id.tv_grp);
            img = (ImageView) itemView.findViewById(R.id.img_item);
            imageGrp = (ImageView) itemView.findViewById(R.id.img_grp);

        }

        /**
         * Holders are recycled, so every bind resets the text, color, icons, tag and click
         * listener to match this item, and nothing carries over from the previous row.
         */
        public void setData(final LoginHistory item, int position) {

            Name.setText(item.getName());

            Date.setText(item.getAnniversaryDate());
            Date.setTextColor(Color.parseColor("#324F86"));
            imageGrp.setImageResource(R.mipmap.anniversaryicon);
            // An empty path shows the default icon, and a tap on it opens nothing.
            img.setTag(item.getProfilePath());
            // getProfilePath must not return null here, since isEmpty is called on its result
            // directly.
            if (item.getProfilePath().isEmpty() ) {
                img.setImageResource(R.mipmap.maleicon);
                img.setOnClickListener(null);
            } else {
                // The bitmap loads asynchronously and reaches this holder's ImageView when the load
                // completes, if the holder is still bound to this path.
                imageLoader.loadImage(item.getProfilePath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // Example: a holder bound to path A is rebound to path B before A
                        // finishes, so A's callback sees tag B and leaves the picture alone.
                        if (imageUri.equals(img.getTag())) img.setImageBitmap(loadedImage);

                    }
                });
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // item is final and captured, so the tap opens the path of the item this
                        // listener was set for.
                        Intent i = new Intent(mContext, ShowImage.class);
                        i.putExtra("IMAGE_PATH", item.getProfilePath());
                        // Lets startActivity work even when mContext is not an Activity context,
                        // such as the application context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("IS_NOTIFICATION", 2 );
                        mContext.startActivity(i);
                    }
                });
            }

        }

    }
}
