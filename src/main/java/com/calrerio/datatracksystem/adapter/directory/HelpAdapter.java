/*
 * Shows User records with name, mobile and photo in a RecyclerView and lets a search query narrow
 * the rows. mItems holds every user and mFilteredList the rows on screen. Binding, counting and
 * removal use the shown list, while the Filter reads mItems and its publishResults swaps the shown
 * list in. Photos load through the shared Universal Image Loader, configured here on first use,
 * and tapping a photo opens ShowImage with its path.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.screens.ShowImage;

import java.io.File;
import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.VerticalItemHolder> implements Filterable {

	/**
	 * Every user, held by reference from the caller and used as the source for each filter pass.
	 */
	private ArrayList<User> mItems;
	private    Resources mResource;
	private    ArrayList<User> mFilteredList;
	private ImageLoader 	imageLoader;

	private Context mContext;



	public HelpAdapter(Context context, ArrayList<User> items) {
		mItems = items;
		mContext = context;

		// Configured only once per process, with three low-priority threads, an 8,388,608-byte LRU
		// memory cache, and an icons disk cache whose files expire after 2,592,000 seconds (30
		// days).
		if(!ImageLoader.getInstance().isInited()){
			File cacheDir = StorageUtils.getCacheDirectory(context);

			@SuppressWarnings("deprecation")
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(3).threadPriority(Thread.MIN_PRIORITY)
					.defaultDisplayImageOptions(new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
							.cacheInMemory(true).cacheOnDisk(true).build())
					.memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
					.diskCache(new LimitedAgeDiskCache(new File(cacheDir,"icons"), null, 60 * 60 * 24 * 30))
					.build();

			ImageLoader.getInstance().init(config);
		}
		imageLoader = ImageLoader.getInstance();
		// Until a filter runs, both fields point to one list.
		mFilteredList = mItems;
		mResource =context.getResources();
	}

	public void removeItem(int position) {

		// The index refers to the displayed list; the entry also leaves mItems.
		if(position >= mFilteredList.size())
			return;

		mItems.remove(mFilteredList.remove(position));
		notifyItemRemoved(position);
	}

	@Override
	public VerticalItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_items, parent, false);
		return new VerticalItemHolder(v, this);
	}

	@Override
	public void onBindViewHolder(final VerticalItemHolder holder, final int position) {
		// The position indexes mFilteredList, so after a filter runs, row 0 is the first match and
		// not the first user.
		holder.setData(mFilteredList.get(position), position);
	}

	@Override 
	public int getItemCount() {
		return (mFilteredList == null) ? 0 : mFilteredList.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				// The lowercased query is compared against the lowercased name and mobile.
				String charString = charSequence.toString().toLowerCase();
				// The result is handed to publishResults; the shown list changes only there.
				ArrayList<User> result;
				// An empty query hands back mItems itself, so the full list shows again and
				// mFilteredList once more is the same object as mItems.
				if (charString.isEmpty()) {
					result = mItems;
				} else {
					ArrayList<User> filteredList = new ArrayList<>();
					for (User JRTFUser : mItems) {
						// Example: the query "98" matches a user whose mobile is "9876543210",
						// whatever the name; the query "Ra" becomes "ra" and matches a user named
						// "Rahul".
						if (JRTFUser.getName().toLowerCase().contains(charString) || JRTFUser.getMobile().toLowerCase().contains(charString)) {
							filteredList.add(JRTFUser);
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
				// This runs on the UI thread, and because the whole list is replaced,
				// notifyDataSetChanged rebinds every visible row.
				mFilteredList = (ArrayList<User>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}

	public class VerticalItemHolder extends RecyclerView.ViewHolder {
		private HelpAdapter 	mAdapter;
		private TextView mTextItem,mTextMobile;
		private RelativeLayout 	mGameItem;
		private  ImageView 	imageView;

		public VerticalItemHolder(final View itemView, final HelpAdapter adapter) {
			super(itemView);
			mAdapter = adapter;
			mTextItem = (TextView) itemView.findViewById(R.id.text_item);
			mTextMobile = (TextView) itemView.findViewById(R.id.tv_grp);

			imageView = (ImageView) itemView.findViewById(R.id.img_item);
			mGameItem = (RelativeLayout) itemView.findViewById(R.id.game_item);

		}

		public void setData(final User data, final int position) {

			mTextItem.setText(data.getName());
			mTextMobile.setText(data.getMobile());
			final String imgpath=data.getPersonalphotopath();
			// A null or empty photo path shows the default icon, and a tap on it opens nothing.
			imageView.setTag(imgpath);
			if(TextUtils.isEmpty(imgpath)){
				imageView.setImageResource(R.mipmap.maleicon);
				// Clearing the listener matters for recycled holders, which may still carry the
				// click handler for a previous user's photo.
				imageView.setOnClickListener(null);
			}else {
				// The load runs asynchronously, and the bitmap is set on the captured view once it
				// arrives, if the view is still bound to this path.
				imageLoader.loadImage(imgpath, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (imageUri.equals(imageView.getTag())) imageView.setImageBitmap(loadedImage);
					}
				});
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
						// Activity. The extras pass the photo path and the value 2 under
						// IS_NOTIFICATION to ShowImage.
						Intent intentView = new Intent(mContext, ShowImage.class);
						intentView.putExtra("IMAGE_PATH",imgpath);
						intentView.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
						intentView.putExtra("IS_NOTIFICATION", 2);
						mContext.startActivity(intentView);
					}
				});
			}

		}
	}


}
