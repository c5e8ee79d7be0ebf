/*
 * Groups three enums whose constants each carry a fixed string that toString returns, so a
 * constant used in string building yields its wire value, not its Java name. Route and Endpoint
 * hold path segments, and EventName holds event and key strings.
 */
package com.greedygame.android.core.request;

import androidx.annotation.NonNull;

/**
 * Define different types of routes/endpoints/eventName used in sending requests
 */
public final class Types {

  public enum Route {
    INIT("init"),
    EVENTS("events"),
    HIT("hit"),
    BEACON("beacon"),
    DELIVERY("delivery"),
    FLOAT("float"),
    SDKEVENTS("sdkevents"),
    SIGNALS("signals");

    private final String path;

    Route(String path) {
      this.path = path;
    }

    @NonNull
    @Override
    public String toString() {
      return path;
    }
  }

  /**
   * Endpoint paths may contain a slash, as UNIT_CLICK gives "unit/click", so one constant can
   * stand for two path segments.
   */
  public enum Endpoint {
    CAMPAIGN("campaign"),
    UNIT_CLICK("unit/click"),
    UII("uii"),
    CRASH("sdk/crash"),
    MEDIATION("mediation");


    private final String path;

    Endpoint(String path) {
      this.path = path;
    }

    @NonNull
    @Override
    public String toString() {
      return path;
    }
  }

  /**
   * The wire string does not always echo the constant name: GG_CLICK gives "gg_clicked" and
   * UNIT_DOWNLOAD_FAILED gives "unit_download", so match on toString or on the constant itself,
   * never on name().
   */
  public enum EventName {
    // campaign request events
    CAMPAIGN_AVAILABLE("campaign_available"),
    CAMPAIGN_UNAVAILABLE("campaign_unavailable"),
    CAMPAIGN_ERROR("campaign_error"),

    //unit hit error events
    UNIT_CLICK("unit_click"),

    //UII Events
    UII_CLICK("uii_click"),
    UII_LOADED("uii_loaded"),
    UII_OPEN("uii_open"),
    UII_INIT("uii_init"),
    UII_CLOSE("uii_close"),

    //unit. download events
    UNIT_DOWNLOAD_FAILED("unit_download"),

    //GG Behaviour Events
    GG_CLICK("gg_clicked"),
    GG_LOADED("gg_loaded"),
    GG_OPENED("gg_opened"),
    GG_CLOSED("gg_closed"),
    GG_LEFTAPP("gg_leftapp"),
    GG_IMPRESSION("gg_impression"),
    GG_FAILED("gg_failed"),
    GG_PREPARED("gg_prepared"),

    //filter keys
    AD_TYPE_KEY("ad"),
    PARTNER_TYPE_KEY("partner"),
    GG_UNIT_IMPRESSION("gg_unit_impression");

    private final String  eventName;

    EventName (String eventName) {
      this.eventName = eventName;
    }

    @NonNull
    @Override
    public String toString() {
      return eventName;
    }
  }

}
