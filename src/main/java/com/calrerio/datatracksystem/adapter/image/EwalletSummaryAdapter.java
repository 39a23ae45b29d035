/*
 * Fills a grid from LoginHistory entries, each cell showing a thumbnail loaded through the
 * Universal Image Loader singleton above the entry's upload date. The constructor configures that
 * shared loader only if no earlier code has done so. getView recycles cells by keeping a
 * ViewHolder in the row's tag, and the holder binds the entry at the requested position.
 * setGridData swaps in a new list and redraws.
 */
package com.calrerio.datatracksystem.adapter.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.dao.LoginHistory;

import java.io.File;
import java.util.ArrayList;

public class EwalletSummaryAdapter extends ArrayAdapter<LoginHistory>{
    /**
     * Read by getCount and the holder, so after setGridData both follow the new list, while the
     * ArrayAdapter base still holds the list given to the constructor.
     */
    private ArrayList<LoginHistory> mItems;
    private Context mContext;
    private int layoutResourceId;
    private ImageLoader imageLoader;


    public EwalletSummaryAdapter(Context context , int layoutResourceId,
                              ArrayList<LoginHistory> data) {
        super(context, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.mItems = data;
        this.mContext = context;

        // The loader is a process-wide singleton, so whichever adapter is built first fixes its
        // settings and later constructors skip this block.
        if (!ImageLoader.getInstance().isInited()) {
            // Three loader threads, an LRU memory cache of 8 * 1024 * 1024 = 8,388,608 bytes, and
            // a disk cache in an "icons" folder under the app cache directory whose files expire
            // after 30 * 24 * 3600 = 2,592,000 seconds, which is 30 days.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .threadPriority(1)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(context), "icons"), null, 30 * 24 * 3600))
                    .build();
            ImageLoader.getInstance().init(config);
        }

        imageLoader = ImageLoader.getInstance();
    }

    public void setGridData(ArrayList<LoginHistory> data) {
        this.mItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;

        if (row == null) {
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity or this throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            holder.tvTvGroup = (TextView)row.findViewById(R.id.tv_img_group);

            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.setData(position);
        return row;
    }


    private class ViewHolder {
        ImageView imageView;
        TextView tvTvGroup;

        public void setData(int position) {
            LoginHistory item = mItems.get(position);
            // Tagging the view with the path it should show lets the callback below drop a result
            // for a path the row has since moved off.
            imageView.setTag(item.getThumbimagepath());
            // Expects a non-null path; an empty one shows the bundled placeholder and starts no
            // load.
            if(item.getThumbimagepath().isEmpty()){
                imageView.setImageResource(R.drawable.laoding01);
            }else{
                // Loading is asynchronous. The bitmap is set only in onLoadingComplete, so until
                // then the view keeps whatever it showed before; a row rebound meanwhile keeps its
                // own.
                imageLoader.loadImage(item.getThumbimagepath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(imageView.getTag())) imageView.setImageBitmap(loadedImage);
                    }
                });
            }

            tvTvGroup.setText(item.getUploadDate());

        }
    }
}
