package com.calrerio.datatracksystem.image;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrerio.R;

/**
 * Shows a picked image, given as its encoded bytes in the extra "image".
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        byte[] image = getIntent().getByteArrayExtra("image");
        ((ImageView) findViewById(R.id.img_show)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }
}
