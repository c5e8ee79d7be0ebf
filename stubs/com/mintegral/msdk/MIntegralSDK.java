// Stand-in for Mintegral's SDK object (not served here): the stand-in ads are made locally, so init
// succeeds at once, preloading has nothing to fetch and the reported user is only kept in memory.
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private MIntegralUser user;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    /**
     * Empty in this stub, unlike Mintegral's preload, which fetches ads ahead.
     */
    public void preload(Map<String, Object> properties) {
    }

    /**
     * Only kept in memory here; Mintegral sends it.
     */
    public void reportUser(MIntegralUser user) {
        this.user = user;
    }
}
