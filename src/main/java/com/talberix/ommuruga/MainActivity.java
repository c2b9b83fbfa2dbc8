/*
 * Shows one screen at a time in R.id.fragmentContainer. The three hymn-list menu entries each
 * build a SthothiraListFragment with the integer type 1, 2 or 3 under the "sthothiraType"
 * argument. The wallpaper and video entries build an ImageListFragment or a VideoListFragment.
 * Every choice goes through showFragment, which replaces whatever fragment the container held.
 */
package com.talberix.ommuruga;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talberix.ommuruga.fragments.ImageListFragment;
import com.talberix.ommuruga.fragments.SthothiraListFragment;
import com.talberix.ommuruga.fragments.VideoListFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start: when the activity is recreated, the fragment manager
        // restores the fragment shown before, and replacing it here would throw that screen away.
        if (savedInstanceState == null) {
            showSthothiraList(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuThurka: showSthothiraList(1); return true;
            case R.id.menuLaxumi: showSthothiraList(2); return true;
            case R.id.menuSaraswati: showSthothiraList(3); return true;
            case R.id.menuWallpapers: showFragment(new ImageListFragment()); return true;
            case R.id.menuVideos: showFragment(new VideoListFragment()); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showSthothiraList(int sthothiraType) {
        Bundle args = new Bundle();
        args.putInt("sthothiraType", sthothiraType);
        Fragment fragment = new SthothiraListFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    void showFragment(Fragment fragment) {
        // commit() is asynchronous, so the new fragment appears only once the main looper runs the
        // transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}
