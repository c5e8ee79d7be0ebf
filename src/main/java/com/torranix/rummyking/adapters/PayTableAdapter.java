/*
 * Renders pay-table rows. Each PayTable's rank name picks three sample card images from assets and
 * shows its bet amount as a multiplier. Ranks starting with "Slt" hide the card row entirely.
 * Views are reused through PayTableViewHolder, which is kept in a field and reassigned on each
 * getView call.
 */
package com.torranix.rummyking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torranix.rummyking.R;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.PayTable;

import java.util.ArrayList;
import java.util.List;

public class PayTableAdapter extends BaseAdapter
{
	public ArrayList<PayTable> payTables;
	/**
	 * Static, so every PayTableAdapter shares the context passed to the most recent constructor.
	 */
	static Context context;
	PayTableViewHolder holder;

	public PayTableAdapter(Context context, List<PayTable> payTables)
	{
		PayTableAdapter.context = context;
		// The cast needs the caller to pass an ArrayList; any other List type throws
		// ClassCastException.
		this.payTables = (ArrayList<PayTable>) payTables;
	}

	@Override
	public int getCount()
	{
		return payTables.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PayTable payTable = (PayTable) this.getItem(position);
		if (convertView == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.paytable_item_layout, null);
			holder = new PayTableViewHolder();
			holder.rankNameText = convertView.findViewById(R.id.view_prize_rank);
			holder.badgeIcon = convertView.findViewById(R.id.badge_icon);
			holder.multiplierText =  convertView.findViewById(R.id.multiplier_text);
			holder.card1 =  convertView.findViewById(R.id.card1);
			holder.card2 =  convertView.findViewById(R.id.card2);
			holder.card3 =  convertView.findViewById(R.id.card3);
			holder.cardsRow =  convertView.findViewById(R.id.cards_row_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PayTableViewHolder) convertView.getTag();
		}
		String rank = this.payTables.get(position).getRank();
		// All three cards are made visible first, because the high-card rows hide cards 1 and 3
		// and a recycled view would otherwise keep them hidden.
		holder.card1.setVisibility(ImageView.VISIBLE);
		holder.card2.setVisibility(ImageView.VISIBLE);
		holder.card3.setVisibility(ImageView.VISIBLE);
		// Separate ifs compared ignoring case. A rank naming none of these leaves whatever card
		// images the recycled view already had.
		if ("Straight Flush".equalsIgnoreCase(rank))
		{
			holder.card1.setImageBitmap(CommonMethods.getSlotCardFromAsset("h8.png", context));
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("h9.png", context));
			holder.card3.setImageBitmap(CommonMethods.getSlotCardFromAsset("h10.png", context));
		}
		if ("Three of a Kind".equalsIgnoreCase(rank))
		{
			holder.card1.setImageBitmap(CommonMethods.getSlotCardFromAsset("s1.png", context));
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("d1.png", context));
			holder.card3.setImageBitmap(CommonMethods.getSlotCardFromAsset("h1.png", context));
		}
		if ("Straight".equalsIgnoreCase(rank))
		{
			holder.card1.setImageBitmap(CommonMethods.getSlotCardFromAsset("c4.png", context));
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("d5.png", context));
			holder.card3.setImageBitmap(CommonMethods.getSlotCardFromAsset("s6.png", context));
		}
		if ("Flush".equalsIgnoreCase(rank))
		{
			holder.card1.setImageBitmap(CommonMethods.getSlotCardFromAsset("d4.png", context));
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("d6.png", context));
			holder.card3.setImageBitmap(CommonMethods.getSlotCardFromAsset("d8.png", context));
		}
		if ("Pair".equalsIgnoreCase(rank))
		{
			holder.card1.setImageBitmap(CommonMethods.getSlotCardFromAsset("d6.png", context));
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("h6.png", context));
			holder.card3.setImageBitmap(CommonMethods.getSlotCardFromAsset("d8.png", context));
		}
		if ("Ace High Card".equalsIgnoreCase(rank))
		{
			// High-card rows show one card in the middle slot and hide the two outer slots.
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("paytable_a.png", context));
			holder.card1.setVisibility(ImageView.INVISIBLE);
			holder.card3.setVisibility(ImageView.INVISIBLE);
		}
		if ("King High Card".equalsIgnoreCase(rank))
		{
			holder.card2.setImageBitmap(CommonMethods.getSlotCardFromAsset("paytable_k.png", context));
			holder.card1.setVisibility(ImageView.INVISIBLE);
			holder.card3.setVisibility(ImageView.INVISIBLE);
		}
		// Rows whose rank starts with "Slt" (case-sensitive) collapse the card row and do not set
		// the name or multiplier text.
		if (!rank.startsWith("Slt"))
		{
			holder.cardsRow.setVisibility(LinearLayout.VISIBLE);
			if ("Three of a Kind".equalsIgnoreCase(rank))
			{
				holder.rankNameText.setText("3 of a kind");
			}
			else
			{
				holder.rankNameText.setText(rank);
			}
			// For example, a bet amount of 5 is shown as "5X".
			holder.multiplierText.setText(payTables.get(position).getBetAmount() + "X");
		}
		else
		{
			holder.cardsRow.setVisibility(LinearLayout.GONE);
		}
		return convertView;
	}

	class PayTableViewHolder
	{
		TextView rankNameText;
		ImageView badgeIcon;
		TextView multiplierText;
		LinearLayout cardsRow;
		ImageView card1;
		ImageView card2;
		ImageView card3;
	}
}
