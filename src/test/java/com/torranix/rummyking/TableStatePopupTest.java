/*
 * Tests TableState, a hint popup anchored to a view, on a plain activity whose only content is a
 * 200 by 100 button. In these calls showText takes the anchor, the text, a side, then a delay and
 * a duration in milliseconds. The hint is active at once but showing only after the delay passes
 * on the main looper. The first test traces 4000 ms to show and 3000 ms more to dismiss, with the
 * listener called exactly once. The second cancels during the delay and checks the hint never
 * shows.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The table's hint popup: a timed hint is active before it shows, shows after its delay, goes
 * away after its duration, and a dismiss before it shows drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class TableStatePopupTest {

	private Activity activity;
	private Button anchor;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		anchor = new Button(activity);
		root.addView(anchor, new FrameLayout.LayoutParams(200, 100));
		activity.setContentView(root);
		// Lets the new content view settle before any hint is anchored to it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void timedHintShowsAfterItsDelayAndLeavesAfterItsDuration() {
		TableState hint = new TableState(activity, 0);
		// A one-element array so the anonymous listener can count calls.
		final int[] dismissed = new int[1];
		hint.setOnDismissListener(new TableState.DismissCallback() {
			@Override
			public void onDismiss() {
				dismissed[0]++;
			}
		});

		hint.showText(anchor, "Tap to pick a card", "top", 4000, 3000);
		assertTrue(hint.isActive());
		assertFalse(hint.isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertTrue(hint.isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(hint.isShowing());
		assertFalse(hint.isActive());
		assertEquals(1, dismissed[0]);
	}

	@Test
	public void dismissBeforeTheDelayDropsTheHint() {
		TableState hint = new TableState(activity, 0);
		// Zero duration here; cancel comes well before the 2000 ms delay ends.
		hint.showText(anchor, "Drop", "right", 2000, 0);

		hint.cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

		assertFalse(hint.isShowing());
		assertFalse(hint.isActive());
	}
}
