/*
 * Tests SothiraViewerActivity against the service by opening it with a type and an ID, as the hymn
 * list would, then reading its title, content and result views. open() waits until the result view
 * is hidden or no longer shows the please-wait text, which marks either a loaded hymn or a
 * message. Expected hymns come from stubs/sthothiram.json, filtered by type through StandIn.hymns.
 */
package com.talberix.ommuruga;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SothiraViewerActivityTest {

    @Before
    public void service() throws Exception {
        // Every test here talks to the service, so each first waits for its port to accept
        // connections.
        StandIn.awaitService();
    }

    /** Opens the viewer as the hymn list does, and waits for the service's answer. */
    static SothiraViewerActivity open(int sthothiraType, String sthothiraID) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SothiraViewerActivity.class)
                .putExtra("sthothiraType", sthothiraType).putExtra("sthothiraID", sthothiraID);
        SothiraViewerActivity viewer = Robolectric.buildActivity(SothiraViewerActivity.class, intent).setup().get();
        String wait = viewer.getString(R.string.info_please_wait);
        // Either outcome ends the wait: success hides txtResult, while an error leaves it visible
        // with a different text.
        StandIn.until(() -> viewer.txtResult.getVisibility() == View.GONE || !wait.equals(viewer.txtResult.getText().toString()));
        return viewer;
    }

    @Test
    public void showsTheServicesHymn() throws Exception {
        // This takes the second type-1 hymn, index 1, so showing only the first entry would not
        // pass.
        JSONObject hymn = StandIn.hymns(1).get(1);
        SothiraViewerActivity viewer = open(1, hymn.getString("ID"));

        assertEquals(View.GONE, viewer.txtResult.getVisibility());
        assertEquals(hymn.getString("title"), viewer.txtTitle.getText().toString());
        assertEquals(hymn.getString("content"), viewer.txtContent.getText().toString());
    }

    @Test
    public void unknownIdShowsTheServicesMessage() throws Exception {
        SothiraViewerActivity viewer = open(1, "999");

        assertEquals(View.VISIBLE, viewer.txtResult.getVisibility());
        // The message text comes from the service's reply, and the title stays empty.
        assertEquals("No sthothiram with that ID.", viewer.txtResult.getText().toString());
        assertEquals("", viewer.txtTitle.getText().toString());
    }

    @Test
    public void offlineHymnsShowThroughLoadResponseResult() throws Exception {
        // The activity first loads a real type-3 hymn, then gets offline JSON directly, which must
        // override what it shows.
        SothiraViewerActivity viewer = open(3, StandIn.hymns(3).get(0).getString("ID"));

        for (int stringId : new int[] {R.string.er_result_thurka, R.string.er_result_saraswati}) {
            JSONObject offline = new JSONObject(viewer.getString(stringId));
            // Calling loadResponseResult directly skips the network; each string resource parses
            // to a reply whose first "songs" entry the views must show.
            viewer.loadResponseResult(offline);

            JSONObject hymn = offline.getJSONArray("songs").getJSONObject(0);

            assertEquals(hymn.getString("title"), viewer.txtTitle.getText().toString());
            assertEquals(hymn.getString("content"), viewer.txtContent.getText().toString());
        }
    }
}
