/*
 * Opens one image full screen: its address comes in the IMAGE_PATH extra, and the app's shared
 * image loader loads it into the layout's image view.
 */
package com.calrerio.datatracksystem.screens;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrerio.R;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.util.AppConstants;

/**
 * Shows the image at the address in IMAGE_PATH.
 */
public class ShowImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        // The view stays empty until the loader delivers the image.
        JRTFApplication.getImageLoader().displayImage(getIntent().getStringExtra(AppConstants.IMAGE_PATH),
                (ImageView) findViewById(R.id.img_show));
    }
}
