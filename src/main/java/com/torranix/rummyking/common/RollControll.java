/*
 * Shares one mutable static flag between screens; it starts false and nothing here resets it.
 */
package com.torranix.rummyking.common;

/**
 * True while the slot mini-game's reels spin (set by the slots dialog); the game screen reads it.
 */
public class RollControll {
	public static boolean isRoll = false;
}
