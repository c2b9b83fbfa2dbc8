/*
 * Tests SthothiraListFragment in three ways. The Laxumi list must match the service's type-2 hymns
 * row by row, and a tap opens the viewer with that hymn's type and ID. Each offline JSON string
 * resource passed to loadResponseResult must replace the rows. A type with no hymns shows the
 * service's message and gets no adapter.
 */
package com.talberix.ommuruga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talberix.ommuruga.MainActivity;
import com.talberix.ommuruga.MainActivityTest;
import com.talberix.ommuruga.R;
import com.talberix.ommuruga.SothiraViewerActivity;
import com.talberix.ommuruga.StandIn;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SthothiraListFragmentTest {

    @Before
    public void service() throws Exception {
        // Every test here reaches the service, so each first waits for its port.
        StandIn.awaitService();
    }

    @Test
    public void laxumiEntryListsTheServicesTypeTwoHymnsAndOpensOne() throws Exception {
        MainActivity activity = MainActivityTest.start();
        SthothiraListFragment fragment = (SthothiraListFragment) MainActivityTest.choose(activity, R.id.menuLaxumi);
        ListView list = fragment.listViewSothiram;
        StandIn.until(() -> list.getAdapter() != null);

        List<JSONObject> hymns = StandIn.hymns(2);
        // Rows must follow the order of stubs/sthothiram.json, since StandIn.hymns keeps the
        // file's order while filtering by type.
        assertEquals(hymns.size(), list.getAdapter().getCount());
        for (int i = 0; i < hymns.size(); i++) {
            assertEquals(hymns.get(i).getString("title"), MainActivityTest.rowText(list, i, R.id.txtVideoName));
            assertEquals(hymns.get(i).getString("expert"), MainActivityTest.rowText(list, i, R.id.txtExpert));
        }

        // Position 1 is the second hymn, so the extras must carry type 2 and the ID of
        // hymns.get(1).
        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SothiraViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("sthothiraType", 0));
        assertEquals(hymns.get(1).getString("ID"), started.getStringExtra("sthothiraID"));
    }

    @Test
    public void offlineListsShowAsRows() throws Exception {
        SthothiraListFragment fragment = (SthothiraListFragment) MainActivityTest.choose(MainActivityTest.start(), R.id.menuThurka);
        ListView list = fragment.listViewSothiram;
        // Waiting for the service's own list first keeps its late reply from overwriting the
        // offline rows loaded below.
        StandIn.until(() -> list.getAdapter() != null);

        // each offline list, loaded after the service's, takes the place of the rows before it
        for (int stringId : new int[] {R.string.er_result_thurka_list, R.string.er_result_laxumi_list, R.string.er_result_sarawati_list}) {
            JSONObject offline = new JSONObject(fragment.getString(stringId));
            // The offline JSON has the shape of a service reply: a "songs" array of objects with
            // title and expert.
            fragment.loadResponseResult(offline);

            JSONArray songs = offline.getJSONArray("songs");
            assertEquals(songs.length(), list.getAdapter().getCount());
            for (int i = 0; i < songs.length(); i++) {
                assertEquals(songs.getJSONObject(i).getString("title"), MainActivityTest.rowText(list, i, R.id.txtVideoName));
                assertEquals(songs.getJSONObject(i).getString("expert"), MainActivityTest.rowText(list, i, R.id.txtExpert));
            }
        }
    }

    @Test
    public void typeWithNoHymnsShowsTheServicesMessageAndNoRows() throws Exception {
        // startLoaded makes sure the Thurka list's reply has been handled, so it cannot land on
        // this fragment.
        MainActivity activity = MainActivityTest.startLoaded();

        // as MainActivity.showSthothiraList makes it, with a type that the service has no hymns for
        Bundle args = new Bundle();
        args.putInt("sthothiraType", 4);
        SthothiraListFragment fragment = new SthothiraListFragment();
        fragment.setArguments(args);
        // commit() is only queued; the idle() below runs it, so the fragment's view exists before
        // txtResult is read.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        String wait = fragment.getString(R.string.info_please_wait);
        // The wait ends as soon as the please-wait text changes, and the assertions below then
        // check what replaced it.
        StandIn.until(() -> !wait.equals(fragment.txtResult.getText().toString()));

        assertEquals(View.VISIBLE, fragment.txtResult.getVisibility());
        assertEquals("No sthothiram of that type.", fragment.txtResult.getText().toString());
        // With no hymns for type 4, no adapter is ever set and the message stays visible.
        assertNull(fragment.listViewSothiram.getAdapter());
    }
}
