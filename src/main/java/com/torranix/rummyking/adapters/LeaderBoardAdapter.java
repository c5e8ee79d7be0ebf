/*
 * Binds leaderboard entries to a ListView and also fills a separate pinned row (highlightLayout)
 * with the logged-in player's own rank, XP, level, rewards, league icon and avatar. Callers push
 * new data through updateData. It refreshes the list, fills the pinned row from the user record,
 * finds the player's index in the list and then calls updateHighlight. getView fills each recycled
 * row through a view holder, marks the row whose name and user code match the player, records that
 * index in loggedInPosition, and also calls updateHighlight. updateHighlight compares
 * loggedInPosition with the list's visible range and hides the pinned row while the player's own
 * row is on screen. Avatars come either from drawable names in one of two string arrays, chosen by
 * login type, or from a Facebook Graph picture URL loaded through ChangeProfileImageLoader.
 */
package com.torranix.rummyking.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.common.ChangeProfileImageLoader;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.LeaderBoardData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class LeaderBoardAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<LeaderBoardData> items;
	private ListView listView;
	private LeaderBoardData user;
	private int firstVisible;
	private int lastVisible;
	/**
	 * Index of the player's row in items. It starts at -1 and is written only when a row matches,
	 * by updateData's scan and by getView. While it is -1 and the first visible position is 0 or
	 * more, updateHighlight shows the pinned row.
	 */
	public  int loggedInPosition = -1;
	private LinearLayout highlightLayout;
	private String screenName;
	private TextView rankText;
	private ImageView rankIcon;
	private TextView selfLabel;
	private TextView xpText;
	private ImageView avatarImage;
	private ImageView avatarFrame;
	private ImageView leagueIcon;
	private TextView levelText;
	private ImageView extraIcon;
	private TextView rewardsText;
	private ImageView claimButton;
	private ProgressBar avatarProgress;
	/**
	 * Drawable names indexed by the numeric fbid. inputArray is used for login type "g" and this
	 * array for every other login type.
	 */
	String[] subscribedSizesArray;
	String[] inputArray;
	/**
	 * Static, so all adapter instances share one loader, and it is replaced each time a new
	 * adapter is constructed.
	 */
	static ChangeProfileImageLoader imageLoader;

	/**
	 * The pinned-row child views are looked up once here, so highlightLayout must be non-null and
	 * must contain these ids. updateHighlight's later null check does not cover this constructor.
	 */
	public LeaderBoardAdapter(Context context, ArrayList<LeaderBoardData> items, ListView listView, LeaderBoardData user, LinearLayout highlightLayout, String[] inputArray, String[] subscribedSizesArray, String screenName)
	{
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.highlightLayout = highlightLayout;
		this.user = user;
		imageLoader = new ChangeProfileImageLoader(context);
		this.inputArray = inputArray;
		this.subscribedSizesArray = subscribedSizesArray;
		this.screenName = screenName;
		rankText = highlightLayout.findViewById(R.id.textView_rank);
		rankIcon = highlightLayout.findViewById(R.id.imageView_rank);
		selfLabel = highlightLayout.findViewById(R.id.textView_my_result);
		xpText = highlightLayout.findViewById(R.id.textView_xp);
		avatarImage = highlightLayout.findViewById(R.id.player_image_lobby);
		avatarFrame = highlightLayout.findViewById(R.id.player_image_lobby_frame);
		leagueIcon = highlightLayout.findViewById(R.id.league_badge);
		levelText = highlightLayout.findViewById(R.id.level_badge);
		extraIcon = highlightLayout.findViewById(R.id.extra_badge);
		rewardsText = highlightLayout.findViewById(R.id.rewards_text);
		claimButton = highlightLayout.findViewById(R.id.claim_rewards);
		avatarProgress =  highlightLayout.findViewById(R.id.player_image_progress_bar_lobby);
	}
	
	// Shows the pinned own-rank row only while the player's own row is scrolled out of view
	private void updateHighlight()
	{
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		// Visible positions are read right after notifyDataSetChanged, and the visibility decision
		// below is based on them.
		lastVisible = listView.getLastVisiblePosition();
		firstVisible = listView.getFirstVisiblePosition();
		if (highlightLayout != null)
		{
			// For a negative first position, the pinned row is hidden when the player is the last
			// item and the last item is visible, or when loggedInPosition lies inside first..last.
			// Otherwise it is shown with the highlight background.
			if (firstVisible < 0)
			{
				if (loggedInPosition == items.size()-1 && lastVisible == items.size()-1)
				{
					// Resource 0 clears the background before hiding, so the highlight drawable is
					// only present while the row is visible.
					highlightLayout.setBackgroundResource(0);
					highlightLayout.setVisibility(LinearLayout.GONE);
				}
				else if (firstVisible <= loggedInPosition 
						&& loggedInPosition <= lastVisible)
				{
					highlightLayout.setBackgroundResource(0);
					highlightLayout.setVisibility(LinearLayout.GONE);
				}
				else
				{
					highlightLayout.setBackgroundResource(R.drawable.self_rank_highlight_bg);
					highlightLayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
			else
			{
				// Here the visible window is widened by one at the bottom. For example, with first
				// 0 and last 7, loggedInPosition 8 still hides the pinned row, while 9 shows it.
				if (firstVisible <= loggedInPosition 
						&& loggedInPosition <= lastVisible+1)
				{
					highlightLayout.setBackgroundResource(0);
					highlightLayout.setVisibility(LinearLayout.GONE);
				}
				else
				{
					highlightLayout.setBackgroundResource(R.drawable.self_rank_highlight_bg);
					highlightLayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Replaces the list and user record, then repaints the pinned row. Daily and weekly titles
	 * both disable the claim button when the user's rank is 0, and any other title or rank enables
	 * it at full alpha.
	 */
	public void updateData(ArrayList<LeaderBoardData> items, LeaderBoardData user, String title)
	{
		this.items = items;
		this.user = user;
		// Only schedules a list redraw; getView runs later and may overwrite loggedInPosition
		// again.
		this.notifyDataSetChanged();
		if ("Daily Results".equalsIgnoreCase(title) 
				&& (user != null && user.getRank() == 0 ))
		{
			claimButton.setEnabled(false);
			claimButton.setAlpha(0.5f);
		}
		else if ("Weekly Results".equalsIgnoreCase(title) 
				&& (user != null && user.getRank() == 0 ))
		{
			claimButton.setEnabled(false);
			claimButton.setAlpha(0.5f);
		}
		else
		{
			claimButton.setEnabled(true);
			claimButton.setAlpha(1f);
		}
		String loggedInPlayer = user.getLoggedInName();
		String loggedInPlayerCode = user.getLoggedInUserCode();
		int i;
	    // loggedInPosition is overwritten only on a match, and the last match wins. If the player
	    // is absent from the new list, the earlier value (initially -1) stays.
	    for (i = 0; i < this.items.size(); i++)
	    {
	        // A match needs a non-empty logged-in name, the same name ignoring case, and the same
	        // user code ignoring case.
	        if (!"".equalsIgnoreCase(loggedInPlayer)
	                && this.items.get(i).getPlayerName().equalsIgnoreCase(loggedInPlayer)
	                && loggedInPlayerCode.equalsIgnoreCase(this.items.get(i).getUserCode()))
	        {
	        	loggedInPosition = i;
	        }
	    }
	    if (this.context != null)
	    {
			selfLabel.setText(this.context.getResources().getString(R.string.thirteen_you));			
	    }
		xpText.setText(""+user.getXp_points());
		levelText.setText(""+user.getLevel());
		rewardsText.setText(""+user.getRewards());
		// A league string matching none of these leaves the icon as it was. "vip" reuses the
		// bronze icon.
		if ("bronze".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.bronze_league);
		}
		else if ("silver".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.silver_league);
		}
		else if ("gold".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.gold_league);
		}
		else if ("platinum".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.platinum_league);
		}
		else if ("titanium".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.titanium_league);
		}
		else if ("diamond".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.diamond_league);
		}
		else if ("rummyking".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.rummyking_league);
		}
		else if ("vip".equalsIgnoreCase(user.getLeague()))
		{
			leagueIcon.setImageResource(R.drawable.bronze_league);
		}
		// The fbid is skipped when null, empty or the literal text "null". In that case the avatar
		// views are left untouched.
		if (user.getFbid() != null && !"".equals(user.getFbid()) && !user.getFbid().equalsIgnoreCase("null"))
		{
			// Parsed as a double and then truncated, so "12.0" gives index 12. Text that is not a
			// number throws NumberFormatException, which is not caught here.
			double fbidddd = Double.parseDouble(user.getFbid());
			long tempFbid = (long)fbidddd;
			String[] selectedArray;
			String loginType = user.getLoginType();
			if (loginType != null && "g".equalsIgnoreCase(loginType))
			{
				selectedArray = inputArray;
			}
			else
			{
				selectedArray = subscribedSizesArray;
			}
			this.avatarFrame.setBackgroundResource(R.drawable.user_dp_frame_left_leaderboard);
			// Ids inside the chosen array pick a drawable by name. For example, fbid "3" with five
			// names loads the drawable named selectedArray[3]. getIdentifier returns 0 when no
			// drawable has that name.
			if (tempFbid < selectedArray.length)
			{
					int resourseID = context.getResources().getIdentifier(selectedArray[(int)tempFbid],"drawable",context.getPackageName());
					try 
					{
						avatarImage.setImageResource(resourseID);
					}
					catch (OutOfMemoryError e) 
					{
						CommonMethods.displayStackTrace(e);
					}
					catch (Exception e){
						CommonMethods.displayStackTrace(e);
					}
					// The progress spinner is hidden on this local-drawable path. On the Facebook
					// path the spinner is handed to the image loader instead.
					this.avatarProgress.setVisibility(ProgressBar.GONE);
			}
			else
			{
				if (!"".equals(user.getFbid()))
				{
					// Ids past the array end but below 100 fall back to the default avatar. Larger
					// ids use the Facebook picture only for login type "s".
					if (tempFbid < 100)
					{
						this.avatarImage.setImageResource(R.drawable.default_dp_man);
					}
					else
					{
						if (loginType != null && "s".equalsIgnoreCase(loginType))
						{
							try
							{
								URL img_value = new URL("https://graph.facebook.com/"+user.getFbid()+"/picture?type=large&width="+210+"&height="+210);
								// The URL string becomes the view's tag, and the progress bar is
								// stored under the view's own id as key, before the loader is
								// started.
								avatarImage.setTag(""+img_value);
								this.avatarImage.setTag(avatarImage.getId(), this.avatarProgress);
								// The context is cast to Activity, so this adapter must be built
								// with an Activity context.
								imageLoader.displayFBImage(img_value+"", ((Activity)this.context), this.avatarImage,this.avatarProgress);
							}
							catch (MalformedURLException e)
							{
								this.avatarImage.setImageResource(R.drawable.default_dp_man);
								CommonMethods.displayStackTrace(e);
							}
						}
						else
						{
							try 
							{
								avatarImage.setImageResource(R.drawable.default_dp_man);
							}
							catch (OutOfMemoryError e) 
							{
								this.avatarImage.setImageResource(R.drawable.default_dp_man);
								CommonMethods.displayStackTrace(e);
							}
						}
					}
				}
				else
				{
					try 
					{
						avatarImage.setImageResource(R.drawable.default_dp_man);
					}
					catch (OutOfMemoryError e) 
					{
						this.avatarImage.setImageResource(R.drawable.default_dp_man);
						CommonMethods.displayStackTrace(e);
					}
					catch (Exception e){
						this.avatarImage.setImageResource(R.drawable.default_dp_man);
						CommonMethods.displayStackTrace(e);
					}
				}
			}
		}
		// Rank 0 shows "-" with no icon, and ranks 1 to 3 show a medal with empty text. Any other
		// rank shows its number, so 7 gives "7".
		int rank = user.getRank();
		if (rank == 0)
		{
			rankText.setText("-");
			rankIcon.setImageResource(0);
		}
		else if (rank == 1)
		{
			rankText.setText("");
			rankIcon.setImageResource(R.drawable.gold_medal);
		}
		else if (rank == 2)
		{
			rankText.setText("");
			rankIcon.setImageResource(R.drawable.sliver_medal);
		}
		else if (rank == 3)
		{
			rankText.setText("");
			rankIcon.setImageResource(R.drawable.bronze_medal);
		}
		else
		{
			rankIcon.setImageResource(0);
			rankText.setText(""+user.getRank());
		}
		// Runs last so it uses the loggedInPosition found by the scan above.
		updateHighlight();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Reuses convertView through LeaderBoardViewHolder. Every branch below sets or clears each
	 * view it touches, because a recycled row still carries the previous row's images and
	 * backgrounds.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LeaderBoardViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.leaderboard_list_item, null);
			
			holder = new LeaderBoardViewHolder();
			
			holder.avatar = convertView.findViewById(R.id.player_image_leader_board_new);
			holder.avatarBorder = convertView.findViewById(R.id.player_image_leader_board_frame_new);
			holder.rankText = convertView.findViewById(R.id.rank_text_new);
			holder.rankIcon = convertView.findViewById(R.id.imageView_rank);
			holder.nameText = convertView.findViewById(R.id.player_name_leader_board_new);
			holder.xpText = convertView.findViewById(R.id.xp_text_new);
			holder.rowBackground = convertView.findViewById(R.id.leaderboard_inner_layout_new);
			holder.avatarProgress =  convertView.findViewById(R.id.player_image_progress_bar_leader_board_new);
			// Fresh rows start with no avatar image, the frame drawable as background, and no rank
			// icon.
			holder.avatar.setImageResource(0);
			holder.avatar.setBackgroundResource(R.drawable.user_dp_frame_left_leaderboard);
			holder.rankIcon.setImageResource(0);
			holder.leagueIcon = convertView.findViewById(R.id.league_badge_leaderboard_new);
			holder.extraIcon = convertView.findViewById(R.id.extra_badge_leaderboard_new);
			holder.levelText = convertView.findViewById(R.id.level_badge_leader_board_new);
			holder.rewardsText = convertView.findViewById(R.id.rewards_val_new);
			holder.infoButton = convertView.findViewById(R.id.player_info_leader_board_new);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (LeaderBoardViewHolder) convertView.getTag();
		}

		// Uses the same avatar choice as the pinned row: an array drawable by index, the default
		// avatar for ids below 100, or a Facebook picture for login type "s".
		if(items.get(position).getFbid()!=null&&!"".equals(items.get(position).getFbid()) && !items.get(position).getFbid().equalsIgnoreCase("null"))
		{
			double fbidd = Double.parseDouble(items.get(position).getFbid());
			long tempFbid = (long)fbidd;
			String[] selectedArray;
			String loginType = items.get(position).getLoginType();
			if (loginType != null && "g".equalsIgnoreCase(loginType))
			{
				selectedArray = inputArray;
			}
			else
			{
				selectedArray = subscribedSizesArray;
			}
			if (tempFbid < selectedArray.length)
			{
				int resourseID = context.getResources().getIdentifier(selectedArray[(int)tempFbid],"drawable",context.getPackageName());
				try 
				{
					holder.avatar.setImageResource(resourseID);
				}
				catch (OutOfMemoryError e) 
				{
					CommonMethods.displayStackTrace(e);
				}
				catch (Exception e){
					CommonMethods.displayStackTrace(e);
				}
				holder.avatarProgress.setVisibility(ProgressBar.GONE);
			}
			else
			{
				if (!"".equals(items.get(position).getFbid()))
				{
					if (tempFbid < 100)
					{
						holder.avatar.setImageResource(R.drawable.default_dp_man);
					}
					else
					{
						if (loginType != null && "s".equalsIgnoreCase(loginType))
						{
							try
							{
								URL img_value = new URL("https://graph.facebook.com/"+items.get(position).getFbid()+"/picture?type=large&width="+210+"&height="+210);
								holder.avatar.setTag(""+img_value);
								holder.avatar.setTag(holder.avatar.getId(), holder.avatarProgress);
								imageLoader.displayFBImage(img_value+"", ((Activity)this.context), holder.avatar, holder.avatarProgress);
							}
							catch (MalformedURLException e)
							{
								holder.avatar.setImageResource(R.drawable.default_dp_man);
								CommonMethods.displayStackTrace(e);
							}
						}
						else
						{
							try 
							{
								holder.avatar.setImageResource(R.drawable.default_dp_man);
							}
							catch (OutOfMemoryError e) 
							{
								holder.avatar.setImageResource(R.drawable.default_dp_man);
								CommonMethods.displayStackTrace(e);
							}
							catch (Exception e){
								holder.avatar.setImageResource(R.drawable.default_dp_man);
								CommonMethods.displayStackTrace(e);
							}
						}
					}
				}
				else
				{
					try 
					{
						holder.avatar.setImageResource(R.drawable.default_dp_man);
					}
					catch (OutOfMemoryError e) 
					{
						holder.avatar.setImageResource(R.drawable.default_dp_man);
						CommonMethods.displayStackTrace(e);
					}
					catch (Exception e){
						holder.avatar.setImageResource(R.drawable.default_dp_man);
						CommonMethods.displayStackTrace(e);
					}
				}
			}
		}
		else
		{
			// Without a usable fbid, the avatar is cleared so a recycled row does not show the
			// previous player's picture.
			holder.avatar.setImageResource(0);
		}
		if (items != null && items.get(position) != null)
		{
			holder.nameText.setText(items.get(position).getPlayerName());
			holder.xpText.setText(items.get(position).getXp_points());
			holder.levelText.setText(""+items.get(position).getLevel());
			holder.rewardsText.setText(""+items.get(position).getRewards());
			// The info button is hidden by default and made visible only on the player's own row
			// further down.
			holder.infoButton.setVisibility(LinearLayout.GONE);
			if ("bronze".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.bronze_league);
			}
			else if ("silver".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.silver_league);
			}
			else if ("gold".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.gold_league);
			}
			else if ("platinum".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.platinum_league);
			}
			else if ("titanium".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.titanium_league);
			}
			else if ("diamond".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.diamond_league);
			}
			else if ("rummyking".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.rummyking_league);
			}
			else if ("vip".equalsIgnoreCase(items.get(position).getLeague()))
			{
				holder.leagueIcon.setImageResource(R.drawable.bronze_league);
			}
			// Ranks 1 to 3 get medals and clear the number background. Any other value, including
			// 0, is shown as text on rank_bg_number, so rank 0 shows "0" here, not "-".
			int rank = items.get(position).getRank();
			if (rank == 1)
			{
				holder.rankText.setText("");
				holder.rankText.setBackgroundResource(0);
				holder.rankIcon.setImageResource(R.drawable.gold_medal);
			}
			else if (rank == 2)
			{
				holder.rankText.setText("");
				holder.rankText.setBackgroundResource(0);
				holder.rankIcon.setImageResource(R.drawable.sliver_medal);
			}
			else if (rank == 3)
			{
				holder.rankText.setText("");
				holder.rankText.setBackgroundResource(0);
				holder.rankIcon.setImageResource(R.drawable.bronze_medal);
			}
			else
			{
				holder.rankIcon.setImageResource(0);
				holder.rankText.setText(""+items.get(position).getRank());
				holder.rankText.setBackgroundResource(R.drawable.rank_bg_number);
			}
			String loggedInPlayer = user.getLoggedInName();
			String loggedInPlayerCode = user.getLoggedInUserCode();
			if (((this.items != null) && (this.items.size() > 0)))
			{
				if (!"".equalsIgnoreCase(loggedInPlayer)
						&& this.items.get(position).getPlayerName().equalsIgnoreCase(loggedInPlayer)
						&& loggedInPlayerCode.equalsIgnoreCase(this.items.get(position).getUserCode()))
				{
					// The player's row gets the highlight background and the "you" label, and its
					// position is stored. Every other row is reset to the normal background.
					holder.rowBackground.setBackgroundResource(R.drawable.self_rank_highlight_bg);
					if (this.context != null)
					{
						holder.nameText.setText(this.context.getResources().getString(R.string.thirteen_you));						
					}
					loggedInPosition = position;
					holder.infoButton.setVisibility(LinearLayout.VISIBLE);
				}
				else
				{
					holder.rowBackground.setBackgroundResource(R.drawable.ic_leader_board_bg);
				}
			}
		}
		try 
		{
			// Unlike updateData, this ignores the title: the claim button is disabled whenever the
			// user's rank is 0.
			if (user != null && user.getRank() == 0)
			{
				claimButton.setEnabled(false);
				claimButton.setAlpha(0.5f);
			}
			else
			{
				claimButton.setEnabled(true);
				claimButton.setAlpha(1f);
			}
			// The listener passes the logged-in user record, not this row's entry. The button is
			// only visible on the player's own row.
			holder.infoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					LobbyActivity.showPlayerInfo(v, user, screenName);
				}
			});
		}
		catch(Exception e)
		{
			CommonMethods.displayStackTrace(e);
		}
		if (listView != null)
		{
			// Re-evaluates the pinned row on every row bind, so scrolling updates its visibility
			// as rows are drawn.
			updateHighlight();
		}

		return convertView;
	}

	class LeaderBoardViewHolder
	{
		ImageView avatar;
		ImageView avatarBorder;
		TextView rankText;
		ImageView rankIcon;
		TextView nameText;
		TextView xpText;
		LinearLayout rowBackground;
		ProgressBar avatarProgress;
		ImageView leagueIcon;
		ImageView extraIcon;
		TextView levelText;
		TextView rewardsText;
		ImageView infoButton;
	}
}
