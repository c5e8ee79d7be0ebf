/*
 * Places float units over an activity's content and keeps them positioned. showUnit wraps each
 * unit's FloatUnitLayout in a FrameLayout container added with addContentView, and
 * buildLayoutParams sizes and offsets that container from the campaign asset's unit data. The
 * units and frames maps, both keyed by unit id, track each layout and its current container. A
 * change in campaign availability clears every layout, and observer update requests are debounced
 * on the main thread into updateLayoutParams, which repositions the stored containers. Showing and
 * removing must run on the main thread, and they return early otherwise.
 */
package com.greedygame.android.core.campaign.floating;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.greedygame.android.commons.DisplayHelper;
import com.greedygame.android.commons.ViewHelper;
import com.greedygame.android.commons.utilities.Logger;
import com.greedygame.android.core.campaign.CampaignAsset;
import com.greedygame.android.core.campaign.CampaignManager;
import com.greedygame.android.core.campaign.CampaignObserver;
import com.greedygame.android.core.campaign.CampaignStateListener;
import com.greedygame.android.core.campaign.unit.UnitData;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FloatUnitManager implements CampaignStateListener, CampaignObserver.CampaignObserverListener {

    /**
     * Maps a unit id to its FloatUnitLayout; on a later showUnit for the same id, the stored
     * layout is reused instead of being rebuilt.
     */
    private ConcurrentHashMap<String, FloatUnitLayout> units = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, FloatUnitLayout> pendingUnits = new ConcurrentHashMap<>();
    /**
     * Maps a unit id to the container currently holding that unit's layout; the container's layout
     * params carry the unit's size and position.
     */
    private ConcurrentHashMap<String, FrameLayout> frames = new ConcurrentHashMap<>();
    private CampaignManager campaignRepository;
    /**
     * Bound to the main looper, so updateTask always runs on the UI thread.
     */
    private Handler handler;

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            updateLayoutParams();
        }
    };


    public FloatUnitManager(CampaignManager campaignRepository, CampaignObserver observer) {
        this.campaignRepository = campaignRepository;
        campaignRepository.addListener(this);
        observer.addListener(this);

        this.handler = new Handler(Looper.getMainLooper());
    }

    public void updateLayoutParams() {
        // Walks every stored unit, but only units that have a container in frames get new params.
        for (Map.Entry<String, FloatUnitLayout> entry : units.entrySet()) {
            FloatUnitLayout layout = entry.getValue();
            CampaignManager manager = this.campaignRepository;

            String unitId = layout.getUnitId();

            FrameLayout frameLayout = frames.get(unitId);

            if (frameLayout != null) {
                Logger.d("FltUMgr", "UnitId: " + unitId + " is managed by us");
                // The container's own context is used for the dp conversion. A null asset gives
                // null params, and the frame keeps its current params.
                FrameLayout.LayoutParams params = buildLayoutParams(frameLayout.getContext(), manager.getAsset(unitId));
                if (params != null) {
                    frameLayout.setLayoutParams(params);
                }
            }
        }
    }

    @Override
    public void onCampaignHidden() {

    }

    @Override
    public void onCampaignCleared() {

    }

    @Override
    public void onCampaignLoading() {

    }

    @Override
    public void onAvailable(String id) {
        // Iterates over a copy of the values while each clearView runs, then empties the map, so
        // the next showUnit builds a fresh layout.
        for (FloatUnitLayout view : new ArrayList<>(units.values())) {
            view.clearView();
        }
        units.clear();
    }

    @Override
    public void onCampaignLoaded() {

    }

    @Override
    public void onUnavailable() {
        // Same teardown as onAvailable: every creative view is released and the units map is
        // emptied.
        for (FloatUnitLayout unit : new ArrayList<>(units.values())) {
            unit.clearView();
        }
        units.clear();
    }

    @Override
    public void onCampaignShown() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void scheduleUpdate() {
        // Removing before posting debounces the updates: several calls within 500 ms lead to one
        // updateLayoutParams run, 500 ms after the last call.
        handler.removeCallbacks(updateTask);
        handler.postDelayed(updateTask, 500);
    }

    public void removeAllFloats() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.d("FltUMgr", "[ERROR] Cannot remove floats unit in Background thread");
            return;
        }
        // removeUnit deletes entries from units during this loop. ConcurrentHashMap iterators are
        // weakly consistent, so this does not throw.
        for (Map.Entry<String, FloatUnitLayout> entry : units.entrySet()) {
            String id = entry.getKey();
            removeUnit(id);
        }
    }


    public void showUnit(Activity activity, String unitId) {

        if (Build.VERSION.SDK_INT < 14) {
            Logger.e("FltUMgr", "FloatUnitLayout cannot be initialized in an unsupported SDK version");
            return;
        }
        if (activity == null || TextUtils.isEmpty(unitId)) {
            Logger.e("FltUMgr", "Float unit create called with null Activity or invalid unitId");
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.d("FltUMgr", "[ERROR] Cannot show float unit in Background thread");
            return;
        }

        // Runs before buildLayoutParams below, which reads DisplayHelper's screenWidth and
        // screenHeight.
        DisplayHelper.saveMetrics(activity);

        CampaignManager manager;
        manager = this.campaignRepository;



        if (units.containsKey(unitId)) {
            // The unit is already stored, so its container (or a new one if it has none) is added to this activity


            final FloatUnitLayout layout = units.get(unitId);
            // If the layout still sits in a FrameLayout container, that container is detached from
            // its old parent and reused with the layout inside it. Otherwise a new, empty
            // container is created.
            final ViewParent oldLayoutParent = layout.getParent();
            FrameLayout container;
            if (oldLayoutParent != null && oldLayoutParent instanceof FrameLayout) {
                container = (FrameLayout) layout.getParent();
                ViewHelper.removeFromParent(container);
            } else {
                container = new FrameLayout(activity);
            }


            // The application context is used only for the dp-to-pixel conversion. Null params,
            // meaning no asset, fall back to filling the whole content area.
            ViewGroup.LayoutParams params = buildLayoutParams(activity.getApplicationContext(), manager.getAsset(unitId));
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // addContentView puts the container above the activity's existing content view.
            activity.addContentView(container, params);

            // frames now points at this container, so later updateLayoutParams calls reposition
            // it.
            frames.put(unitId, container);
            units.put(unitId, layout);
        } else {
            // This is a new unit, so we will create a new frame layout and unit layout and put it in activity.
            // Also we will add it to the units

            final FrameLayout container = new FrameLayout(activity);
            final FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            final FloatUnitLayout layout = new FloatUnitLayout(activity, unitId);
            layout.setPath(manager.getAssetPath(unitId));

            // No DisplayListener is set on this layout, so showCreative only builds and adds the
            // image view before the layout is attached.
            layout.showCreative();

            ViewHelper.generateViewId(layout);
            // The layout fills its container, while the container's params carry the unit's size
            // and offset.
            container.addView(layout, frameLP);

            ViewGroup.LayoutParams params = buildLayoutParams(activity.getApplicationContext(), manager.getAsset(unitId));
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            activity.addContentView(container, params);

            frames.put(unitId, container);
            units.put(unitId, layout);
        }

    }

    public void removeUnit(String unitId) {
        if (TextUtils.isEmpty(unitId)) return;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.d("FltUMgr", "[ERROR] Cannot remove float unit in Background thread");
            return;
        }
        // If the unit exists, detach it and its container
        if (units.containsKey(unitId)) {
            final FloatUnitLayout layout = units.get(unitId);
            // The parent is the unit's container. Detaching it takes the unit off screen; then the
            // creative is released and the layout is taken out of the container.
            final ViewParent parent = layout.getParent();
            if (parent != null) ViewHelper.removeFromParent((View) parent);
            layout.clearView();
            ViewHelper.removeFromParent(layout);
            // Now remove from hash maps
            units.remove(unitId);
            frames.remove(unitId);
        }
    }

    /**
     * Returns null when the context or the asset is missing. Otherwise it builds pixel-sized
     * params whose margins place the unit's top-left corner.
     */
    private FrameLayout.LayoutParams buildLayoutParams(Context context, CampaignAsset asset) {

        if (context == null || asset == null) {
            Logger.d("FltUMgr", "[ERROR] Get float params called with null asset or null context");
            return null;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        UnitData data = asset.getUnitData();
        // Width and height come from the unit data in dp and are rounded to whole pixels.
        params.width = Math.round(DisplayHelper.dpToPx(context, data.getWidth()));
        params.height = Math.round(DisplayHelper.dpToPx(context, data.getHeight()));

        int width = params.width;
        int height = params.height;
        int mUnitX = data.getX();
        int mUnitY = data.getY();

        Logger.d("FltUMgr", "Float params received from the server " +
            " height: " + height +
            " | width: " + width +
            " | x: " + mUnitX +
            " | y: " + mUnitY);

        // x and y are percentages of the screen; keep the unit's centre within the screen
        mUnitX = (int) (DisplayHelper.screenWidth * mUnitX * 0.01);
        // The cast to int truncates the percentage result toward zero.
        mUnitY = (int) (DisplayHelper.screenHeight * mUnitY * 0.01);
        // The centre is clamped to the range [size/2, screen - size/2]. Example: screen 1080x1920,
        // unit 200x100 px, x=95, y=50. The centre x is 1026, clamped to 1080-100 = 980, so the
        // left margin is 880. The centre y is 960, so the top margin is 910.
        final int refWidth = (DisplayHelper.screenWidth - width / 2) > mUnitX ? mUnitX : DisplayHelper.screenWidth - width / 2;
        // When the unit is wider than the screen, this second clamp wins, the centre lands at
        // width/2, and the left margin becomes 0.
        mUnitX = refWidth >= width / 2 ? refWidth : width / 2;

        final int refHeight = (DisplayHelper.screenHeight - height / 2) > mUnitY ? mUnitY : DisplayHelper.screenHeight - height / 2;
        mUnitY = refHeight >= height / 2 ? refHeight : height / 2;

        mUnitX -= width / 2;
        mUnitY -= height / 2;

        Logger.d("FltUMgr", "Float content mUnitX: " + mUnitX + ", mUnitY: " + mUnitY);

        // START|TOP makes the margins count from the top-left corner, or the top-right corner in
        // right-to-left layouts.
        params.gravity = Gravity.START | Gravity.TOP;
        params.leftMargin = mUnitX;
        params.topMargin = mUnitY;

        Logger.d("FltUMgr", "Float Params rendered for unitId: " + asset.getUnitData().getId()+" with Height: "+params.height+" | Width: "+params.width+" | LeftMargin: "+params.leftMargin+" | TopMargin: "+params.topMargin);

        return params;
    }
}
