// Stand-in for InMobi's ad request type (not served here); the app only declares a field of it.
package com.inmobi.ads;

public class InMobiAdRequest {
}
