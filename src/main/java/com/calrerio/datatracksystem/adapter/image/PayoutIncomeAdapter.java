/*
 * Fills a grid from LoginHistory entries, showing each entry's thumbnail and upload date, with
 * images fetched through the shared Universal Image Loader. The constructor sets up that singleton
 * only when it is not yet initialised. getView reuses cells through a holder kept in the row's tag
 * and asks the holder to bind the entry at the requested position. setGridData replaces the list
 * and triggers a redraw.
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

public class PayoutIncomeAdapter extends ArrayAdapter<LoginHistory>{
    /**
     * getCount and the holder both read this field, so replacing it through setGridData changes
     * what the grid shows and how many cells it has.
     */
    private ArrayList<LoginHistory> mItems;
    private Context mContext;
    private int layoutResourceId;
    private ImageLoader imageLoader;


    public PayoutIncomeAdapter(Context context, int layoutResourceId,
                               ArrayList<LoginHistory> data) {
        super(context, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.mItems = data;
        this.mContext = context;

        // Shared with every other adapter that uses ImageLoader.getInstance(); only the first to
        // get here sets the configuration.
        if (!ImageLoader.getInstance().isInited()) {
            // Three threads, an 8,388,608-byte (8 MiB) LRU memory cache, and disk files under
            // cache/icons kept for 2,592,000 seconds (30 days).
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
            // Requires mContext to be an Activity; any other context fails this cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            holder.tvTvGroup = (TextView)row.findViewById(R.id.tv_img_group);

            // The tag carries the holder so a reused row keeps its looked-up views.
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
            // The row's expected path is stored before loading so the completion check below can
            // match against it.
            imageView.setTag(item.getThumbimagepath());
            // A non-null path is required; an empty one shows the app's icon instead of starting a
            // load.
            if(item.getThumbimagepath().isEmpty()){
                imageView.setImageResource(R.mipmap.imageiconblue);
            }else{
                // The image arrives asynchronously. The view is updated only when loading
                // completes, if the row is still bound to this path.
                imageLoader.loadImage(item.getThumbimagepath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(imageView.getTag())) imageView.setImageBitmap(loadedImage);
                    }
                });
            }

            // The date is set on every bind, whether or not an image load is pending.
            tvTvGroup.setText(item.getUploadDate());

        }
    }
}
