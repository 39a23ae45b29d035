/*
 * Shows business entries in a RecyclerView without filtering: each row has a visiting-card image,
 * an owner name and mobile, and an optional description. Rows come straight from mItems by
 * position. Images load through the process-wide ImageLoader singleton, which this constructor
 * configures only if it is not already initialized. The fromBusiness flag is fixed at construction
 * and decides whether rows offer a "More Images" area that opens SlideShowBusiness or hide that
 * area.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.calrerio.datatracksystem.activity.directory.SlideShowBusiness;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.util.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class NewBusinessAdapter extends RecyclerView.Adapter<NewBusinessAdapter.VerticalItemHolder> {

    private ArrayList<User> mItems;
    /**
     * Set once in the constructor and read only by setData for the "More Images" area.
     */
    private boolean fromBusiness;
    private Context mContext;
    private ImageLoader imageLoader;
    private Resources mResource;

    public NewBusinessAdapter(Context context, ArrayList<User> items,boolean isFromBusiness) {
        mItems = items;
        fromBusiness = isFromBusiness;
        mContext = context;
        // Skipped when the singleton is already initialized. The settings match
        // MemberDirectoryAdapter's: an 8 MiB LRU memory cache and a disk cache whose files expire
        // after 2,592,000 seconds (30 days).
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
     * Indices at or past the end are ignored, while a negative index makes remove throw. The entry
     * is removed from the caller's own list, and notifyItemRemoved animates only that row out,
     * shifting later rows up.
     */
    public void removeItem(int position) {
        if (position >= mItems.size()) return;
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.business_directory_items, parent, false);
        return new VerticalItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(VerticalItemHolder holder, final int position) {
        // No row click listener is attached, so a row responds only through the "More Images" area
        // that setData sets up.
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

        private ItemClickListener itemClickListener;
        private NewBusinessAdapter mAdapter;
        private TextView mName,mMobile,mDescr,mBusName, mCall,mMore;
        private ImageView mImg;
        private RelativeLayout mRelMore;

        public VerticalItemHolder(View itemView, NewBusinessAdapter adapter) {
            super(itemView);
            mAdapter = adapter;

            mBusName = (TextView) itemView.findViewById(R.id.tv_name);
            mDescr = (TextView) itemView .findViewById(R.id.txt_address);
            mMobile = (TextView) itemView .findViewById(R.id.tv_mobile);
            mName = (TextView) itemView.findViewById(R.id.txt_name);
            mImg = (ImageView) itemView .findViewById(R.id.personal_image);
            mCall = (TextView) itemView.findViewById(R.id.text_mobile);
            mMore = (TextView) itemView.findViewById(R.id.text_more);
            mRelMore = (RelativeLayout) itemView.findViewById(R.id.relMore);

        }

        /**
         * Runs on every bind, so per-entry state such as description visibility and the More click
         * is reset on each call for recycled holders.
         */
        public void setData(final User item, int position) {
            mBusName.setText(item.getName());
            // The call label is fixed text; the number itself goes into mMobile.
            mCall.setText("Call Now");
            // An empty card path shows the placeholder icon. The same path check later decides
            // whether the slideshow click is attached. A late image is shown only if mImg is still
            // bound to its path.
            mImg.setTag(item.getVistingCardPath());
            if(item.getVistingCardPath().isEmpty())
                mImg. setImageResource(R.mipmap.imageiconblue);
            else
                imageLoader.loadImage(item.getVistingCardPath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                        if (uri.equals(mImg.getTag())) mImg.setImageBitmap(loadedImage);
                    }
                });

            // Both branches set the same text: a leading space followed by the owner's name, then
            // by the mobile.
            if(fromBusiness){
                mName.setText(" "+item.getUserName());
                mMobile.setText(" "+item.getMobile());
            } else{
                mName.setText(" "+item.getUserName());
                mMobile.setText(" "+item.getMobile());
            }

            // An empty description collapses its view. The VISIBLE branch brings it back on a
            // recycled holder that had hidden it.
            if(item.getBusinessdescr().isEmpty())
                mDescr.setVisibility(View.GONE);
            else {mDescr.setVisibility(View.VISIBLE);mDescr.setText(item.getBusinessdescr());}

            // fromBusiness is fixed for the adapter, so mRelMore is hidden on every row or on
            // none. Rows without a card path open nothing, and the slideshow receives the entry's
            // id under "GID".
            if(fromBusiness){
                mMore.setText("More Images");
                if(!item.getVistingCardPath().isEmpty()){
                    mRelMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SlideShowBusiness.class);
                            intent.putExtra("GID", item.getId());
                            intent.putExtra("SPONSER_ID", 1);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Clears a click left behind by an earlier entry that had a card.
                    mRelMore.setOnClickListener(null);
                }
            } else
              mRelMore.setVisibility(View.GONE);
        }
    }

}
