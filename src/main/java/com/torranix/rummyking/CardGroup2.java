/*
 * Pairs one hand group's card list with its comma-joined codes and a status that starts empty.
 */
package com.torranix.rummyking;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One group of the player's hand as the table evaluates it: its cards in hand order, the same
 * cards joined with "," (the form CardsValidator reads and returns) and its status, which
 * becomes "wrong set" when a rule rejects the group.
 */
public class CardGroup2 {
	ArrayList<String> cards;
	String cardCodes;
	String status = "";

	/** An empty group; it adds no cards to the hand string and never passes a rule. */
	public CardGroup2() {
		this(new ArrayList<String>());
	}

	public CardGroup2(ArrayList<String> cards) {
		this.cards = cards;
		// The codes are joined only once, here: later changes to the cards list do not update
		// cardCodes. For example, ["7H","8H"] gives "7H,8H".
		this.cardCodes = TextUtils.join(",", cards);
	}
}
