/*
 * Drives a leaderboard ListView plus a separate pinned panel that shows the logged-in player's own
 * rank, XP, level, league icon and avatar. updateData swaps in a new item list, finds the
 * logged-in player's row by matching name and user code, fills the pinned panel and then calls
 * updateHighlight. getView binds each row through a cached ViewHolder, and on the matching row it
 * records the position and calls updateHighlight too. updateHighlight compares that stored
 * position with the list's visible range, so the pinned panel appears only while the player's own
 * row is scrolled out of view.
 */
package com.torranix.rummyking.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torranix.rummyking.R;
import com.torranix.rummyking.common.ChangeProfileImageLoader;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.LeaderBoardData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Rows come from the items list; selectedPosition, firstVisible and lastVisible are state shared
 * by updateData, getView and updateHighlight.
 */
public class LeaderboardAdapter extends BaseAdapter{
	private Context context;
    private ArrayList<LeaderBoardData> items; 
    private ListView listView;
    private LinearLayout currentUserLayout;
    private LeaderBoardData loggedInData;
    /**
     * Static, so every adapter instance shares it, and it is replaced each time one is
     * constructed.
     */
    static ChangeProfileImageLoader imageLoader;
    private String[] googleAvatarNames;
    private String[] avatarNames;
    /**
     * Index of the logged-in player's row in items, or -1 until a match is found; updateData and
     * the binding of a matching row both overwrite it.
     */
    public int selectedPosition = -1;
	
    /**
     * Views inside the pinned current-user panel, looked up once in the constructor and refilled
     * by updateData.
     */
    private TextView rankText, rankLabel, xpText;
    private ImageView rankIcon, avatar, avatarFrame, leagueIcon, badgeIcon;
    private ProgressBar avatarProgress;
    private TextView levelText;
    
    /**
     * Cached from the ListView on every updateHighlight call and read only there.
     */
    private int firstVisible;
	private int lastVisible;
	
    /**
     * currentUserLayout must be non-null here because its child views are looked up directly; the
     * two name arrays are indexed by numeric avatar id, and the player's login type picks which
     * one applies.
     */
    public LeaderboardAdapter(Context context, ArrayList<LeaderBoardData> items, ListView listView, LeaderBoardData loggedInData,
    		LinearLayout currentUserLayout, String[] googleAvatarNames, String[] avatarNames) {
		 this.context = context;
	     this.items = items;
	     this.listView=listView;
	     this.currentUserLayout = currentUserLayout;
	     this.loggedInData = loggedInData;
	     imageLoader = new ChangeProfileImageLoader(context);
	     this.googleAvatarNames = googleAvatarNames;
	     this.avatarNames = avatarNames;
	     
	     rankText = (TextView) currentUserLayout.findViewById(R.id.cu_rank_text);
		 rankIcon = (ImageView) currentUserLayout.findViewById(R.id.rank_icon);
		 rankLabel = (TextView) currentUserLayout.findViewById(R.id.cu_rank_label);
		 xpText = (TextView) currentUserLayout.findViewById(R.id.cu_xp_text);
		 avatar = (ImageView) currentUserLayout.findViewById(R.id.cu_avatar_id);
		 avatarFrame = (ImageView) currentUserLayout.findViewById(R.id.cu_avatar_frame_id);
		 avatarProgress = (ProgressBar) currentUserLayout.findViewById(R.id.cu_avatar_progress);
		 leagueIcon = (ImageView) currentUserLayout.findViewById(R.id.cu_badge_id);
		 badgeIcon = (ImageView) currentUserLayout.findViewById(R.id.cu_level_badge_id);
		 levelText = (TextView) currentUserLayout.findViewById(R.id.cu_level_id);
    }
    
    /*Show the pinned current-user row only while the user's own row is not visible in the list*/
    private void updateHighlight(int selectedPosition) {
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		// Read after notifying the list, so the range reflects the current scroll position.
		lastVisible = listView.getLastVisiblePosition();
		firstVisible = listView.getFirstVisiblePosition();
		if(currentUserLayout!=null) {
			if (firstVisible >= 0) {
				// The range reaches one row past lastVisible, so a row just below the last visible
				// one still hides the panel. Example: first 0, last 5, selected 6 gives 0 <= 6 <=
				// 6, so the panel is hidden; selected -1 fails the first test, so the panel is
				// shown with the highlight background.
				if (firstVisible <= selectedPosition && selectedPosition <= (lastVisible + 1)) {
					currentUserLayout.setBackgroundResource(0);
					currentUserLayout.setVisibility(View.GONE);
				} else {
					currentUserLayout.setBackgroundResource(R.drawable.score_content_reward_bg);
					currentUserLayout.setVisibility(View.VISIBLE);
				}
			} else {
				//hide if the user is on the last row and that row is visible
				if (selectedPosition == (items.size() - 1) && lastVisible == (items.size() - 1)) {
					currentUserLayout.setBackgroundResource(0);
					currentUserLayout.setVisibility(View.GONE);
				} else if(firstVisible <= selectedPosition && selectedPosition <= lastVisible) {
					currentUserLayout.setBackgroundResource(0);
					currentUserLayout.setVisibility(View.GONE);
				} else {
					currentUserLayout.setBackgroundResource(R.drawable.score_content_reward_bg);
					currentUserLayout.setVisibility(View.VISIBLE);
				}
			}
		}
    }
    
    /**
     * Call order matters: the list is refreshed, the player's row is searched, the pinned panel is
     * filled, and only then is the panel's visibility decided from the new selectedPosition.
     */
    public void updateData(ArrayList<LeaderBoardData> items, LeaderBoardData loggedInData) {
    	this.items = items;
    	this.loggedInData = loggedInData;
    	
        // refresh the list
        this.notifyDataSetChanged();
        
        String loggedName="";
		loggedName = loggedInData.getLoggedInName();
	    String userCode = loggedInData.getLoggedInUserCode();
		// Both name and user code must match case-insensitively, and the logged-in name must not
		// be empty. The loop does not stop early, so with duplicates the last matching index wins;
		// with no match, selectedPosition keeps its earlier value.
		for (int i=0; i<items.size();i++) {
	    	if((!("").equalsIgnoreCase(loggedName)) && items.get(i).getPlayerName().equalsIgnoreCase(loggedName)
	    			&& userCode.equalsIgnoreCase(items.get(i).getUserCode())) {
	    		selectedPosition=i;
	    	}
	    }
		
		// The label text is skipped when there is no context; the other panel fields are still
		// set.
		if (context != null)
		rankLabel.setText(context.getResources().getString(R.string.leaderboard_rank_label));
		
		xpText.setText(this.loggedInData.getXp_points()+"");
		xpText.setText(this.loggedInData.getXp_points()+"");
		levelText.setText(this.loggedInData.getLevel()+"");
		
		// League names are compared case-insensitively, and "vip" reuses the bronze drawable. A
		// league outside these eight strings leaves whatever icon the view already held.
		if("bronze".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.bronze_new);
		} else if("silver".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.silver_new);
		} else if("gold".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.gold_new);
		} else if("platinum".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.platinum_new);
		} else if("titanium".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.titanium_new);
		} else if("diamond".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.diamond_new);
		} else if("rummyking".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.rummyking_new);
		} else if("vip".equalsIgnoreCase(this.loggedInData.getLeague())) {
			leagueIcon.setImageResource(R.drawable.bronze_new);
		}
		
        // The avatar is touched only when fbid is present and is not the literal text "null";
        // otherwise the panel keeps its previous avatar.
        if (loggedInData.getFbid() != null && !"".equals(loggedInData.getFbid())
    			&& !(loggedInData.getFbid().equalsIgnoreCase("null"))) {
    		// fbid is parsed as a double and then truncated, so "7.0" and "7" both give avatarId
    		// 7; a non-numeric fbid makes parseDouble throw NumberFormatException.
    		double d = Double.parseDouble(loggedInData.getFbid());
    		long avatarId = (long) d;
    		String loginType = loggedInData.getLoginType();
    		String[] names;
    		// Login type "g" selects googleAvatarNames; any other type, including null, uses
    		// avatarNames.
    		if(loginType != null && "g".equalsIgnoreCase(loginType)) {
    			names = googleAvatarNames;
    		} else {
    			names = avatarNames;
    		}
    		avatarFrame.setBackgroundResource(R.drawable.avatar_frame);
    		// Small ids index the chosen name array, and the drawable is looked up by that name at
    		// runtime. Example: with 12 names, avatarId 4 loads names[4], while avatarId 12 falls
    		// through to the branches below.
    		if (avatarId < names.length) {
				Resources res = context.getResources();
				int resID = res.getIdentifier(names[(int) avatarId], "drawable", context.getPackageName());
				try {
					avatar.setImageResource(resID);
				} catch (OutOfMemoryError e) {
					CommonMethods.displayStackTrace(e);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
				avatarProgress.setVisibility(View.GONE);
			} else if (!"".equals(loggedInData.getFbid())) {
				// Ids from names.length up to 99 get the blank square rather than a remote
				// picture.
				if (avatarId < 100) {
					avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
				} else if(loginType != null && "s".equalsIgnoreCase(loginType)) {
					URL profile_pic;
					try {
						profile_pic = new URL("https://graph.facebook.com/"
								+ loggedInData.getFbid()
								+ "/picture?type=large&width=210&height=210");
						// The avatar's plain tag holds the requested URL string, and a second tag
						// keyed by the avatar's id holds its progress bar; both are set before the
						// loader is called.
						avatar.setTag("" + profile_pic);
						avatar.setTag(avatar.getId(), avatarProgress);
						(LeaderboardAdapter.imageLoader).displayFBImage("" + profile_pic,
								(Activity) context, avatar, avatarProgress);
					} catch (MalformedURLException e) {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					}
				} else {
					try {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
					} catch (OutOfMemoryError e) {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					}
				}
			} else {
					try {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
					} catch (OutOfMemoryError e) {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					}
			}
    	}
        
		// Ranks 1 to 3 show a cup icon and no text, and 0 shows a dash with no icon. Any other
		// value, such as 42, is printed as text.
		int rank = this.loggedInData.getRank();
		if (rank == 0) {
			rankText.setText("-");
			rankIcon.setImageResource(0);
		} else if (rank == 1) {
			rankText.setText("");
			rankIcon.setImageResource(R.drawable.gold_cup_small);
		} else if (rank == 2) {
			rankText.setText("");
			rankIcon.setImageResource(R.drawable.silver_cup_small);
		} else if (rank == 3) {
			rankText.setText("");
			rankIcon.setImageResource(R.drawable.bronze_cup_small);
		} else {
			rankIcon.setImageResource(0);
			rankText.setText(this.loggedInData.getRank() + "");
		}
		
		// Uses the index found above, so the panel hides if the player's row is already on screen.
		updateHighlight(selectedPosition);
    }
    
    @Override
    public int getCount() {
        // The row count follows whatever list updateData last supplied.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data changes.
        return position;
    }
    
    /**
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
       	ImageView avatar;
       	ImageView avatarFrame;
       	TextView rankText;
       	ImageView rankIcon;
       	TextView nameText, xpText;
       	LinearLayout rowLayout;
        ProgressBar progressBar;
        ImageView leagueIcon;
        ImageView badgeIcon;
        TextView levelText;
    }

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		ViewHolder viewHolder;
		// inflate the layout
        if (rowView == null) {
        	// A new row is inflated only when the ListView has no view to recycle; otherwise the
        	// holder is taken back from the tag.
        	LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.lb_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) rowView.findViewById(R.id.avatar_id);
            viewHolder.avatarFrame = (ImageView) rowView.findViewById(R.id.avatar_frame_id);
            viewHolder.rankText = (TextView) rowView.findViewById(R.id.rank_text);
            viewHolder.rankIcon = (ImageView) rowView.findViewById(R.id.rank_icon);
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.name_text);
            viewHolder.xpText = (TextView) rowView.findViewById(R.id.xp_text);
            viewHolder.rowLayout = (LinearLayout) rowView.findViewById(R.id.lb_row_item);
            viewHolder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar_id);
            // Cleared when the row is first created, and again on bind whenever the current item's
            // fbid is skipped.
            viewHolder.avatar.setImageResource(0);
            viewHolder.avatarFrame.setBackgroundResource(R.drawable.avatar_frame);
            viewHolder.rankIcon.setImageResource(0);
            viewHolder.leagueIcon = (ImageView) rowView.findViewById(R.id.badge_id);
            viewHolder.badgeIcon = (ImageView) rowView.findViewById(R.id.level_badge_id);
            viewHolder.levelText = (TextView) rowView.findViewById(R.id.level_id);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
		
        // Load the avatar
        if (items.get(position).getFbid() != null && !"".equals(items.get(position).getFbid())
    			&& !(items.get(position).getFbid().equalsIgnoreCase("null"))) {
    		// Same avatar resolution as in updateData, applied to this row's item; a non-numeric
    		// fbid throws here during binding.
    		double d = Double.parseDouble(items.get(position).getFbid());
    		long avatarId = (long) d;
    		String loginType = items.get(position).getLoginType();
    		String[] names;
    		if(loginType != null && "g".equalsIgnoreCase(loginType)) {
    			names = googleAvatarNames;
    		} else {
    			names = avatarNames;
    		}
			if (avatarId < names.length) {
				Resources res = context.getResources();
				int resID = res.getIdentifier(names[(int) avatarId], "drawable", context.getPackageName());
				try {
					viewHolder.avatar.setImageResource(resID);
				} catch (OutOfMemoryError e) {
					CommonMethods.displayStackTrace(e);
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
				}
				viewHolder.progressBar.setVisibility(View.GONE);
			} else if (!"".equals(items.get(position).getFbid())) {
				if (avatarId < 100) {
					viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
				} else if(loginType != null && "s".equalsIgnoreCase(loginType)) {
					URL profile_pic;
					try {
						// Remote pictures are requested at 210 by 210 from a profile-picture URL
						// built from the fbid, and the row's progress bar is passed to the loader
						// along with the avatar.
						profile_pic = new URL("https://graph.facebook.com/"
								+ items.get(position).getFbid()
								+ "/picture?type=large&width=210&height=210");
						viewHolder.avatar.setTag("" + profile_pic);
						viewHolder.avatar.setTag(viewHolder.avatar.getId(), viewHolder.progressBar);
						(LeaderboardAdapter.imageLoader).displayFBImage("" + profile_pic,
								(Activity) context, viewHolder.avatar, viewHolder.progressBar);
					} catch (MalformedURLException e) {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					}
				} else {
					try {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
					} catch (OutOfMemoryError e) {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					}
				}
			} else {
					try {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
					} catch (OutOfMemoryError e) {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					} catch (Exception e) {
						viewHolder.avatar.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
						CommonMethods.displayStackTrace(e);
					}
			}
		} else {
			// Clears a recycled row's avatar when the item has no usable fbid.
			viewHolder.avatar.setImageResource(0);
		}
        viewHolder.nameText.setText(items.get(position).getPlayerName());
        viewHolder.xpText.setText( items.get(position).getXp_points());
        viewHolder.nameText.setText(items.get(position).getPlayerName());
        viewHolder.xpText.setText( items.get(position).getXp_points());
        viewHolder.levelText.setText(items.get(position).getLevel()+"");
        
        // Same league mapping as the pinned panel; an unmatched league leaves a recycled row's
        // previous icon in place.
        if("bronze".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.bronze_new);
        } else if("silver".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.silver_new);
        } else if("gold".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.gold_new);
        } else if("platinum".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.platinum_new);
        } else if("titanium".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.titanium_new);
        } else if("diamond".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.diamond_new);
        } else if("rummyking".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.rummyking_new);
        } else if("vip".equalsIgnoreCase(items.get(position).getLeague())){
        	viewHolder.leagueIcon.setImageResource(R.drawable.bronze_new);
        }
       
        // Change icon based on rank 
        int rank = items.get(position).getRank();
        // The top three ranks replace the text and its background with a cup icon. Every other
        // rank, including 0, is shown as a number on rank_text_bg.
        if (rank == 1) {
			viewHolder.rankText.setText("");
			viewHolder.rankText.setBackgroundResource(0);
			viewHolder.rankIcon.setImageResource(R.drawable.gold_cup_small);
		}
		else if(rank == 2) {
			viewHolder.rankText.setText("");
			viewHolder.rankText.setBackgroundResource(0);
			viewHolder.rankIcon.setImageResource(R.drawable.silver_cup_small);
		}
		else if(rank == 3) {
			viewHolder.rankText.setText("");
			viewHolder.rankText.setBackgroundResource(0);
			viewHolder.rankIcon.setImageResource(R.drawable.bronze_cup_small);
		}
		else {
			viewHolder.rankIcon.setImageResource(0);
	        viewHolder.rankText.setText(items.get(position).getRank()+"");
		viewHolder.rankText.setBackgroundResource(R.drawable.rank_text_bg);
		}
		// The logged-in identity comes from the data given at construction or in the last
		// updateData call.
		String loggedName="";
		loggedName=loggedInData.getLoggedInName();
	    String userCode = loggedInData.getLoggedInUserCode();
	    // On the player's own row, the name is replaced by the rank label and the highlight
	    // background is used. Other rows get the selector background, which also resets recycled
	    // rows.
	    if (items != null && items.size() > 0) {
	        if((!("").equalsIgnoreCase(loggedName)) && items.get(position).getPlayerName().equalsIgnoreCase(loggedName)
	    			&& userCode.equalsIgnoreCase(items.get(position).getUserCode())) {
				viewHolder.rowLayout.setBackgroundResource(R.drawable.score_content_reward_bg);
				if (context != null)
				viewHolder.nameText.setText(context.getResources().getString(R.string.leaderboard_rank_label));
				// Binding the matching row updates selectedPosition, so scrolling keeps the pinned
				// panel in step with the list.
				selectedPosition = position;	
			} else {
				viewHolder.rowLayout.setBackgroundResource(R.drawable.player_row_bg_selector);
			}
	    }
	    
	    // The pinned panel's visibility is recomputed after every bind, using the latest
	    // selectedPosition.
	    if(listView!=null)
			updateHighlight(selectedPosition);
		
		return rowView;
	}

}
