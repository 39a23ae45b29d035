/*
 * Shows a mixed list of LoginHistory records in which entries flagged as headers become section
 * titles and the rest become person rows. getItemViewType reads each entry's header flag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder's
 * class. The isBirthday flag is fixed at construction and decides, for every person row, whether
 * the birth date or the anniversary date is shown. The anniversary case also sets a blue text
 * color and an anniversary icon. Profile pictures load through the shared Universal Image Loader,
 * and tapping one opens the ShowImage screen.
 */
package com.calrerio.datatracksystem.adapter.memories;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.screens.ShowImage;

import java.io.File;
import java.util.ArrayList;

public class BirthdayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LoginHistory> mCurrent;
    private Context mContext;
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder relies only on their being
     * different.
     */
    private final int ROW_HEADER_BIRTHDAY = 1, ROW_BIRTHDAY = 4;
    private Resources mResource;
    private ImageLoader imageLoader;
    /**
     * Applies to every row of this adapter, so a recycled holder never switches between the
     * birthday and anniversary looks.
     */
    private boolean isBirthday;


    public BirthdayHistoryAdapter(Context mContext, boolean isBirthday, ArrayList<LoginHistory> mCurrent) {
        // Kept by reference, so removeItem removes from the caller's list.
        this.mCurrent = mCurrent;
        this.mContext = mContext;
        // The loader is a process-wide singleton. This block configures it only if no earlier
        // caller did, with three minimum-priority threads, an 8 MiB memory cache and an icons disk
        // cache whose entries expire after 30 * 24 * 60 * 60 = 2,592,000 seconds.
        if (!ImageLoader.getInstance().isInited()) {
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
        imageLoader = ImageLoader.getInstance();

        this.isBirthday = isBirthday;
        mResource = mContext.getResources();
    }

    public void removeItem(int position) {
        // Positions at or past the end return without change. Removing a header entry removes only
        // that entry, and its person rows stay in place.
        if (position >= mCurrent.size()) {
            return;
        }
        mCurrent.remove(position);
        // Called after the list change so the RecyclerView moves the later positions up by one.
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // getItemViewType returns only ROW_BIRTHDAY or ROW_HEADER_BIRTHDAY, so the default branch
        // is a fallback that builds a person row.
        switch (viewType) {
            case ROW_BIRTHDAY:
                View viewgame = layoutInflater.inflate(R.layout.directlist_items, parent, false);
                return new BirthdayItemHolder(viewgame);
            case ROW_HEADER_BIRTHDAY:
                View viewHeader = layoutInflater.inflate(R.layout.app_header, parent, false);
                return new HeaderItemHolder(viewHeader);
            default:
                View viewDefault = layoutInflater.inflate(R.layout.directlist_items, parent, false);
                return new BirthdayItemHolder(viewDefault);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatch uses the holder's class, which matches the entry because onCreateViewHolder
        // built the holder for the type getItemViewType reported at this position.
        if (holder instanceof HeaderItemHolder) {
            HeaderItemHolder headerItemHolder = (HeaderItemHolder) holder;
            headerItemHolder.setHeaderData(mCurrent.get(position), position);

        } else if (holder instanceof BirthdayItemHolder) {
            BirthdayItemHolder viewHolder = (BirthdayItemHolder) holder;
            viewHolder.setData(mCurrent.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        // The list must be non-null here, as size() is called on it directly.
        return mCurrent.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: entries [header, person, person] give types 1, 4, 4, so position 0 gets the
        // app_header layout and the others get the row layout.
        if (mCurrent.get(position).isHeader()) return ROW_HEADER_BIRTHDAY;
        return ROW_BIRTHDAY;
    }

    public class BirthdayItemHolder extends RecyclerView.ViewHolder {


        private TextView mTextItem, mTxtDate;
        private ImageView imageView, imageGrp;

        private RelativeLayout mGameItem;


        public BirthdayItemHolder(View itemView) {
            super(itemView);
            mTextItem = (TextView) itemView.findViewById(R.id.text_item);
            mTxtDate = (TextView) itemView.findViewById(R.id.tv_grp);
            imageView = (ImageView) itemView.findViewById(R.id.img_item);
            imageGrp = (ImageView) itemView.findViewById(R.id.img_grp);
            mGameItem = (RelativeLayout) itemView.findViewById(R.id.game_item);

        }

        public void setData(final LoginHistory item, int position) {
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            mTextItem.setText("" + item.getName());
            // Both branches write the date text, but only the anniversary branch sets the color
            // and icon. Stale values never mix because isBirthday is the same for every row this
            // adapter binds.
            if (isBirthday) {
                mTxtDate.setText("" + item.getBirthDate());

            } else {
                mTxtDate.setText("" + item.getAnniversaryDate());
                mTxtDate.setTextColor(Color.parseColor("#324F86"));
                imageGrp.setImageResource(R.mipmap.anniversaryicon);
            }

            // Held in a final local so the click listener opens the path this row was bound with.
            final String imgpath = item.getProfilePath();
            // Both a null path and an empty path fall back to the default icon, and a tap on it
            // opens nothing.
            imageView.setTag(imgpath);
            if (TextUtils.isEmpty(imgpath)) {
                imageView.setImageResource(R.mipmap.maleicon);
                imageView.setOnClickListener(null);
            } else {

                // The image loads asynchronously, and the bitmap is applied when loading
                // completes, if the row is still bound to this path.
                imageLoader.loadImage(item.getProfilePath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // A holder rebound to another path before this load finished no longer
                        // carries this tag, so the bitmap is dropped. For example, a load for path
                        // A that arrives after rebinding to B is ignored.
                        if (imageUri.equals(imageView.getTag())) imageView.setImageBitmap(loadedImage);

                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, ShowImage.class);
                        i.putExtra("IMAGE_PATH", imgpath);
                        // Lets startActivity succeed when mContext is not an Activity context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("IS_NOTIFICATION", 2 );
                        mContext.startActivity(i);
                    }
                });
            }

        }

    }

    /**
     * Binds a section title row from the header entry's list header text.
     */
    public class HeaderItemHolder extends RecyclerView.ViewHolder {
        private TextView mTextItem;

        public HeaderItemHolder(View itemView) {
            super(itemView);
            mTextItem = (TextView) itemView.findViewById(R.id.tv_header);
        }

        public void setHeaderData(final LoginHistory item, int position) {
            mTextItem.setText(item.getListHeader());


        }
    }
}
