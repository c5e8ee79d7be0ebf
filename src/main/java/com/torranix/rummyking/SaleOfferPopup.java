/*
 * Builds a sale offer dialog in code from a tilde-separated cart string, where any missing field
 * reads as empty. Before showing it, it closes any earlier offer dialog and registers the new
 * dialog and its countdown label with ShopManager, so the sale timer can write the time left and
 * the sale handler can close it. Buy turns the offer into a single OfferProduct and hands it to
 * ShopManager.selectOffer, marked with the source "sale".
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torranix.rummyking.common.CommonMethods;

import java.util.ArrayList;

/**
 * The new-sale offer popup: shows the running sale from NewSaleHandler's cart data
 * "user~package~chips~coins~price~strikePrice~percent~imageUrl" (the pack, its chips and coins,
 * the price beside the struck-through old price, the discount, the time left) with a Buy button that hands the
 * pack to the shop's purchase flow. Its dialog is ShopManager.offerDialog, which the sale
 * handler closes when the sale ends.
 */
public class SaleOfferPopup {

	/**
	 * Created on first use and holding no state, so every call shares one stateless entry point.
	 */
	private static SaleOfferPopup instance;

	public static SaleOfferPopup getInstance(Activity activity) {
		if (instance == null) {
			instance = new SaleOfferPopup();
		}
		return instance;
	}

	public void show(final Activity activity, RelativeLayout root, String cartData, String tableId, String screen) {
		try {
			// Field 0 is not read here. split drops trailing empty fields, so
			// "u~p1~500~20~$1~$2~50~" has only seven fields and field(f, 7) returns "", which
			// leaves out the image.
			String[] f = cartData.split("~");
			final String pack = field(f, 1);
			final String price = field(f, 4);

			// An earlier offer dialog is closed first, so ShopManager ends up tracking only this
			// one.
			if (ShopManager.offerDialog != null && ShopManager.offerDialog.isShowing()) {
				ShopManager.offerDialog.dismiss();
			}
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// 12 dp converted to pixels, e.g. a density of 2.0 gives 24 px of padding.
			int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
			LinearLayout box = new LinearLayout(activity);
			box.setOrientation(LinearLayout.VERTICAL);
			box.setGravity(Gravity.CENTER_HORIZONTAL);
			box.setBackgroundColor(Color.rgb(0x1b, 0x37, 0x7e));
			box.setPadding(pad, pad, pad, pad);
			if (!field(f, 7).isEmpty()) {
				ImageView image = new ImageView(activity);
				Picasso.with(activity).load(field(f, 7)).into(image);
				box.addView(image);
			}
			box.addView(label(activity, field(f, 6) + "% OFF", 24));
			// The sale's countdown: the sale timer writes the time left into the shop's title text.
			TextView countdown = label(activity, "", 16);
			box.addView(countdown);
			// The label becomes the shop's title text, which the sale timer updates with the time
			// left.
			ShopManager.getInstance(activity).titleText = countdown;
			box.addView(label(activity, field(f, 2) + " Chips + " + field(f, 3) + " Coins", 18));
			TextView oldPrice = label(activity, field(f, 5), 16);
			oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			box.addView(oldPrice);

			Button buy = new Button(activity);
			buy.setText("Buy " + price);
			buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.playButtonClickSound(activity, 1);
					// The popup closes before the purchase flow starts, so the flow does not open
					// underneath it.
					dialog.dismiss();
					OfferProduct offer = new OfferProduct();
					offer.setProductId(pack);
					offer.setPrice(price);
					ArrayList<OfferProduct> offers = new ArrayList<OfferProduct>();
					offers.add(offer);
					// Set before selectOffer so the purchase flow can tell that the pack came from
					// the sale.
					ShopManager.pendingSource = "sale";
					ShopManager.getInstance(activity).selectOffer(offers, 0);
				}
			});
			box.addView(buy);
			Button close = new Button(activity);
			close.setText(android.R.string.cancel);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.playButtonClickSound(activity, 1);
					dialog.dismiss();
				}
			});
			box.addView(close);

			dialog.setContentView(box);
			// In the lobby the offer holds off the idle start while it is open, as the shop does.
			if ("lobby".equalsIgnoreCase(screen)) {
				LobbyActivity.holdIdleStart(dialog, "saleoffer");
			}
			// Both references are set, so either the sale end or the shop's own dialog handling
			// can close this popup.
			ShopManager.offerDialog = dialog;
			ShopManager.activeDialog = dialog;
			CommonMethods.applyImmersiveModeAndShowDialog(dialog, activity);
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	private static String field(String[] fields, int i) {
		// Returns "" for any index past the end, which covers short cart strings as well as
		// trailing fields that split dropped.
		return fields.length > i ? fields[i] : "";
	}

	private static TextView label(Activity activity, String text, int sp) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		// setTextSize with no unit takes scaled pixels, so these sizes follow the user's font
		// scale.
		view.setTextSize(sp);
		view.setGravity(Gravity.CENTER);
		return view;
	}
}
