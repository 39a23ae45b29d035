/*
 * Lists Upload groups as cards, each previewing up to three of the group's LoginHistory images
 * with a caption naming the uploader and the photo count. getItemViewType chooses one of three
 * layouts from the image count, onBindViewHolder binds the group and attaches a click handler, and
 * tapping the card opens UserPicSlideShow with that group. Images load asynchronously through the
 * shared Universal Image Loader, which the constructor configures only if nothing has yet. Each
 * holder looks up its views once and is rebound on every recycle.
 */
package com.calrerio.datatracksystem.adapter.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.userImgs.UserPicSlideShow;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.dao.Upload;
import com.calrerio.datatracksystem.util.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class ShowUserPicAdapter extends RecyclerView.Adapter<ShowUserPicAdapter.VerticalItemHolder> {
    /**
     * Kept by reference, so removeItem also shortens the caller's list.
     */
    private ArrayList<Upload> mCurrent;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * View-type ids for the one-, two- and three-image card layouts.
     */
    private final int ROW_ONE = 1;
    private final int ROW_TWO = 2;
    private final int ROW_THREE = 3;
    private Resources mResource;

    public ShowUserPicAdapter(Context mContext, ArrayList<Upload> currentData) {
        this.mCurrent = currentData;
        this.mContext = mContext;
        // The loader is a process-wide singleton; if another adapter initialised it first, its
        // settings stay and this block is skipped.
        if (!ImageLoader.getInstance().isInited()) {
            // Three threads, a memory cache capped at 8 * 1024 * 1024 = 8,388,608 bytes, and a
            // disk cache under cache/icons whose files expire after 30 * 24 * 3600 = 2,592,000
            // seconds.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                    .threadPoolSize(3)
                    .threadPriority(1)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(mContext), "icons"), null, 30 * 24 * 3600))
                    .build();
            ImageLoader.getInstance().init(config);
        }

        imageLoader = ImageLoader.getInstance();

        this.mResource = mContext.getResources();
    }

    /**
     * Positions at or past the end are ignored, e.g. pos 2 in a 2-item list, and a valid removal
     * notifies only that slot so RecyclerView can animate it.
     */
    public void removeItem(int pos) {
        if (pos >= mCurrent.size()) {
            return;
        }
        mCurrent.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VerticalItemHolder viewHolder = null;
        View view = null;
        // Any unknown type falls back to the three-image layout, as ROW_THREE does.
        switch (viewType) {
            case ROW_ONE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_useronepic, parent, false);
                viewHolder = new VerticalItemHolder(view, ShowUserPicAdapter.this);
                break;
            case ROW_TWO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_usertwopic, parent, false);
                viewHolder = new VerticalItemHolder(view, ShowUserPicAdapter.this);
                break;
            case ROW_THREE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_userpics, parent, false);
                viewHolder = new VerticalItemHolder(view, ShowUserPicAdapter.this);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_userpics, parent, false);
                viewHolder = new VerticalItemHolder(view, ShowUserPicAdapter.this);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 0, or of 3 or more, maps to ROW_THREE; e.g. 5 images use the three-image
        // layout, and the two not previewed show in the count badge.
        int size = mCurrent.get(position).getmImages().size();
        if (size == 1) {
            return ROW_ONE;
        } else if (size == 2) {
            return ROW_TWO;
        } else {
            return ROW_THREE;
        }
    }


    @Override
    public void onBindViewHolder(VerticalItemHolder holder, int position) {
        final Upload item = mCurrent.get(position);
        // The data is bound before the listener is attached; both use the same item.
        holder.setData(item, position);

        // A new listener is attached on every bind and captures this item, so a recycled card
        // opens the group it now shows; the position argument is not used.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(mContext, UserPicSlideShow.class);
                // Starting an activity from a context that is not an Activity requires this flag,
                // so the launch works whatever context the adapter was given.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole Upload goes under the "DATA" key, so the slideshow gets every image in
                // the group, not only the three previewed.
                i.putExtra("DATA", item);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mCurrent == null ? 0 : mCurrent.size();
    }

    /**
     * Clicks on the card go to whichever ItemClickListener the latest bind set, together with the
     * holder's current layout position.
     */
    public class VerticalItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cardView;
        private TextView mName, mJSGNO, mCount;
        private ImageView mImg1, mImg2, mImg3, mImg4, mImg5;
        private ItemClickListener itemClickListener;

        public VerticalItemHolder(View itemView, ShowUserPicAdapter mAdapter) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view_InstantPics);
            // The card is the only click target, and onClick depends on setItemClickListener,
            // which onBindViewHolder calls on every bind.
            cardView.setOnClickListener(this);

            mName = (TextView) itemView.findViewById(R.id.tv_userName);
            mJSGNO = (TextView) itemView.findViewById(R.id.tv_jsgno);
            mImg1 = (ImageView) itemView.findViewById(R.id.catimage1);
            mImg2 = (ImageView) itemView.findViewById(R.id.catimage2);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mImg3 = (ImageView) itemView.findViewById(R.id.catimage3);
        }

        public void setData(final Upload item, int position) {
            // Only the first three images are shown; the rest are counted in mCount
            for (int i = 0; i < item.getmImages().size(); i++) {
                final LoginHistory his = item.getmImages().get(i);
                switch (i) {
                    case 0:
                        // A null entry or an empty path hides this slot instead of loading.
                        if (his != null && !TextUtils.isEmpty(his.getLargeimagepath())) {
                            mImg1.setVisibility(View.VISIBLE);
                            // The tag records the path this slot expects, and the completion
                            // callback compares against it.
                            mImg1.setTag(his.getLargeimagepath());
                            imageLoader.loadImage(his.getLargeimagepath(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImag) {
                                    // A card rebound to another upload meanwhile keeps its own.
                                    if (!imageUri.equals(mImg1.getTag())) return;
                                    mImg1.setImageBitmap(loadedImag);
                                    // The card's name line shows the first image's upload date,
                                    // and only once that image has loaded.
                                    mName.setText(his.getUploadDate());
                                }

                            });
                        } else {
                            mImg1.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (his != null && !TextUtils.isEmpty(his.getLargeimagepath())) {
                            mImg2.setVisibility(View.VISIBLE);
                            mImg2.setTag(his.getLargeimagepath());
                            imageLoader.loadImage(his.getLargeimagepath(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImag) {
                                    // The same tag check as slot one keeps a late load from
                                    // landing on a rebound card.
                                    if (imageUri.equals(mImg2.getTag())) mImg2.setImageBitmap(loadedImag);
                                }

                            });
                        } else {
                            mImg2.setVisibility(View.GONE);
                        }

                        break;
                    case 2:
                        if (his != null && !TextUtils.isEmpty(his.getLargeimagepath())) {
                            mImg3.setVisibility(View.VISIBLE);
                            mImg3.setTag(his.getLargeimagepath());
                            imageLoader.loadImage(his.getLargeimagepath(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImag) {

                                    if (imageUri.equals(mImg3.getTag())) mImg3.setImageBitmap(loadedImag);

                                }

                            });
                        } else {
                            mImg3.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        break;
                }

            }

            // The caption and badge follow the total count: e.g. 4 images preview three, show "+1"
            // and read "added 4 new photo", and 3 hides the badge; counts other than 1 to 5 set
            // neither view.
            int j = item.getmImages().size();
            if (j == 1) {
                mJSGNO.setText(item.getName() + " added a new photo");
            } else if (j == 2) {
                mJSGNO.setText(item.getName() + " added 2 new photo");
            } else if (j == 3) {
                mCount.setVisibility(View.GONE);
                mJSGNO.setText(item.getName() + " added 3 new photo");
            } else if (j == 4) {
                mCount.setVisibility(View.VISIBLE);
                mCount.setText("+1");
                mJSGNO.setText(item.getName() + " added 4 new photo");
            } else if (j == 5) {
                mCount.setVisibility(View.VISIBLE);
                mCount.setText("+2");
                mJSGNO.setText(item.getName() + " added 5 new photo");
            }


        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the card's position as currently laid out.
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }

        /**
         * Called from onBindViewHolder on every bind, replacing the previous listener.
         */
        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
