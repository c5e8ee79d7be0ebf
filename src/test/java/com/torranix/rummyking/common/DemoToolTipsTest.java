/*
 * Drives DemoToolTips through its static entry points and reads back the tooltips it keeps in
 * static fields of the same names, advancing the paused main looper by hand so that their timers
 * and posted work run.
 */
package com.torranix.rummyking.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torranix.rummyking.model.ToolTip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The tutorial tooltips: the deck hint leaves by itself after its 3 s, the others stay until
 * dismissed, and showing one again replaces the earlier bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoToolTipsTest {

	@Test
	public void deckHintLeavesAfterItsDurationAndAHintShownAgainReplacesTheOld() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		ImageView card = new ImageView(activity);
		root.addView(card, new FrameLayout.LayoutParams(120, 160));
		activity.setContentView(root);
		// Runs pending main-thread work so the view tree set up above is settled before any
		// tooltip anchors to the card.
		shadowOf(Looper.getMainLooper()).idle();

		DemoToolTips.Decktooltip(activity, card, "Tap the deck to draw");
		DemoToolTips.OpencardTooltip(activity, card, "Or take the open card");
		// The reference is kept because the later call replaces the static field, and the old
		// bubble must be checked through it.
		ToolTip first = DemoToolTips.OpencardTooltip;
		assertTrue(DemoToolTips.Decktooltip.isShowing());
		assertTrue(first.isShowing());

		// Advancing exactly 3000 ms runs the deck tooltip's timer, while the open-card tooltip is
		// expected to still show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(DemoToolTips.Decktooltip.isShowing());
		assertTrue(first.isShowing());

		DemoToolTips.OpencardTooltip(activity, card, "Or take the open card");
		// A short idle lets work posted by the second show finish before the old and new bubbles
		// are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotSame(first, DemoToolTips.OpencardTooltip);
		assertFalse(first.isShowing());
		assertTrue(DemoToolTips.OpencardTooltip.isShowing());
	}
}
