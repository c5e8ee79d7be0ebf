/*
 * Shows a full-screen profile card for another player at the table and drives friend actions from
 * it. The constructor stores its inputs and calls showProfile, which inflates the layout, binds
 * the view fields, fills in name, ID, league and level, and wires the click listeners. It then
 * posts a runnable that sizes views as fractions of the screen and picks the action button's label
 * and icon from buddyStatus. Taps branch on the current buddyStatus: some send a buddy request URL
 * through BuddyRequestClient, others switch between the action button and a confirmation panel via
 * showPendingState and restoreState. The view fields are shared by all these methods, so
 * showProfile must run before the others touch them.
 */
package com.torranix.rummyking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.R;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.AppDataContainer;
import com.torranix.rummyking.common.BuddyEntity;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.GradientTextView;
import com.torranix.rummyking.network.BuddyRequestClient;

import java.util.ArrayList;

/**
 * Full-screen dialog. The view fields declared at the end of the class are bound in showProfile
 * and reused by showPendingState, restoreState and setButtonEnabled.
 */
public class BuddyProfileDialog extends Dialog {
	Context context;
	GameObject player;
	/**
	 * Usercode of the viewed player, copied from its BuddyEntity in showProfile. It is passed into
	 * the add, accept and reject request URLs.
	 */
	String buddyUsercode;
	String tableId;
	RelativeLayout parentLayout;
	String sessionId;
	/**
	 * Shared singleton holding the currently registered profile dialog. It is checked so that an
	 * earlier card can be dismissed.
	 */
	AppDataContainer appDataContainer = null;
	/**
	 * Relationship state, read at click time by every listener. The values handled are addfriend,
	 * requested, friends, accptorrjct, cantrequest and blockfriend, all compared ignoring case.
	 * For any other value this code sets no button label or icon.
	 */
	String buddyStatus;

	/**
	 * Uses a no-title full-screen theme, then builds the card and, for a non-empty status, shows
	 * it at once. Constructing the dialog is therefore enough to display it.
	 */
	public BuddyProfileDialog(@NonNull Context context, RelativeLayout parentLayout, String sessionId, String pseudoTableId, GameObject player) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		appDataContainer = AppDataContainer.getInstance();
		this.context = context;
		this.parentLayout = parentLayout;
		this.sessionId = sessionId;
		this.tableId = pseudoTableId;
		this.player = player;
		showProfile(context, parentLayout, sessionId, pseudoTableId, player);
	}

	/**
	 * Builds the whole card in this order: dismiss any earlier card, request window features
	 * before setting content, bind views, fill text, attach listeners, post the sizing runnable,
	 * then show. Any exception or OutOfMemoryError is logged and ends the build early, which can
	 * leave the dialog unshown.
	 */
	public void showProfile(Context context, RelativeLayout parentLayout, String sessionId, String pseudoTableId, GameObject player) {
		try {
			// closes existing opened dialog if any
			if (appDataContainer.getBuddyProfileDialog() != null)
				if (appDataContainer.getBuddyProfileDialog().isShowing()) {
					appDataContainer.getBuddyProfileDialog().dismiss();
				}
			BuddyEntity buddyEntity;
			// request to remove tittle
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(2131492900);
			Window window = getWindow();
			int width, height;

			// Assign width and height depending on frameLayout
			int dimensions[] = CommonMethods.getScreenWidthAndHeight(context, parentLayout);
			width = dimensions[0];
			height = dimensions[1];

			// Sets the full-screen flag, left and vertically centred gravity, a background
			// resource and the window size in one pass before any view work.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			getWindow().setBackgroundDrawableResource(2131099921);
			window.setLayout(width, height);
			// The back key and taps outside the window both close the dialog. Taps on the inner
			// background view are handled separately further down.
			setCancelable(true);
			setCanceledOnTouchOutside(true);

			RelativeLayout background = findViewById(R.id.background_layout);
			RelativeLayout playerDetailsContainer = findViewById(R.id.dgBkLt_player_details_container);
			RelativeLayout imgContainer = findViewById(R.id.imgLt_profile_image_container);
			TextView playerName = findViewById(R.id.txt_player_name);
			ImageView profileImageView = findViewById(R.id.img_profile_image);
			TextView playerUsercode = findViewById(R.id.txt_player_usercode);
			GradientTextView leagueName = findViewById(R.id.txt_player_league_name);
			ImageView leagueDummy = findViewById(R.id.img_player_league_border);
			RelativeLayout playerLeagueIconContainer = findViewById(R.id.dgImgLt_player_league_icon_container);
			ImageView playerLeagueIcon = findViewById(R.id.img_player_league_icon);
			RelativeLayout playerStatsContainer = findViewById(R.id.dgBkLt_player_stats_container);
			LinearLayout chatIconContainer = findViewById(R.id.bkLt_chat_icon_container);
			ImageView chatIcon = findViewById(R.id.img_chat_icon);
			// Views assigned to fields here, rather than to locals, are the ones that
			// showPendingState, restoreState and setButtonEnabled change later. They stay null
			// until this point.
			pendingLayout = findViewById(R.id.bkRlt_player_pending_state_container);
			nameText = findViewById(R.id.txt_hand_count);
			LinearLayout statusLayout = findViewById(R.id.lLt_player_status_container);
			RelativeLayout rejectIconContainer = findViewById(R.id.imgLt_player_status_icon_container);
			subtitleText = findViewById(R.id.txt_player_name_status_reject);
			ImageView rejectIcon = findViewById(R.id.img_reject);
			RelativeLayout acceptIconContainer = findViewById(R.id.imgLt_player_action_colour);
			titleText = findViewById(R.id.txt_player_league_score);
			ImageView acceptIcon = findViewById(R.id.img_accept);
			actionLayout = findViewById(2131296533);
			TextView levelText = findViewById(2131296534);
			actionBackground = findViewById(2131296545);
			primaryButton = findViewById(R.id.lLt_pf_status_container);
			statusText = findViewById(R.id.txt_status);
			statusIcon = findViewById(R.id.img_status_icon);

			// Set name limit
			playerName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});
			playerUsercode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17)});

			// Reads the local player's own usercode. The loop reads the same key once per stored
			// entry, so the result is the "usercode" value when the file has any entries, and ""
			// when it has none.
			SharedPreferences sh = context.getSharedPreferences("usercodePref", Context.MODE_PRIVATE);
			int prefCount = sh.getAll().size();
			String savedUsercode = "";
			for (int i = 0; i < prefCount; i++) {
				savedUsercode = sh.getString("usercode", "");
			}
			// A null BuddyEntity throws here, and the outer catch then ends the build without
			// showing the dialog.
			buddyEntity = player.getBuddyEntity();
			buddyUsercode = buddyEntity.getUsercode();
			buddyStatus = buddyEntity.getStatus();
			// Resets the action button to full opacity and clickable. primaryButton is already
			// bound above, so this call reaches a real view.
			setButtonEnabled(true);
			playerName.setText(player.getPlayername());
			// A null id, the text "null" in any case, or an empty string all count as no id, and
			// the card falls back to the player's name. Longer ids are cut to 12 characters; for
			// example, a 15-character id keeps its first 12.
			if (buddyEntity.getBuddyid() != null && !"null".equalsIgnoreCase(buddyEntity.getBuddyid()) && !"".equalsIgnoreCase(buddyEntity.getBuddyid())) {
				if (buddyEntity.getBuddyid().length() > 12){
					buddyId = buddyEntity.getBuddyid().substring(0, 12);
				} else {
					buddyId = buddyEntity.getBuddyid();
				}
				playerUsercode.setText("ID : " + buddyId);
			}else {
				// Reads back the already-filtered name text, so this fallback also stays within 12
				// characters after the prefix.
				playerUsercode.setText("ID : "+playerName.getText().toString());
			}
			leagueName.setText(player.getLeagueName() + " " + context.getResources().getString(2131624410));
			levelText.setText(context.getResources().getString(2131624047) + " - " + player.getLevelName());
			// The avatar loads only while the game activity's static context is set.
			if (GameActivity.appContext != null) {
				GameActivity.loadAvatar(profileImageView, player.getSeatFBId(), player.getPlayerType());
			}
			CommonMethods.displayLeagueView(player.getLeagueName(), playerLeagueIcon);
			// Effectively final copy for use inside the anonymous listeners. savedUsercode is
			// reassigned in the loop, so it cannot be captured directly.
			String usercode = savedUsercode;

			// Primary action button. addfriend sends an add request. requested and friends open
			// the confirmation panel without sending anything. cantrequest only shows a limit
			// toast. blockfriend greys the button out. Every case except blockfriend logs an
			// analytics event first.
			primaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if ("addfriend".equalsIgnoreCase(buddyStatus)) {
							// Analytics event
							CommonMethods.createGoogleAnalyticsEvent(context, "Player_pf_addfriend", "Player_pf_addfriend", "Player_pf_addfriend", null);
							// Argument order here is the own usercode, then the viewed player's
							// usercode, then the table id.
							String url = BuddyCommandBuilder.getInstance().addBuddyUrl(usercode, BuddyProfileDialog.this.buddyUsercode, pseudoTableId);
							BuddyRequestClient.getInstance(context).fetchGameBuddy(context, url);
						} else if ("requested".equalsIgnoreCase(buddyStatus)) {
							CommonMethods.createGoogleAnalyticsEvent(context, "Player_pf_requestsent", "Player_pf_requestsent", "Player_pf_requestsent", null);
							// Only swaps in the confirmation panel. The cancel or unfriend request
							// itself is sent from the accept icon on that panel.
							showPendingState(BuddyProfileDialog.this.buddyStatus);
						}else if ("friends".equalsIgnoreCase(buddyStatus)) {
							CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_friends_tap","Player_pf_friends_tap","Player_pf_friends_tap",null);
							showPendingState(BuddyProfileDialog.this.buddyStatus);
						}else if("cantrequest".equalsIgnoreCase(buddyStatus)){
							CommonMethods.createGoogleAnalyticsEvent(context, "Friend_req_limitation_toast","Friend_req_limitation_toast","Friend_req_limitation_toast",null);
							Toast.makeText(context, context.getResources().getText(2131623997), Toast.LENGTH_LONG).show();
						}else if("blockfriend".equalsIgnoreCase(buddyStatus)){
							setButtonEnabled(false);
						}
					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			});

			// Accept button
			acceptIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if ("accptorrjct".equalsIgnoreCase(buddyStatus)) {
							// Analytics event
							CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_request_accept","Player_pf_request_accept","Player_pf_request_accept",null);
							// For accept and reject, the viewed player's usercode comes first and
							// the own usercode second. This is the reverse of the add, unfriend
							// and cancel URLs.
							String url = BuddyCommandBuilder.getInstance().acceptBuddyRequestUrl(buddyUsercode, usercode, pseudoTableId);
							BuddyRequestClient.getInstance(context).fetchGameBuddy(context, url);
						} else if ("friends".equalsIgnoreCase(buddyStatus)) {
							// Analytics event
							CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_removefriend_yes","Player_pf_removefriend_yes","Player_pf_removefriend_yes",null);
							String url = BuddyCommandBuilder.getInstance().unfriendBuddyUrl(usercode, buddyEntity.getUsercode(), pseudoTableId);
							BuddyRequestClient.getInstance(context).fetchGameBuddy(context, url);
						} else if ("requested".equalsIgnoreCase(buddyStatus)) {
							// Cancelling takes its table id from GameActivity.tableCode rather
							// than pseudoTableId. It is sent only while that activity's static
							// context exists.
							if(GameActivity.appContext != null){
								// Analytics event
								CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_cancelrequest_yes","Player_pf_cancelrequest_yes","Player_pf_cancelrequest_yes",null);
								String url = BuddyCommandBuilder.getInstance().cancelBuddyRequestUrl(usercode, buddyEntity.getUsercode(), GameActivity.tableCode);
								BuddyRequestClient.getInstance(context).fetchGameBuddy(context, url);
							}
						}
					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			});

			// Reject button
			rejectIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if ("accptorrjct".equalsIgnoreCase(buddyStatus)) {
							// Analytics event
							CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_request_reject","Player_pf_request_reject","Player_pf_request_reject",null);
							String url = BuddyCommandBuilder.getInstance().rejectBuddyRequestUrl(buddyUsercode, usercode, pseudoTableId);
							BuddyRequestClient.getInstance(context).fetchGameBuddy(context, url);
						} else if ("friends".equalsIgnoreCase(buddyStatus)) {
							// Analytics event
							CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_removefriend_no","Player_pf_removefriend_no","Player_pf_removefriend_no",null);
							restoreState(BuddyProfileDialog.this.buddyStatus);
						} else if ("requested".equalsIgnoreCase(buddyStatus)) {
							// Analytics event
							CommonMethods.createGoogleAnalyticsEvent(context,"Player_pf_cancelrequest_no","Player_pf_cancelrequest_no","Player_pf_cancelrequest_no",null);
							restoreState(BuddyProfileDialog.this.buddyStatus);
						}
					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			});

			// apply height and width dynamically
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// player details layout
						RelativeLayout.LayoutParams playerDetailsLLParam = (RelativeLayout.LayoutParams) playerDetailsContainer.getLayoutParams();
						// All sizes scale with the window. For example, a 1920-pixel-wide window
						// gives a 499-pixel column (1920 × 0.26 = 499.2, truncated by the int
						// cast). The image container, stats, chat row and action background reuse
						// that width.
						playerDetailsLLParam.width = (int) (width * 0.26f);
						playerDetailsContainer.setLayoutParams(playerDetailsLLParam);

						// player image container
						RelativeLayout.LayoutParams imgContainerLLParam = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();
						imgContainerLLParam.width = playerDetailsLLParam.width;
						imgContainerLLParam.topMargin = (int) (height * 0.02f);
						imgContainerLLParam.bottomMargin = (int) (height * 0.02f);
						imgContainerLLParam.rightMargin = (int) (height * 0.02f);
						imgContainer.setLayoutParams(imgContainerLLParam);
						imgContainer.setBackgroundResource(2131231393);

						// Player name
						RelativeLayout.LayoutParams playerNameRParam = (RelativeLayout.LayoutParams) playerName.getLayoutParams();
						playerNameRParam.topMargin = (int) (height * 0.01f);
						playerName.setLayoutParams(playerNameRParam);

						// profile image
						RelativeLayout.LayoutParams imageViewRParam = (RelativeLayout.LayoutParams) profileImageView.getLayoutParams();
						imageViewRParam.width = (int) (width * 0.08f);
						imageViewRParam.height = (int) (width * 0.08f);
						// BELOW rules chain the column top to bottom: name, image, usercode,
						// league name, league icon container, stats, chat row.
						imageViewRParam.addRule(RelativeLayout.BELOW, playerName.getId());
						imageViewRParam.topMargin = (int) (height * 0.01f);
						imageViewRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
						profileImageView.setLayoutParams(imageViewRParam);
						profileImageView.setVisibility(View.VISIBLE);

						// player usercode
						RelativeLayout.LayoutParams usercodeRParam = (RelativeLayout.LayoutParams) playerUsercode.getLayoutParams();
						usercodeRParam.addRule(RelativeLayout.BELOW, profileImageView.getId());
						usercodeRParam.topMargin = (int) (height * 0.01f);
						playerUsercode.setLayoutParams(usercodeRParam);

						// league name
						RelativeLayout.LayoutParams leagueNameRParam = (RelativeLayout.LayoutParams) leagueName.getLayoutParams();
						leagueNameRParam.addRule(RelativeLayout.BELOW, playerUsercode.getId());
						leagueNameRParam.topMargin = (int) (height * 0.008f);
						leagueNameRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
						leagueName.setLayoutParams(leagueNameRParam);

						// player league icon container
						RelativeLayout.LayoutParams playerLeagueIconContainerRparam = (RelativeLayout.LayoutParams) playerLeagueIconContainer.getLayoutParams();
						playerLeagueIconContainerRparam.addRule(RelativeLayout.BELOW, leagueName.getId());
						playerLeagueIconContainerRparam.topMargin = (int) (height * 0.01f);
						playerLeagueIconContainer.setLayoutParams(playerLeagueIconContainerRparam);

						// league icon dummy image
						Drawable playerIconDrawable= context.getResources().getDrawable(2131231350);
						RelativeLayout.LayoutParams iconDummyRParam = (RelativeLayout.LayoutParams) leagueDummy.getLayoutParams();
						iconDummyRParam.width = (int)(width * 0.15f);
						// The height keeps the drawable's aspect ratio and rounds up. For example,
						// a width of 288 (1920 × 0.15) with an intrinsic size of 200×100 gives
						// ceil(288 × 100 / 200) = 144.
						iconDummyRParam.height = (int) Math.ceil((float)iconDummyRParam.width *(float)playerIconDrawable.getIntrinsicHeight() /(float)playerIconDrawable.getIntrinsicWidth());
						iconDummyRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
						iconDummyRParam.addRule(RelativeLayout.CENTER_VERTICAL);
						leagueDummy.setLayoutParams(iconDummyRParam);
						leagueDummy.setBackgroundDrawable(playerIconDrawable);

						// player league icon
						RelativeLayout.LayoutParams iconRParam = (RelativeLayout.LayoutParams) playerLeagueIcon.getLayoutParams();
						iconRParam.width = (int) (width * 0.06f);
						iconRParam.height = (int) (width * 0.06f);
						iconRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
						iconRParam.addRule(RelativeLayout.CENTER_VERTICAL);
						iconRParam.leftMargin = (int) (width * 0.01f);
						iconRParam.rightMargin = (int) (width * 0.01f);
						iconRParam.bottomMargin = (int) (width * 0.01f);
						iconRParam.topMargin = (int) (width * 0.01f);
						playerLeagueIcon.setLayoutParams(iconRParam);

						// player stats container
						RelativeLayout.LayoutParams playerStatsContainerRparam = (RelativeLayout.LayoutParams) playerStatsContainer.getLayoutParams();
						playerStatsContainerRparam.width = playerDetailsLLParam.width;
						playerStatsContainerRparam.topMargin = (int) (width * 0.01f);
						playerStatsContainerRparam.bottomMargin = (int) (width * 0.01f);
						playerStatsContainerRparam.addRule(RelativeLayout.BELOW, playerLeagueIconContainer.getId());
						playerStatsContainer.setLayoutParams(playerStatsContainerRparam);
						playerStatsContainer.setVisibility(View.VISIBLE);

						// Pending layout
						RelativeLayout.LayoutParams pendingLayoutRParam = (RelativeLayout.LayoutParams) pendingLayout.getLayoutParams();
						pendingLayoutRParam.leftMargin = (int) (width * 0.003f);
						pendingLayoutRParam.rightMargin = (int) (width * 0.003f);
						pendingLayoutRParam.topMargin = (int) (width * 0.003f);
						pendingLayout.setBackgroundColor(context.getResources().getColor(2131099684));
						pendingLayout.setLayoutParams(pendingLayoutRParam);
						// The confirmation panel starts hidden. Only the accptorrjct branch below
						// or showPendingState makes it visible.
						pendingLayout.setVisibility(View.GONE);

						// Pending buttons layout
						RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
						statusLayoutParams.height = (int) (height * 0.11f);
						// The accept and reject icons sit below nameText, the line that names the
						// requester or the pending action.
						statusLayoutParams.addRule(RelativeLayout.BELOW, nameText.getId());
						statusLayout.setLayoutParams(statusLayoutParams);

						// Name text
						RelativeLayout.LayoutParams nameTextParams = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
						nameTextParams.leftMargin = (int) (width * 0.005f);
						nameTextParams.rightMargin = (int) (width * 0.005f);
						nameText.setLayoutParams(nameTextParams);

						// accept container
						LinearLayout.LayoutParams acceptIconContainerLLParam = (LinearLayout.LayoutParams) acceptIconContainer.getLayoutParams();
						acceptIconContainerLLParam.topMargin = (int) (width * 0.008f);
						acceptIconContainerLLParam.leftMargin = (int) (width * 0.008f);
						acceptIconContainerLLParam.rightMargin = (int) (width * 0.008f);
						acceptIconContainerLLParam.bottomMargin = (int) (width * 0.008f);
						acceptIconContainer.setLayoutParams(acceptIconContainerLLParam);
						acceptIcon.setBackgroundResource(2131231971);

						// Pending_title_status
						titleText.setText(context.getResources().getString(2131624040));
						titleText.setTextColor(context.getResources().getColor(2131099925));

						// reject container
						LinearLayout.LayoutParams rejectIconContainerLLParam = (LinearLayout.LayoutParams) rejectIconContainer.getLayoutParams();
						rejectIconContainerLLParam.topMargin = (int) (width * 0.008f);
						rejectIconContainerLLParam.rightMargin = (int) (width * 0.008f);
						rejectIconContainerLLParam.bottomMargin = (int) (width * 0.008f);
						rejectIconContainer.setLayoutParams(rejectIconContainerLLParam);
						rejectIcon.setBackgroundResource(2131231758);

						// status subtitle for pendings
						subtitleText.setText(context.getResources().getString(2131624052));
						subtitleText.setTextColor(context.getResources().getColor(2131099684));

						// chat layout
						RelativeLayout.LayoutParams chatLayoutRLParam = (RelativeLayout.LayoutParams) chatIconContainer.getLayoutParams();
						chatLayoutRLParam.width = playerDetailsLLParam.width;
						chatLayoutRLParam.height = (int) (height * 0.07f);
						chatLayoutRLParam.bottomMargin = (int) (width * 0.005f);
						chatLayoutRLParam.addRule(RelativeLayout.BELOW, playerStatsContainer.getId());
						chatIconContainer.setBackgroundColor(context.getResources().getColor(2131099700));
						chatIconContainer.setLayoutParams(chatLayoutRLParam);

						// chat image icon
						LinearLayout.LayoutParams chatIconLLParams = (LinearLayout.LayoutParams) chatIcon.getLayoutParams();
						chatIconLLParams.width = (int) (width * 0.031f);
						chatIconLLParams.height = (int) (width * 0.031f);
						chatIcon.setLayoutParams(chatIconLLParams);
						// The action row is shown by default and is hidden again below only for
						// accptorrjct.
						actionLayout.setVisibility(View.VISIBLE);

						// Status image container
						RelativeLayout.LayoutParams actionBackgroundRLParam = (RelativeLayout.LayoutParams) actionBackground.getLayoutParams();
						actionBackgroundRLParam.width = playerDetailsLLParam.width;
						actionBackgroundRLParam.height = (int) (height * 0.09f);
						actionBackgroundRLParam.addRule(RelativeLayout.BELOW, levelText.getId());
						actionBackgroundRLParam.topMargin = (int) (width * 0.01f);
						actionBackgroundRLParam.leftMargin = (int) (width * 0.01f);
						actionBackgroundRLParam.rightMargin = (int) (width * 0.01f);
						actionBackground.setLayoutParams(actionBackgroundRLParam);
						actionBackground.setBackgroundResource(2131231270);
						actionBackground.setVisibility(View.VISIBLE);

						// primary button
						RelativeLayout.LayoutParams primaryButtonParams = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
						primaryButtonParams.height = (int) (height * 0.09f);
						// The primary button is pinned to all four edges of actionBackground, so
						// its tap area matches the area the background image covers.
						primaryButtonParams.addRule(RelativeLayout.ALIGN_TOP, actionBackground.getId());
						primaryButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, actionBackground.getId());
						primaryButtonParams.addRule(RelativeLayout.ALIGN_LEFT, actionBackground.getId());
						primaryButtonParams.addRule(RelativeLayout.ALIGN_RIGHT, actionBackground.getId());
						primaryButton.setLayoutParams(primaryButtonParams);
						primaryButton.setBackgroundResource(2131231270);

						LinearLayout.LayoutParams statusIconParams = (LinearLayout.LayoutParams) statusIcon.getLayoutParams();
						statusIconParams.width = (int) (width * 0.03f);
						statusIconParams.height = (int) (width * 0.03f);
						statusIcon.setLayoutParams(statusIconParams);

						LinearLayout.LayoutParams statusTextParams = (LinearLayout.LayoutParams) statusText.getLayoutParams();
						statusTextParams.leftMargin = (int) (width * 0.005f);
						statusText.setLayoutParams(statusTextParams);
						// Chooses the action button's label and icon from buddyStatus. addfriend,
						// cantrequest and blockfriend share one label and icon, and blockfriend
						// also greys out the button. accptorrjct instead hides the action row and
						// shows the accept/reject panel.
						if ("requested".equalsIgnoreCase(buddyStatus)) {
							statusText.setText(context.getResources().getString(2131624054));
							if (statusIcon != null) {
								statusIcon.setImageResource(2131230900);
							}

						} else if ("friends".equalsIgnoreCase(buddyStatus)) {
							statusText.setText(context.getResources().getString(2131624044));
							if (statusIcon != null) {
								statusIcon.setImageResource(2131230886);
							}
						} else if ("accptorrjct".equalsIgnoreCase(buddyStatus)) {
							actionLayout.setVisibility(View.GONE);
							actionBackground.setVisibility(View.GONE);
							pendingLayout.setVisibility(View.VISIBLE);
							// The requester's name is cut to 8 characters before the suffix is
							// added; for example, ABCDEFGHIJ becomes ABCDEFGH.
							if (buddyEntity.getName().length() > 8){
								nameText.setText((buddyEntity.getName().substring(0,8)) + " " +  context.getResources().getString(2131624039));
							}
							else {
								nameText.setText(buddyEntity.getName() + " " + context.getResources().getString(2131624039));
							}
						} else if ("addfriend".equalsIgnoreCase(buddyStatus)) {
							statusText.setText(context.getResources().getString(2131624041));

							if (statusIcon != null) {
								statusIcon.setImageResource(2131230876);
							}

						} else if("cantrequest".equalsIgnoreCase(buddyStatus)){
							statusText.setText(context.getResources().getString(2131624041));

							if (statusIcon != null) {
								statusIcon.setImageResource(2131230876);
							}

						}else if("blockfriend".equalsIgnoreCase(buddyStatus)) {
							statusText.setText(context.getResources().getString(2131624041));
							if (statusIcon != null) {
								statusIcon.setImageResource(2131230876);
							}
							setButtonEnabled(false);
						}
					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			}, 0L);

			// check if player chat is on

			if(player.isChatOn()){
				chatIcon.setImageResource(2131230879);
			} else {
				chatIcon.setImageResource(2131230880);
			}
			// toggle chat for this player
			chatIconContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						if(context != null){
							// The click sound plays before the toggle, and only when a context is
							// present.
							CommonMethods.playButtonClickSound(context, 1);
						}
						if(GameActivity.appContext != null){
							ArrayList<GameObject> players = GameActivity.getGameObjects();
							for (int i = 0; i < players.size(); i++) {
								GameObject playerObj = players.get(i);
								if(playerObj != null){
									if(playerObj.getPlayername().equalsIgnoreCase(buddyEntity.getName())){

										if(playerObj.isChatOn()) {
											chatIcon.setImageResource(2131230880);
											playerObj.setChatOn(false);
										} else {
											chatIcon.setImageResource(2131230879);
											playerObj.setChatOn(true);
										}
									}
								}
							}
						}
					} catch (OutOfMemoryError | Exception e){
						CommonMethods.displayStackTrace(e);
					}
				}
			});

			// for dismissibg the dialog when tapped outside
			background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (appDataContainer.getBuddyProfileDialog() != null)
							if (appDataContainer.getBuddyProfileDialog().isShowing()) {
								appDataContainer.getBuddyProfileDialog().dismiss();
							}
					} catch (OutOfMemoryError | Exception e) {
						CommonMethods.displayStackTrace(e);
					}
				}
			});


			// Showing is skipped only for an exactly empty status. A null status fails this
			// comparison, so the dialog is still shown.
			if (!"".equalsIgnoreCase(buddyStatus)){
				CommonMethods.applyImmersiveModeAndShowDialog(this, context, 2131689489);
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Turns the action area into a confirmation panel: hides the action row and its background,
	 * shows the pending panel, and replaces the title and subtitle. nameText gets a prompt only
	 * for friends or requested; any other status keeps its current text. titleText and
	 * subtitleText are used without null checks, so a call before showProfile binds them ends in
	 * the catch.
	 */
	public void showPendingState(String status) {
		try {
			if ("friends".equalsIgnoreCase(status)){
				nameText.setText(""+context.getResources().getString(2131624055));
			} else if("requested".equalsIgnoreCase(status)){
				nameText.setText(""+context.getResources().getString(2131624069));
			}
			if (actionLayout != null) {
				actionLayout.setVisibility(View.GONE);
			}
			if (actionBackground != null) {
				actionBackground.setVisibility(View.GONE);
			}
			if (pendingLayout != null) {
				pendingLayout.setVisibility(View.VISIBLE);
			}
			titleText.setText(""+context.getResources().getString(2131624845));
			subtitleText.setText(""+context.getResources().getString(2131624510));

		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Reverses showPendingState. It shows the action row again and resets the button label and
	 * icon for the given status, using the same choices as the sizing runnable. accptorrjct
	 * returns to the accept/reject panel with its default texts. cantrequest also logs an event
	 * and shows the limit toast, and blockfriend disables the button.
	 */
	public void restoreState(String status) {
		try {
			if (pendingLayout != null) {
				pendingLayout.setVisibility(View.GONE);
			}
			if (actionLayout != null) {
				actionLayout.setVisibility(View.VISIBLE);
			}
			if (actionBackground != null) {
				actionBackground.setVisibility(View.VISIBLE);
			}
			if ("requested".equalsIgnoreCase(status)) {
				if (statusText != null) {
					statusText.setText(context.getResources().getString(2131624054));
				}
				if (statusIcon != null) {
					statusIcon.setImageResource(2131230900);
				}
			} else if ("friends".equalsIgnoreCase(status)) {
				if (statusText != null) {
					statusText.setText(context.getResources().getString(2131624044));
				}
				if (statusIcon != null){
					statusIcon.setImageResource(2131230886);
				}
			} else if ("accptorrjct".equalsIgnoreCase(status)) {
				// Undoes the visibility set at the top of this method, because the accptorrjct
				// state has no action row.
				if (actionLayout != null) {
					actionLayout.setVisibility(View.GONE);
				}
				if (actionBackground != null) {
					actionBackground.setVisibility(View.GONE);
				}
				if (pendingLayout != null) {
					pendingLayout.setVisibility(View.VISIBLE);
				}
				if (titleText != null) {
					titleText.setText(""+context.getResources().getString(2131624040));
				}
				if (titleText != null) {
					subtitleText.setText(""+context.getResources().getString(2131624052));
				}
			} else if ("addfriend".equalsIgnoreCase(status)){
				if (statusText != null){
					statusText.setText(context.getResources().getString(2131624041));
				}
				if (statusIcon != null){
					statusIcon.setImageResource(2131230876);
				}
			}else if ("cantrequest".equalsIgnoreCase(status)){
				CommonMethods.createGoogleAnalyticsEvent(context, "Friend_req_limitation_toast", "Friend_req_limitation_toast", "Friend_req_limitation_toast", null);

				if (statusText != null){
					statusText.setText(context.getResources().getString(2131624041));
				}
				if (statusIcon != null){
					statusIcon.setImageResource(2131230876);
				}
				Toast.makeText(context, context.getResources().getText(2131623997), Toast.LENGTH_LONG).show();
			} else if("blockfriend".equalsIgnoreCase(status)){
				if (statusText != null){
					statusText.setText(context.getResources().getString(2131624041));
				}
				if (statusIcon != null){
					statusIcon.setImageResource(2131230876);
				}
				setButtonEnabled(false);
			}
		} catch (OutOfMemoryError | Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
	/**
	 * Half opacity together with non-clickable marks the button as disabled. If called before
	 * primaryButton is bound, the null field throws and the error is only logged.
	 */
	public void setButtonEnabled(boolean enabled) {
		try {
			if (enabled) {
				primaryButton.setAlpha(1f);
				primaryButton.setClickable(true);
			} else {
				primaryButton.setAlpha(0.5f);
				primaryButton.setClickable(false);
			}
		} catch (Exception ex) {
			CommonMethods.displayStackTrace(ex);
		}
	}

	/**
	 * Shows the requester's name or a confirmation prompt inside the pending panel.
	 */
	private TextView nameText;
	/**
	 * Buddy id as shown on the card, at most 12 characters.
	 */
	private String buddyId;
	/**
	 * subtitleText and titleText are the two texts of the pending panel. The sizing runnable sets
	 * them, and showPendingState and restoreState swap them.
	 */
	private TextView subtitleText;
	/**
	 * Label of the primary action button, chosen from buddyStatus.
	 */
	TextView statusText;

	/**
	 * Panel holding the accept and reject icons. It is visible for incoming requests and for
	 * confirmations.
	 */
	RelativeLayout pendingLayout;
	private TextView titleText;
	/**
	 * Public field. setButtonEnabled changes its alpha and clickability to mark the enabled state.
	 */
	public LinearLayout primaryButton;
	/**
	 * actionLayout and actionBackground form the normal action row, which is hidden whenever the
	 * pending panel is shown.
	 */
	RelativeLayout actionLayout;
	ImageView actionBackground;
	/**
	 * Icon beside the status label. It is null-checked before each use in the runnable and in
	 * restoreState.
	 */
	private ImageView statusIcon;


}
