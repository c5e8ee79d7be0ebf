/*
 * Feeds LobbyDataSplitter.getGameDataById two comma-separated lobby entries and checks the map it
 * returns, keyed by the requested id.
 */
package com.torranix.rummyking.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The game screen finds its table in the lobby's game lists (points rummy, then pool rummy) by
 * game id; a list without the id must give an empty entry, which sends the lookup on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataByIdTest {

	@Test
	public void findsTheTableByIdInAListAndAnEmptyEntryWithoutIt() {
		// Each entry is KEY:value pairs split by commas; only the second has GID 9 and a GOLD
		// flag.
		ArrayList<String> games = new ArrayList<String>(Arrays.asList(
				"GID:7,GT:Pool,BT:10,JR:1,PL:6", "GID:9,GT:Points,BT:5,JR:1,PL:2,GOLD:1"));

		HashMap<String, ArrayList<GameObject>> found = LobbyDataSplitter.getGameDataById(games, "9");
		assertEquals(1, found.get("9").size());
		GameObject table = found.get("9").get(0);
		assertEquals("Points", table.getGtype());
		assertEquals("5", table.getBet());
		assertEquals("GOLD", table.getTableType());

		// An id found in no entry still gets its key, mapped to an empty list, so get gives no
		// null here.
		assertEquals(0, LobbyDataSplitter.getGameDataById(games, "8").get("8").size());
	}
}
