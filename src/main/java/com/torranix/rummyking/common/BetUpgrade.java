package com.torranix.rummyking.common;

/**
 * The bet-upgrade holder MyApplication.betUpgrade is created with; nothing reads any state from
 * it, so it has none.
 */
public class BetUpgrade {
}
