/*
 * Fires a list of tracking URLs once at the end of each tick interval, for one run plus
 * repeat_count more runs, unless an expiry moment has passed. The constructor parses the JSON
 * config, and a beacon with no URLs starts out CANCELLED. start() launches a CountDownTimer from
 * INITIALISED or PAUSED. onTick records the remaining time and detects expiry, while onFinish
 * fires the URLs, counts the run and starts the next one. pause() subtracts the time since the
 * last tick from timeLeft, so a later start() resumes only the remainder of the interval.
 */
package com.greedygame.android.core.campaign.beacon;

import android.os.CountDownTimer;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.request.job.TrackingUrlRequest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Beacon {

	/**
	 * isActive treats CANCELLED, COMPLETE and EXPIRED as terminal, and start() acts only from
	 * INITIALISED or PAUSED.
	 */
	private enum BeaconState{
		INITIALISED,
		RUNNING,
		PAUSED,
		CANCELLED,
		EXPIRED,
		COMPLETE
	}

	private static int noExpiry = -1;
	private long expiryTime;
	/**
	 * Milliseconds left in the current run; setTickInterval resets it to the tick interval, and
	 * pause() reduces it.
	 */
	private long timeLeft = 1000L;
	/**
	 * Period of the CountDownTimer ticks, and therefore how often expiry is checked while a run is
	 * counting down.
	 */
	private long checkInterval = 500;
	private CountDownTimer timer;
	private int repeatCount = 0;
	private long tickInterval = 1000L;
	private ArrayList<String> urls = new ArrayList<>();
	private BeaconState state;
	private long lastTickTime;
	private int runCount;

	private long pausedDuration;
	private static AtomicInteger idCounter = new AtomicInteger(0);
	
	/**
	 * Each instance takes the next value of the shared atomic counter, so ids start at 1 and are
	 * never reused.
	 */
	private int id = idCounter.addAndGet(1);

	/**
	 * Construct a new Beacon
	 * @param config Data received containing data for beacon
	 */
	Beacon(JSONObject config) {
		parseConfig(config);
		Logger.d("BecnObj", "Initializing Beacon " + id);

		state = BeaconState.INITIALISED;

		if (urls.size() == 0) {
			Logger.d("BecnObj", "[ERROR] Beacon cancelled because no url has been found.");
			state = BeaconState.CANCELLED;
		}
	}

	/**
	 * Intervals below 1000 ms are ignored, so a tick of 400 leaves both tickInterval and timeLeft
	 * at 1000.
	 */
	private void setTickInterval(long interval) {

		if (interval >= 1000L) {
			tickInterval = interval;
			timeLeft = tickInterval;
		}
	}

	/**
	 * Turns a relative expiry in milliseconds into an absolute wall-clock time, for example 5000
	 * at time T gives T+5000. Any negative value other than -1 gives 0, so the beacon counts as
	 * expired at once.
	 */
	private void setExpiry(long expiry) {

		// -1 means the beacon never expires
		if (expiry == noExpiry) {
			expiryTime = Long.MAX_VALUE;

		} else if (expiry >= 0) {
			// Caps at Long.MAX_VALUE instead of letting the addition overflow into a negative
			// time.
			if (expiry > Long.MAX_VALUE - System.currentTimeMillis()) {
				expiryTime = Long.MAX_VALUE;
			} else {
				expiryTime = System.currentTimeMillis() + expiry;
			}
		} else {
			expiryTime = 0;
		}
	}

	private void startTimer(long timeLeft) {

		timer = new CountDownTimer(timeLeft, checkInterval) {
			@Override
			public void onFinish() {

				Logger.d("BecnObj", "Beacon " + id + " finished");

				// URLs fire only if the expiry has not passed by the end of the run, but runCount
				// advances either way.
				if (expiryTime >= System.currentTimeMillis()) {
					fireUrls();
				}
				Beacon.this.timeLeft = 0;
				++runCount;

				// The total number of runs is repeatCount+1. With repeat_count 2, runs 1 and 2
				// restart the timer, and run 3 sets COMPLETE after the third firing.
				if (runCount < repeatCount + 1) {
					startTimer( tickInterval);

				} else if(runCount == repeatCount+1){
					state = BeaconState.COMPLETE;
				}
			}

			@Override
			public void onTick(long leftOn) {

				Beacon.this.timeLeft = leftOn;
				lastTickTime = System.currentTimeMillis();

				// The state check keeps expiry from being handled twice; this marks the beacon
				// EXPIRED and cancels the timer.
				if (isExpired() && state != BeaconState.EXPIRED) {
					Logger.d("BecnObj", "Beacon " + id + " onTick initialize " + leftOn + " ms left"
							+ "CHECK interval system time" + lastTickTime);

					state = BeaconState.EXPIRED;
					logExpired();
					timer.cancel();
				}
			}
		};

		// Resetting this here lets pause() measure from the start of the run when no tick has
		// arrived yet.
		lastTickTime = System.currentTimeMillis();
		timer.start();
		state = BeaconState.RUNNING;
	}
	private boolean isExpired() {

		return expiryTime < System.currentTimeMillis();
	}
	private void logExpired() {

		Logger.d("BecnObj", "Beacon " + id + " expired at " + System.currentTimeMillis());
	}
	private void fireUrls() {
		for (int i = 0; i < urls.size(); i++) {
			new TrackingUrlRequest(urls.get(i), false).execute();
			Logger.d("BecnObj", "Beacon " + id + " time period complete: runCount " + runCount);
		}
	}

	/**
	 * Must run after setTickInterval because it compares against tickInterval. Values outside
	 * [500, tickInterval) fall back to 500: with a tick of 1000, 800 is kept but 1200 becomes 500.
	 */
	private void setCheckInterval(long checkInterval) {

		if (checkInterval >= 500 && checkInterval < tickInterval) {
			this.checkInterval = checkInterval;

		} else {
			this.checkInterval = 500;

		}
	}

	/**
	 * Only a RUNNING beacon is paused. If the last tick left 900 ms and the pause comes 300 ms
	 * later, timeLeft becomes 600.
	 */
	synchronized void pause() {

		Logger.d("BecnObj", "Beacon "+id+" paused");
		// time elapsed since the last timer tick
		this.pausedDuration = System.currentTimeMillis() - lastTickTime;

		if (state == BeaconState.RUNNING) {
			timer.cancel();
			if (pausedDuration > 0)
				this.timeLeft = this.timeLeft - pausedDuration;
			Logger.d("BecnObj", "cancelling timer with time left" + timeLeft + "SECONDS UNTIL PAUSE" + pausedDuration);
			state = BeaconState.PAUSED;
			Logger.d("BecnObj", "Beacon "+id + " has run " + runCount + " times and shall last for " + timeLeft);

		}
	}

	public int getId(){
		return this.id;
	}

	boolean isActive() {
		switch (state) {
			case CANCELLED:
			case COMPLETE:
			case EXPIRED:
				return false;
		}
		return true;
	}

	/**
	 * The call order matters: tick is set before check_tick, which depends on it. A missing
	 * repeat_count gives 0 through optInt, and a missing expiry gives the never-expire value.
	 */
	private void parseConfig(JSONObject config) {
		setTickInterval(config.optInt("tick", 1000));
		setCheckInterval(config.optInt("check_tick", 500));
		setRepeatCount(config.optInt("repeat_count"));
		setExpiry(config.optInt("expiry", noExpiry));
			/* Getting URLs */
		JSONArray urls = config.optJSONArray("url");

		if (urls != null) {
			for (int i = 0; i < urls.length(); i++) {
				String willFire = urls.optString(i);
				this.urls.add(willFire);
			}
		}
	}

	/**
	 * Both accepted states check expiry first, so an already expired beacon moves to EXPIRED
	 * without creating a timer. Only INITIALISED resets runCount, so a resumed beacon keeps its
	 * run progress. Any other state just logs.
	 */
	protected synchronized void start() {

		switch (state) {
			case INITIALISED:
				runCount = 0;
				if (!isExpired()) {
					startTimer(timeLeft);

				} else {
					state = BeaconState.EXPIRED;
					logExpired();

				}
				break;

			case PAUSED:
				if (!isExpired()) {
					startTimer(timeLeft);

				} else {
					state = BeaconState.EXPIRED;
					logExpired();
				}
				break;

			default:
				Logger.d("BecnObj", "Beacon "+id+" start called with a not valid state");
				break;
		}
	}

	synchronized void cancel() {

		// stop the timer if one has been started
		if (timer != null) {
			// The timer is null if start() never created one.
			timer.cancel();
		}
		state = BeaconState.CANCELLED;
	}

	/**
	 * Negative counts are clamped to 0, meaning a single run.
	 */
	private void setRepeatCount(int repeatCount) {

		if (repeatCount >= 0) {
			this.repeatCount = repeatCount;

		} else {
			this.repeatCount = 0;

		}
	}
}
