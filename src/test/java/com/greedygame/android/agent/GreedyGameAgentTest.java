/*
 * Builds the agent on a bare Robolectric activity and follows one campaign from init to its
 * beacon. Every request is checked at the local endpoint, which is started before each test and
 * stopped after it. Each await idles the main looper, so callbacks and screens the agent posts
 * there have run before the assertions that follow it.
 */
package com.greedygame.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import com.greedygame.android.LocalEndpoint;
import com.greedygame.android.R;
import com.greedygame.android.core.campaign.CampaignStateListener;
import com.greedygame.android.core.mediation.greedygame.GGS2SActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The agent as the app drives it (AdUtils.configureGreedy, getPath, showUII): init brings the
 * campaign to the app's listener, a registered unit's creative decodes, showUII opens the
 * engagement screen with the campaign's ad, and signals, trackers and beacons reach the local
 * endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class GreedyGameAgentTest {

    private final LocalEndpoint endpoint = new LocalEndpoint();

    @Before
    public void setUp() throws Exception {
        endpoint.start();
    }

    @After
    public void tearDown() {
        endpoint.stop();
    }

    @Test
    public void initShowsTheCampaignInTheAppsUnits() throws Exception {
        Activity lobby = Robolectric.buildActivity(Activity.class).setup().get();
        // Filled by onAvailable and read only after the campaign signal has been awaited.
        final List<String> available = new ArrayList<>();
        GreedyGameAgent agent = new GreedyGameAgent.Builder(lobby)
                .enableAdmob(true)
                .setGameId("4242")
                .withAgentListener(new CampaignStateListener() {
                    @Override
                    public void onAvailable(String campaignId) {
                        available.add(campaignId);
                    }

                    @Override
                    public void onUnavailable() {
                    }

                    @Override
                    public void onError(String message) {
                    }
                })
                .addUnitId("unit-3791")
                .addUnitId("float-3768")
                .build();
        agent.init();

        // The campaign-available signal is the point after which the listener and the unit paths
        // are expected to be ready.
        endpoint.await("POST /v1.6/signals/campaign", "\"status\":\"campaign_available\"");
        assertEquals("[local-campaign-1]", available.toString());
        // For a unit added to the builder, getPath gives a file the decoder reads as a
        // 96-pixel-wide image. It gives null for unit-3790, which was never added.
        assertEquals(96, BitmapFactory.decodeFile(agent.getPath("unit-3791")).getWidth());
        assertNull(agent.getPath("unit-3790"));

        agent.showUII("float-3768");
        // The intent showUII started is used to build the engagement screen, so the screen gets
        // the same extras the agent put in.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GGS2SActivity.class.getName(), started.getComponent().getClassName());
        GGS2SActivity screen = Robolectric.buildActivity(GGS2SActivity.class, started).setup().get();
        assertEquals("Local campaign", ((TextView) screen.findViewById(R.id.ggstos_headline)).getText().toString());
        assertEquals("Play now", ((TextView) screen.findViewById(R.id.ggstos_cta)).getText().toString());
        // An empty text matches any impression tracker request.
        endpoint.await("GET /v1.6/track?event=impression", "");
        endpoint.await("POST /v1.6/signals/uii", "\"unit_id\":\"float-3768\"");

        // Advances the looper clock by 30 seconds at once, so beacon work scheduled for later
        // becomes due without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        endpoint.await("GET /v1.6/beacon?campaign_id=local-campaign-1", "");
    }
}
