// Stand-in for InMobi's load-failure status (not served here); the stand-in ads always load.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
