/*
 * Feeds PRTA# lines to BuddyMessageParser.parseLobbyTableResult and reads the LeaderBoardEntity
 * back through its getters. A line splits at '~' into rows, room type and a ':'-separated timer.
 * Rows are split at ",,", and a row's ':' fields give rank, name, amount (fifth), user code,
 * picture id and image type in order. A rank that is no number makes the whole result null, while
 * NO_TLB leaves players null but keeps the room type.
 */
package com.torranix.rummyking.buddy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torranix.rummyking.model.LeaderBoardEntity;
import com.torranix.rummyking.model.LobbyTableEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The in-table leaderboard ("PRTA#rows~roundInfo~matchInfo") as BuddyMessageParser fills it and
 * PlayerListDialog reads it back under its own names.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyTableResultTest {

	@Test
	public void rowsRoundAndMatchInfoReachTheDialogsGetters() {
		LeaderBoardEntity table = BuddyMessageParser.getInstance()
				.parseLobbyTableResult("PRTA#1:Anna:120:3:5000:u77:4:g,,2:Bob:80:3:2500:u12:7:fb~global~01:002:3");

		ArrayList<LobbyTableEntry> rows = table.getPlayers();
		assertEquals(2, rows.size());
		LobbyTableEntry second = rows.get(1);
		assertEquals(2, second.getRank());
		assertEquals("Bob", second.getNickName());
		assertEquals("2500", second.getAmount());
		assertEquals("u12", second.getUserCode());
		assertEquals("7", second.getPictureId());
		assertEquals("fb", second.getImageType());
		assertEquals("global", table.getRoomType());
		// Leading zeros are dropped, so "01:002:3" reads back as 1, 2, 3.
		assertArrayEquals(new String[] { "1", "2", "3" }, table.getTimerParts());
	}

	@Test
	public void anEmptyTableKeepsTheRoundInfoAndABadRankDropsTheWholeResult() {
		LeaderBoardEntity empty = BuddyMessageParser.getInstance().parseLobbyTableResult("PRTA#NO_TLB~amateur~0:0:0");
		assertNull(empty.getPlayers());
		assertEquals("amateur", empty.getRoomType());

		assertNull(BuddyMessageParser.getInstance().parseLobbyTableResult("PRTA#first:Anna:1:1:1:u:1:g~global~1:1:1"));
	}
}
