/*
 * Builds its whole view tree once, in the constructor, from a Builder's settings: a styled
 * TextView, an optional arrow on the side facing the anchor, and either a wrap-sized transparent
 * PopupWindow or, when modal, a full-window FrameLayout overlay holding the bubble. show()
 * measures the bubble, gets its window position from bubblePosition and places it by popup offsets
 * or by overlay margins, then arms a main-thread timeout when a duration is set. Every way out
 * (touch, timeout, dismiss, hide, stop) ends in PopupWindow.dismiss. Its listener cancels the
 * pending timeout and calls the user listener at most once.
 */
package com.torranix.rummyking.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip bubble: a text with an arrow, anchored to a view on one of its sides (the tutorial
 * hints and the chat bubbles of the table). Built with a Builder that takes both the fluent
 * names (anchorView, text, gravity...) and the setter names (setAnchor, setText, setOffset...).
 * A modal tooltip covers the window with an overlay that takes the touches outside the bubble.
 */
public class ToolTip {

	/** Called once when the tooltip goes away, by touch, timeout or dismiss(). */
	public interface OnDismissListener {
		void onDismiss(ToolTip tooltip);
	}

	/**
	 * Kept by reference: show() reads the anchor, gravity, offset and duration from it at show
	 * time. Setters called on the builder after build() therefore change where and for how long a
	 * later show() places the bubble.
	 */
	private final Builder b;
	private final PopupWindow popup;
	/**
	 * The handler is bound to the main looper, so the timeout's dismiss always runs on the UI
	 * thread, whichever thread called show().
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};
	/**
	 * Never reset, so the user listener fires once for the life of this object; a second show and
	 * dismiss does not call it again.
	 */
	private boolean notified;

	private ToolTip(Builder builder) {
		b = builder;
		Context c = b.context;
		// Density converts the dp sizes below to pixels; at density 2, for example, the padding is
		// 20 by 12 pixels and the corner radius is 16.
		float dp = c.getResources().getDisplayMetrics().density;

		TextView textView = new TextView(c);
		textView.setText(b.text);
		textView.setTextColor(b.textColor);
		textView.setPadding((int) (10 * dp), (int) (6 * dp), (int) (10 * dp), (int) (6 * dp));
		// A background resource id of 0 means none was set, so the bubble instead gets a generated
		// GradientDrawable in the background color.
		if (b.backgroundDrawable != 0) {
			textView.setBackgroundResource(b.backgroundDrawable);
		} else {
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(b.backgroundColor);
			bg.setCornerRadius(b.rounded ? 8 * dp : 0);
			if (b.borderColor != null) {
				// The border is one dp wide but never below one pixel; at density 0.75,
				// Math.max(1, 0.75) gives 1, so the stroke does not round to zero.
				bg.setStroke((int) Math.max(1, dp), b.borderColor);
			}
			textView.setBackground(bg);
		}
		if (b.shadowVisible) {
			textView.setElevation(4 * dp);
			// setOutlineSpotShadowColor exists only from API 28, so older devices get the
			// elevation alone.
			if (b.shadowColor != null && Build.VERSION.SDK_INT >= 28) {
				textView.setOutlineSpotShadowColor(b.shadowColor);
			}
		}

		LinearLayout bubble = new LinearLayout(c);
		// TOP and BOTTOM stack the text and arrow vertically; any other gravity, including START,
		// END, LEFT and RIGHT, lays them side by side.
		boolean vertical = b.gravity == Gravity.TOP || b.gravity == Gravity.BOTTOM;
		bubble.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		bubble.setGravity(Gravity.CENTER);
		bubble.addView(textView);
		if (b.showArrow) {
			View arrow;
			if (b.arrowDrawable != 0) {
				ImageView image = new ImageView(c);
				image.setImageResource(b.arrowDrawable);
				arrow = image;
			} else {
				// The arrow points at the anchor: below a bubble on top, above one below, and so on.
				TextView glyph = new TextView(c);
				glyph.setText(b.gravity == Gravity.TOP ? "\u25BC" : b.gravity == Gravity.BOTTOM ? "\u25B2"
						: isLeft(b.gravity) ? "\u25B6" : "\u25C0");
				// Without an arrow color, the glyph takes the bubble's background color so the
				// arrow reads as part of the bubble.
				glyph.setTextColor(b.arrowColor != null ? b.arrowColor : b.backgroundColor);
				glyph.setIncludeFontPadding(false);
				arrow = glyph;
			}
			// The arrow sits on the side facing the anchor.
			bubble.addView(arrow, b.gravity == Gravity.TOP || isLeft(b.gravity) ? 1 : 0);
		}
		// The bubble always takes its own clicks, but it dismisses only when inside-touch
		// dismissal is on; otherwise a tap on it does nothing.
		bubble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (b.dismissOnInsideTouch) {
					dismiss();
				}
			}
		});

		View content = bubble;
		// Modal mode wraps the bubble in a FrameLayout that fills the window, and show() then
		// positions the bubble by its margins instead of by popup offsets.
		if (b.modal) {
			FrameLayout overlay = new FrameLayout(c);
			// With transparentOverlay off, the overlay is filled with the fixed color here, and
			// that is what dims the window behind the bubble.
			overlay.setBackgroundColor(b.transparentOverlay ? Color.TRANSPARENT : 0x99000000);
			overlay.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			overlay.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (b.dismissOnOutsideTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
						dismiss();
					}
					// Returning true on every event keeps touches from reaching the views under
					// the overlay, even with outside-touch dismissal off. Only ACTION_DOWN
					// dismisses, so one tap closes the tooltip once.
					return true;
				}
			});
			content = overlay;
			popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The transparent background drawable keeps the non-modal popup invisible around the
			// bubble, and it goes with setOutsideTouchable so that an outside touch can dismiss
			// the popup.
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popup.setOutsideTouchable(b.dismissOnOutsideTouch);
		}
		// With clipping off, the popup sits at the exact computed coordinates even when partly off
		// screen, instead of being pushed back inside.
		popup.setClippingEnabled(false);
		// Animation style 0 means no animation; the platform's toast animation is used only when
		// animated is set.
		popup.setAnimationStyle(b.animated ? android.R.style.Animation_Toast : 0);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every dismissal path ends here, so the pending timeout is removed whether the
				// tooltip closed by touch, by dismiss() or by the timeout itself.
				handler.removeCallbacks(timeout);
				if (!notified) {
					notified = true;
					if (b.onDismissListener != null) {
						b.onDismissListener.onDismiss(ToolTip.this);
					}
				}
			}
		});
	}

	private static boolean isLeft(int gravity) {
		return gravity == Gravity.START || gravity == Gravity.LEFT;
	}

	/**
	 * Shows the bubble beside the anchor, on the side its gravity names, offset pixels away,
	 * centred on the anchor along that side; with a duration it dismisses itself after it.
	 */
	public void show() {
		// In modal mode the content view is the overlay, whose first child is the bubble;
		// otherwise the content view is the bubble itself.
		View bubble = b.modal ? ((ViewGroup) popup.getContentView()).getChildAt(0) : popup.getContentView();
		// UNSPECIFIED lets the bubble take its natural size, which supplies the width and height
		// used to centre it beside the anchor.
		bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] xy = bubblePosition(b.anchor, bubble.getMeasuredWidth(), bubble.getMeasuredHeight(), b.gravity, b.offset);
		if (b.modal) {
			// The margins are set before showAtLocation, and the overlay is shown at 0,0, so the
			// full-window overlay's layout already places the bubble at xy.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubble.getLayoutParams();
			lp.leftMargin = xy[0];
			lp.topMargin = xy[1];
			popup.showAtLocation(b.anchor, Gravity.NO_GRAVITY, 0, 0);
		} else {
			popup.showAtLocation(b.anchor, Gravity.NO_GRAVITY, xy[0], xy[1]);
		}
		// A duration of 0 or less posts nothing, so the tooltip stays until it is touched or
		// dismissed.
		if (b.duration > 0) {
			handler.postDelayed(timeout, b.duration);
		}
	}

	/**
	 * Window position of a width x height bubble placed beside the anchor on the gravity's side
	 * with the given gap, centred on the anchor along that side and kept at 0 or more.
	 */
	static int[] bubblePosition(View anchor, int width, int height, int gravity, int gap) {
		int[] a = new int[2];
		anchor.getLocationInWindow(a);
		int x, y;
		// For example, an anchor at 100,400 sized 80 by 40, with a 60 by 30 bubble, gravity TOP
		// and gap 8, gives x = 100 + (80 - 60) / 2 = 110 and y = 400 - 30 - 8 = 362. A bubble
		// wider than the anchor makes the centring term negative, so the bubble starts left of the
		// anchor.
		if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
			x = a[0] + (anchor.getWidth() - width) / 2;
			y = gravity == Gravity.TOP ? a[1] - height - gap : a[1] + anchor.getHeight() + gap;
		} else {
			y = a[1] + (anchor.getHeight() - height) / 2;
			// Any gravity other than TOP, BOTTOM, START or LEFT, such as END, RIGHT or CENTER,
			// puts the bubble on the anchor's right.
			x = isLeft(gravity) ? a[0] - width - gap : a[0] + anchor.getWidth() + gap;
		}
		// With START, an anchor at x 20, a 60-wide bubble and gap 8, x = 20 - 60 - 8 = -48. The
		// clamp raises it to 0, so the bubble can then overlap the anchor.
		return new int[] { Math.max(0, x), Math.max(0, y) };
	}

	/**
	 * Does nothing when the popup is not showing, so repeated calls from hide, stop, the timeout
	 * or touches never dismiss twice.
	 */
	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	public void hide() {
		dismiss();
	}

	public void stop() {
		dismiss();
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public static class Builder {
		private final Context context;
		private View anchor;
		private CharSequence text = "";
		private int gravity = Gravity.TOP;
		private int offset;
		private boolean dismissOnInsideTouch = true;
		private boolean dismissOnOutsideTouch = true;
		private boolean modal;
		private boolean transparentOverlay = true;
		private boolean animated;
		private boolean showArrow = true;
		private boolean rounded = true;
		private boolean shadowVisible;
		private long duration;
		/**
		 * For both drawable ids, 0 means none; a real resource id replaces the generated
		 * background or the arrow glyph.
		 */
		private int backgroundDrawable;
		private int arrowDrawable;
		private int backgroundColor = 0xFF333333;
		/**
		 * Boxed so that null can mean unset: a null arrow color falls back to the background
		 * color, a null border draws no stroke, and a null shadow color leaves the shadow's color
		 * unchanged.
		 */
		private Integer arrowColor;
		private int textColor = Color.WHITE;
		private Integer borderColor;
		private Integer shadowColor;
		private OnDismissListener onDismissListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder anchorView(View anchor) {
			this.anchor = anchor;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		/** Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT: the anchor's side the bubble goes on. */
		public Builder gravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		/** Dismiss on a touch inside and outside the bubble. */
		public Builder dismissOnTouch(boolean dismiss) {
			dismissOnInsideTouch = dismiss;
			dismissOnOutsideTouch = dismiss;
			return this;
		}

		public Builder dismissOnInsideTouch(boolean dismiss) {
			dismissOnInsideTouch = dismiss;
			return this;
		}

		public Builder dismissOnOutsideTouch(boolean dismiss) {
			dismissOnOutsideTouch = dismiss;
			return this;
		}

		/** A modal tooltip lays an overlay over the window that takes the touches outside it. */
		public Builder modal(boolean modal) {
			this.modal = modal;
			return this;
		}

		/** Whether a modal tooltip's overlay is clear; otherwise it dims the window. */
		public Builder transparentOverlay(boolean transparent) {
			transparentOverlay = transparent;
			return this;
		}

		public Builder animated(boolean animated) {
			this.animated = animated;
			return this;
		}

		public Builder showArrow(boolean show) {
			showArrow = show;
			return this;
		}

		/** Milliseconds after which the shown tooltip dismisses itself; 0 keeps it. */
		public Builder duration(long millis) {
			duration = millis;
			return this;
		}

		public Builder backgroundDrawable(int resId) {
			backgroundDrawable = resId;
			return this;
		}

		public Builder arrowDrawable(int resId) {
			arrowDrawable = resId;
			return this;
		}

		public Builder backgroundColor(int color) {
			backgroundColor = color;
			return this;
		}

		public Builder arrowColor(int color) {
			arrowColor = color;
			return this;
		}

		public Builder textColor(int color) {
			textColor = color;
			return this;
		}

		public Builder onDismissListener(OnDismissListener listener) {
			onDismissListener = listener;
			return this;
		}

		public Builder setAnchor(View anchor) {
			return anchorView(anchor);
		}

		public Builder setText(String text) {
			return text(text);
		}

		/** Gap in pixels between the anchor and the bubble. */
		public Builder setOffset(int pixels) {
			offset = pixels;
			return this;
		}

		/**
		 * Sets inside and outside touch dismissal together, exactly as dismissOnTouch does.
		 */
		public Builder setCancelable(boolean cancelable) {
			return dismissOnTouch(cancelable);
		}

		public Builder setRounded(boolean rounded) {
			this.rounded = rounded;
			return this;
		}

		public Builder setArrowVisible(boolean visible) {
			return showArrow(visible);
		}

		public Builder setShadowVisible(boolean visible) {
			shadowVisible = visible;
			return this;
		}

		public Builder setAnimated(boolean animated) {
			return animated(animated);
		}

		public Builder setBackgroundResource(int resId) {
			return backgroundDrawable(resId);
		}

		public Builder setTextColor(int color) {
			return textColor(color);
		}

		public Builder setBorderColor(int color) {
			borderColor = color;
			return this;
		}

		public Builder setShadowColor(int color) {
			shadowColor = color;
			return this;
		}

		/** @throws IllegalArgumentException without a context or an anchor view */
		public ToolTip build() {
			// The context is needed for every view and for the density, and the anchor for
			// show()'s position and window, so both are checked here rather than failing later.
			if (context == null || anchor == null) {
				throw new IllegalArgumentException("a tooltip needs a context and an anchor view");
			}
			return new ToolTip(this);
		}
	}
}
