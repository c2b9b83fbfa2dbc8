/*
 * Checks that SingleImageViewActivity loads the image at its "pos" extra. The shared list is
 * filled with the sorted file names under stubs/images, so position 1 means the second name in
 * sorted order. The bitmap Picasso delivers is compared by size with that file as decoded by
 * ImageIO.
 */
package com.talberix.ommuruga;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.talberix.ommuruga.controller.AppController;
import com.talberix.ommuruga.model.ImageModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleImageViewActivityTest {

    @Test
    public void showsTheWallpaperAtItsPosition() throws Exception {
        StandIn.awaitService();
        String[] names = new File("stubs/images").list();
        // File.list gives no fixed order; sorting makes names[1] the entry at index 1 in
        // AppController's list.
        Arrays.sort(names);
        ArrayList<ImageModel> list = new ArrayList<>();
        for (String name : names) {
            ImageModel model = new ImageModel();
            model.setImgURL(name);
            list.add(model);
        }
        AppController.setList(list);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleImageViewActivity.class).putExtra("pos", 1);
        SingleImageViewActivity activity = Robolectric.buildActivity(SingleImageViewActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.imgWallpaper);
        BufferedImage expected = ImageIO.read(new File("stubs/images", names[1]));
        // Picasso decodes off the main thread and delivers with a delay, so the looper is pumped
        // until the width matches; the placeholder is shown first.
        StandIn.until(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == expected.getWidth());

        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(expected.getHeight(), shown.getHeight());
    }
}
