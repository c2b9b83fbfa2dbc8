/*
 * Opens the wallpaper screen through the menu and, once the service's list arrives, checks for one
 * grid cell per file in stubs/images and that the grid still has height beside the banner. It also
 * checks that tapping cell 2 publishes the fragment's list through AppController and starts
 * SingleImageViewActivity with "pos" 2.
 */
package com.talberix.ommuruga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.talberix.ommuruga.MainActivity;
import com.talberix.ommuruga.MainActivityTest;
import com.talberix.ommuruga.R;
import com.talberix.ommuruga.SingleImageViewActivity;
import com.talberix.ommuruga.StandIn;
import com.talberix.ommuruga.controller.AppController;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageListFragmentTest {

    @Test
    public void gridShowsEachWallpaperAndATapOpensIt() throws Exception {
        StandIn.awaitService();
        MainActivity activity = MainActivityTest.start();
        ImageListFragment fragment = (ImageListFragment) MainActivityTest.choose(activity, R.id.menuWallpapers);
        GridView grid = fragment.gridViewImage;
        // The adapter is set only after the service reply is handled, so the looper is pumped
        // until it appears.
        StandIn.until(() -> grid.getAdapter() != null);

        assertEquals(new File("stubs/images").list().length, grid.getAdapter().getCount());
        assertTrue("the banner leaves the grid room", grid.getHeight() > 0);

        grid.performItemClick(null, 2, 0);
        // The very same list object must reach AppController, since SingleImageViewActivity reads
        // position 2 from AppController.getList().
        assertSame(fragment.imageList, AppController.getList());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("pos", -1));
    }
}
