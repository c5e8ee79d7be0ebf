// Stand-in for the Facebook SDK's CallbackManager (not served here); the app only declares a field of it.
package com.facebook;

public interface CallbackManager {
}
