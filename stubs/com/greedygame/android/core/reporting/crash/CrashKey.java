package com.greedygame.android.core.reporting.crash;

/**
 * Stand-in for the SDK's crash report keys; toString is the key in the uploaded JSON.
 */
public enum CrashKey {
    AI5("ai5"), SESSION_ID("session_id"), SDKV("sdkv"), SDKN("sdkn"), GAME_ID("game_id"), ADVID("advid"),
    STACK_TRACE("stacktrace");

    private final String key;

    CrashKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
