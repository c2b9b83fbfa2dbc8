/*
 * Robolectric tests of MainActivity's navigation, plus static helpers that other test classes
 * reuse to start the app, pick menu entries and read list rows. Fragment transactions commit
 * asynchronously, so each helper that inspects the container first idles the main looper through
 * shown().
 */
package com.talberix.ommuruga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.RequestQueue;
import com.talberix.ommuruga.controller.AppController;
import com.talberix.ommuruga.fragments.ImageListFragment;
import com.talberix.ommuruga.fragments.SthothiraListFragment;
import com.talberix.ommuruga.fragments.VideoListFragment;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: the manifest's MAIN / LAUNCHER activity. */
    public static MainActivity start() {
        // The intent is the one the package manager resolves for the package's launcher entry, as
        // the home screen would use; setup() then drives the activity through create, start and
        // resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talberix.ommuruga");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Starts the app and waits for the Thurka list that it opens on, so that no late reply reaches a later screen. */
    public static MainActivity startLoaded() throws InterruptedException {
        MainActivity activity = start();
        // A null adapter means the list's reply has not been handled yet; StandIn.until keeps the
        // looper running until an adapter is set.
        ListView thurka = shown(activity).getView().findViewById(R.id.listViewProgram);
        StandIn.until(() -> thurka.getAdapter() != null);
        return activity;
    }

    static Menu optionsMenu(MainActivity activity) {
        // RoboMenu gives the activity a menu to inflate menu_main into without an action bar on
        // screen, and the assertion fails if onCreateOptionsMenu stops returning true.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        return menu;
    }

    /** Picks a menu entry and answers the fragment that the container then shows. */
    public static Fragment choose(MainActivity activity, int menuId) {
        Menu menu = optionsMenu(activity);
        // menu.findItem returns null for an id that menu_main lacks, so a missing entry makes this
        // call fail rather than pass silently.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(menuId)));
        return shown(activity);
    }

    static Fragment shown(MainActivity activity) {
        // idle() runs the queued main-looper work, including a committed replace, before the
        // container is queried.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static int typeOf(Fragment fragment) {
        // A fragment that is not a hymn list fails here with a clear assertion rather than a
        // null-argument error.
        assertTrue(fragment instanceof SthothiraListFragment);
        return fragment.getArguments().getInt("sthothiraType");
    }

    @Test
    public void opensOnTheThurkaListAndEachMenuEntryShowsItsScreen() {
        MainActivity activity = start();

        assertTrue(activity.getApplication() instanceof AppController);
        assertEquals(1, typeOf(shown(activity)));
        // Five matches the five ids that onOptionsItemSelected handles.
        assertEquals(5, optionsMenu(activity).size());
        assertEquals(2, typeOf(choose(activity, R.id.menuLaxumi)));
        assertEquals(3, typeOf(choose(activity, R.id.menuSaraswati)));
        assertTrue(choose(activity, R.id.menuWallpapers) instanceof ImageListFragment);
        assertTrue(choose(activity, R.id.menuVideos) instanceof VideoListFragment);
        // Returning to Thurka last shows that a list can be shown again after other screens have
        // replaced it.
        assertEquals(1, typeOf(choose(activity, R.id.menuThurka)));
    }

    @Test
    public void videoListShowsItsTwentyOneRows() {
        MainActivity activity = start();
        ListView list = choose(activity, R.id.menuVideos).getView().findViewById(R.id.listViewProgram);
        ListAdapter adapter = list.getAdapter();

        assertEquals(21, adapter.getCount());
        // Row 0 holds the highest-numbered name and row 20 the lowest, so the rows are expected in
        // descending order.
        assertEquals("ayyappan_21.jpg", rowText(list, 0, R.id.txtVideoName));
        assertEquals("ayyappan_1.jpg", rowText(list, 20, R.id.txtVideoName));

        // its view made again, as on return from the back stack: still twenty-one rows
        Fragment videos = shown(activity);
        FragmentManager manager = activity.getSupportFragmentManager();
        // Detach and attach destroy and rebuild only the fragment's view; commitNow runs each step
        // synchronously, so rows lost or added twice on rebuild show up in the count.
        manager.beginTransaction().detach(videos).commitNow();
        manager.beginTransaction().attach(videos).commitNow();
        ListView again = videos.getView().findViewById(R.id.listViewProgram);
        assertEquals(21, again.getAdapter().getCount());
    }

    @Test
    public void listsLeftBeforeTheirRepliesLetTheAppRunOn() throws Exception {
        // This test needs the service, so it waits for the service's port before the app starts.
        StandIn.awaitService();
        MainActivity activity = startLoaded();
        AtomicInteger finished = new AtomicInteger();
        // The listener is added after startLoaded, so the Thurka request is already done and is
        // not counted.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
        });

        // each screen is left at once, before its reply reaches the main looper
        for (int menuId : new int[] {R.id.menuLaxumi, R.id.menuWallpapers, R.id.menuVideos}) {
            // executePendingTransactions applies each replace at once without idling the looper,
            // so each screen's reply is still pending when the next screen takes its place.
            assertTrue(activity.onOptionsItemSelected(optionsMenu(activity).findItem(menuId)));
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // After two finished requests, the video list must still be shown: the late replies
        // neither crashed the app nor brought back an earlier screen.
        StandIn.until(() -> finished.get() == 2);
        assertTrue(shown(activity) instanceof VideoListFragment);
    }

    public static String rowText(ListView list, int position, int viewId) {
        // getView with a null convertView builds a fresh row, so the text is whatever the adapter
        // binds for that position, whatever the ListView has laid out.
        TextView view = list.getAdapter().getView(position, null, list).findViewById(viewId);
        return view.getText().toString();
    }
}
