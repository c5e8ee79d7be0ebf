/*
 * Pins the string rules of CommonMethods and the parsers it works with; each test feeds a literal
 * and checks the exact output. The tests cover splitting lobby data into game lists, short and
 * grouped chip amounts, profile, query and league parsing, the click guard's time window, and the
 * cleaning of lists sent to the server. Some statics are set directly: the click clock,
 * gameActivitysList, playerLeaguesLevelsData and GameActivity.appContext. The last tests check
 * that sound is off with its setting and that a shared table link resolves to SplashActivity.
 */
package com.torranix.rummyking.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torranix.rummyking.SplashActivity;
import com.torranix.rummyking.buddy.BuddyMessageParser;
import com.torranix.rummyking.buddy.PlayerProfile;
import com.torranix.rummyking.leagues.IndividualLeagueData;
import com.torranix.rummyking.leagues.LeaguePlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The parsing and formatting rules of CommonMethods that the lobby, table, friends hub and shop
 * jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

	/**
	 * Three '$'-separated game entries of different types, then a server part and a SltLvl part,
	 * each after '*'.
	 */
	private static final String LOBBY_DATA = "GID:101,GT:101 Pool,BT:50,JR:1,PL:2$GID:201,GT:PlayStake,BT:5,JR:1,PL:2"
			+ "$GID:301,GT:bestof2,BT:20,JR:1,PL:2*sn:PlayPool,port:7001,ip:game-server.example*SltLvl:3";

	@Test
	public void theGameScreenFindsItsTableInThePointsListThenInThePoolList() {
		// Only the PlayStake entry counts as a points table.
		ArrayList<String> points = CommonMethods.pointsRummyData(LOBBY_DATA);
		assertEquals(Arrays.asList("GID:201,GT:PlayStake,BT:5,JR:1,PL:2"), points);
		assertEquals("5", LobbyDataSplitter.getGameDataById(points, "201").get("201").get(0).getBet());
		// a pool table is not in the points list, so the lookup goes on to the pool list
		assertEquals(0, LobbyDataSplitter.getGameDataById(points, "301").get("301").size());
		// The pool list keeps the 101 Pool and bestof2 entries, two of the three.
		ArrayList<String> pool = CommonMethods.PlayPoolData(LOBBY_DATA);
		assertEquals(2, pool.size());
		// the server list after '*' is no game entry
		assertEquals("bestof2", LobbyDataSplitter.getGameDataById(pool, "301").get("301").get(0).getGtype());
	}

	@Test
	public void shortAmountsFollowTheChipScaleAndKeepTheSign() {
		assertEquals("0", CommonMethods.getUpdatedAmount("0"));
		assertEquals("99999", CommonMethods.getUpdatedAmount("99999"));
		// Thousands and millions are cut, not rounded: 199999 gives 199K rather than 200K, 1259999
		// gives 1.25M, and 12.9 keeps only 12.
		assertEquals("199K", CommonMethods.getUpdatedAmount("199999"));
		assertEquals("2M", CommonMethods.getUpdatedAmount("2000000"));
		assertEquals("1.25M", CommonMethods.getUpdatedAmount("1259999"));
		assertEquals("-1.5M", CommonMethods.getUpdatedAmount("-1500000"));
		assertEquals("-250", CommonMethods.getUpdatedAmount("-250"));
		assertEquals("12", CommonMethods.getUpdatedAmount("12.9"));
		// the history table adds "+" unless the text is "0" or has "-": a small loss must not read "-0"
		assertEquals("0", CommonMethods.getUpdatedAmount("-0.4"));
		try {
			CommonMethods.getUpdatedAmount("NA");
			fail("the stake dialog catches NumberFormatException for text that is no amount");
		} catch (NumberFormatException expected) {
		}
		// the message and slot forms leave such text alone
		assertEquals("NA", CommonMethods.getChipsFormattedAmount("NA"));
		assertEquals("150K", CommonMethods.updateSlotBalanceText("150000"));
	}

	@Test
	public void fullAmountsAreGroupedAndHistoryAmountsExact() {
		// Digits are grouped in threes with ',', a fraction loses its trailing zeros (1234.50
		// gives 1,234.5), and text that is no number comes back unchanged.
		assertEquals("1,234,567", CommonMethods.getFormattedAmount("1234567"));
		assertEquals("1,234.5", CommonMethods.getFormattedAmount("1234.50"));
		assertEquals("NA", CommonMethods.getFormattedAmount("NA"));
		// History amounts drop a zero fraction and trailing zeros and keep the sign.
		assertEquals("-30", CommonMethods.getPTHistoryAmount("-30.00"));
		assertEquals("12.5", CommonMethods.getPTHistoryAmount("12.50"));
		assertEquals("0", CommonMethods.getPTHistoryAmount("0.00"));
		// Known type codes map to display names; 101 Pool has no mapping and passes through.
		assertEquals("Stakes", CommonMethods.getUpgradeGameType("PlayStake"));
		assertEquals("BO3", CommonMethods.getUpgradeGameType("bestof3"));
		assertEquals("101 Pool", CommonMethods.getUpgradeGameType("101 Pool"));
		assertEquals("Gold", CommonMethods.changeFirstLeterCapital("gold"));
		assertEquals("", CommonMethods.changeFirstLeterCapital(null));
	}

	@Test
	public void playerProfileFieldsAreReadOnlyUnderTheirKeys() {
		PlayerProfile profile = BuddyMessageParser.getInstance()
				.parsePlayerProfile("PP#pn:Ann,ch:web:2,co:IN,rank:5");
		assertEquals("web:2", profile.getChannel()); // split at the first ':' only
		assertEquals("IN", profile.getCountry());
		assertEquals("5", profile.getRank());
		// a field in the wrong place (key not the expected one) gives no value
		assertEquals("", BuddyMessageParser.getInstance().parsePlayerProfile("PP#pn:Ann,co:IN").getChannel());

		// getKey splits at the first ':' only, so the URL keeps its own colon; a key with nothing
		// after ':' gives an empty value.
		assertEquals(Arrays.asList("picid", "http://x/1.png"), Arrays.asList(CommonMethods.getKey("picid:http://x/1.png", ":")));
		assertEquals(Arrays.asList("lv", ""), Arrays.asList(CommonMethods.getKey("lv:", ":")));
	}

	@Test
	public void installReferrerQueryIsDecodedAndMissingKeysAreNull() {
		// Values are URL-decoded (%20 to a space, %3D to '='); an empty value and a key without
		// '=' both read as "", and an absent key is null.
		Map<String, String> utm = CommonMethods.getHashMapFromQuery(
				"utm_source=google&utm_medium=cpc&utm_term=rummy%20game&utm_content=a%3Db&campaignid=&&flag");
		assertEquals("google", utm.get("utm_source"));
		assertEquals("rummy game", utm.get("utm_term"));
		assertEquals("a=b", utm.get("utm_content"));
		assertEquals("", utm.get("campaignid"));
		assertEquals("", utm.get("flag"));
		assertNull(utm.get("utm_campaign"));
	}

	@Test
	public void clicksInsideTheWindowAreIgnored() {
		ShadowSystemClock.advanceBy(Duration.ofHours(1)); // past any click of an earlier test
		assertTrue(CommonMethods.showWithDelay());
		assertFalse(CommonMethods.showWithDelay());
		// CLICK_WINDOW_MS - 1 is still inside the window and one more ms ends it; the 500 ms
		// overload follows the same rule with its own window.
		ShadowSystemClock.advanceBy(Duration.ofMillis(CommonMethods.CLICK_WINDOW_MS - 1));
		assertFalse(CommonMethods.showWithDelay());
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertTrue(CommonMethods.showWithDelay());
		ShadowSystemClock.advanceBy(Duration.ofMillis(499));
		assertFalse(CommonMethods.showWithDelay(500));
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertTrue(CommonMethods.showWithDelay(500));
	}

	@Test
	public void groupedCardsAndSeatListsAreCleanedForTheServer() {
		// the declare string of GameActivity: ArrayList.toString groups without brackets and spaces
		String groups = "[s1, s2, s3]:[h7, h8]";
		// Three passes remove '[', then ']', then spaces.
		assertEquals("s1,s2,s3:h7,h8", CommonMethods.removeSpecificChars(CommonMethods.removeSpecificChars(
				CommonMethods.removeSpecificChars(groups, "["), "]"), " "));

		ArrayList<GameObject> seats = new ArrayList<GameObject>();
		for (String name : new String[] { "Ann", "Bob", "ann", "Cid" }) {
			GameObject seat = new GameObject();
			seat.setPlayername(name);
			seats.add(seat);
		}
		// Names compare without case, so "ann" repeats "Ann"; the first is kept and order is
		// preserved, leaving Ann, Bob, Cid.
		ArrayList<GameObject> unique = CommonMethods.removeDuplicateFromList(seats);
		assertEquals(3, unique.size());
		assertEquals("Ann", unique.get(0).getPlayername());
		assertEquals("Cid", unique.get(2).getPlayername());

		MyApplication.gameActivitysList = new ArrayList<String>(Arrays.asList("GameActivity", "Lobby", "GameActivity"));
		// Every "GameActivity" entry is removed, not only the first.
		CommonMethods.removeGameFromArrayList("GameActivity");
		assertEquals(Arrays.asList("Lobby"), MyApplication.gameActivitysList);
	}

	@Test
	public void betUpgradeNeedsThePlayersLevel() {
		LeaguePlayerData player = new LeaguePlayerData();
		player.setCurrentLevel("5");
		MyApplication.playerLeaguesLevelsData = player;
		// With the player on level 5, a lock level of 5 or below unlocks; an empty level unlocks,
		// and text that is no number stays locked.
		assertTrue(CommonMethods.checkForBetLockLevel("5"));
		assertTrue(CommonMethods.checkForBetLockLevel("2"));
		assertFalse(CommonMethods.checkForBetLockLevel("6"));
		assertTrue(CommonMethods.checkForBetLockLevel(""));
		assertFalse(CommonMethods.checkForBetLockLevel("gold"));
	}

	@Test
	public void referRewardIsTheRowOfThePlayersLeague() {
		String rows = "a:1$b:L1@10$c:u$d:silver@20$e:silver@5$f:100@250$g:0$h:d1,"
				+ "a:2$b:L9@90$c:u$d:gold@40$e:gold@9$f:300@750$g:0$h:d2";
		ArrayList<IndividualLeagueData> table = LobbyDataSplitter.getLeagueRewardsData(rows);
		// The league lookup ignores case, so "Gold" finds the gold row, whose reward reads 750; an
		// unknown league or a null table gives null.
		assertEquals("750", CommonMethods.getIndividualLeaguesData("Gold", table).getReward());
		assertNull(CommonMethods.getIndividualLeaguesData("diamond", table));
		assertNull(CommonMethods.getIndividualLeaguesData("gold", null));
	}

	@Test
	public void soundOffPlaysNoSound() throws Exception {
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Media info for every source lets the shadow MediaPlayer prepare, so the first call can
		// create giftsPlayer.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
		java.lang.reflect.Field gifts = CommonMethods.class.getDeclaredField("giftsPlayer");
		gifts.setAccessible(true);
		CommonMethods.playGiftsSound(context, com.torranix.rummyking.R.raw.gift_beer);
		assertTrue(gifts.get(null) != null);

		context.getSharedPreferences("game_settings", android.content.Context.MODE_PRIVATE).edit()
				.putBoolean("isPlaySound", false).commit();
		CommonMethods.playGiftsSound(context, com.torranix.rummyking.R.raw.gift_beer);
		assertNull(gifts.get(null));
	}

	@Test
	public void sharedTableLinkOpensTheSplashScreenWithItsTable() {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		// shared from the table screen, which keeps its game's id
		com.torranix.rummyking.GameActivity.appContext = context;
		context.getSharedPreferences("gameid_prefs", 0).edit().putString("gameid", "6").commit();
		// The shared text is a message line and then, after the first newline, the link that is
		// parsed below.
		CommonMethods.moreShare(context, "PT3", "Ann", "wants you to join", "", "-", "", "Bet-", "50", "Player", "", "",
				AppProperties.deeplinkURL, "PTinvitation", "game");
		Intent chooser = shadowOf(context).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		Uri link = Uri.parse(text.substring(text.indexOf('\n') + 1));

		Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving a browsable ACTION_VIEW intent checks that the manifest routes the link to
		// SplashActivity; the query carries PT, the table id and the stored game id 6.
		assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		assertEquals("PT", link.getQueryParameter("req_type"));
		assertEquals("PT3", link.getQueryParameter("val"));
		assertEquals("6", link.getQueryParameter("gdid"));
		// Cleared so later tests do not see this activity as the game's context.
		com.torranix.rummyking.GameActivity.appContext = null;
	}
}
