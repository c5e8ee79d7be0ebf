package com.greedygame.android.core.config;

import android.net.Uri;

import com.greedygame.android.core.request.Types;

/**
 * Stand-in for the SDK's server addresses. Every request the SDK sends (init, signals, beacons,
 * tracking urls, the crash upload) goes to one base address, the system property
 * "greedygame.endpoint", which by default is a local endpoint on this machine; the addresses
 * written in the SDK's code are not contacted.
 */
public final class EndpointUrls {

    static final String DEFAULT_ENDPOINT = "http://localhost:8089";

    public static Uri base() {
        return Uri.parse(System.getProperty("greedygame.endpoint", DEFAULT_ENDPOINT));
    }

    public static Uri getUrl(Types.Route route) {
        return base().buildUpon().appendEncodedPath("v1.6/" + route).build();
    }

    public static Uri getUrl(Types.Endpoint endpoint) {
        return base().buildUpon().appendEncodedPath("v1.6/" + Types.Route.SIGNALS + "/" + endpoint).build();
    }

    /**
     * The same path and query on the base address, e.g. http://host.example/v1/x?a=1 becomes
     * http://localhost:8089/v1/x?a=1.
     */
    public static String toLocal(String url) {
        Uri base = base();
        return Uri.parse(url).buildUpon().scheme(base.getScheme())
                .encodedAuthority(base.getEncodedAuthority()).build().toString();
    }
}
