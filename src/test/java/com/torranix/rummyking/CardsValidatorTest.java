/*
 * Feeds hand keys built from CardGroup2 groups to CardsValidator and checks which groups it
 * rejects, which result keys it sets and what score it gives. It then checks the single-group
 * tests isLife1, isLife3 and isTriplet on their own. The helpers build the same strings the game
 * screen sends, so a change to that key format must change handKey too.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torranix.rummyking.common.CardsValidator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The rummy rules the table's hand check rests on: CardGroup2 groups joined the way the game
 * screen joins them ("," in a group, ":" after each), judged by CardsValidator. Cards are a suit
 * letter and a rank 1..13; "jb"/"jr" are printed jokers; the validator's rank is the wild joker.
 */
public class CardsValidatorTest {

	private static CardGroup2 group(String... cards) {
		// The cards are copied into an ArrayList so the group holds a resizable list, not the
		// fixed-size view Arrays.asList returns.
		return new CardGroup2(new ArrayList<String>(Arrays.asList(cards)));
	}

	/** The game screen's hand key: each non-empty group's cards joined by ",", then ":". */
	private static String handKey(CardGroup2... groups) {
		StringBuilder sb = new StringBuilder();
		for (CardGroup2 g : groups) {
			// Empty groups are skipped, so no empty field appears. For example, an empty group
			// after h1,h2,h3 still gives just h1,h2,h3:.
			if (g.cards.size() > 0) {
				sb.append(String.join(",", g.cards)).append(":");
			}
		}
		return sb.toString();
	}

	/** The groups the validator rejects, matched back to the hand's groups by their card codes. */
	private static ArrayList<CardGroup2> rejected(Hashtable result, CardGroup2... groups) {
		ArrayList<CardGroup2> wrong = new ArrayList<CardGroup2>();
		for (Enumeration e = result.elements(); e.hasMoreElements();) {
			Vector v = (Vector) e.nextElement();
			// Each result value is a Vector whose first element marks rejection with no and whose
			// second holds the group's card codes. A code string shared by two groups adds both of
			// them.
			if ("no".equalsIgnoreCase("" + v.get(0))) {
				for (CardGroup2 g : groups) {
					if (g.cardCodes.equalsIgnoreCase("" + v.get(1))) {
						wrong.add(g);
					}
				}
			}
		}
		return wrong;
	}

	@Test
	public void validDeclarationScoresZeroAndRejectsNoGroup() {
		CardGroup2 pure = group("h1", "h2", "h3");
		CardGroup2 withJoker = group("s5", "s6", "jb", "s8");
		CardGroup2 set = group("d9", "c9", "h9");
		CardGroup2 set2 = group("c12", "d12", "s12");
		CardGroup2 empty = new CardGroup2();
		// Rank 4 is wild here and no card in this hand has it, so jb is the only joker.
		CardsValidator cv = new CardsValidator(4);

		Hashtable result = cv.evaluateCards(handKey(pure, withJoker, set, set2, empty), "");

		assertTrue(rejected(result, pure, withJoker, set, set2, empty).isEmpty());
		assertEquals(0, cv.getScore());
		assertTrue(result.containsKey("life1"));
		assertTrue(result.containsKey("life2"));
		assertTrue(result.containsKey("set1") && result.containsKey("set2"));
	}

	@Test
	public void invalidGroupIsFoundByItsCardCodesAndScoresItsCards() {
		CardGroup2 pure = group("h11", "h12", "h13");
		CardGroup2 run = group("c3", "c4", "c5");
		CardGroup2 bad = group("s2", "d7", "c13");
		CardsValidator cv = new CardsValidator(9);

		Hashtable result = cv.evaluateCards(handKey(pure, run, bad), "");

		assertEquals(Arrays.asList(bad), rejected(result, pure, run, bad));
		// Only the invalid group counts once two runs (one pure) stand: 2 + 7 + 10.
		assertEquals(19, cv.getScore());
	}

	@Test
	public void withoutAPureRunEveryCardScoresUpToTheCap() {
		CardGroup2 jokerRun = group("h5", "h6", "jr");
		CardGroup2 set = group("s9", "d9", "c9");
		CardGroup2 loose = group("h1", "c11");
		CardsValidator cv = new CardsValidator(3);

		cv.evaluateCards(handKey(jokerRun, set, loose), "");

		// 5 + 6 + 9 + 9 + 9 + 10 (ace) + 10 (jack); the joker counts nothing.
		assertEquals(58, cv.getScore());

		CardsValidator full = new CardsValidator(2);
		full.evaluateCards("h13,s12,d11,c10:h9,s9,d8,c8:h7,s6,d13,c12,h11:", "");
		// Worked: with face cards at 10 the groups add up to 40 + 34 + 43 = 117, and the score
		// stops at 80.
		assertEquals(80, full.getScore());
	}

	@Test
	public void onePureRunAloneLeavesTheOtherGroupsScoredUnlessItHasSixCards() {
		CardsValidator cv = new CardsValidator(9);
		cv.evaluateCards("d2,d3,d4:s7,h7,c7:", "");
		// No second run: the set is scored although it is valid.
		assertEquals(21, cv.getScore());

		CardsValidator longRun = new CardsValidator(9);
		// A six-card pure run alone is enough, and the score is 0.
		longRun.evaluateCards("d2,d3,d4,d5,d6,d7:s7,h7,c7:", "");
		assertEquals(0, longRun.getScore());
	}

	@Test
	public void pureRunsNeedThreeConsecutiveCardsOfOneSuitWithoutJokers() {
		CardsValidator cv = new CardsValidator(5);
		assertTrue(cv.isLife1("s4,s3,s2"));
		// An ace may follow a king or start a run, but a run never wraps from king through ace to
		// two.
		assertTrue(cv.isLife1("c12,c13,c1"));
		assertTrue(cv.isLife1("c1,c2,c3,c4"));
		assertFalse(cv.isLife1("c13,c1,c2"));
		assertFalse(cv.isLife1("s4,s3"));
		assertFalse(cv.isLife1("s4,h3,s2"));
		assertFalse(cv.isLife1("s4,s4,s3"));
		assertFalse(cv.isLife1("s4,s6,s7"));
		assertFalse(cv.isLife1("s4,jb,s6"));
	}

	@Test
	public void runsMayFillGapsWithPrintedAndWildJokers() {
		CardsValidator cv = new CardsValidator(5);
		assertTrue(cv.isLife3("s4,jb,s6"));
		// With rank 5 wild, h5 stands in for h10 and jr for h13. Two jokers and one card also make
		// a run.
		assertTrue(cv.isLife3("h9,h5,h11"));
		assertTrue(cv.isLife3("h12,h1,jr"));
		assertTrue(cv.isLife3("jb,jr,d5"));
		assertFalse(cv.isLife3("s4,jb,s8"));
		assertFalse(cv.isLife3("s4,jb,h6"));
		assertFalse(cv.isLife3("s4,s4,jb"));
		assertFalse(cv.isLife3("jb,jr"));
	}

	@Test
	public void setsTakeThreeOrFourSuitsOfOneRank() {
		CardsValidator cv = new CardsValidator(5);
		assertTrue(cv.isTriplet("h7,s7,d7"));
		assertTrue(cv.isTriplet("h7,s7,d7,c7"));
		assertTrue(cv.isTriplet("h7,s7,jb"));
		// c5 has the wild rank here, so it joins the sevens. A repeated suit or a fifth card
		// breaks the set.
		assertTrue(cv.isTriplet("h7,c5,s7"));
		assertFalse(cv.isTriplet("h7,s7"));
		assertFalse(cv.isTriplet("h7,s7,d7,c7,jb"));
		assertFalse(cv.isTriplet("h7,h7,s7"));
		assertFalse(cv.isTriplet("h7,s8,d7"));
		assertFalse(cv.isTriplet("h7,h7"));
	}
}
