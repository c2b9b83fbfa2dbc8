/*
 * Shows one wallpaper full screen. The "pos" extra indexes AppController's shared image list, and
 * Picasso loads img_base_url joined with that entry's image URL, showing the launcher icon while
 * it loads or if it fails.
 */
package com.talberix.ommuruga;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.talberix.ommuruga.controller.AppController;

public class SingleImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image_view);

        int pos = getIntent().getIntExtra("pos", 0);
        Picasso.with(this)
                .load(getResources().getString(R.string.img_base_url) + AppController.getList().get(pos).getImgURL())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into((ImageView) findViewById(R.id.imgWallpaper));
    }
}
