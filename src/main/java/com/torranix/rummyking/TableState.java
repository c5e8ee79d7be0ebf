/*
 * Joins the labels of its items into one text and shows it in a ToolTip anchored to a view, taking
 * down any bubble that is already up. showText makes a single item and posts the show on a
 * main-looper Handler, and can also post a later dismiss of that same bubble. Until the posted
 * show runs, pendingShow is set, so isActive and dismiss cover both the waiting and the showing
 * state. The dismiss callback is fired only for the bubble that is current. hide, cancel, stop,
 * reset and refresh all just call dismiss.
 */
package com.torranix.rummyking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.torranix.rummyking.model.ToolTip;

import java.util.ArrayList;

/**
 * The table's quick-action popup: a bubble anchored to a view that shows the labels of its
 * PlayerTag items, side by side (orientation 0) or one per line (1). The tutorial hints, the
 * add-friend tip, the power popup and the rules popup of the game screen are all this class.
 */
public class TableState {

	/** Called when the popup goes away. */
	public interface DismissCallback {
		void onDismiss();
	}

	private final Context context;
	/**
	 * 1 puts each label on its own line; any other value puts two spaces between labels.
	 */
	private final int orientation;
	/**
	 * Keeps its items across shows: addActionItem appends, while setPlayerTag and showText replace
	 * the whole list with one tag.
	 */
	private final ArrayList<PlayerTag> items = new ArrayList<PlayerTag>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set from the moment showText posts a show until that show runs or is cancelled; isActive
	 * relies on this.
	 */
	private Runnable pendingShow;
	private ToolTip bubble;
	private DismissCallback dismissCallback;

	public TableState(Context context, int orientation) {
		this.context = context;
		this.orientation = orientation;
	}

	public void addActionItem(PlayerTag item) {
		items.add(item);
	}

	/** Makes the given tag the popup's only item. */
	public void setPlayerTag(PlayerTag item) {
		items.clear();
		items.add(item);
	}

	public void setOnDismissListener(DismissCallback callback) {
		dismissCallback = callback;
	}

	public void show(View anchor) {
		show(anchor, "top");
	}

	/**
	 * Shows the items beside the anchor: "top" (also any unknown value), "bottom", "left", or
	 * "right"/"rightside". A popup already showing is replaced.
	 */
	public void show(View anchor, String position) {
		StringBuilder text = new StringBuilder();
		for (PlayerTag item : items) {
			// The separator goes only between labels, so two labels "A" and "B" give "A  B", or
			// "A\nB" with orientation 1.
			if (text.length() > 0) {
				text.append(orientation == 1 ? "\n" : "  ");
			}
			text.append(item.getLabel());
		}
		int gravity = Gravity.TOP;
		if ("bottom".equalsIgnoreCase(position)) {
			gravity = Gravity.BOTTOM;
		} else if ("left".equalsIgnoreCase(position)) {
			gravity = Gravity.LEFT;
		} else if ("right".equalsIgnoreCase(position) || "rightside".equalsIgnoreCase(position)) {
			gravity = Gravity.RIGHT;
		}
		// bubble is cleared before the old one is dismissed, so the old bubble's listener no
		// longer matches bubble and does not fire the callback for a replacement.
		ToolTip previous = bubble;
		bubble = null;
		if (previous != null) {
			previous.dismiss();
		}
		bubble = new ToolTip.Builder(context).anchorView(anchor).text(text.toString()).gravity(gravity)
				.onDismissListener(new ToolTip.OnDismissListener() {
					@Override
					public void onDismiss(ToolTip tooltip) {
						// Only the bubble that is still current reaches the callback, so a bubble
						// replaced by a later show stays silent.
						if (tooltip == bubble && dismissCallback != null) {
							dismissCallback.onDismiss();
						}
					}
				}).build();
		bubble.show();
	}

	/** The power popup on a player's picture: its tag, or the power's name when it has none. */
	public void showPower(ImageView anchor, String kind, String powerName) {
		// When the list already has an item, that item is shown and powerName is not used.
		if (items.isEmpty()) {
			items.add(new PlayerTag(anchor.getId(), powerName));
		}
		show(anchor, "top");
	}

	/**
	 * Shows one text beside the anchor after delayMs (0 = now) and dismisses it durationMs later
	 * (0 = it stays). Until it shows the popup counts as active.
	 */
	public void showText(final View anchor, String text, final String position, int delayMs, final int durationMs) {
		setPlayerTag(new PlayerTag(anchor.getId(), text));
		// A new text drops a show that is still waiting, so at most one timed show is pending.
		cancelPending();
		pendingShow = new Runnable() {
			@Override
			public void run() {
				// Cleared before show() runs, so isActive counts this bubble as showing from here
				// on.
				pendingShow = null;
				show(anchor, position);
				if (durationMs > 0) {
					// The bubble shown now is captured, so the timed dismiss closes this bubble
					// only and never a newer one shown in the meantime.
					final ToolTip shown = bubble;
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shown.dismiss();
						}
					}, durationMs);
				}
			}
		};
		// With delayMs 0 the show still runs on a later pass of the main looper, not inside this
		// call.
		handler.postDelayed(pendingShow, delayMs);
	}

	private void cancelPending() {
		if (pendingShow != null) {
			handler.removeCallbacks(pendingShow);
			pendingShow = null;
		}
	}

	public boolean isShowing() {
		return bubble != null && bubble.isShowing();
	}

	/** Showing, or a timed show still to come. */
	public boolean isActive() {
		return pendingShow != null || isShowing();
	}

	/** Takes the popup down and drops a show still to come. */
	public void dismiss() {
		cancelPending();
		if (bubble != null) {
			bubble.dismiss();
		}
	}

	public void hide() {
		dismiss();
	}

	public void cancel() {
		dismiss();
	}

	public void stop() {
		dismiss();
	}

	public void reset() {
		dismiss();
	}

	public void refresh() {
		dismiss();
	}
}
