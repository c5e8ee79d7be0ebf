package com.greedygame.android.agent;

/**
 * Stand-in for the SDK's ad options given to the mediated networks; COPPA is off unless set.
 */
public class AdOptions {

    public boolean isCoppaEnabled;
}
