/*
 * Feeds beacon JSON straight to a BeaconManager over the shared request queue and counts the hits
 * at the local endpoint. Time moves only through runFor, which idles the main looper in one-second
 * steps and then gives requests on other threads real time to arrive.
 */
package com.greedygame.android.core.campaign.beacon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.greedygame.android.LocalEndpoint;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.request.RequestQueue;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Beacons from the campaign JSON: each fires its urls once per tick, repeat_count + 1 times while
 * visible; an expired beacon fires nothing, and hiding the campaign holds the beacons until it is
 * visible again.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconManagerTest {

    private final LocalEndpoint endpoint = new LocalEndpoint();
    private BeaconManager beacons;

    @Before
    public void setUp() throws Exception {
        endpoint.start();
        RequestQueue.getInstance().init(RuntimeEnvironment.getApplication());
        beacons = new BeaconManager(CampaignManager.getInstance());
    }

    @After
    public void tearDown() {
        beacons.onDetach();
        endpoint.stop();
    }

    /**
     * One-second steps let every tick that falls due run in order. The 300 ms sleep lets requests
     * sent off the main thread reach the server, and the final idle runs whatever they posted
     * back.
     */
    private void runFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void beaconFiresOncePerTickRepeatCountPlusOneTimes() throws Exception {
        // The first beacon is expected to fire 3 times (repeat_count 2 + 1), the expired one
        // never, and the third has no url to fire.
        beacons.onBeaconsReceived(new JSONArray("[{\"tick\": 2000, \"repeat_count\": 2, \"url\": [\"http://ads.example/b?n=1\"]},"
                + "{\"tick\": 2000, \"expiry\": -5, \"url\": [\"http://ads.example/b?n=expired\"]}, {\"tick\": 2000}]"));

        runFor(3);
        endpoint.await("GET /b?n=1", "");
        // Ten more seconds span five more 2000 ms ticks, so a count still at 3 shows the repeats
        // have stopped.
        runFor(10);

        assertEquals(3, endpoint.count("GET /b?n=1"));
        assertEquals(0, endpoint.count("GET /b?n=expired"));
    }

    @Test
    public void hiddenCampaignHoldsItsBeacons() throws Exception {
        beacons.onBeaconsReceived(new JSONArray("[{\"tick\": 5000, \"url\": [\"http://ads.example/b?n=held\"]}]"));
        runFor(2);
        beacons.onHidden();
        runFor(10);
        assertEquals(0, endpoint.count("GET /b?n=held"));

        beacons.onVisible();
        runFor(4);
        endpoint.await("GET /b?n=held", "");
    }
}
