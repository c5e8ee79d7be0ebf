// Stand-in for the Facebook SDK's app-events logger under its shrunk name (c(String) = logEvent):
// events are only recorded in memory.
package com.facebook.z0;

import java.util.ArrayList;
import java.util.List;

public class x {
    final List<String> events = new ArrayList<>();

    public void c(String eventName) {
        events.add(eventName);
    }
}
