// Stand-in for Facebook Audience Network's Ad type (not served here).
package com.facebook.ads;

public interface Ad {
}
