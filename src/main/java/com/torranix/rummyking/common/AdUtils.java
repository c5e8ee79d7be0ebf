/*
 * Picks and shows native and rewarded-video ads from several ad network SDKs, falling back from
 * one network to the next. displayNativeAds and displayVideoAds each walk a priority list held in
 * MyApplication by index. Each branch either starts a load or show and returns, or calls the
 * method again with the next index; async failure callbacks also bump the index and re-enter.
 * State is shared through many static MyApplication flags (which network is showing, which is
 * enabled), the static views of LobbyActivity, GameActivity and CommonMethods, and the one
 * instance that getInstance keeps in adsInstance. The configure methods must run before the
 * matching show methods, because those read handlers that stay null until then. refreshAds
 * reschedules itself every 65 seconds to restart the native chain from index 0.
 */
package com.torranix.rummyking.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.core.campaign.CampaignStateListener;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.MIntegralUser;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.torranix.rummyking.GameActivity;
import com.torranix.rummyking.LobbyActivity;
import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.ShopManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdUtils {
    /**
     * Reassigned from FirebaseAnalytics.getInstance on every sendFirebaseAnalyticEvent call that
     * passes the enableAnalytics check, so it only holds the last instance fetched.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created on the main thread by the runnable the constructor posts, so it is null until that
     * runnable runs; the ad rotator methods check it for null before loading a logo into a view.
     */
    public static ThemeImageLoader themeImageLoader;
    /**
     * Set by configureMintegral, or lazily by preloadNativeVideoAds; preLoadMintegralAds does
     * nothing while it is still null.
     */
    public static MIntegralSDK mIntegralSDK;
    /**
     * Static, so each new AdUtils overwrites it, and every instance method and SDK callback here
     * uses whichever activity was passed last.
     */
    static Activity activity;
    /**
     * Holds the instance that getInstance creates once and then returns on every later call.
     */
    public static AdUtils adsInstance;
    /**
     * mNativeHandler is replaced on each showMintegralNativeAds call, and displayMintegralAds
     * registers views on whichever handler is current; mNativevideoAdsHandler is built once and
     * then reused.
     */
    public static MtgNativeHandler mNativeHandler, mNativevideoAdsHandler;
    /**
     * Handler made by the latest refreshAds call; the same object is also stored in MyApplication
     * as the lobby or game handler, so the cancel methods can remove its pending refresh.
     */
    public static Handler adsHandler;
    /**
     * Only created in configureMintegralRewardedVideoAds when Mintegral video is enabled; while it
     * is null, showMintegralRewardedVideoAds goes straight to the next network.
     */
    private MTGRewardVideoHandler mMTGRewardVideoHandler;

    /**
     * Built on the UI thread in configureInmobiVideoAds and loaded again after each dismissal;
     * showInmobiVideoAds shows it only after a load has succeeded.
     */
    private InMobiInterstitial interstitialAd;
    private InMobiAdRequest mInMobiAdRequest;
    private InMobiInterstitial mRewardedVideoAd;
    private InMobiInterstitial.InterstitialAdRequestListener mListener;
    /**
     * Static listener handed to every InMobiNative this class creates. refreshAds sets it, so
     * InMobi loads before the first refreshAds call get a null listener.
     */
    public static InMobiNative.NativeAdListener nativeInmobiAdListener;

    /**
     * Full-screen progress dialog shown while the video chain looks for a network; it is dismissed
     * when an ad starts, shows, or rewards, or when the chain runs out.
     */
    public Dialog loadingVideosProgressDialog;
    public Runnable greedyRunnable = null;
    /**
     * Current indexes into videoAdsPriorityList and nativeAdsPriorityList; the display methods
     * store the index they are called with, and each fallback passes the old value plus one.
     */
    public int videoadsCounter = 0, nativeAdsCounter = 0;
    /**
     * Video ids opened by showYouTubeAdVideos since the temp pool was last refilled; it is cleared
     * on each refill.
     */
    ArrayList<String> played_list = new ArrayList<String>();
    /**
     * Filled by getYoutubeVideosList from the entries typed "help" and "demo"; until then they are
     * empty entities, so the help and demo methods show their toast.
     */
    YoutubeVideoInfoEntity helpDetails = new YoutubeVideoInfoEntity();
    YoutubeVideoInfoEntity demoDetails = new YoutubeVideoInfoEntity();
    public static GreedyGameAgent greedyGame;
    public static final String TAG = "AdUtils:";
    boolean isAMVideoDisplayed = false;
    /**
     * Set true by the InMobi interstitial load-success callback; nothing in this class sets it
     * back to false, so after one success it only gates on the interstitial existing.
     */
    public boolean inMobishowAd = false;

    private String unityVideoAdPlacementId = "rewardedvideoAndroid";
    /**
     * Set true by the Mintegral rewarded onLoadSuccess callback and cleared by the show, end-card,
     * close and load-fail callbacks; showMintegralRewardedVideoAds shows when either this or
     * isReady holds.
     */
    boolean mintegralAdLoadSuccess = false;
    /**
     * Local rotator index. showAdRotatorAds copies MyApplication.adRotatortype into it when
     * changeCount is true, and steps only this copy when changeCount is false.
     */
    public int adRotator_adType = 0;
    /**
     * Set true by each refresh tick and cleared at the end of showAdRotatorAds, so only the first
     * rotator surface after a refresh moves the global rotator index.
     */
    public boolean changeCounter = true;

    /**
     * Resets both chain indexes to 0. The init marker and the image loader are set inside a
     * runnable posted to the main looper, so they only take effect once the main thread runs it,
     * even when the constructor is called on the main thread.
     */
    public AdUtils(Activity activity) {
        this.activity = activity;
        nativeAdsCounter = 0;
        videoadsCounter = 0;
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyApplication.adsReloadType = "init";
                themeImageLoader = new ThemeImageLoader(activity);
            }
        });
    }

    /**
     * Removes every pending message on the lobby handler, which stops the refreshAds loop if that
     * handler was the last one refreshAds stored for the lobby.
     */
    public static void cancelLobbyAdsHandler() {
        try {
            if (MyApplication.adsLobbyHandler != null) {
                MyApplication.adsLobbyHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Same as cancelLobbyAdsHandler but for the game handler, which refreshAds stores for any
     * caller whose from value is not "lobby".
     */
    public static void cancelGameadsHandler() {
        try {
            if (MyApplication.adsGameHandler != null) {
                MyApplication.adsGameHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Builds and starts the GreedyGame agent only when isGreedyEnable is set; otherwise greedyGame
     * stays null, and the refresh branch and showGreedyUnits skip their agent work. The nine unit
     * ids added here are the same MyApplication ids that showGreedyUnits later asks the agent for
     * paths of, so a unit not added here cannot be rendered there.
     */
    public void configureGreedy(){
        try {
            if (MyApplication.isGreedyEnable) {
                try {
                    greedyGame = new GreedyGameAgent.Builder(activity)
                            .enableAdmob(true)
                            .setGameId(AppProperties.greedyGameID)
                            .withAgentListener(new CampaignListener())
                            .addUnitId(MyApplication.nativeUnitLobbyIdString)
                            .addUnitId(MyApplication.nativeUnitGameIdString)
                            .addUnitId(MyApplication.nativeUnitSlotsIdString)
                            .addUnitId(MyApplication.nativeUnitProfileIdString)
                            .addUnitId(MyApplication.nativeUnitResultIdString)
                            .addUnitId(MyApplication.floatUnitLobbyIdString)
                            .addUnitId(MyApplication.floatUnit2PlayerGameString)
                            .addUnitId(MyApplication.floatUnitSlotsIdString)
                            .addUnitId(MyApplication.floatUnitGameIdString)
                            .build();

                    greedyGame.init();
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    public void configurePollFish(Activity activity){
    }


    /**
     * Turns GreedyGame campaign state changes into steps of the native fallback chain: onAvailable
     * renders Greedy units, and onUnavailable moves on to the next network.
     */
    class CampaignListener implements CampaignStateListener {

        @Override
        public void onAvailable(String placement) {
            // Renders only when the ad rotator, Mintegral and InMobi are not marked as showing, so
            // a later Greedy campaign does not replace an ad already on screen. It resets the
            // native index to 0, clears the lobby float image, renders the units and reports
            // "Native#Greedy".
            try {
                if(!MyApplication.isAdRotatorAvailable) {
                    if ((!MyApplication.ismIntegralAvailable) && (!MyApplication.isInmobiAvailable)) {
                        MyApplication.isGreedyAvailable = true;
                        getInstance(activity).nativeAdsCounter = 0;
                        if (!MyApplication.isInmobiAvailable) {
                            MyApplication.isInmobiAvailable = false;
                            MyApplication.ismIntegralAvailable = false;
                            if (LobbyActivity.adLogoImage != null) {
                                LobbyActivity.adLogoImage.setImageResource(2131231229);
                            }
                            if (LobbyActivity.floatAdImage != null) {
                                LobbyActivity.floatAdImage.setClickable(false);
                                LobbyActivity.floatAdImage.setImageResource(0);
                                LobbyActivity.floatAdImage.setBackgroundResource(0);
                            }
                            if (null != LobbyActivity.lobbyActivity) {
                                LobbyActivity.hideAdLoader();
                            }
                            displayGreedyAdUnits(activity, "", LobbyActivity.isFloatAd);
                            LoginActivity.sendToServer("Native#Greedy",LoginActivity.getAppContext());
                        }
                    }
                }
            }catch (OutOfMemoryError|Exception e){
                CommonMethods.displayStackTrace(e);
            }
        }

        @Override
        public void onUnavailable() {
            // Skipped while InMobi is showing. Otherwise it hides the Greedy views and re-enters
            // displayNativeAds at the next index; for example, with the list [greedy, inmobi] and
            // the index at 0, the chain continues at 1 with the InMobi branch.
            try {
                MyApplication.isGreedyAvailable = false;
                if (!MyApplication.isInmobiAvailable) {
                    removeGreedyAdUnits();
                    getInstance(activity).nativeAdsCounter++;
                    displayNativeAds(getInstance(activity).nativeAdsCounter, activity, MyApplication.nativeAdsShownFrom, LobbyActivity.isFloatAd);
                }
            }catch (OutOfMemoryError|Exception e){
                CommonMethods.displayStackTrace(e);
            }
        }

        @Override
        public void onError(String s) {
        }

    }

    /**
     * The activity argument only matters on the first call, which creates the instance; later
     * calls return the same object whatever they pass. The lock is the Object class monitor, and
     * the null check is repeated inside it so two racing first calls still create one instance.
     */
    public static AdUtils getInstance(Activity activity) {
        if (adsInstance == null) {
            synchronized (Object.class) {
                adsInstance = adsInstance != null ? adsInstance : new AdUtils(activity);
            }
        }
        return adsInstance;
    }

    /**
     * Runs one refresh cycle per handler: it cancels the previous handler's pending work, makes a
     * new handler and schedules a tick 65 seconds later. The tick restarts the native chain at
     * index 0 in "refresh" mode when the app is in the foreground, then calls refreshAds again, so
     * one tick stays pending at a time while the app is alive.
     */
    public void refreshAds(final String from, InMobiNative.NativeAdListener nativeAdListener, final Context context) {
        if(adsHandler != null) {
            adsHandler.removeCallbacksAndMessages(null);
        }
        // The no-argument Handler binds to the calling thread's Looper, so refreshAds has to be
        // called on a thread that has one, such as the main thread.
        adsHandler = new Handler();
        if("lobby".equalsIgnoreCase(from)){
            MyApplication.adsLobbyHandler = adsHandler;
        }else{
            MyApplication.adsGameHandler = adsHandler;
        }

        nativeInmobiAdListener = nativeAdListener;
        final Runnable r = new Runnable() {
            public void run() {
                try {
                    // While the app is in the background the tick skips the reload but still
                    // reschedules, so refreshing resumes on the first tick after the app returns
                    // to the foreground.
                    if(!MyApplication.isAppInBackground) {
                        nativeAdsCounter = 0;
                        changeCounter = true;
                        MyApplication.isInmobiAvailable = false;
                        MyApplication.isGreedyAvailable = false;
                        MyApplication.adsReloadType = "refresh";
                        displayNativeAds(0,context,MyApplication.nativeAdsShownFrom,LobbyActivity.isFloatAd);
                    }

                    // Calling refreshAds again cancels this handler, makes a fresh one and posts
                    // the next tick, so the loop goes through the message queue rather than
                    // deepening the stack.
                    refreshAds(from, nativeAdListener, context);
                } catch (OutOfMemoryError|Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        };

        adsHandler.postDelayed(r, 65000L);
    }

    /**
     * Returns a uniform index in the range 0 to size minus 1. Random.nextInt throws on a bound of
     * 0, so callers must pass a non-empty list, as showYouTubeAdVideos checks before calling.
     */
    private int generateRandomItem(ArrayList<String> choices) {
        Random rand = new Random();
        int nextItemIndex = rand.nextInt(choices.size());
        String madLibsItem = choices.get(nextItemIndex);
        return nextItemIndex;
    }

    /**
     * Parses the YouTube details cached in the "youtubeVideoDetails" preferences under
     * "youtubeData"; when nothing is stored, the empty default string is what gets parsed, and the
     * result is then sorted by getYoutubeVideosList.
     */
    private void configureYouTubeData(){
        try {
            SharedPreferences youtubeDetails = activity.getSharedPreferences("youtubeVideoDetails", Context.MODE_PRIVATE);
            String youtubeData = youtubeDetails.getString("youtubeData", "");
            MyApplication.youtube_videos_list = LobbyDataSplitter.getYouTubeDetails(youtubeData);
            getYoutubeVideosList();
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Sorts the parsed YouTube entries by type: the "ads" entry supplies the ad video ids, URLs
     * and limit, while "help" and "demo" entries are kept for their own buttons. If two entries
     * share a type, the later one wins; a null or empty list changes nothing.
     */
    public void getYoutubeVideosList(){
        try {
            YoutubeVideoInfoEntity entity = new YoutubeVideoInfoEntity();
            if (MyApplication.youtube_videos_list != null && MyApplication.youtube_videos_list.size() > 0) {
                try {
                    for (int i = 0; i < MyApplication.youtube_videos_list.size(); i++) {
                        entity = MyApplication.youtube_videos_list.get(i);
                        if (entity.getVideoType() != null && "ads".equalsIgnoreCase(entity.getVideoType())) {
                            MyApplication.youtube_video_ids = entity.getVideoIds();
                            MyApplication.youtube_urls = entity.getVideoRedirectionUrls();
                            MyApplication.youtubeVideosMaxLimit = entity.getYouTubeVideosLimit();
                            // The temp pool is the working copy that showYouTubeAdVideos draws
                            // from and removes items from; it is reset here to the full id list
                            // whenever an "ads" entry is read.
                            MyApplication.temp_videos_ids.clear();
                            MyApplication.temp_videos_ids.addAll(MyApplication.youtube_video_ids);
                        } else if (entity.getVideoType() != null && "help".equalsIgnoreCase(entity.getVideoType())) {
                            helpDetails = entity;
                        } else if (entity.getVideoType() != null && "demo".equalsIgnoreCase(entity.getVideoType())) {
                            demoDetails = entity;
                        }
                    }
                }catch (Exception e1){
                    CommonMethods.displayStackTrace(e1);
                }
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Asks the Mintegral SDK to preload native ads for the native unit id with the configured ad
     * count, so a later showMintegralNativeAds load can be served sooner; it skips when the SDK
     * has not been fetched.
     */
    private void preLoadMintegralAds(final Activity activity) {
        Map<String, Object> properties = null;
        try {
            if (mIntegralSDK != null) {
                properties = new HashMap<String, Object>();
                properties.put("layout_type", 0);
                properties.put("unit_id", AppProperties.mIntegral_NativeID);
                properties.put("ad_num", AppProperties.mIntegral_adNum);
                properties.put("isPreloadImg", true);
                mIntegralSDK.preload(properties);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public void configureMintegral(final Activity activity){
        try {
            // The SDK is stored in the static field and the local variable in one step, so
            // preLoadMintegralAds, called from the init callback, finds it non-null.
            MIntegralSDK sdk = mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
            // The configuration map comes from the app id and key. A successful init preloads the
            // native ads, a failure is only logged; reportUser runs at once, not after init succeeds.
            Map<String, String> map = sdk.getMTGConfigurationMap(AppProperties.mIntegral_AppID, AppProperties.mIntegral_key);

            sdk.init(map, activity, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    CommonMethods.displaylog("initSuccess");
                    preLoadMintegralAds(activity);
                }

                @Override
                public void onInitFail() {
                    CommonMethods.displaylog("initFail");
                }
            });
            // Reports user information to the Mintegral SDK
            reportUser(33.0121,22.001);
        }catch (Exception e){CommonMethods.displayStackTrace(e);}
    }

    /**
     * Clears the other networks' availability flags, then runs the rotator on each surface that is
     * currently live: the slots dialog, a type-"2" game screen, the lobby, and the mobile-verify
     * spot when verification is off. When this is the singleton, the first surface that reaches
     * the rotator section clears changeCounter, so later surfaces in the same pass only step the
     * local index.
     */
    public void displayAdRotatorAds(Context context, boolean isFloat, String shownFrom) {
        MyApplication.ismIntegralAvailable = false;
        MyApplication.isGreedyAvailable = false;
        MyApplication.isInmobiAvailable = false;
        if ("lobby".equalsIgnoreCase(shownFrom)) {
            removeGreedyAdUnits();
        }
        if (CommonMethods.slotGameDialog != null && CommonMethods.slotGameDialog.isShowing()) {
            showAdRotatorAds(context, isFloat, "slots", changeCounter);
        }
        if (null != GameActivity.appContext && "2".equalsIgnoreCase(GameActivity.gameType)) {
            GameActivity.hideOverlay();
            showAdRotatorAds(context, isFloat, "game", changeCounter);
        }
        if (LobbyActivity.lobbyContext != null) {
            showAdRotatorAds(context, isFloat, "lobby", changeCounter);
            // "isMobileVerificationEnabled" is read from the "OTP_DATA" preferences with "false"
            // as the default, so a missing value counts as verification off and the mobile-verify
            // spot gets an ad.
            if ("false".equalsIgnoreCase(activity.getSharedPreferences("OTP_DATA", 0)
                    .getString("isMobileVerificationEnabled", "false"))) {
                showAdRotatorAds(context, isFloat, "mobileVerify", changeCounter);
            }
        }
    }

    /**
     * Renders Greedy units into every surface that is live now; each showGreedyUnits call returns
     * at once unless Greedy is both enabled and marked available. The shownFrom argument is not
     * read here; the surfaces are chosen from which screens and dialogs exist.
     */
    public void displayGreedyAdUnits(Activity activity, String shownFrom, boolean isFloat) {
        try {
            if (null != LobbyActivity.lobbyActivity) {
                if (LobbyActivity.adLabelView != null) {
                    LobbyActivity.adLabelView.setVisibility(View.INVISIBLE);
                }
            }
            showGreedyUnits(activity, LobbyActivity.nativeAdImage, LobbyActivity.adLogoImage, LobbyActivity.nativeAdHolder,
                    LobbyActivity.floatAdHolder, "lobby", "", isFloat);
            if (null != CommonMethods.selectProfileDialog && CommonMethods.selectProfileDialog.isShowing()) {
                showGreedyUnits(activity, CommonMethods.profile_greedy_Img, null, CommonMethods.profile_greedyAd_RL,
                        null, "profile", "", isFloat);
            }
            if (null != CommonMethods.slotGameDialog && CommonMethods.slotGameDialog.isShowing()) {
                showGreedyUnits(activity, CommonMethods.iv_native_ad, null, null, CommonMethods.slotAdsRL, "slots", "",
                        isFloat);
            }
            // The two game units are rendered with no views while the lobby exists, so only their
            // bitmaps are decoded and cached in MyApplication for the game screens to use later.
            if (null != LobbyActivity.lobbyActivity) {
                showGreedyUnits(activity, null, null, null, null, "game2player", null, false);
                showGreedyUnits(activity, null, null, null, null, "game6player", null, false);
            }
            if (null != GameActivity.appContext) {
                GameActivity.hideWaitView();
                GameActivity.showGreedyAds();
                if (GameActivity.loadingDialog != null) {
                    showGreedyUnits(activity, GameActivity.adImage, null, GameActivity.adContainer, null, "result", "", isFloat);
                }
            }
            if (null != CommonMethods.freeBonusChipsDialog && CommonMethods.freeBonusChipsDialog.isShowing()) {
                try {
                    if ("false".equalsIgnoreCase(activity.getSharedPreferences("OTP_DATA", 0)
                            .getString("isMobileVerificationEnabled", "false"))) {
                        showGreedyUnits(activity, null, CommonMethods.mobile_verify_nativeAds, null,
                                CommonMethods.mobileVerify_holder, "mobileVerify", null, false);
                    }
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Puts a Mintegral campaign image into each live surface and registers that view with the
     * current native handler, so the SDK links the view to the campaign. A null drawable hides the
     * lobby, the type-"2" game banner and the mobile-verify views instead; the slots dialog is
     * only updated when the drawable is non-null.
     */
    public void displayMintegralAds(final Campaign campaign, final Drawable drawable, final String from){
        try {
            if(null!=LobbyActivity.lobbyActivity) {
                removeGreedyAdUnits();
                if (drawable!=null) {
                    if(null!=LobbyActivity.lobbyActivity) {
                        LobbyActivity.showAdViews();
                        LobbyActivity.hideAdLoader();
                    }

                    if (LobbyActivity.adLogoImage != null) {
                        LobbyActivity.adLogoImage.setImageResource(2131231229);
                    }

                    if (LobbyActivity.floatAdImage != null) {
                        LobbyActivity.floatAdImage.setClickable(false);
                        LobbyActivity.floatAdImage.setVisibility(View.VISIBLE);
                        LobbyActivity.floatAdImage.setImageResource(0);
                        LobbyActivity.floatAdImage.setBackgroundDrawable(drawable);
                    }
                    if(LobbyActivity.floatAdHolder != null)
                        LobbyActivity.floatAdHolder.setVisibility(View.VISIBLE);

                    if(LobbyActivity.adLogoHolder != null)
                        LobbyActivity.adLogoHolder.setVisibility(View.VISIBLE);
                    LobbyActivity.updateAdLayout(6);

                    // Registering hands the view to mNativeHandler together with the campaign,
                    // which ties later taps on the view to that campaign; mNativeHandler must be
                    // the handler that loaded it.
                    mNativeHandler.registerView(LobbyActivity.adLogoImage, campaign);
                }else{
                    LobbyActivity.updateAdLayout(5);
                    if(LobbyActivity.adLogoHolder != null)
                        LobbyActivity.adLogoHolder.setVisibility(View.GONE);

                    if(LobbyActivity.floatAdHolder != null)
                        LobbyActivity.floatAdHolder.setVisibility(View.GONE);
                }
            }

            if(null!=GameActivity.appContext && "2".equalsIgnoreCase(GameActivity.gameType)) {
                if (GameActivity.banner2pLayout != null) {
                    if(drawable != null) {
                        GameActivity.hideWaitView();
                        GameActivity.hideOverlay();
                        if(GameActivity.banner2pLayout != null)
                            GameActivity.banner2pLayout.setVisibility(View.VISIBLE);

                        if(GameActivity.adBanner2 != null) {
                            GameActivity.adBanner2.setVisibility(View.VISIBLE);
                            GameActivity.adBanner2.setImageResource(0);
                            GameActivity.adBanner2.setBackgroundResource(0);
                            GameActivity.adBanner2.setBackgroundDrawable(drawable);
                        }
                        mNativeHandler.registerView(GameActivity.adBanner2, campaign);
                    }else{
                        GameActivity.banner2pLayout.setVisibility(View.GONE);
                    }
                }

                // Runs whether or not the drawable is null, so a null drawable clears the side
                // avatar's background instead of leaving an old ad in place.
                try{
                    if (GameActivity.sideAvatar != null) {
                        GameActivity.sideAvatar.setBackgroundDrawable(drawable);
                        mNativeHandler.registerView(GameActivity.sideAvatar, campaign);
                    }

                }catch (Exception e){
                    CommonMethods.displayStackTrace(e);
                }
            }

            // Only the "from" argument decides this surface, unlike the lobby and game branches,
            // which depend on which activity is alive.
            if("mobileVerify".equalsIgnoreCase(from)) {
                 if (drawable!=null) {
                     if (CommonMethods.mobile_verify_nativeAds != null) {

                         CommonMethods.mobile_verify_nativeAds.setImageResource(0);
                         CommonMethods.mobile_verify_nativeAds.setBackgroundDrawable(drawable);
                     }
                     if (CommonMethods.mobile_verify_nativeAds != null)
                         CommonMethods.mobile_verify_nativeAds.setVisibility(View.VISIBLE);

                     if (CommonMethods.mobileVerify_holder != null)
                         CommonMethods.mobileVerify_holder.setVisibility(View.VISIBLE);
                     mNativeHandler.registerView(CommonMethods.mobile_verify_nativeAds, campaign);
                 }else{
                     CommonMethods.mobile_verify_nativeAds.setVisibility(View.GONE);
                     CommonMethods.mobileVerify_holder.setVisibility(View.GONE);
                 }
            }

            if (CommonMethods.slotGameDialog != null && CommonMethods.slotGameDialog.isShowing()){
                if(drawable != null) {

                    if (CommonMethods.iv_native_ad != null) {
                        CommonMethods.iv_native_ad.setBackgroundDrawable(drawable);
                    }
                    if (CommonMethods.iv_native_ad != null)
                        CommonMethods.iv_native_ad.setVisibility(View.VISIBLE);

                    if (CommonMethods.rl_nativead_container != null)
                        CommonMethods.rl_nativead_container.setVisibility(View.VISIBLE);

                    mNativeHandler.registerView(CommonMethods.iv_native_ad, campaign);
                }
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    // Tries the native ad network at the given priority index and falls through to the next one when it is unavailable.
    public void displayNativeAds(int nativeAdsCounter, Context context, String nativeAdsShownFrom, boolean isFloat) {
        // Every availability flag is cleared first, so only the network that succeeds in this pass
        // marks itself as showing. The mobile-verify ad is hidden up front whenever the bonus
        // dialog is showing with verification off.
        try {
            MyApplication.isGreedyAvailable = false;
            MyApplication.isInmobiAvailable = false;
            MyApplication.ismIntegralAvailable = false;
            MyApplication.isAdRotatorAvailable = false;
            if (null != CommonMethods.freeBonusChipsDialog && CommonMethods.freeBonusChipsDialog.isShowing()
                    && "false".equalsIgnoreCase(context.getSharedPreferences("OTP_DATA", 0)
                    .getString("isMobileVerificationEnabled", "false"))
                    && CommonMethods.mobileVerify_holder != null
                    && CommonMethods.mobile_verify_nativeAds != null) {
                CommonMethods.mobileVerify_holder.setVisibility(View.GONE);
                CommonMethods.mobile_verify_nativeAds.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
            CommonMethods.displayStackTrace(e);
            // An OutOfMemoryError here ends the pass before any network is tried, while other
            // exceptions only log and the chain continues.
            return;
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
        try {
            // For the lobby, the float holder is hidden and the layout reset before a network is
            // chosen, so a network that fails leaves no stale float ad behind.
            if ("lobby".equalsIgnoreCase(nativeAdsShownFrom)) {
                LobbyActivity.floatAdHolder.setVisibility(View.GONE);
                if (null != LobbyActivity.lobbyActivity && LobbyActivity.isFloatAd) {
                    LobbyActivity.updateAdLayout(6);
                } else {
                    LobbyActivity.updateAdLayout(5);
                }
                if (null != LobbyActivity.lobbyActivity) {
                    LobbyActivity.hideAdLoader();
                }
            }
            boolean isPermissionGranted = CommonMethods.getIsPermissionGranted(context);
            // Saved so that async callbacks can re-enter the chain for the same screen without
            // being handed shownFrom.
            MyApplication.nativeAdsShownFrom = nativeAdsShownFrom;
            for (int i = 0; i < MyApplication.nativeAdsPriorityList.size(); i++) {
                String adSource = MyApplication.nativeAdsPriorityList.get(i);
            }
            // Each fallback below passes ++this.nativeAdsCounter, so the stored index and the
            // argument stay in step through the recursion.
            this.nativeAdsCounter = nativeAdsCounter;
            // An index at or past the list size ends the chain without showing anything; for
            // example, with three entries, a call with index 3 falls through every branch
            // silently.
            if (MyApplication.nativeAdsPriorityList != null && MyApplication.nativeAdsPriorityList.size() > 0
                    && MyApplication.nativeAdsPriorityList.size() > this.nativeAdsCounter) {
                String adSource = MyApplication.nativeAdsPriorityList.get(nativeAdsCounter);
                // In refresh mode an enabled Greedy only asks the agent to refresh, and the result
                // comes back through CampaignListener, which renders or moves on. In init mode the
                // cached units are rendered at once. When Greedy is disabled, either mode moves to
                // the next index.
                if ("greedy".equalsIgnoreCase(adSource)) {
                    if ("refresh".equalsIgnoreCase(MyApplication.adsReloadType)) {
                        if (MyApplication.isGreedyEnable) {
                            // The mobile-verify path keeps the existing Greedy views; every other
                            // screen clears them before the new units arrive.
                            if (!"mobileVerify".equalsIgnoreCase(nativeAdsShownFrom)) {
                                removeGreedyAdUnits();
                            }
                            if (greedyGame != null) {
                                greedyGame.startEventRefresh();
                            }
                            return;
                        }
                        displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                        return;
                    }
                    if (MyApplication.isGreedyEnable) {
                        if (!"mobileVerify".equalsIgnoreCase(nativeAdsShownFrom)) {
                            removeGreedyAdUnits();
                        }
                        displayGreedyAdUnits(activity, nativeAdsShownFrom, isFloat);
                        return;
                    }
                    displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                } else if ("admob".equalsIgnoreCase(adSource)) {
                    // When AdMob native is enabled the chain stops here at showAdmobNativeAds
                    // without moving to the next index.
                    if (MyApplication.isAdmobEnable) {
                        showAdmobNativeAds();
                        return;
                    }
                    displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                } else if ("inmobi".equalsIgnoreCase(adSource)) {
                    // In refresh mode, a game screen with entries in gameActivitysList gets its
                    // native ad destroyed and reloaded. Otherwise the lobby's InMobi native is
                    // reloaded, but only if one already exists. Load results go to
                    // nativeInmobiAdListener, not back into this method.
                    if ("refresh".equalsIgnoreCase(MyApplication.adsReloadType)) {
                        if (MyApplication.isMobiEnable) {
                            if (null != GameActivity.appContext) {
                                ArrayList<String> gameActivitysList = MyApplication.gameActivitysList;
                                if (gameActivitysList != null && gameActivitysList.size() > 0) {
                                    if (GameActivity.nativeAd != null) {
                                        GameActivity.nativeAd.destroy();
                                    }
                                    GameActivity.nativeAd = new InMobiNative(context, AppProperties.inMobiPlacementID, nativeInmobiAdListener);
                                    GameActivity.nativeAd.load();
                                    return;
                                }
                            }
                            if (null != LobbyActivity.inMobiNative) {
                                LobbyActivity.inMobiNative.destroy();
                                LobbyActivity.inMobiNative = new InMobiNative(context, AppProperties.inMobiPlacementID, nativeInmobiAdListener);
                                LobbyActivity.inMobiNative.load();
                            }
                            return;
                        }
                        displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                        return;
                    }
                    if (MyApplication.isMobiEnable) {
                        // Outside refresh mode the lobby activity does the InMobi loading itself.
                        LobbyActivity.loadInMobiNativeAd();
                        return;
                    }
                    displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                } else if ("mIntegral".equalsIgnoreCase(adSource)) {
                    // The chain stops here when Mintegral is enabled, even if the lobby is gone
                    // and nothing loads; on a load error, onAdLoadError moves the chain on to the
                    // next index.
                    if (MyApplication.ismIntegralEnable) {
                        if (null != LobbyActivity.lobbyActivity) {
                            getInstance(activity).showMintegralNativeAds(LobbyActivity.lobbyActivity, nativeAdsShownFrom);
                        }
                        return;
                    }
                    displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                } else if ("adrotator".equalsIgnoreCase(adSource)) {
                    // The rotator needs both its flag and the permission CommonMethods reports;
                    // the permission result is what is passed on as the isFloat argument.
                    if (MyApplication.isAdRotator && isPermissionGranted) {
                        displayAdRotatorAds(context, isPermissionGranted, nativeAdsShownFrom);
                        return;
                    }
                    displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                } else {
                    displayNativeAds(++this.nativeAdsCounter, context, nativeAdsShownFrom, isFloat);
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    // Tries the rewarded video network at the given priority index and falls through to the next one when it is unavailable.
    public void displayVideoAds(Context context, int videoadsCounter) {
        // The stored index follows the argument on every call, so callbacks that do
        // ++videoadsCounter continue from the network tried most recently.
        try {
            MyApplication.showA23InterstitialAd = false;
            this.videoadsCounter = videoadsCounter;
            if (ShopManager.activeDialog != null && ShopManager.activeDialog.isShowing()) {
                ShopManager.activeDialog.dismiss();
            }
            // Index 0 is the first attempt of a chain, so the start event is sent once per chain:
            // a chips or coins payload when the trigger type says so, otherwise one carrying the
            // user code.
            if (videoadsCounter == 0) {
                if ("chip".equalsIgnoreCase(MyApplication.videoTriggerType)) {
                    LoginActivity.sendToServer("watchInit#chips:" + MyApplication.videoShownFrom, LoginActivity.getAppContext());
                } else if ("coin".equalsIgnoreCase(MyApplication.videoTriggerType)) {
                    LoginActivity.sendToServer("watchInit#coins:" + MyApplication.videoShownFrom, LoginActivity.getAppContext());
                } else {
                    LoginActivity.sendToServer("DWatchInit#" + LoginActivity.userDetails.get("usercode"), LoginActivity.getAppContext());
                }
            }
            // The dialog is only created when none is showing, so recursive fallback calls do not
            // stack dialogs.
            showVideoAdsProgress(context);
            // While CommonMethods reports a video ad already shown today, every pass goes to the
            // YouTube path instead of the priority list.
            if (CommonMethods.isVideoAdShownToday(context)) {
                showYouTubeAdVideos((Activity) context);
            } else {
                if (MyApplication.videoAdsPriorityList != null && MyApplication.videoAdsPriorityList.size() > 0
                        && MyApplication.videoAdsPriorityList.size() > videoadsCounter) {
                    String adSource = MyApplication.videoAdsPriorityList.get(videoadsCounter);
                    // Entries named "pokkt" and "appMediation" are passed over immediately.
                    if ("pokkt".equalsIgnoreCase(adSource)) {
                        displayVideoAds(context, ++this.videoadsCounter);
                    } else if ("admob".equalsIgnoreCase(adSource)) {
                        showAdmobRewardedVideoAds();
                    } else if ("appMediation".equalsIgnoreCase(adSource)) {
                        displayVideoAds(context, ++this.videoadsCounter);
                    } else if ("youTube".equalsIgnoreCase(adSource)) {
                        showYouTubeAdVideos((Activity) context);
                    } else if ("IronSource".equalsIgnoreCase(adSource)) {
                        showIronSourceVideoAds(context);
                    } else if ("inMobi".equalsIgnoreCase(adSource)) {
                        showInmobiVideoAds(context);
                    } else if ("unity".equalsIgnoreCase(adSource)) {
                        showUnityVideoAds(context);
                    } else if ("mIntegral".equalsIgnoreCase(adSource)) {
                        showMintegralRewardedVideoAds(context);
                    } else {
                        removeVideoAdsLoadingProgress();
                        displayVideoAds(context, ++this.videoadsCounter);
                    }
                } else {
                    // When the list is exhausted or missing, the progress dialog is removed and
                    // CommonMethods shows its alert.
                    removeVideoAdsLoadingProgress();
                    CommonMethods.displayPokktAlert(context);
                }
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Creates a new native handler on every call, replacing the static one. On load, the first
     * campaign's icon URL (or its image URL when the icon is empty) is downloaded, and the image
     * is rendered only if Mintegral is still enabled. On error, the chain continues at the next
     * index.
     */
    public void showMintegralNativeAds(Activity activity, final String from) {
        try {
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties(AppProperties.mIntegral_NativePlacementID, AppProperties.mIntegral_NativeID);

            properties.put("ad_num", AppProperties.mIntegral_adNum);
            mNativeHandler = new MtgNativeHandler(properties, activity);
            mNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaigns, int template) {
                    CommonMethods.displaylog("NativeAdsmintegral_onAdLoaded");
                    if (campaigns != null && campaigns.size() > 0) {
                        final Campaign campaign = campaigns.get(0);

                        String imgUrl = "";
                        if (campaign != null) {
                            imgUrl = campaign.getIconUrl();
                            // The fallback only replaces an empty string; a null icon URL is
                            // passed to ImageLoadTask unchanged.
                            if ("".equalsIgnoreCase(imgUrl))
                                imgUrl = campaign.getImageUrl();
                        }
                        // The image downloads asynchronously; onRecived may receive a null
                        // drawable, which displayMintegralAds treats as hiding the surfaces.
                        new ImageLoadTask(imgUrl) {
                            @Override
                            public void onRecived(final Drawable drawable) {
                                try {
                                    // The enabled flag is checked again when the image arrives, so
                                    // turning Mintegral off during the download stops the render.
                                    if (MyApplication.ismIntegralEnable) {
                                        MyApplication.isInmobiAvailable = false;
                                        MyApplication.isGreedyAvailable = false;
                                        MyApplication.ismIntegralAvailable = true;
                                        displayMintegralAds(campaign, drawable, from);
                                        LoginActivity.sendToServer("Native#mIntegral",LoginActivity.getAppContext());
                                    }
                                }catch (Exception e){
                                    CommonMethods.displayStackTrace(e);
                                }
                            }
                        }.execute();
                    }
                }

                @Override
                public void onAdLoadError(String message) {
                    try {
                        CommonMethods.displaylog("NativeAdsmintegral_onAderror" + message);
                        // Increments the outer instance's native index and re-enters the chain for
                        // the screen saved in MyApplication. For the "result" screen, AdMob native
                        // is also tried through the singleton.
                        int count = ++nativeAdsCounter;
                        MyApplication.ismIntegralAvailable = false;
                        displayNativeAds(count,activity,MyApplication.nativeAdsShownFrom,LobbyActivity.isFloatAd);
                        if("result".equalsIgnoreCase(from)){
                            AdUtils.getInstance(LobbyActivity.lobbyActivity).showAdmobNativeAds();
                        }
                    }catch (Exception e){
                        CommonMethods.displayStackTrace(e);
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                    CommonMethods.displaylog("NativeAdsmintegral_adframesloaded");
                }

                @Override
                public void onLoggingImpression(int adSourceType) {
                    CommonMethods.displaylog("NativeAdsmintegral_onLoggingImpression");
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // Clicks are only reported and forwarded for the lobby; other screens leave
                    // the click to the SDK.
                    if("lobby".equalsIgnoreCase(from)){
                        if(null!=LobbyActivity.lobbyActivity) {
                            CommonMethods.sendUserActionsToServer(LobbyActivity.userActionsContext, "FTUE", "Native_Ads_Button_Click");
                        }
                        try {
                            LobbyActivity.handleAdClick(LobbyActivity.adClickTarget, "mintegraladclick");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mNativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public void onDismissLoading(Campaign campaign) {
                }

                @Override
                public void onDownloadStart(Campaign campaign) {
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                }

                @Override
                public void onDownloadProgress(int progress) {
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                }
            });
            mNativeHandler.load();
        }catch (Exception e){}
    }

    /**
     * Loads a 720x480 Mintegral native video. The handler and its listeners are built on the first
     * call only, so the properties built on later calls are not used. A loaded campaign is shown
     * only on a type-"2" game screen while its loading dialog is up, and another one is then
     * preloaded.
     */
    public void showMintegralNativeVideoAds(final Activity activity) {
        try {
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties(AppProperties.mIntegral_NativeVideoPlacementID, AppProperties.mIntegral_NativeVideoID);
            properties.put("native_video_width", 720);

            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);
            properties.put("ad_num", AppProperties.mIntegral_adNum);
            if (mNativevideoAdsHandler == null) {
                mNativevideoAdsHandler = new MtgNativeHandler(properties, activity);

                mNativevideoAdsHandler.setAdListener(new NativeListener.NativeAdListener() {
                    //Ad loaded Success
                    @Override
                    public void onAdLoaded(List<Campaign> campaigns, int template) {
                        String logmIntegral = "mintegralvideoVideoads_onAdLoaded" + campaigns.size() + ".." + GameActivity.nativeVideoView;
                        try {
                            if (campaigns.size() > 0) {
                                Campaign campaign = campaigns.get(0);
                                if (null != GameActivity.appContext && "2".equalsIgnoreCase(GameActivity.gameType)) {
                                    if (null != GameActivity.nativeVideoView && GameActivity.loadingDialog != null && GameActivity.loadingDialog.isShowing()) {
                                        if(GameActivity.nativeVideoView != null) GameActivity.nativeVideoView.setVisibility(View.VISIBLE);
                                        GameActivity.nativeVideoView.setNativeAd(campaign);
                                        mNativevideoAdsHandler.registerView(GameActivity.nativeVideoView, campaign);
                                    }
                                }
                            }

                            // Runs after every load, whether or not the campaign was shown, so the
                            // next request can be served from the preload.
                            preloadNativeVideoAds();
                        }catch (Exception e){
                            CommonMethods.displayStackTrace(e);
                        }

                    }

                    //Ad loaded Fail
                    @Override
                    public void onAdLoadError(String message) {
                        String logmIntegral = "mintegralvideo_onAdLoadError" + message;
                        try {
                            // On failure, and only while a game screen exists, one replacement is
                            // tried in this order: Mintegral native for "result", then AdMob
                            // native, then the rotator on the "result" surface.
                            if(null!=GameActivity.appContext) {
                                if (MyApplication.ismIntegralEnable) {
                                    AdUtils.getInstance(GameActivity.instance).showMintegralNativeAds(GameActivity.instance, "result");
                                } else if (MyApplication.isAdmobEnable) {
                                    AdUtils.getInstance(LobbyActivity.lobbyActivity).showAdmobNativeAds();
                                } else if (MyApplication.isAdRotator) {
                                    AdUtils.getInstance(LobbyActivity.lobbyActivity).showAdRotatorAds(activity, LobbyActivity.isFloatAd,"result",changeCounter);
                                }
                            }
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }

                    @Override
                    public void onLoggingImpression(int adSourceType) {
                        String logmIntegral = "mintegralvideo_onLoggingImpression" + " adsourceType:" + adSourceType;
                    }

                    @Override
                    public void onAdFramesLoaded(List<Frame> list) {
                    }

                    @Override
                    public void onAdClick(Campaign campaign) {
                    }
                });
                mNativevideoAdsHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                    @Override
                    public void onStartRedirection(Campaign campaign, String s) {
                    }

                    @Override
                    public void onFinishRedirection(Campaign campaign, String s) {
                    }

                    @Override
                    public void onRedirectionFailed(Campaign campaign, String s) {
                    }

                    @Override
                    public void onDownloadStart(Campaign campaign) {
                    }

                    @Override
                    public void onDownloadFinish(Campaign campaign) {
                    }

                    @Override
                    public void onDownloadProgress(int i) {
                    }

                    @Override
                    public boolean onInterceptDefaultLoadingDialog() {
                        return false;
                    }

                    @Override
                    public void onShowLoading(Campaign campaign) {
                    }

                    @Override
                    public void onDismissLoading(Campaign campaign) {
                    }
                });
            }

            mNativevideoAdsHandler.load();
        } catch (OutOfMemoryError|Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Static so it can run from the video listener; it uses the same unit, size and video settings
     * as the native video handler, so the preloaded ads match what that handler requests.
     */
    public static void preloadNativeVideoAds(){
        try {
            if(mIntegralSDK == null) mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, Object> preloadBean = new HashMap<>();
            preloadBean.put("layout_type", 0);
            preloadBean.put("unit_id", AppProperties.mIntegral_NativeVideoID);
            preloadBean.put("ad_num", AppProperties.mIntegral_adNum);
            preloadBean.put("native_video_width", 720);
            preloadBean.put("native_video_height", 480);
            preloadBean.put("videoSupport", true);

            if (mIntegralSDK != null)
                mIntegralSDK.preload(preloadBean);
        } catch(Exception e){CommonMethods.displayStackTrace(e);}
    }

    /**
     * Apart from the two coordinates, every field on the user record is a constant set here; the
     * report uses the SDK from the factory, not the static field.
     */
    public static void reportUser(double lat, double lng) {
        try {
            //Initialize User model
            MIntegralUser user = new MIntegralUser();
            user.setPay(1);
            user.setGender(2);
            user.setAge(28);
            user.setCustom("Custom parameters");
            //Set user LBS Info
            user.setLng(lng);
            user.setLat(lat);
            MIntegralSDKFactory.getMIntegralSDK().reportUser(user);
        }catch (Exception e){CommonMethods.displayStackTrace(e);}
    }

    /**
     * Returns true only when every rotator entry is non-null and its package is installed; a null
     * entry counts as not installed. For example, three entries with the middle app missing give
     * [true, false, true] and a result of false. An empty list gives true, and a null list throws,
     * which is caught and returns false.
     */
    public static boolean checkForAllApps(Context context){
        try{
            boolean isAppInstalled = false;
            ArrayList<Boolean> items = new ArrayList<>();
            ArrayList<AdRotator> adRotatorList = MyApplication.adRotatorList;
            for(int j = 0 ; j < adRotatorList.size() ; j++){
                AdRotator adRotator = adRotatorList.get(j);
                items.add(false);
                if(adRotator!=null){
                    isAppInstalled = isAppInstalled(context,adRotator.getPackageName());
                    if(isAppInstalled){
                        items.set(j,true);
                    }
                }
            }
            // The flag is reused as the running AND over items, so it has to start at true.
            isAppInstalled = true;
            for(int k = 0 ; k < items.size(); k++){
                    if(!items.get(k)){
                        isAppInstalled = false;
                    }
            }

            return isAppInstalled;
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
            return false;
        }
    }

    /**
     * Maps MyApplication.videoShownFrom to an analytics event name by comparing it, ignoring case,
     * with string resources; no match gives "", and a null videoShownFrom throws, which is caught
     * and also gives "".
     */
    public static String getWatchVideoSuccessEvents(Context context){
        String eventName = "";
        try {
            if (MyApplication.videoShownFrom.equalsIgnoreCase(context.getResources().getString(2131624811))) {
                eventName = context.getResources().getString(2131624812);
            } else if (MyApplication.videoShownFrom.equalsIgnoreCase(context.getResources().getString(2131624813))) {
                eventName = context.getResources().getString(2131624814);
            } else if (MyApplication.videoShownFrom.equalsIgnoreCase(context.getResources().getString(2131624809))) {
                eventName = context.getResources().getString(2131624810);
            } else if (MyApplication.videoShownFrom.equalsIgnoreCase(context.getResources().getString(2131624807))) {
                eventName = context.getResources().getString(2131624808);
            } else if (MyApplication.videoShownFrom.equalsIgnoreCase(context.getResources().getString(2131624818))) {
                eventName = context.getResources().getString(2131624819);
            } else if (MyApplication.videoShownFrom.equalsIgnoreCase(context.getResources().getString(2131624816))) {
                eventName = context.getResources().getString(2131624817);
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
        return eventName;
    }

    /**
     * Delegates to CommonMethods with the package manager; any exception counts as not installed.
     */
    public static boolean isAppInstalled(Context context,String packageName){
        try {
            return CommonMethods.isAppInstalled(packageName,context.getPackageManager());
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
            return false;
        }
    }

    /**
     * Sets up the InMobi rewarded interstitial only when it is enabled. Load success marks it
     * showable; display failure moves the video chain on; a displayed ad clears the progress
     * dialog and tells the lobby; dismissal loads the next ad; the reward callback reports to the
     * server. The object is created on the UI thread, and its first load is delayed 100 ms.
     */
    public void configureInmobiVideoAds(final Activity activity){
        try {
            if (MyApplication.isInmobiVideoAdEnable) {
                InMobiInterstitial.InterstitialAdListener2 mInterstitialAdListener = new InMobiInterstitial.InterstitialAdListener2() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                        inMobishowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    }

                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                        // Continues the chain from the index of the network that just failed to
                        // display.
                        int count = ++videoadsCounter;
                        displayVideoAds(activity, count);
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                        removeVideoAdsLoadingProgress();
                        if(null!=LobbyActivity.getLobbyInstance()) {
                            LobbyActivity.getLobbyInstance().onVideoAdStarted();
                        }
                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        // Reloading right after dismissal prepares the next video, so a later
                        // showInmobiVideoAds can find it ready.
                        interstitialAd.load();
                    }

                    @Override
                    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

                    }

                    @Override
                    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        removeVideoAdsLoadingProgress();
                        String eventName = getWatchVideoSuccessEvents(activity);
                        // The payload carries the trigger type, the event name and the network;
                        // for example, trigger "coin" with event name E sends
                        // "WatchVid#coins:E:inmobi". The user-code form is only sent while the
                        // lobby exists.
                        if("chip".equalsIgnoreCase(MyApplication.videoTriggerType)) {
                            LoginActivity.sendToServer("WatchVid#chips:" + eventName + ":inmobi", LoginActivity.getAppContext());
                        }else if("coin".equalsIgnoreCase(MyApplication.videoTriggerType)){
                            LoginActivity.sendToServer("WatchVid#coins:" + eventName + ":inmobi", LoginActivity.getAppContext());
                        }else{
                            if(null!=LobbyActivity.lobbyActivity) {
                                LoginActivity.sendToServer("DWatchUpdate#" + LoginActivity.userDetails.get("usercode") + ":"+MyApplication.videoTriggerType+":inmobi", LoginActivity.getAppContext());
                            }
                        }
                        MyApplication.videoWatchedSrc = "inmobi";
                        // Clearing the trigger type after reporting means a repeat reward callback
                        // would fall into the third branch with an empty type.
                        MyApplication.videoTriggerType = "";
                    }

                };
                try {
                    // The interstitial is built inside runOnUiThread, and the Handler created
                    // there binds to the main looper, so the delayed load also runs on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd = new InMobiInterstitial(activity, AppProperties.inMobiVideoAdPlacementID, mInterstitialAdListener);
                            try {
                                final Runnable r = new Runnable() {
                                    public void run() {
                                        interstitialAd.load();
                                    }
                                };

                                Handler adsHandler = new Handler();
                                adsHandler.postDelayed(r, 100);
                            } catch (Exception e1) {
                                CommonMethods.displayStackTrace(e1);
                            }
                        }
                    });
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    private void configureAdmob(Context context){
    }

    public void configureAdmobRewardedVideoAds(Context context){
    }

    public void loadAdmobRewardedVideoAd() {
    }

    private void configureUnityVideoAds(Activity activity){
    }

    public void showAdmobRewardedVideoAds(){
    }

    /**
     * Shows only when the handler exists, Mintegral video is enabled, and either isReady or the
     * load-success flag holds. Otherwise it starts a load for a later attempt and moves the chain
     * on at once instead of waiting for that load.
     */
    private void showMintegralRewardedVideoAds(Context context){
        try{
            if(null!=mMTGRewardVideoHandler && MyApplication.ismIntegralVideoAdEnable) {
                if (!mMTGRewardVideoHandler.isReady() && !mintegralAdLoadSuccess) {
                    mMTGRewardVideoHandler.load();
                    displayVideoAds(context,++videoadsCounter);
                } else {
                    mMTGRewardVideoHandler.show(AppProperties.mIntegral_RewardedID);
                }
            }else{
                displayVideoAds(context,++videoadsCounter);
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    private void showUnityVideoAds(Context context){
        try {
            // When Unity is disabled, the chain continues with the next index using the static
            // activity rather than the context passed in.
            if (!MyApplication.isUnityVideoAdEnable) {
                int count = ++videoadsCounter;
                displayVideoAds(activity, count);
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Shows only when the interstitial exists, a load has succeeded, and isReady is true. If it is
     * not ready, the chain moves on; if no load has succeeded yet, a load is started for later and
     * the chain moves on too.
     */
    public void showInmobiVideoAds(Context context){
        try {

            if (MyApplication.isInmobiVideoAdEnable) {
                if (interstitialAd != null && inMobishowAd == true) {
                    if (interstitialAd.isReady()) {
                        interstitialAd.show();

                    } else {
                        int count = ++videoadsCounter;
                        displayVideoAds(context,count);
                    }
                } else {
                    if (interstitialAd != null) {
                        try {
                            interstitialAd.load();
                        } catch (Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }
                    }
                    int count = ++videoadsCounter;
                    displayVideoAds(context,count);
                }
            } else {
                int count = ++videoadsCounter;
                displayVideoAds(context,count);
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }


    public void showIronSourceVideoAds(Context context){
        try{
            // Shows with the placement "lobby" when a rewarded video is available; otherwise, or
            // when IronSource is disabled, the chain moves to the next index.
            if(MyApplication.isIronSourceEnable){
                if(!IronSource.isRewardedVideoAvailable()){
                    int count = ++videoadsCounter;
                    displayVideoAds(context,count);
                }else
                    IronSource.showRewardedVideo("lobby");
            }else{
                int count = ++videoadsCounter;
                displayVideoAds(context,count);
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Initialises IronSource for rewarded video only, and only when enabled, then registers the
     * listener that reports rewards.
     */
    public void configureIronSource(Activity activity){
        try {
            if(MyApplication.isIronSourceEnable) {
                IronSource.init(activity, AppProperties.ironSourceID, IronSource.AD_UNIT.REWARDED_VIDEO);
                configureIronSourceListener(activity);
            }
        } catch(Exception| OutOfMemoryError e){CommonMethods.displayStackTrace(e);}
    }

    private void configureIronSourceListener(final Activity activity){
        try {
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoAdClosed() {

                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {

                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    removeVideoAdsLoadingProgress();
                    String eventName = getWatchVideoSuccessEvents(activity);
                    if("chip".equalsIgnoreCase(MyApplication.videoTriggerType)){
                        LoginActivity.sendToServer("WatchVid#chips:"+eventName+":ironSource",LoginActivity.getAppContext());
                    }else if("coin".equalsIgnoreCase(MyApplication.videoTriggerType)){
                        LoginActivity.sendToServer("WatchVid#coins:"+eventName+":ironSource",LoginActivity.getAppContext());
                    }else{
                        if(null!=LobbyActivity.lobbyActivity) {
                            LoginActivity.sendToServer("DWatchUpdate#" + LoginActivity.userDetails.get("usercode") + ":"+MyApplication.videoTriggerType+":ironSource", LoginActivity.getAppContext());
                        }
                    }
                    MyApplication.videoWatchedSrc = "ironSource";
                    MyApplication.videoTriggerType = "";
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

                }

                // Removes the progress dialog and tells the lobby the video started; the ended
                // callback also removes the dialog, in case it was shown again.
                public void onRewardedVideoAdStarted() {
                    removeVideoAdsLoadingProgress();
                    if(null!=LobbyActivity.getLobbyInstance()) {
                        LobbyActivity.getLobbyInstance().onVideoAdStarted();
                    }
                }

                public void onRewardedVideoAdEnded() {
                    removeVideoAdsLoadingProgress();
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {

                }
            });


        }catch (Exception | OutOfMemoryError e){
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Creates a full-screen, non-cancelable dialog without a title, so the player cannot dismiss
     * it while the chain runs. It is skipped when one is already showing.
     */
    public void showVideoAdsProgress(Context context){
        try {
            if(null==loadingVideosProgressDialog || !loadingVideosProgressDialog.isShowing()){
                loadingVideosProgressDialog = new Dialog(context);
                loadingVideosProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingVideosProgressDialog.getWindow().setGravity(Gravity.CENTER);
                loadingVideosProgressDialog.setContentView(2131493116);
                loadingVideosProgressDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                loadingVideosProgressDialog.setCancelable(false);

                loadingVideosProgressDialog.getWindow().setBackgroundDrawableResource(2131099921);

                CommonMethods.applyImmersiveModeAndShowDialog(loadingVideosProgressDialog,context);
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Dismisses but keeps the reference; isShowing is then false, so the next showVideoAdsProgress
     * builds a new dialog.
     */
    public void removeVideoAdsLoadingProgress(){
        try {
            if (null != loadingVideosProgressDialog) {
                loadingVideosProgressDialog.dismiss();
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Creates the Mintegral rewarded handler and starts its first load when enabled. The callbacks
     * keep mintegralAdLoadSuccess current for showMintegralRewardedVideoAds. The show callback
     * clears the progress dialog, a show failure moves the chain on, and onAdClose reports the
     * reward.
     */
    public void configureMintegralRewardedVideoAds(final Activity activity){
        try {
            if (MyApplication.ismIntegralVideoAdEnable) {
                mMTGRewardVideoHandler = new MTGRewardVideoHandler(activity,AppProperties.mIntegral_RewardPlacementID, AppProperties.mIntegral_RewardedID);
                mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onVideoLoadSuccess(String placementId, String unitId) {
                        CommonMethods.displaylog("mintegralvideo_success");
                        mintegralAdLoadSuccess = false;
                    }

                    @Override
                    public void onLoadSuccess(String placementId, String unitId) {

                        String logmIntegral = "mintegralvideo_onloadsuccess";
                        CommonMethods.displaylog(logmIntegral);
                        mintegralAdLoadSuccess = true;
                    }

                    @Override
                    public void onVideoLoadFail(String errorMsg) {
                        String logmIntegral = "mintegralvideo_onvideoloadfail" + errorMsg;
                        CommonMethods.displaylog(logmIntegral);
                        mintegralAdLoadSuccess = false;
                    }

                    @Override
                    public void onAdShow() {
                        String logmIntegral = "mintegralvideo_onadshow";
                        CommonMethods.displaylog(logmIntegral);
                        removeVideoAdsLoadingProgress();
                        if(null!=LobbyActivity.getLobbyInstance()) {
                            LobbyActivity.getLobbyInstance().onVideoAdStarted();
                        }
                        mintegralAdLoadSuccess = false;
                    }

                    @Override
                    public void onShowFail(String errorMsg) {
                        String logmIntegral = "mintegralvideo_onshowfail";
                        CommonMethods.displaylog(logmIntegral);
                        // A failed show continues the video chain from the next index, using the
                        // activity captured when the handler was configured.
                        int count = ++videoadsCounter;
                        displayVideoAds(activity, count);
                    }

                    @Override
                    public void onVideoAdClicked(String placementId, String unitId) {
                    }

                    @Override
                    public void onVideoComplete(String placementId, String unitId) {

                    }

                    @Override
                    public void onEndcardShow(String placementId, String unitId) {
                        mintegralAdLoadSuccess = false;
                    }

                    // The watch result is reported when the ad closes, only if isCompleteView is
                    // true.
                    @Override
                    public void onAdClose(boolean isCompleteView, String placementId, float weight) {
                        CommonMethods.displaylog("mintegralvideo_onvideolclose");
                        if (isCompleteView) {
                            String eventName = getWatchVideoSuccessEvents(activity);
                            if("chip".equalsIgnoreCase(MyApplication.videoTriggerType)){
                                LoginActivity.sendToServer("WatchVid#chips:"+eventName+":mIntegral",LoginActivity.getAppContext());
                            }else if("coin".equalsIgnoreCase(MyApplication.videoTriggerType)){
                                LoginActivity.sendToServer("WatchVid#coins:"+eventName+":mIntegral",LoginActivity.getAppContext());
                            }else{
                                LoginActivity.sendToServer("DWatchUpdate#" + LoginActivity.userDetails.get("usercode") + ":"+MyApplication.videoTriggerType+":mIntegral", LoginActivity.getAppContext());
                            }
                            MyApplication.videoWatchedSrc = "mIntegral";
                            MyApplication.videoTriggerType = "";
                        }
                        // Cleared on every close, completed or not, so the next attempt relies on
                        // isReady or a new load-success callback.
                        mintegralAdLoadSuccess = false;
                    }

                });
                mMTGRewardVideoHandler.load();

            }
        }catch(Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Shows one cross-promotion entry on the surface named by shownFrom. If every listed app is
     * installed, the lobby views are hidden and the native chain continues at the next index. If
     * the chosen entry's app is installed, the index moves on and the method calls itself.
     * Otherwise the logo is loaded into the image, the views are shown, click handlers are set,
     * and changeCounter is cleared on the singleton.
     */
    public void showAdRotatorAds(final Context context, final boolean isFloat, final String shownFrom, final boolean changeCount){
        try {

            // With changeCount, the local index starts from the global rotator index; without it,
            // the local index keeps its last value.
            if (changeCount) {
                adRotator_adType = MyApplication.adRotatortype;
            }
            ArrayList<AdRotator> adRotatorList = MyApplication.adRotatorList;
            String appPackgameName = "", logoURL = "", finalWebURL = "", appName = "", clickURL = "", finalBannerURL = "", finalVoucherCode = "";
            Context adContext = null;
            ImageView finalFloatIV = null;
            RelativeLayout finalFloatViewHolder = null;

            // Picks the image, holder and context for the surface. "result" only gets views while
            // the game loading dialog is showing, and any value not listed falls to the
            // mobile-verify views.
            if ("lobby".equalsIgnoreCase(shownFrom)) {
                LobbyActivity.showAdViews();
                LobbyActivity.hideAdLoader();

                adContext = LobbyActivity.lobbyContext;
                finalFloatIV = LobbyActivity.floatAdImage;
                finalFloatViewHolder = LobbyActivity.floatAdHolder;

                LobbyActivity.adLogoImage.setImageResource(2131231229);
                LobbyActivity.floatAdImage.setClickable(true);
            } else if ("game".equalsIgnoreCase(shownFrom)) {
                adContext = GameActivity.appContext;
                finalFloatIV = GameActivity.adBanner2;
                finalFloatViewHolder = GameActivity.banner2pLayout;

                if (finalFloatIV != null) {
                    finalFloatIV.setImageBitmap(null);
                    finalFloatIV.setBackgroundResource(0);
                }
            } else if ("slots".equalsIgnoreCase(shownFrom)) {
                finalFloatIV = CommonMethods.iv_native_ad;
                finalFloatViewHolder = CommonMethods.rl_nativead_container;
                adContext = CommonMethods.slotsContext != null ? CommonMethods.slotsContext : context;
            } else if ("result".equalsIgnoreCase(shownFrom)) {
                if (GameActivity.appContext != null && (GameActivity.loadingDialog != null && GameActivity.loadingDialog.isShowing())) {
                    finalFloatIV = GameActivity.sideAvatar;
                    finalFloatViewHolder = GameActivity.sideLayout;
                    adContext = context;
                }
            } else {
                finalFloatIV = CommonMethods.mobile_verify_nativeAds;
                finalFloatViewHolder = CommonMethods.mobileVerify_holder;
                adContext = context;
            }

            boolean isLogoLoaded = false;
            if (MyApplication.isAdRotator && finalFloatIV != null && finalFloatViewHolder != null) {
                AdRotator adRotator = null;
                // The loop only picks the entry whose position equals adRotator_adType; an index
                // past the end leaves adRotator null, and then only changeCounter is cleared.
                for (int i = 0; i < adRotatorList.size(); i++) {
                    if (adRotator_adType == i) {
                        adRotator = adRotatorList.get(i);
                    }
                }
                final boolean isAllAppsInstalled = checkForAllApps(adContext);
                if (isAllAppsInstalled) {
                    if(!MyApplication.isGreedyAvailable) {
                        if ("lobby".equalsIgnoreCase(shownFrom)) {
                            LobbyActivity.hideFloatAdViews();
                            if (isFloat) {
                                LobbyActivity.updateAdLayout(6);
                            } else {
                                LobbyActivity.updateAdLayout(5);
                            }
                            finalFloatIV.setVisibility(View.GONE);
                            finalFloatViewHolder.setVisibility(View.GONE);
                        }
                    }
                    try {
                        // The native index moves past the rotator, and the chain resumes only
                        // while that index is still inside the priority list.
                        ++nativeAdsCounter;
                        if (MyApplication.nativeAdsPriorityList!=null && MyApplication.nativeAdsPriorityList.size() > nativeAdsCounter)
                            displayNativeAds(nativeAdsCounter, activity,MyApplication.nativeAdsShownFrom,LobbyActivity.isFloatAd);
                    }catch (Exception e){
                        CommonMethods.displayStackTrace(e);
                    }
                    return;
                }
                if (adRotator != null) {
                    logoURL = adRotator.getLogoURL();
                    appPackgameName = adRotator.getPackageName();
                    appName = adRotator.getAppName();
                    clickURL = adRotator.getClickURL();
                    finalBannerURL = adRotator.getImageURL();
                    finalWebURL = adRotator.getWebURL();
                    finalVoucherCode = adRotator.getVoucherCode();

                    if (isAppInstalled(adContext, appPackgameName)) {
                        // With changeCount, the global index wraps at the list size; for example,
                        // with three entries, index 2 becomes 3 and is reset to 0.
                        if(changeCount) {
                            ++MyApplication.adRotatortype;
                            if (MyApplication.adRotatortype >= adRotatorList.size()) {
                                MyApplication.adRotatortype = 0;
                            }
                        } else {
                            ++adRotator_adType;
                            if (adRotator_adType >= adRotatorList.size()) {
                                adRotator_adType = 0;
                            }
                        }
                        // This recursion steps to the next rotator entry when the current package
                        // is already installed. It ends because checkForAllApps has already
                        // returned false, so at least one entry is not installed. When changeCount
                        // is false, adRotatortype is not advanced, but the local adRotator_adType
                        // steps to the next entry instead.
                        showAdRotatorAds(adContext, isFloat, shownFrom, changeCount);

                    } else {
                        if (!isAppInstalled(adContext, appPackgameName)) {
                            //show banner
                            try {
                                if (null != LobbyActivity.lobbyActivity) {
                                    if (LobbyActivity.adLabelLayout != null)
                                        LobbyActivity.adLabelLayout.setVisibility(View.INVISIBLE);
                                    if (LobbyActivity.adLabelView != null)
                                        LobbyActivity.adLabelView.setVisibility(View.INVISIBLE);
                                }
                                // Only packages containing one of three name substrings get a logo
                                // and, with changeCount, move the global index on; for any other
                                // package nothing is loaded, isLogoLoaded stays false, and the
                                // views keep their visibility.
                                if(appPackgameName.contains("inbetween")) {
                                    finalFloatIV.setTag(logoURL);
                                    if (themeImageLoader != null && themeImageLoader.getTableBg(logoURL, (Activity) adContext, finalFloatIV, null, null))
                                        isLogoLoaded = true;
                                    if(changeCount) MyApplication.adRotatortype++;
                                }else if(appPackgameName.contains("ace2three")){
                                    finalFloatIV.setTag(logoURL);
                                    if (themeImageLoader != null && themeImageLoader.getTableBg(logoURL, (Activity) adContext, finalFloatIV, null, null))
                                        isLogoLoaded = true;
                                    if(changeCount) MyApplication.adRotatortype++;
                                }else if(appPackgameName.contains("fanfight")){
                                    finalFloatIV.setTag(logoURL);
                                    if (themeImageLoader != null && themeImageLoader.getTableBg(logoURL, (Activity) adContext, finalFloatIV, null, null))
                                        isLogoLoaded = true;
                                    if(changeCount) ++MyApplication.adRotatortype;
                                }
                            }catch (OutOfMemoryError|Exception e){
                                CommonMethods.displayStackTrace(e);
                            }

                            if (changeCount && MyApplication.adRotatortype >= adRotatorList.size()) {
                                MyApplication.adRotatortype = 0;
                            }

                            MyApplication.isInmobiAvailable = false;
                            MyApplication.isGreedyAvailable = false;
                            // The views are shown only when the loader reports success, yet the
                            // rotator is still marked available below even when it does not.
                            if (isLogoLoaded) {
                                finalFloatIV.setVisibility(View.VISIBLE);
                                finalFloatViewHolder.setVisibility(View.VISIBLE);
                            }
                            MyApplication.isAdRotatorAvailable = true;
                        }
                        final Context finalContext = adContext;
                        final ImageView finalFloatIV1 = finalFloatIV;
                        final String finalAppPackgameName = appPackgameName;
                        final String finalBannerURL1 = finalBannerURL;
                        final String finalWebURL1 = finalWebURL;
                        final String finalVoucherCode1 = finalVoucherCode;

                        // Taps on the lobby logo image are forwarded to the float image, so both
                        // run the same click handler.
                        if (LobbyActivity.adLogoImage != null) {
                            LobbyActivity.adLogoImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalFloatIV1 != null) {
                                        finalFloatIV1.performClick();
                                    }
                                }
                            });
                        }

                        // A click plays a sound, reports the lobby action, and runs the
                        // package-specific action with its analytics event. The start-game counter
                        // and handleAdClick run for every click, whatever the package.
                        finalFloatIV1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (null != finalContext) {
                                        CommonMethods.playButtonClickSound(finalContext, 1);
                                    }

                                    if (null != LobbyActivity.lobbyActivity) {
                                        CommonMethods.sendUserActionsToServer(LobbyActivity.userActionsContext, "FTUE", "Native_Ads_Button_Click");
                                    }

                                    if (finalAppPackgameName.contains("inbetween")) {
                                        CommonMethods.playInbetweenVideo(finalContext);
                                        sendFirebaseAnalyticEvent(activity, "Native_Ad_click_IB", "Native_Ad_click_IB", "Native_Ad_click_IB",null);
                                    } else if (finalAppPackgameName.contains("ace2three")) {
                                        if (finalWebURL1 != null && !"".equalsIgnoreCase(finalWebURL1) && !"null".equalsIgnoreCase(finalWebURL1))
                                            CommonMethods.ace2threeRegDailog((Activity) finalContext, finalWebURL1);
                                        else
                                            CommonMethods.displayAdRotatorDialog(finalAppPackgameName, finalBannerURL1, finalVoucherCode1, (Activity) finalContext);

                                        sendFirebaseAnalyticEvent(activity, "Native_Ad_click_A23", "Native_Ad_click_A23", "Native_Ad_click_A23",null);

                                    } else if (finalAppPackgameName.contains("fanfight")) {
                                        CommonMethods.displayAdRotatorDialog(finalAppPackgameName, finalBannerURL1, "", (Activity) finalContext);
                                        sendFirebaseAnalyticEvent(activity, "Native_Ad_click_FanFight", "Native_Ad_click_FanFight", "Native_Ad_click_FanFight",null);

                                    }

                                    try {
                                        MyApplication.startGameCounter++;
                                        LobbyActivity.handleAdClick(LobbyActivity.adClickTarget, "adRotatorAds");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    CommonMethods.displayStackTrace(e);
                                }
                            }
                        });
                    }
                }
               // Fetched through getInstance, so this clears the singleton's flag even when called
               // on another instance; the lobby activity argument only matters if no instance
               // exists yet.
               getInstance(LobbyActivity.lobbyActivity).changeCounter = false;
            } else {
                // When the rotator is off or the surface has no views, the lobby layout collapses
                // only if Greedy is not showing, so Greedy units are left alone.
                if( (!MyApplication.isGreedyAvailable && "lobby".equalsIgnoreCase(shownFrom) )) {
                    if(isFloat){
                        LobbyActivity.updateAdLayout(6);
                    }else {
                        LobbyActivity.updateAdLayout(5);
                    }
                    LobbyActivity.hideFloatAdViews();
                }
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * The loop keeps the last id and URL pair in demoDetails, so only the final entry is opened.
     * An empty list leaves the id empty and shows the toast, and a URL list shorter than the id
     * list throws, which is caught.
     */
    public void showYouTubeDemoVideo(Activity activity) {
        String videoId = "", videoURL = "";
        try {
            for (int i = 0; i < demoDetails.getVideoIds().size(); i++) {
                videoId = (String) demoDetails.getVideoIds().get(i);
                videoURL = (String) demoDetails.getVideoRedirectionUrls().get(i);
            }
            if (videoId != null && !"".equalsIgnoreCase(videoId) && !"null".equalsIgnoreCase(videoId))
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(videoURL)));
            else
                Toast.makeText(activity, activity.getResources().getString(2131624796), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }

    }

    /**
     * Same as showYouTubeDemoVideo but for the entry typed "help".
     */
    public void showYouTubeHelpVideo(Activity activity) {
        String videoId = "", videoURL = "";
        try {
            for (int i = 0; i < helpDetails.getVideoIds().size(); i++) {
                videoId = (String) helpDetails.getVideoIds().get(i);
                videoURL = (String) helpDetails.getVideoRedirectionUrls().get(i);
            }
            if (videoId != null && !"".equalsIgnoreCase(videoId) && !"null".equalsIgnoreCase(videoId))
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(videoURL)));
            else
                Toast.makeText(activity, activity.getResources().getString(2131624796), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Opens a random unplayed ad video when YouTube is enabled, the pool is non-empty, and the
     * watch count is below the limit; otherwise the video chain moves to the next index. The URL
     * is taken at the same index of youtube_urls as the id chosen from the temp pool.
     */
    public void showYouTubeAdVideos(Activity activity) {
        try{
            if(MyApplication.isYouTubeEnable) {
                if (MyApplication.temp_videos_ids != null && MyApplication.temp_videos_ids.size() > 0
                        && MyApplication.youtubeVideoWatchCnt < MyApplication.youtubeVideosMaxLimit) {
                    removeVideoAdsLoadingProgress();

                    int index = generateRandomItem(MyApplication.temp_videos_ids);
                    String videoId = MyApplication.temp_videos_ids.get(index);
                    String videoURL = MyApplication.youtube_urls.get(index);
                    if (videoId != null && !"".equalsIgnoreCase(videoId) && !"null".equalsIgnoreCase(videoId)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(videoURL)));
                        // Removing the id stops it from repeating until the pool empties; for
                        // example, with two ids, the second play empties the pool, which is then
                        // refilled from the full list while played_list is cleared.
                        MyApplication.temp_videos_ids.remove(index);
                        played_list.add(videoId);
                    }

                    if (MyApplication.temp_videos_ids.size() == 0) {
                        MyApplication.temp_videos_ids.addAll(MyApplication.youtube_video_ids);
                        played_list.clear();
                    }
                }else {
                    displayVideoAds(activity,++videoadsCounter);
                }
            }else{
                //display Rewarded videos
                displayVideoAds(activity,++videoadsCounter);
            }
           }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    public void showAdmobNativeAds(){
        try {
            boolean isAdmobNative = (MyApplication.isAdmobEnable);
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Logs only when analytics is enabled. Null action, label or value are left out of the bundle;
     * for example, a null value sends just "action" and "label" under the given event name.
     */
    public static void sendFirebaseAnalyticEvent(Activity activity,String name,String action,String label,Long value){
        try {
            if (AppProperties.enableAnalytics) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

                Bundle params = new Bundle();
                if (null != action)
                    params.putString("action", action);
                if (null != label)
                    params.putString("label", label);
                if (null != value)
                    params.putLong("value", value);
                mFirebaseAnalytics.logEvent(name, params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Game-only version of the rotator for type-"2" games. It reads and advances the global
     * rotator index directly and does not hand off to the native chain when every app is
     * installed. After a logo load it shows the views whether or not the load succeeded, and it
     * forwards taps on the holder to the image.
     */
    public void  showGameAdRotatorAds(Context context,boolean isFloat){
        try {
            if (GameActivity.appContext != null && "2".equalsIgnoreCase(GameActivity.gameType)) {
                String appPackgameName = "", logoURL = "", finalWebURL = "", appName = "", clickURL = "", finalBannerURL = "", finalVoucherCode = "";
                Context adContext = null;
                ImageView finalFloatIV = null;
                RelativeLayout finalFloatViewHolder = null;

                if (adContext == null && GameActivity.appContext != null) {
                    adContext = GameActivity.appContext;
                    finalFloatIV = GameActivity.adBanner2;
                    finalFloatViewHolder = GameActivity.banner2pLayout;

                    if (finalFloatIV != null) {
                        finalFloatIV.setImageBitmap(null);
                        finalFloatIV.setBackgroundResource(0);
                    }
                }

                if (MyApplication.isAdRotator && finalFloatIV != null && finalFloatViewHolder != null) {
                    AdRotator adRotator = null;
                    ArrayList<AdRotator> adRotatorList = MyApplication.adRotatorList;
                    for (int i = 0; i < adRotatorList.size(); i++) {
                        if (MyApplication.adRotatortype == i) {
                            adRotator = adRotatorList.get(i);
                        }
                    }
                    final boolean isAllAppsInstalled = AdUtils.checkForAllApps(adContext);
                    // When every app is installed, the banner is hidden only if Greedy is not
                    // showing, and the method ends without trying another network.
                    if (isAllAppsInstalled) {
                        if (!MyApplication.isGreedyAvailable) {
                            finalFloatIV.setVisibility(View.GONE);
                            finalFloatViewHolder.setVisibility(View.GONE);
                        }
                        return;
                    }

                    if (adRotator != null) {
                        logoURL = adRotator.getLogoURL();
                        appPackgameName = adRotator.getPackageName();
                        appName = adRotator.getAppName();
                        clickURL = adRotator.getClickURL();
                        finalBannerURL = adRotator.getImageURL();
                        finalWebURL = adRotator.getWebURL();
                        finalVoucherCode = adRotator.getVoucherCode();

                        // An installed entry moves the global index on, wrapping at the list size,
                        // and the method calls itself; checkForAllApps has already returned false,
                        // so an uninstalled entry exists and the recursion stops there.
                        if (isAppInstalled(adContext, appPackgameName)) {
                            ++MyApplication.adRotatortype;
                            if (MyApplication.adRotatortype >= adRotatorList.size()) {
                                MyApplication.adRotatortype = 0;
                            }
                            showGameAdRotatorAds(adContext, isFloat);

                        } else {
                            if (!isAppInstalled(adContext, appPackgameName)) {
                                //show banner
                                try {

                                    if (appPackgameName.contains("inbetween")) {
                                        finalFloatIV.setTag(logoURL);
                                        if (themeImageLoader != null)
                                            themeImageLoader.getTableBg(logoURL, (Activity) adContext, finalFloatIV, null, null);
                                    }else if(appPackgameName.contains("ace2three")){
                                        finalFloatIV.setTag(logoURL);
                                        if (themeImageLoader != null)
                                            themeImageLoader.getTableBg(logoURL, (Activity) adContext, finalFloatIV, null, null);
                                    }else if(appPackgameName.contains("fanfight")){
                                        finalFloatIV.setTag(logoURL);
                                        if (themeImageLoader != null)
                                            themeImageLoader.getTableBg(logoURL, (Activity) adContext, finalFloatIV, null, null);
                                    }
                                    if(null!=GameActivity.appContext) {
                                        GameActivity.hideWaitView();
                                    }
                                }catch (OutOfMemoryError|Exception e){
                                    CommonMethods.displayStackTrace(e);
                                }
                                // On this path the index is not advanced after a display, so the
                                // next call picks the same entry unless another caller moves it.
                                if (MyApplication.adRotatortype >= adRotatorList.size()) {
                                    MyApplication.adRotatortype = 0;
                                }

                                finalFloatIV.setVisibility(View.VISIBLE);
                                finalFloatViewHolder.setVisibility(View.VISIBLE);
                                MyApplication.isAdRotatorAvailable = true;
                            }
                            final Context finalContext = adContext;
                            final ImageView finalFloatIV1 = finalFloatIV;
                            final String finalAppPackgameName = appPackgameName;
                            final String finalBannerURL1 = finalBannerURL;
                            final String finalWebURL1 = finalWebURL;
                            final String finalVoucherCode1 = finalVoucherCode;

                            finalFloatViewHolder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalFloatIV1 != null) {
                                        finalFloatIV1.performClick();
                                    }
                                }
                            });

                            finalFloatIV1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (null != GameActivity.appContext) {
                                            CommonMethods.playButtonClickSound(GameActivity.appContext, 1);
                                        }

                                        if (finalAppPackgameName.contains("inbetween")) {
                                            CommonMethods.playInbetweenVideo(GameActivity.appContext);
                                            sendFirebaseAnalyticEvent(GameActivity.instance,"Native_Ad_click_IB", "Native_Ad_click_IB", "Native_Ad_click_IB", null);
                                        } else if (finalAppPackgameName.contains("ace2three")) {
                                            if (finalWebURL1 != null && !"".equalsIgnoreCase(finalWebURL1) && !"null".equalsIgnoreCase(finalWebURL1))
                                                CommonMethods.ace2threeRegDailog((Activity) finalContext, finalWebURL1);
                                            else
                                                CommonMethods.displayAdRotatorDialog(finalAppPackgameName, finalBannerURL1, finalVoucherCode1, (Activity) finalContext);
                                            sendFirebaseAnalyticEvent(GameActivity.instance,"Native_Ad_click_A23", "Native_Ad_click_A23", "Native_Ad_click_A23", null);

                                        } else if (finalAppPackgameName.contains("fanfight")) {
                                            CommonMethods.displayAdRotatorDialog(finalAppPackgameName, finalBannerURL1, "", GameActivity.instance);
                                            sendFirebaseAnalyticEvent(GameActivity.instance,"Native_Ad_click_FanFight", "Native_Ad_click_FanFight", "Native_Ad_click_FanFight", null);
                                        }
                                    }catch(Exception e){
                                        CommonMethods.displayStackTrace(e);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Renders a Greedy native unit and a float unit for the named screen. Each is shown when the
     * agent returns a non-empty file path that decodes to a bitmap, and hidden when it does not.
     * Click handlers are attached only to float views that got a bitmap, and the two game units'
     * bitmaps are cached in MyApplication. Nothing happens unless Greedy is enabled and marked
     * available.
     */
    public void showGreedyUnits(Context context,ImageView nativeAd,ImageView notOverlayiv,RelativeLayout nativeFloatHolder,RelativeLayout notOverlayFloatHolder,String unit,String gameType,boolean isFloat){
        try {
            if (MyApplication.isGreedyEnable && (MyApplication.isGreedyAvailable )) {
                String path = "";
                Bitmap bmp = null;
                Bitmap notOverlayBmp = null;
                String unitId = "";
                String unitNotOverlayIdString = "";

                // Maps the screen name to its native and float unit ids; "result" and
                // "mobileVerify" share the same pair, and an unknown name leaves both ids empty.
                if("result".equalsIgnoreCase(unit)){
                    unitId = MyApplication.nativeUnitResultIdString;
                    unitNotOverlayIdString = MyApplication.floatUnitGameIdString;
                }else if("lobby".equalsIgnoreCase(unit)) {
                    unitId = MyApplication.nativeUnitLobbyIdString;
                    unitNotOverlayIdString = MyApplication.floatUnitLobbyIdString;
                }else if("game2player".equalsIgnoreCase(unit)){
                    unitId = MyApplication.nativeUnitGameIdString;
                    unitNotOverlayIdString = MyApplication.floatUnit2PlayerGameString;
                }else if("game6player".equalsIgnoreCase(unit)){
                    unitId = MyApplication.nativeUnitGameIdString;
                    unitNotOverlayIdString = MyApplication.floatUnitGameIdString;
                }else if("profile".equalsIgnoreCase(unit)){
                    unitId = MyApplication.nativeUnitProfileIdString;
                    unitNotOverlayIdString = MyApplication.floatUnitLobbyIdString;
                }else if("slots".equalsIgnoreCase(unit)){
                    unitId = MyApplication.nativeUnitSlotsIdString;
                    unitNotOverlayIdString = MyApplication.floatUnitSlotsIdString;
                }else if("mobileVerify".equalsIgnoreCase(unit)){
                    unitId = MyApplication.nativeUnitResultIdString;
                    unitNotOverlayIdString = MyApplication.floatUnitGameIdString;
                }
                if(null != greedyGame) {
                    path = greedyGame.getPath(unitId);

                    // An empty path, or a file that fails to decode, hides the native image and
                    // its holder instead of leaving an old creative showing.
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            bmp = BitmapFactory.decodeFile(path);
                        } catch (OutOfMemoryError| Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }

                        if (null != bmp) {
                            if (nativeAd != null) {
                                nativeAd.setBackgroundDrawable(null);
                                nativeAd.setImageBitmap(bmp);
                                nativeAd.setVisibility(View.VISIBLE);
                                if(nativeFloatHolder!=null)
                                    nativeFloatHolder.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (nativeAd != null)
                                nativeAd.setVisibility(View.GONE);
                            if(nativeFloatHolder!=null)
                                nativeFloatHolder.setVisibility(View.GONE);
                        }
                    } else {
                        if (nativeAd != null)
                            nativeAd.setVisibility(View.GONE);
                        if(nativeFloatHolder!=null)
                            nativeFloatHolder.setVisibility(View.GONE);
                    }
                    path = AdUtils.greedyGame.getPath(unitNotOverlayIdString);
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            notOverlayBmp = BitmapFactory.decodeFile(path);
                            // In the lobby, a decoded float bitmap switches the layout to the
                            // float variants, with isFloat choosing between them.
                            if ("lobby".equalsIgnoreCase(unit)) {
                                if (null != notOverlayBmp) {
                                    if (isFloat) {
                                        LobbyActivity.updateAdLayout(7);
                                    } else {
                                        LobbyActivity.updateAdLayout(6);
                                    }
                                }
                            }
                        } catch (OutOfMemoryError|Exception e) {
                            CommonMethods.displayStackTrace(e);
                        }

                        if (null != notOverlayBmp) {
                            if (notOverlayiv != null) {
                                notOverlayiv.setBackgroundDrawable(null);
                                notOverlayiv.setImageBitmap(notOverlayBmp);
                                notOverlayiv.setVisibility(View.VISIBLE);
                            }
                            if(notOverlayFloatHolder!=null)
                                notOverlayFloatHolder.setVisibility(View.VISIBLE);
                        } else if(!MyApplication.isAdRotator) {

                            if (notOverlayiv != null)
                                notOverlayiv.setVisibility(View.GONE);
                            if (notOverlayFloatHolder != null)
                                notOverlayFloatHolder.setVisibility(View.GONE);

                            if ("lobby".equalsIgnoreCase(unit)) {
                                if (isFloat) {
                                    LobbyActivity.updateAdLayout(6);
                                } else {
                                    LobbyActivity.updateAdLayout(5);
                                }
                            }
                        }
                    } else if(!MyApplication.isAdRotator) {
                        if (notOverlayiv != null)
                            notOverlayiv.setVisibility(View.GONE);
                        if (notOverlayFloatHolder != null)
                            notOverlayFloatHolder.setVisibility(View.GONE);

                        if ("lobby".equalsIgnoreCase(unit)) {
                            if (isFloat) {
                                LobbyActivity.updateAdLayout(6);
                            } else {
                                LobbyActivity.updateAdLayout(5);
                            }
                        }
                    }
                }

                final String type = gameType;
                final String finalUnit = unit;
                final String floatUnitID = unitNotOverlayIdString;

                // The handler is only attached when a float bitmap was decoded, so taps on an
                // empty float view do nothing here.
                if( notOverlayiv != null && notOverlayBmp != null){
                    notOverlayiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                            // Every branch logs the same event name; they differ only in which
                            // game types and screens qualify. The game units are rendered with a
                            // null gameType, so none of the game branches match in that case.
                            if ("PlayStake".equalsIgnoreCase(type)&& ("game2player".equalsIgnoreCase(finalUnit) || "game6player".equalsIgnoreCase(finalUnit))) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            }else if (("BestOf2".equalsIgnoreCase(type) || "BestOf3".equalsIgnoreCase(type)) && ("game2player".equalsIgnoreCase(finalUnit) || "game6player".equalsIgnoreCase(finalUnit))) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            } else if (("101 Pool".equalsIgnoreCase(type) || "201 Pool".equalsIgnoreCase(type)) && ("game2player".equalsIgnoreCase(finalUnit) || "game6player".equalsIgnoreCase(finalUnit))) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            }
                            else if ("lobby".equalsIgnoreCase(finalUnit)) {
                                if(null!=LobbyActivity.lobbyActivity) {
                                    CommonMethods.sendUserActionsToServer(LobbyActivity.userActionsContext, "FTUE", "Native_Ads_Button_Click");
                                }
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            } else if ("slots".equalsIgnoreCase(finalUnit)) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            }

                            // Asks the agent to open the engagement for the float unit, then, for
                            // the lobby, passes the click on to the lobby's ad click handling.
                            AdUtils.greedyGame.showUII(floatUnitID);
                                try {
                                    if("lobby".equalsIgnoreCase(finalUnit)) {
                                        LobbyActivity.handleAdClick(LobbyActivity.adClickTarget, "greedyadclick");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    });
                }

                if(notOverlayFloatHolder!=null && notOverlayBmp != null){
                    notOverlayFloatHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                            if ("PlayStake".equalsIgnoreCase(type)&& ("game2player".equalsIgnoreCase(finalUnit) || "game6player".equalsIgnoreCase(finalUnit))) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            }else if (("BestOf2".equalsIgnoreCase(type) || "BestOf3".equalsIgnoreCase(type)) && ("game2player".equalsIgnoreCase(finalUnit) || "game6player".equalsIgnoreCase(finalUnit))) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            } else if (("101 Pool".equalsIgnoreCase(type) || "201 Pool".equalsIgnoreCase(type)) && ("game2player".equalsIgnoreCase(finalUnit) || "game6player".equalsIgnoreCase(finalUnit))) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            }
                            else if ("lobby".equalsIgnoreCase(finalUnit)) {
                                if(null!=LobbyActivity.lobbyActivity) {
                                    CommonMethods.sendUserActionsToServer(LobbyActivity.userActionsContext, "FTUE", "Native_Ads_Button_Click");
                                }
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            } else if ("slots".equalsIgnoreCase(finalUnit)) {
                                AdUtils.sendFirebaseAnalyticEvent(activity, "Greedy_Native_Ad_click", "Greedy_Native_Ad_click", "Greedy_Native_Ad_click",null);
                            }

                            AdUtils.greedyGame.showUII(floatUnitID);
                                try {
                                    if("lobby".equalsIgnoreCase(finalUnit)) {
                                        LobbyActivity.handleAdClick(LobbyActivity.adClickTarget, "greedyadclick");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    });
                }
                // The game screens read these cached bitmaps, so they are replaced on every
                // render, including with null when decoding failed.
                if("game2player".equalsIgnoreCase(unit)) {
                    MyApplication.floatGameBitmap = notOverlayBmp;
                    MyApplication.nativeGameBitmap = bmp;
                }else if("game6player".equalsIgnoreCase(unit)) {
                    MyApplication.floatGame6PlayerBitmap = notOverlayBmp;
                    MyApplication.nativeGame6PlayerBitmap = bmp;
                }
            }
        }catch (Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }
    /**
     * Reloads the lobby's InMobi native only while Greedy is not showing and InMobi is enabled,
     * and only if a lobby native already exists; the result goes to the shared static listener.
     */
    public static void loadInmobiInGame(Context context){
        try {
            if (!MyApplication.isGreedyAvailable) {
                MyApplication.isGreedyAvailable = false;
                if (MyApplication.isMobiEnable) {
                    if (null != LobbyActivity.inMobiNative) {
                        LobbyActivity.inMobiNative.destroy();
                        LobbyActivity.inMobiNative = new InMobiNative(context, AppProperties.inMobiPlacementID, nativeInmobiAdListener);
                        LobbyActivity.inMobiNative.load();
                    }
                }
            }
        }catch (OutOfMemoryError|Exception e){
            CommonMethods.displayStackTrace(e);
        }
    }

    /**
     * Hides every view that can hold a Greedy unit on each surface that is live now. The
     * result-screen views are hidden only while the game loading dialog is showing.
     */
    public void removeGreedyAdUnits(){
        try {
            if (null != LobbyActivity.getCurrentInstance()) {
                    LobbyActivity.hideFloatAdViews();
            }

            if (null != CommonMethods.selectProfileDialog && CommonMethods.selectProfileDialog.isShowing()) {
                if (CommonMethods.profile_greedy_Img != null)
                    CommonMethods.profile_greedy_Img.setVisibility(View.GONE);
                if (CommonMethods.profile_greedyAd_RL != null)
                    CommonMethods.profile_greedyAd_RL.setVisibility(View.GONE);
            }

            if (null != CommonMethods.slotGameDialog && CommonMethods.slotGameDialog.isShowing()) {
                if (CommonMethods.slotAdsRL != null)
                    CommonMethods.slotAdsRL.setVisibility(View.GONE);
            }

            if (null != GameActivity.appContext) {
                if (GameActivity.adBanner != null)
                    GameActivity.adBanner.setVisibility(View.GONE);

                if (GameActivity.banner2pLayout != null)
                    GameActivity.banner2pLayout.setVisibility(View.GONE);

                if (GameActivity.overlayLayout != null)
                    GameActivity.overlayLayout.setVisibility(View.GONE);

                if (null != GameActivity.loadingDialog && GameActivity.loadingDialog.isShowing()) {
                    if (GameActivity.adImage != null)
                        GameActivity.adImage.setVisibility(View.GONE);

                    if (GameActivity.adContainer != null)
                        GameActivity.adContainer.setVisibility(View.GONE);
                }
            }

        }catch (Exception|OutOfMemoryError e){
            CommonMethods.displayStackTrace(e);
        }
    }
}
