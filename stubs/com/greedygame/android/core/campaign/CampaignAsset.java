package com.greedygame.android.core.campaign;

import com.greedygame.android.core.campaign.unit.UnitData;

/**
 * Stand-in for the SDK's downloaded unit: its data from the campaign and its creative's file.
 */
public class CampaignAsset {

    private final UnitData unitData;
    private final String path;

    CampaignAsset(UnitData unitData, String path) {
        this.unitData = unitData;
        this.path = path;
    }

    public UnitData getUnitData() {
        return unitData;
    }

    String getPath() {
        return path;
    }
}
