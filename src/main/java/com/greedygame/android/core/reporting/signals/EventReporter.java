/*
 * Process-wide reporter that keeps values set through putValue and turns each event into a
 * SdkEventRequest. sendSignal stamps the current time, derives elapsed times from stored
 * timestamps, picks an endpoint and timing fields by event, adds caller parameters and stored ids,
 * then sends. Body fields go into JsonParams, and session and device ids go into RequestParams
 * headers. Values must be put before the signal that needs them; a missing value is left out with
 * a debug log.
 */
package com.greedygame.android.core.reporting.signals;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.request.JsonParams;
import com.greedygame.android.core.request.RequestParams;
import com.greedygame.android.core.request.Types;
import com.greedygame.android.core.request.job.SdkEventRequest;

import java.util.concurrent.ConcurrentHashMap;

public class EventReporter implements SignalSink {

    /**
     * Shared by putValue and sendSignal. ConcurrentHashMap rejects null keys and values, which is
     * why putValue and the add helpers check for null before touching it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    ConcurrentHashMap<SignalKey, ParamEncoder> values = new ConcurrentHashMap<>();

    /**
     * The holder class creates the single instance on first access, through the JVM's class
     * initialisation.
     */
    public static synchronized EventReporter getInstance() {
        return EventReporter.InstanceHolder.instance;
    }

    private EventReporter() {
    }


    // Signal Manager public methods


    @Override
    public synchronized boolean sendSignal(Types.EventName sgnl, ReportParam...vararg) {

        // One timestamp is taken up front, so ts and every elapsed time in this signal agree.
        long ts = System.currentTimeMillis();

        if (sgnl == null) {
            Logger.d("SignMgr", "Cannot send Signal without a valid signal");
            return false;
        }

        Logger.d("SignMgr", "Sending signal: " + sgnl.toString());

        JsonParams params = new JsonParams();
        RequestParams paramHeaders = new RequestParams();
        Types.Endpoint endpoint = null;

        long ti, tto, tavl;

        // Time since init, or zero when no init timestamp is stored. For example, init at 1000 and
        // ts at 4500 give ti 3500.
        if (values.get(SignalKey.INIT_TIMESTAMP) != null) {
            ti = ts - values.get(SignalKey.INIT_TIMESTAMP).asLong();
        } else {
            ti = 0L;
        }
        // Same pattern for the time since a campaign became available, which the unit click and
        // UII events report.
        if (values.get(SignalKey.CAMPAIGN_AVAILABLE_TIMESTAMP) != null) {
            tavl = ts - values.get(SignalKey.CAMPAIGN_AVAILABLE_TIMESTAMP).asLong();
        } else {
            tavl = 0L;
        }

        long tf = 0L;
        if (values.get(SignalKey.CAMPAIGN_FOUND_TIMESTAMP) != null) {
            tf = values.get(SignalKey.CAMPAIGN_FOUND_TIMESTAMP).asLong();
        }

        // tto is the time since the campaign was found, and it is reported only as
        // time_to_download for CAMPAIGN_AVAILABLE.
        tto = ts - tf;

        // The campaign events from CAMPAIGN_AVAILABLE to CAMPAIGN_ERROR also attach
        // time_since_init and a last_session_id header. UNIT_CLICK, UII_OPEN, UII_INIT and
        // UII_CLICK attach time_since_available.
        switch (sgnl) {
            case GG_LOADED:
            case GG_IMPRESSION:
            case GG_CLICK:
            case GG_CLOSED:
            case GG_LEFTAPP:
            case GG_FAILED:
            case GG_PREPARED:
            case GG_OPENED:
            case UNIT_DOWNLOAD_FAILED:
                endpoint = Types.Endpoint.CAMPAIGN;
                break;
            case CAMPAIGN_AVAILABLE:
                endpoint = Types.Endpoint.CAMPAIGN;
                params.putLong("time_since_init", ti);
                params.putLong("time_to_download", tto);
                addToRequestHeaders(paramHeaders, "last_session_id", SignalKey.PREVIOUS_SESSION_ID);

                break;
            case CAMPAIGN_UNAVAILABLE:
                endpoint = Types.Endpoint.CAMPAIGN;
                params.putLong("time_since_init", ti);
                addToRequestHeaders(paramHeaders, "last_session_id", SignalKey.PREVIOUS_SESSION_ID);

                break;
            case GG_UNIT_IMPRESSION:
                endpoint = Types.Endpoint.CAMPAIGN;
                params.putLong("time_since_init", ti);
                addToRequestHeaders(paramHeaders, "last_session_id", SignalKey.PREVIOUS_SESSION_ID);

                break;
            case CAMPAIGN_ERROR:
                endpoint = Types.Endpoint.CAMPAIGN;
                params.putLong("time_since_init", ti);
                addToRequestHeaders(paramHeaders, "last_session_id", SignalKey.PREVIOUS_SESSION_ID);

                break;

            case UNIT_CLICK:
                endpoint = Types.Endpoint.UNIT_CLICK;
                params.putLong("time_since_available", tavl);
                break;
            case UII_OPEN:
                endpoint = Types.Endpoint.UII;
                params.putLong("time_since_available", tavl);
                break;
            case UII_INIT:
                endpoint = Types.Endpoint.UII;
                params.putLong("time_since_available", tavl);
                break;
            case UII_CLOSE:
                endpoint = Types.Endpoint.UII;
                break;
            case UII_LOADED:
                endpoint = Types.Endpoint.UII;
                break;

            case UII_CLICK:
                endpoint = Types.Endpoint.UII;
                params.putLong("time_since_available", tavl);
                break;

            default:
                break;
        }

        // Caller parameters are put before campaign_id, ts and status. Entries with a null param,
        // name or value are skipped with a log rather than failing the signal.
        if (vararg != null) {
            for (ReportParam prop : vararg) {
                if (prop != null && prop.getName() != null && prop.getValue() != null) {
                    params.put(prop.getName(), prop.getValue().toString());
                } else {
                    Logger.d("SignMgr", "Trying to add null property or null Signal value to RequestParams");
                }
            }
        }
        addToRequestParams(params, "campaign_id", SignalKey.CAMPAIGN_ID);

        params.putLong("ts", ts);

        // status carries the event's string form, so the body tells the endpoint which event
        // occurred.
        params.put("status", sgnl.toString());
        // Each header is added only if its value was stored through putValue; absent ones are
        // skipped.
        addToRequestHeaders(paramHeaders, "session_id", SignalKey.SESSION_ID);
        addToRequestHeaders(paramHeaders, "random", SignalKey.SESSION_ID);
        addToRequestHeaders(paramHeaders, "advid", SignalKey.ADV_ID);
        addToRequestHeaders(paramHeaders, "ai5", SignalKey.AI5);
        addToRequestHeaders(paramHeaders, "game_id", SignalKey.GAME_ID);

        SdkEventRequest request = new SdkEventRequest(endpoint, paramHeaders, params);
        request.send();

        Logger.d("SignMgr", "Signal sent");

        return true;
    }

    /**
     * Writes the stored value's string form under key. A null property, missing value, empty key
     * or null target makes it log and return without writing.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void addToRequestParams(JsonParams contentParams, String key, SignalKey property) {

        if (property == null) {
            Logger.d("SignMgr", "[ERROR] Passing null property to add to RequestParams");
            return;
        }

        ParamEncoder sigVal = values.get(property);

        if (sigVal == null || TextUtils.isEmpty(key)) {
            Logger.d("SignMgr", "[ERROR] Trying to add empty signal to request params");
            return;
        }

        if (contentParams == null) {
            Logger.d("SignMgr", "[ERROR] Passing null RequestParams to add");
            return;
        }

        contentParams.put(key, sigVal.toString());

    }

    /**
     * Same checks as addToRequestParams, but writes into the header set instead of the JSON body.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void addToRequestHeaders(RequestParams contentParams, String key, SignalKey property) {

        if (property == null) {
            Logger.d("SignMgr", "[ERROR] Passing null property to add to RequestHeaders");
            return;
        }

        ParamEncoder sigVal = values.get(property);

        if (sigVal == null || TextUtils.isEmpty(key)) {
            Logger.d("SignMgr", "Trying to add empty signal to request params");
            return;
        }

        if (contentParams == null) {
            Logger.d("SignMgr", "[ERROR] Passing null RequestHeaders to add");
            return;
        }

        contentParams.put(key, sigVal.toString());

    }

    /**
     * A later put for the same key replaces the earlier value. A null key or value is rejected
     * with a log instead of reaching the map.
     */
    @Override
    public void putValue(SignalKey key, ParamEncoder v) {
        if (v != null && key != null) {
            Logger.d("SignMgr", "Adding " + key.toString() + " with value " + v.toString());
            values.put(key, v);
        } else {
            Logger.d("SignMgr", "[ERROR] Cannot add null property or value to ValuesMap");
        }
    }

    private static class InstanceHolder {
        private static final EventReporter instance = new EventReporter();
    }

    /**
     * toString returns the lowercase label, which is what appears in putValue's log lines.
     */
    public enum SignalKey {
        INIT_TIMESTAMP("init_timestamp"),
        CAMPAIGN_FOUND_TIMESTAMP("campaign_found_timestamp"),
        CAMPAIGN_AVAILABLE_TIMESTAMP("campaign_available_timestamp"),
        CAMPAIGN_ID("campaign_id"),
        SESSION_ID("session_id"),
        PREVIOUS_SESSION_ID("previous_session_id"),
        ADV_ID("adv_id"),
        AI5("ai5"),
        ERROR("error"),
        UNIT_ID("unit_id"),
        GAME_ID("game_id"),
        UII_LOAD_TIMESTAMP("uii_load_timestamp");


        private final String label;

        SignalKey(String msg) {
            this.label = msg;
        }

        @Override
        public String toString() {
            return label;
        }

    }


}
