package com.greedygame.android.agent;

/**
 * Stand-in for the SDK's privacy options; non-personalised ads are off unless set.
 */
public class PrivacyOptions {

    private boolean ggNpa;

    public boolean isGgNpa() {
        return ggNpa;
    }
}
