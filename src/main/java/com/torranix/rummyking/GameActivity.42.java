package com.torranix.rummyking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.torranix.rummyking.buddy.BuddyCommandBuilder;
import com.torranix.rummyking.common.CommonMethods;
import org.jboss.netty.channel.ChannelFuture;

/**
 * Table and player state are static and shared by every instance of this activity.
 */
public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,DialogInterface.OnDismissListener{

	private static RelativeLayout tableLayout;
	static String tableId2;
	static int currentSeat = 0;

	public static Context appContext2;
	static String playerId = "";
	static String localPlayerName;
	static ImageView logoView;
	static ImageView avatarImage;
	static ImageView cardImage2;
	static ChannelFuture channelFuture;
	static int retryCount;
	public static boolean useGameCards;

	public static void closeGame(String action){
		
		try {
			
			// The closed flag is written before anything else and with commit(), so it is stored
			// synchronously even if a later step throws.
			appContext2.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("is_game_closed", "true").commit();
			
			try {
				if(useGameCards)
					LobbyActivity.gameClosed = true;
			} catch (Exception e) {

			}
			// Any other action finishes this activity and drops it from the game list; only the
			// exact "closeGameWindow" keeps it alive, case ignored.
			if("closeGameWindow".equalsIgnoreCase(action)){
				// Bring the lobby back to the front instead of closing this activity
				if(appContext2 != null) {
					
					Intent intent = new Intent(appContext2, LobbyActivity.class);
					intent.putExtra("removegame", "removegame");
					// REORDER_TO_FRONT reuses an existing lobby instance rather than stacking a
					// new one; the "removegame" extra tells it why it was raised.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					((Activity)appContext2).startActivity(intent);
				}
				
			}else{
				((Activity)appContext2).finish();
				CommonMethods.removeGameFromArrayList("GameActivity");
					
					if(LobbyActivity.lobbyContext != null) {
						LobbyActivity.updatePlayerStatus("inactive");
					}
			}
				
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}

	}
	
	
	public void setupButton(Button theButton){
		try {
			// Only an empty table id hides the button; a null id leaves it visible.
			if("".equals(tableId2))
				theButton.setVisibility(View.INVISIBLE);
			else
				theButton.setVisibility(View.VISIBLE);

			theButton.setClickable(true);
			theButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					CommonMethods.playButtonClickSound(appContext2, 1);
					// Clicks are ignored unless the channel exists and is connected, so nothing is
					// queued while offline.
					if ((channelFuture != null)
							&& (channelFuture.getChannel().isConnected())) {
						sendMessage(BuddyCommandBuilder.getInstance()
										.lobbyHeaderCommand(playerId.trim(),
												tableId2), channelFuture,
										"");
					}
				}
			});

		} catch(OutOfMemoryError oe) {
			CommonMethods.displayStackTrace(oe);
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}
}
