package com.talberix.ommuruga;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/** The web-service stand-in, stubs/service.py, which `mvn test` starts: waits for it and reads its data. */
public class StandIn {

    public static void awaitService() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // A successful connect is the only check; the socket is closed at once.
            try (Socket socket = new Socket("localhost", 8765)) {
                return;
            } catch (IOException e) {
                // Past the deadline the last connection error is rethrown.
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(100);
            }
        }
    }

    /**
     * Runs the main looper and the clock until the condition holds: Volley and Picasso answer
     * from their own threads, and Picasso batches its results on a delay.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails after 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep lets library threads post; idleFor then moves the paused clock 20 ms
            // and runs what is due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static List<JSONObject> hymns(int type) throws Exception {
        // Hymns of one type in file order; the tests expect list rows in this same order.
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/sthothiram.json")), UTF_8));
        List<JSONObject> hymns = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("type") == type) hymns.add(all.getJSONObject(i));
        }
        return hymns;
    }
}
