package com.greedygame.android.core.campaign.uii;

import android.content.Context;
import android.content.Intent;

import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.mediation.GGAdView;
import com.greedygame.android.core.mediation.GGMediationActivity;
import com.greedygame.android.core.mediation.admob.GGAdMobActivity;
import com.greedygame.android.core.mediation.facebook.GGFacebookActivity;
import com.greedygame.android.core.mediation.greedygame.GGS2SActivity;
import com.greedygame.android.core.reporting.signals.EventReporter;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.reporting.signals.ReportParam;
import com.greedygame.android.core.request.Types;

/**
 * Stand-in for the SDK's engagement window opener: a unit's click opens the engagement screen of
 * the campaign's prepared mediation ad.
 */
public class EngagementManager {

    private static final EngagementManager instance = new EngagementManager();

    public static EngagementManager getInstance() {
        return instance;
    }

    public void openEngagementWindow(String unitId) {
        CampaignManager manager = CampaignManager.getInstance();
        GGAdView adView = manager.getActiveAdView();
        Context context = manager.getContext();
        if (adView == null || context == null) {
            Logger.d("EngMngr", "[ERROR] No prepared ad to open for unit " + unitId);
            return;
        }
        Class<?> screen;
        switch (adView.getType()) {
            case S2S_CLIENT:
                screen = GGS2SActivity.class;
                break;
            case ADMOB_CONTENT_AD:
            case ADMOB_APP_INSTALL_AD:
                screen = GGAdMobActivity.class;
                break;
            case EMPTY:
                screen = GGFacebookActivity.class;
                break;
            default:
                Logger.d("EngMngr", "[ERROR] Invalid ad for unit " + unitId);
                return;
        }
        EventReporter.getInstance().sendSignal(Types.EventName.UII_INIT,
                new ReportParam("unit_id", ParamEncoder.fromString(unitId)));
        Intent intent = new Intent(context, screen);
        intent.putExtra(GGMediationActivity.EXTRA_UNIT_ID, unitId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
