/*
 * Binds a list of LoginHistory records to RecyclerView rows built from the dashborad_birthday
 * layout, each showing a name, the birth date and a profile picture. The constructor configures
 * the shared Universal Image Loader if nothing has yet. Each VerticalItemHolder fetches its
 * picture through that loader asynchronously and uses the ImageView's tag to discard results for a
 * recycled row. Tapping a picture starts ShowImage with that path, and removeItem deletes from the
 * caller's list and notifies the RecyclerView.
 */
package com.calrerio.datatracksystem.adapter.memories;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

public class BirthdayRowAdapter extends RecyclerView.Adapter<BirthdayRowAdapter.VerticalItemHolder> {

    /**
     * Same list object the caller passed, so removals here are visible to the caller.
     */
    private ArrayList<LoginHistory> mItems;
    private Context mContext;
    private Resources mResources;
    private ImageLoader imageLoader;

    public BirthdayRowAdapter(Context mContext, ArrayList<LoginHistory> mCurrent) {
        this.mItems = mCurrent;
        this.mContext = mContext;
        // ImageLoader is a shared singleton, so this configuration applies only if no other
        // adapter initialised it first. It sets an 8 MiB memory cache and a 30-day disk cache
        // age.
        if (!ImageLoader.getInstance().isInited()) {
            // Loads use three threads at minimum priority and, by default, clear the view before
            // loading and cache both in memory and on disk under the icons folder. The age limit
            // is given in seconds: 30 * 24 * 60 * 60 = 2,592,000.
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
        // Taken after the check so the loader is ready whichever caller initialised it.
        imageLoader = ImageLoader.getInstance();
        mResources = mContext.getResources();
    }

    /**
     * Position 5 in a 5-item list returns without change, and a negative position makes
     * ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (position >= mItems.size()) {
            return;
        }
        mItems.remove(position);
        // Notifying after the removal keeps the RecyclerView's positions in step with the list.
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashborad_birthday, parent, false);
        return new VerticalItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(VerticalItemHolder holder, final int position) {
        holder.setData(mItems.get(position), position);
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Inner class, so binds reach the adapter's mContext and imageLoader.
     */
    public class VerticalItemHolder extends RecyclerView.ViewHolder {
        private TextView Name;
        private TextView Date;
        private ImageView img;
        private BirthdayRowAdapter mAdapter;


        public VerticalItemHolder(View itemView, BirthdayRowAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            Name = (TextView) itemView.findViewById(R.id.text_item);
            Date = (TextView) itemView.findViewById(R.id.tv_grp);
            img = (ImageView) itemView.findViewById(R.id.img_item);
        }

        /**
         * Every bind overwrites the text, tag, picture and click listener, so a recycled holder
         * keeps nothing from its previous item.
         */
        public void setData(final LoginHistory item, int position) {

            Name.setText(item.getName());

            Date.setText(item.getBirthDate());
            // An empty path shows the default icon, and a tap on it opens nothing.
            img.setTag(item.getProfilePath());
            // getProfilePath must be non-null here, as isEmpty is called on its result directly.
            if (item.getProfilePath().isEmpty()) {
                img.setImageResource(R.mipmap.maleicon);
                img.setOnClickListener(null);
            } else {
                // The load is asynchronous. The bitmap is set on this holder's ImageView in the
                // completion callback, if the holder is still bound to this path.
                imageLoader.loadImage(item.getProfilePath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // Example: rebinding to path B before path A loads changes the tag to B,
                        // so A's bitmap is not shown.
                        if (imageUri.equals(img.getTag())) img.setImageBitmap(loadedImage);

                    }
                });
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap passes this row's path to ShowImage. FLAG_ACTIVITY_NEW_TASK lets
                        // startActivity work even when mContext is not an Activity context.
                        Intent i = new Intent(mContext, ShowImage.class);
                        i.putExtra("IMAGE_PATH", item.getProfilePath());
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("IS_NOTIFICATION", 2 );
                        mContext.startActivity(i);
                    }
                });
            }

        }

    }
}
