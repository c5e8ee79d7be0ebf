/*
 * Lists prize tiers, where each ViewPrize carries a rank, an optional upper rank (toRank), coins
 * and chips. getView reuses row views through ViewPrizeViewHolder and delegates rank display to
 * bindRow. bindRow chooses a single-rank or range layout and uses three helpers. setRankBadge
 * picks a medal or numbered badge, fitTextWidth sizes the rank text by its length, and
 * toggleSecondRow shows or hides the to-rank row.
 */
package com.torranix.rummyking.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torranix.rummyking.R;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.ViewPrize;

import java.util.ArrayList;
import java.util.List;

public class ViewPrizeAdapter extends BaseAdapter {
    ArrayList<ViewPrize> prizes;
    Context context;

    public ViewPrizeAdapter(Context context, List<ViewPrize> prizes) {
        this.context = context;
        // The cast needs the caller to pass an ArrayList.
        this.prizes = (ArrayList<ViewPrize>) prizes;
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int arg0) {
        return prizes.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewPrizeViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.view_prize_item_layout, null);
            holder = new ViewPrizeViewHolder();
            holder.rankIcon =  convertView.findViewById(R.id.view_prize_rank_icon);
            holder.rankText = convertView.findViewById(R.id.view_prize_rank);
            holder.coinsText = convertView.findViewById(R.id.diamond_val);
            holder.chipsText = convertView.findViewById(R.id.coins_val);
            holder.toRankText = convertView.findViewById(R.id.view_prize_rank_to);
            holder.toRankIcon =  convertView.findViewById(R.id.view_prize_rank_to_icon);
            holder.secondRowLabel =  convertView.findViewById(R.id.view_prize_layout_to_label);
            holder.secondRow =  convertView.findViewById(R.id.view_prize_layout_to);
            convertView.setTag(holder);
        } else {
            holder = (ViewPrizeViewHolder) convertView.getTag();
        }
        // Rank display is bound first; coins and chips are set afterwards on every call, so
        // recycled rows always get fresh values.
        bindRow(position, holder);
        holder.coinsText.setText(prizes.get(position).getCoins());
        holder.chipsText.setText(prizes.get(position).getChips());
        return convertView;
    }

    /**
     * Medals are chosen by comparing the rank as text, so only exactly "1", "2" or "3" get one,
     * and "10" gets the numbered badge. The caller sets the text first, because the numbered
     * branch does not set it.
     */
    private void setRankBadge(TextView rankText, ImageView rankIcon, String rank)
    {
        if ("1".equalsIgnoreCase(rank)) {
            rankText.setText("");
            rankText.setBackgroundResource(0);
            rankIcon.setImageResource(R.drawable.gold_medal);
        }
        else if ("2".equalsIgnoreCase(rank)) {
            rankText.setText("");
            rankText.setBackgroundResource(0);
            rankIcon.setImageResource(R.drawable.sliver_medal);
        }
        else if ("3".equalsIgnoreCase(rank)) {
            rankText.setText("");
            rankText.setBackgroundResource(0);
            rankIcon.setImageResource(R.drawable.bronze_medal);
        }
        else
        {
            rankIcon.setImageResource(0);
            rankText.setBackgroundResource(R.drawable.rank_bg_number);
        }
    }

    private void fitTextWidth(String rank, TextView rankText)
    {
        // The width dimension is also used as the base height for long ranks.
        int height = (int) context.getResources().getDimension(R.dimen.view_prize_rank_width);
        // Ranks longer than three characters wrap their width and get a height one eighth larger.
        // With a 40 px base, "1000" gets height 45. Shorter ranks get the fixed to-rank width.
        if(rank.length()>3)
        {
            // The cast needs the rank TextView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)rankText.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = height + height/8;
            rankText.setPadding(5, 2, 5, 2);
            rankText.setLayoutParams(layoutParams);
        }
        else
        {
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)rankText.getLayoutParams();
            int width = (int) context.getResources().getDimension(R.dimen.view_prize_to_rank_width);
            layoutParams.width = width;
            rankText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only "yes" and "no" change visibility; any other value leaves both views as they were.
     */
    private void toggleSecondRow(String showSecondRow, ViewPrizeViewHolder holder)
    {
        if ("yes".equalsIgnoreCase(showSecondRow)) {
            holder.secondRow.setVisibility(RelativeLayout.VISIBLE);
            holder.secondRowLabel.setVisibility(RelativeLayout.VISIBLE);
        }
        else if ("no".equalsIgnoreCase(showSecondRow)) {
            holder.secondRow.setVisibility(RelativeLayout.GONE);
            holder.secondRowLabel.setVisibility(RelativeLayout.GONE);
        }
    }

    public void bindRow(int position, ViewPrizeViewHolder holder)
    {
        String toRank = prizes.get(position).getToRank();
        String rank = prizes.get(position).getRank();
        CommonMethods.displaylog("vr rank:"+rank+":"+toRank);
        // A null or empty toRank means a single rank. The second row is hidden explicitly so a
        // recycled range row does not keep showing it.
        if(toRank == null || "".equalsIgnoreCase(toRank))
        {
            holder.rankText.setText("" + rank);
            holder.rankText.setTextColor(Color.WHITE);
            setRankBadge(holder.rankText, holder.rankIcon, rank);
            toggleSecondRow("no", holder);
            fitTextWidth(rank, holder.rankText);
        }
        else
        {
            // A range shows both ends, each with its own badge and width. For example, rank "4"
            // and toRank "10" both get numbered badges, and the second row is shown.
            holder.rankText.setText("" + rank);
            holder.rankText.setTextColor(Color.WHITE);
            holder.toRankText.setText("" + toRank);
            holder.toRankText.setTextColor(Color.WHITE);
            setRankBadge(holder.rankText, holder.rankIcon, rank);
            setRankBadge(holder.toRankText, holder.toRankIcon, toRank);
            fitTextWidth(rank, holder.rankText);
            fitTextWidth(toRank, holder.toRankText);
            toggleSecondRow("yes", holder);
        }
    }

    class ViewPrizeViewHolder
    {
        TextView rankText;
        ImageView rankIcon;
        TextView coinsText;
        TextView chipsText;
        TextView toRankText;
        ImageView toRankIcon;
        TextView secondRowLabel;
        RelativeLayout secondRow;
    }
}
