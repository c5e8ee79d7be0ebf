package com.greedygame.android.core.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.greedygame.android.core.reporting.signals.EventReporter;
import com.greedygame.android.core.reporting.signals.ParamEncoder;
import com.greedygame.android.core.reporting.signals.ReportParam;
import com.greedygame.android.core.request.Types;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the SDK's engagement screen base: a subclass takes the prepared ad view before
 * onCreate, which renders it and sends the open signal; closing sends the close signal.
 */
public abstract class GGMediationActivity extends Activity {

    public static final String EXTRA_UNIT_ID = "unit_id";

    protected GGAdView mGGAdView;
    protected String mUnitId;
    protected final AtomicBoolean isAlreadyClicked = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        if (mGGAdView == null) {
            finish();
            return;
        }
        renderLayout();
        List<ReportParam> signalData = new ArrayList<>();
        populateOpenSignalData(signalData);
        EventReporter.getInstance().sendSignal(Types.EventName.UII_OPEN, signalData.toArray(new ReportParam[0]));
    }

    public abstract void renderLayout();

    public abstract void clickRegistered();

    public void registerClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlreadyClicked.getAndSet(true)) {
                    clickRegistered();
                }
            }
        });
    }

    public void finishActivity() {
        List<ReportParam> signalData = new ArrayList<>();
        populateCloseSignalData(signalData);
        EventReporter.getInstance().sendSignal(Types.EventName.UII_CLOSE, signalData.toArray(new ReportParam[0]));
        finish();
    }

    public void populateOpenSignalData(List<ReportParam> signalData) {
        signalData.add(new ReportParam("unit_id", ParamEncoder.fromString(mUnitId)));
    }

    public void populateCloseSignalData(List<ReportParam> signalData) {
        signalData.add(new ReportParam("unit_id", ParamEncoder.fromString(mUnitId)));
    }
}
