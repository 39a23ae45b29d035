package com.calrerio.datatracksystem.activity.userImgs;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrerio.R;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.dao.Upload;

import java.util.ArrayList;

/**
 * Shows the images of an upload (extra "DATA") one after another, a new one every three seconds.
 */
public class UserPicSlideShow extends AppCompatActivity {
    private static final long DELAY = 3000;
    private ImageView mImage;
    private TextView mTitle;
    private ArrayList<LoginHistory> mImages = new ArrayList<>();
    private int mIndex;
    private final Handler mHandler = new Handler();
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mIndex++;
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);
        mImage = (ImageView) findViewById(R.id.img_slide);
        mTitle = (TextView) findViewById(R.id.tv_slide_title);
        Upload upload = (Upload) getIntent().getSerializableExtra("DATA");
        if (upload != null) {
            setTitle(upload.getName());
            setImages(upload.getmImages());
        }
    }

    protected void setImages(ArrayList<LoginHistory> images) {
        mImages = images;
        mIndex = 0;
        show();
    }

    private void show() {
        mHandler.removeCallbacks(mNext);
        if (mImages.isEmpty()) {
            return;
        }
        LoginHistory image = mImages.get(mIndex % mImages.size());
        mTitle.setText(image.getImagetag());
        JRTFApplication.getImageLoader().displayImage(image.getLargeimagepath(), mImage);
        mHandler.postDelayed(mNext, DELAY);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mNext);
        super.onDestroy();
    }
}
