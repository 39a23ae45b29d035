/*
 * Lists Member records (name, date, relation and an optional blood group) in a RecyclerView and
 * reports row taps to the hosting context. The constructor sets up the shared Universal Image
 * Loader singleton the first time it is needed and keeps a handle to it. onCreateViewHolder
 * inflates a row_family_member row into a BirthdayItemHolder, and onBindViewHolder fills it
 * through setData. A row's click listener passes the last bound position to
 * OnMemberListListener.onItemClicked.
 */
package com.calrerio.datatracksystem.adapter.directory;

import android.content.Context;
import android.text.TextUtils;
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
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.dao.Member;

import java.io.File;
import java.util.ArrayList;

public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * The Context given to the constructor must implement this, because each row click casts
	 * mContext to it.
	 */
	public interface OnMemberListListener {
		void onItemClicked(int position);
	}

	private Context 			mContext;
	private ArrayList<Member>   mMembers;
	private ImageLoader imageLoader;

	public FamilyMemberAdapter(Context context, ArrayList<Member> arrayList) {
		mContext = context;
		mMembers = arrayList;

		// The loader is a process-wide singleton, so it is configured only once, and any later
		// adapter reuses whichever configuration was applied first.
		if(!ImageLoader.getInstance().isInited()){
			File cacheDir = StorageUtils.getCacheDirectory(mContext);

			// The loader uses three low-priority threads and a memory cache capped at 8 * 1024 *
			// 1024 = 8,388,608 bytes that drops the least recently used images. Disk files under
			// the cache directory's icons folder expire after 60 * 60 * 24 * 30 = 2,592,000
			// seconds, which is 30 days.
			@SuppressWarnings("deprecation")
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
					.threadPoolSize(3).threadPriority(Thread.MIN_PRIORITY)
					.defaultDisplayImageOptions(new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
							.cacheInMemory(true).cacheOnDisk(true).build())
					.memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
					.diskCache(new LimitedAgeDiskCache(new File(cacheDir,"icons"), null, 60 * 60 * 24 * 30))
					.build();

			ImageLoader.getInstance().init(config);
		}
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflate a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_family_member, parent, false);

		return new BirthdayItemHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof BirthdayItemHolder) {
			((BirthdayItemHolder)holder).setData(mMembers.get(position), position);
		}
	}

	@Override
	public int getItemCount() {
		return mMembers.size();
	}

	public class BirthdayItemHolder extends RecyclerView.ViewHolder {
		/**
		 * setData updates this on each bind, so the click listener, made once per holder, reports
		 * the row currently shown and not the first one bound.
		 */
		private int position;
		private TextView tvName, tvDob, tvRelation, tvGrp;
		private ImageView imgGrp;


		public BirthdayItemHolder(final View itemView) {
			super(itemView);
			

			tvName = (TextView) itemView.findViewById(R.id.tv_name);
			tvDob = (TextView) itemView.findViewById(R.id.tv_dob);
			tvRelation = (TextView) itemView.findViewById(R.id.tv_relation);
			tvGrp= (TextView) itemView.findViewById(R.id.tv_grp);
			imgGrp= (ImageView) itemView.findViewById(R.id.img_grp);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((OnMemberListListener)mContext).onItemClicked(position);
				}
			});
		}

		public void setData(final Member mem, int pos) {
			position = pos;
			tvName.setText(mem.getName());
			// Both views have their visibility set in each branch because holders are recycled: a
			// row that hid the blood group for one member must show it again for the next.
			if(TextUtils.isEmpty(mem.getBloodGroup())){
				tvGrp.setVisibility(View.GONE);
				imgGrp.setVisibility(View.GONE);
			}else {
				tvGrp.setVisibility(View.VISIBLE);
				imgGrp.setVisibility(View.VISIBLE);
				tvGrp.setText(mem.getBloodGroup());
			}
			tvDob.setText(mem.getDate());
			tvRelation.setText(mem.getRelation());
		}
	}
}
