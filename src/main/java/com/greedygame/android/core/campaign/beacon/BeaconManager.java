/*
 * Owns the Beacon set for the current campaign and drives it from the campaign's visibility
 * callbacks. onBeaconsReceived cancels the old beacons, builds new ones from JSON, keeps only the
 * active ones, and starts them. The started and visible flags gate startBeacons and pauseBeacons,
 * so the beacons are started only while visible and not already started, and paused only while
 * hidden and started. The constructor registers this object with the CampaignManager, and onDetach
 * unregisters it.
 */
package com.greedygame.android.core.campaign.beacon;

import androidx.annotation.VisibleForTesting;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.CampaignListener;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.CampaignStateListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeaconManager implements CampaignStateListener, CampaignListener, CampaignManager.Listener {

	private CampaignManager campaignState;
	private AtomicBoolean started = new AtomicBoolean(false);
	private AtomicBoolean visible = new AtomicBoolean(true);
	private Set<Beacon> beacons = new HashSet<>();

	/**
	 * Initialize a beacon with the fetched creative info
	 * @param campaignManager The CampaignManager instance which can be used to query the campaign state
	 */
	public BeaconManager(CampaignManager campaignManager) {
		campaignState = campaignManager;
		campaignManager.register(this);
	}

	@Override
	public void onBeaconsReceived(JSONArray beaconData) {
		// A null or empty payload leaves the current beacons untouched.
		if (beaconData != null && beaconData.length() > 0) {
			for (Beacon b : beacons) {
				b.cancel();
			}
			beacons.clear();
			// Clearing started lets startBeacons run for the new set; if the view is hidden, the
			// new set waits for onVisible.
			started.set(false);

			for (int i = 0, length = beaconData.length(); i < length; i++) {
				JSONObject obj = beaconData.optJSONObject(i);
				if (obj != null) {
					Logger.d("BecMngr", obj.toString());
					Beacon beacon = new Beacon(obj);
					// Drops beacons the constructor already cancelled for having no URLs.
					if (beacon.isActive()) {
						beacons.add(beacon);
					}
				}
			}
			Logger.d("BecMngr", "Active beacons: " + beacons.size());
			startBeacons();

		} else {
			Logger.d("BecMngr", "No Beacons available.");
		}
	}

	@Override
	public void onVisible() {
		visible.set(true);
		startBeacons();
	}

	@Override
	public void onHidden() {
		visible.set(false);
		pauseBeacons();
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
	synchronized public void startBeacons() {
		// compareAndSet turns repeated calls into no-ops until pauseBeacons clears started.
		if (visible.get() && started.compareAndSet(false, true)) {
			for (Beacon beacon : beacons) {
				beacon.start();
				Logger.d("BecMngr", "Beacon id  " + beacon.getId() + " started.");
			}
		}
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
	synchronized public void pauseBeacons() {
		// getAndSet clears started, so the next onVisible can start the beacons again.
		if (!visible.get() && started.getAndSet(false)) {
			for (Beacon beacon : beacons) {
				beacon.pause();
				Logger.d("BecMngr", "Beacon id  " + beacon.getId() + " paused.");
			}
		}
	}

	@Override
	public void onUnavailable() {
		// Cancels every beacon's timer before dropping them, so no timer keeps firing URLs after
		// removal.
		for (Beacon beacon : beacons) {
			beacon.cancel();
		}
		beacons.clear();
	}

	@Override
	public void onDetach() {
		// Unregister
		campaignState.unregister(this);
	}

	@Override
	public void onCampaignPlaying() {

	}

	@Override
	public void onCampaignEnded() {

	}

	@Override public void onAvailable(String message) { }

	@Override public void onError(String e) { }

	@Override
	public void onCampaignLoaded() { }

	@Override
	public void onCampaignClosed() { }

}
