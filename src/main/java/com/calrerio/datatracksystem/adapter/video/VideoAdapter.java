package com.calrerio.datatracksystem.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Video list: thumbnail, title and description; a tap opens the video's address. The filter keeps
 * the videos whose title or description contains the typed text.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VerticalItemHolder> implements Filterable {
    private ArrayList<LoginHistory> mItems;
    private ArrayList<LoginHistory> mFilteredList;
    private Context mContext;
    private ImageLoader imageLoader;

    public VideoAdapter(Context context, ArrayList<LoginHistory> items) {
        mItems = items;
        mFilteredList = items;
        mContext = context;
        imageLoader = JRTFApplication.getImageLoader();
    }

    @Override
    public VerticalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_items, parent, false);
        return new VerticalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(VerticalItemHolder holder, int position) {
        holder.setData(mFilteredList.get(position));
    }

    @Override
    public int getItemCount() {
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String text = charSequence.toString().toLowerCase();
                ArrayList<LoginHistory> filtered = new ArrayList<>();
                for (LoginHistory item : mItems) {
                    if (item.getTitle().toLowerCase().contains(text) || item.getDescription().toLowerCase().contains(text)) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = text.isEmpty() ? mItems : filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                mFilteredList = (ArrayList<LoginHistory>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class VerticalItemHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, mDescr;
        private ImageView mImg;

        public VerticalItemHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.text_item);
            mDescr = (TextView) itemView.findViewById(R.id.tv_grp);
            mImg = (ImageView) itemView.findViewById(R.id.img_item);
        }

        public void setData(final LoginHistory item) {
            mTitle.setText(item.getTitle());
            mDescr.setText(item.getDescription());
            mImg.setImageResource(R.mipmap.imageiconblue);
            mImg.setTag(item.getImagepath());
            if (!TextUtils.isEmpty(item.getImagepath())) {
                imageLoader.loadImage(item.getImagepath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(mImg.getTag())) mImg.setImageBitmap(loadedImage);
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getVideoLink()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
