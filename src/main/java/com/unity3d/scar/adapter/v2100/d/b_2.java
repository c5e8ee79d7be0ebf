/*
 * Requests Google Mobile Ads query info for the interstitial or rewarded format. c chooses the
 * signal name from the format flag and delegates to d. d builds an AdRequest by calling a() on the
 * stored field a. It passes QueryInfo.generate a new a callback holding the signal and a d_2 made
 * from the loader callback and the listener.
 */
package com.unity3d.scar.adapter.v2100.d;

import android.content.Context;

import c.h.a.a.a.n.c_2;
import c.h.a.a.a.n.d_2;
import c.h.a.a.a.n.e_2;
import c.h.a.a.a.n.f_2;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class b_2 extends e_2 implements c_2 {

    private com.unity3d.scar.adapter.v2100.b.a a;

    public b_2(com.unity3d.scar.adapter.v2100.b.a requestFactory) {
        this.a = requestFactory;
    }

    @Override
    public void c(Context context, boolean isInterstitial, c.h.a.a.a.a adLoaderCallback, f_2 tableListener) {
        String signal = isInterstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";
        d(context, signal, isInterstitial, adLoaderCallback, tableListener);
    }

    @Override
    public void d(Context context, String signal, boolean isInterstital, final c.h.a.a.a.a adLoaderCallback,
                   f_2 tableListener) {
        // QueryInfo.generate reports through the callback, so d returns without a result of its
        // own.
        AdRequest request = a.a();
        QueryInfo.generate(context, isInterstital ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, request,
                new com.unity3d.scar.adapter.v2100.d.a(signal, new d_2<>(adLoaderCallback,
                        tableListener)));
    }
}
