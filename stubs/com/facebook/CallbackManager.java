// Stand-in for the Facebook SDK's CallbackManager (not served here); the share dialog stand-in completes
// without an activity result, so it holds nothing.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
