package com.torranix.rummyking;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.inmobi.ads.InMobiNative;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.Gifts;
import com.torranix.rummyking.common.ImageLoader;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.model.GameSession;
import com.torranix.rummyking.model.MessageBanner;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import org.jboss.netty.channel.ChannelFuture;

/**
 * One Activity holds the table screen. It also acts as an uncaught-exception handler and as the
 * dismiss listener for its dialogs. Almost all state is static, so it outlives any single instance
 * and is shared by every instance. A recreated activity sees the previous values until they are
 * reassigned.
 */
public class GameActivity extends Activity
        implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    /**
     * Static view fields keep pointing at the views of the last inflated layout. Every one must be
     * reassigned after the content view is set again, or it will refer to views that are no longer
     * on screen.
     */
    static ImageView playerImage6;
    static int scoreValue2;
    static TextView seatNameText1;
    private static Dialog loadingDialog;
    static ImageView giftIcon1;
    static TableState tableState5;
    static com.facebook.share.b.b_2 shareDialog;
    public static RelativeLayout promoLayout5;
    public static ImageView badgeImage2;
    static ImageView playerImage7;
    static TextView seatNameText2;
    static View bottomBarView;
    static ImageView giftIcon2;
    static TableState tableState6;
    public static Button promoButton1;
    public static ImageView badgeImage3;
    public static ImageView shortcutImage1;
    static float layoutRatio1;
    static ImageView tableImage1;
    static boolean discardAllowed;
    static TextView seatNameText3;
    static TextView infoText1;
    static ImageView giftIcon3;
    static TableState tableState7;
    static TableLayout scoreTable;
    public static ImageView badgeImage4;
    public static ImageView shortcutImage2;
    static float layoutRatio2;
    static ImageView tableImage2;
    static TableLayout resultTable1;
    static TextView seatNameText4;
    static long lastActionTime;
    static TextView infoText2;
    static ImageView giftIcon4;
    static TableState tableState8;
    static HorizontalScrollView scoreScroll;
    public static ImageView badgeImage5;
    public static ImageView shortcutImage3;
    static float layoutRatio3;
    static ImageView tableImage3;
    static TableLayout resultTable2;
    static TextView seatNameText5;
    static ImageView giftIcon5;
    static TableState tableState9;
    public static ImageView badgeImage6;
    public static ImageView shortcutImage4;
    static float layoutRatio4;
    static ImageView tableImage4;
    static TableLayout resultTable3;
    static TextView seatNameText6;
    static GameSession seatSession1;
    static TableState tableState10;
    public static ImageView bannerImage;
    static RelativeLayout scorePanelLayout;
    public static ImageView badgeImage7;
    public static ImageView shortcutImage5;
    static float layoutRatio5;
    static ImageView tableImage5;
    static RelativeLayout handLayout;
    static String seatLabel1;
    static GameSession seatSession2;
    public static TableState tableState11;
    public static ArrayList<GameObject> gameObjects;
    static boolean scorePanelShown;
    public static ImageView badgeImage8;
    static float layoutRatio6;
    static ImageView tableImage6;
    /**
     * The three turn timers and the countdown are static. A timer started by one instance keeps
     * running after that activity goes away, until cancel() is called on it.
     */
    static CountDownTimer turnTimer;
    static ImageView handBackground;
    static String seatLabel2;
    static GameSession seatSession3;
    static TextView infoText3;
    static TableState tableState12;
    static long lastSyncTime;
    public static Dialog exitDialog;
    static int scoreCount;
    public static ImageView badgeImage9;
    public static String offerText6;
    static ImageView tableImage7;
    static CountDownTimer turnTimer2;
    static LinearLayout actionBarLayout;
    static String seatLabel3;
    static GameSession seatSession4;
    static ImageView chatIcon;
    static TableState tableState13;
    static String tableInfo1;
    public static ImageView badgeImage10;
    private static TextView promoCountText;
    static ImageView tableImage8;
    static CountDownTimer turnTimer3;
    static PopupWindow popupWindow;
    static String seatLabel4;
    static GameSession seatSession5;
    static CountDownTimer countdownTimer;
    static boolean isJoining;
    static TableState tableState14;
    static String tableInfo2;
    public static ImageView badgeImage11;
    public static ImageView shortcutImage6;
    static ImageView tableImage9;
    static TextView popupText;
    static String seatLabel5;
    static GameSession seatSession6;
    static boolean isLeaving;
    static TableState tableState15;
    static String tableInfo3;
    public static ImageView badgeImage12;
    static ImageView tableImage10;
    static boolean seatActive1;
    static ImageView[] seatCards1;
    static TableHelper tableHelper;
    static TableState tableState16;
    static String tableInfo4;
    public static ImageView badgeImage13;
    static ImageView tableImage11;
    static View menuView;
    static boolean seatActive2;
    static ImageView[] seatCards2;
    static TextView balanceText;
    static boolean isWaiting;
    public static TextView statusText;
    static String tableInfo5;
    public static ImageView badgeImage14;
    private static Button closeButton;
    static ImageView tableImage12;
    static boolean seatActive3;
    static ImageView[] seatCards3;
    static ImageView seatImage1;
    private static TextView timerText;
    static String tableInfo6;
    public static ImageView badgeImage15;
    public static Dialog midJoinDialog;
    static ImageView[] cardSlots;
    static ImageView tableImage13;
    static boolean seatActive4;
    static ImageView[] seatCards4;
    static ImageView seatImage2;
    static Dialog infoDialog;
    static AnimationDrawable effectAnimation1;
    static ImageView tableImage14;
    public static Dialog popupDialog1;
    static boolean seatActive5;
    static ImageView[] seatCards5;
    static ImageView seatImage3;
    private static Timer scheduleTimer;
    static int pageIndex;
    static RelativeLayout infoLayout1;
    static AnimationDrawable effectAnimation2;
    static ImageView tableImage15;
    public static Dialog popupDialog2;
    static boolean seatActive6;
    static ImageView[] seatCards6;
    static ImageView seatImage4;
    public static TextView messageText;
    static RelativeLayout infoLayout2;
    static AnimationDrawable effectAnimation3;
    static ImageView tableImage16;
    public static Dialog popupDialog3;
    static Button confirmButton;
    static ImageView seatImage5;
    static Dialog rulesDialog;
    private static RelativeLayout hintLayout1;
    private static String cachedText1;
    static RelativeLayout infoLayout3;
    static AnimationDrawable effectAnimation4;
    static ImageView tableImage17;
    public static Dialog popupDialog4;
    static String[] optionNames;
    static ImageView seatImage6;
    private static RelativeLayout hintLayout2;
    private static String cachedText2;
    static String tableText1;
    static AnimationDrawable effectAnimation5;
    static ImageView tableImage18;
    public static Dialog popupDialog5;
    static ImageView seatImage7;
    static Dialog confirmDialog;
    static String tableText2;
    static AnimationDrawable effectAnimation6;
    static ImageView tableImage19;
    public static Dialog popupDialog6;
    static ImageView seatImage8;
    static PopupWindow popupWindow2;
    static ImageView iconImage1;
    static String tableText3;
    static AnimationDrawable effectAnimation7;
    static ImageView tableImage20;
    static Dialog popupDialog7;
    static RelativeLayout mainLayout;
    static ImageView seatImage9;
    static Button optionButton;
    static ImageView iconImage2;
    static RelativeLayout infoLayout4;
    static AnimationDrawable effectAnimation8;
    static ImageView tableImage21;
    static Dialog popupDialog8;
    public static RelativeLayout gameLayout;
    /**
     * Holds the current activity so static code can reach it. It stays set until overwritten, so
     * it can still point at a finished activity.
     */
    public static GameActivity instance;
    static ImageView seatImage10;
    private static float dragValue1;
    static ImageView iconImage3;
    public static View overlayView;
    static AnimationDrawable effectAnimation9;
    static ImageView tableImage22;
    static Dialog popupDialog9;
    static Dialog waitingDialog;
    static ImageView seatImage11;
    private static float dragValue2;
    static HorizontalScrollView cardScroll;
    static ImageView iconImage4;
    public static ImageView overlayImage;
    static AnimationDrawable effectAnimation10;
    static ImageView tableImage23;
    static Dialog popupDialog10;
    static ProgressBar seatTimer1;
    static ImageView seatImage12;
    private static float dragValue3;
    static ImageView iconImage5;
    public static TextView overlayTitleText;
    static AnimationDrawable effectAnimation11;
    static ImageView tableImage24;
    static Dialog popupDialog11;
    static ProgressBar seatTimer2;
    static ImageView dealerImage;
    static ImageView seatImage13;
    private static float dragValue4;
    static ImageView iconImage6;
    public static TextView overlayMessageText;
    static AnimationDrawable effectAnimation12;
    static boolean gameStarted;
    static ImageView tableImage25;
    static Dialog popupDialog12;
    static ProgressBar seatTimer3;
    static ArrayList<GameObject> tablePlayers;
    static ImageView seatImage14;
    private static float dragValue5;
    static ImageView iconImage7;
    public static Button promoButton2;
    public static TextView footerText1;
    private static RelativeLayout rootLayout;
    static boolean gameEnded;
    static ImageView tableImage26;
    static Dialog popupDialog13;
    static ProgressBar seatTimer4;
    static ImageView seatImage15;
    static ImageView iconImage8;
    public static RelativeLayout bannerLayout;
    public static TextView footerText2;
    private static RelativeLayout contentLayout;
    static boolean roundStarted;
    static ImageView tableImage27;
    static Dialog popupDialog14;
    static ProgressBar seatTimer5;
    static ImageView seatImage16;
    private static RelativeLayout dealerLayout;
    static Button dropButton;
    static ImageView iconImage9;
    public static int bannerIndex;
    public static TextView footerText3;
    private static RelativeLayout overlayLayout;
    static ImageView tableImage28;
    static Dialog popupDialog15;
    static ProgressBar seatTimer6;
    static ImageView seatImage17;
    static int displayWidth;
    static ImageView iconImage10;
    static TextView labelText1;
    static Dialog popupDialog16;
    static RelativeLayout seatLayout1;
    static ImageView seatImage18;
    static int displayHeight;
    static MessageBanner playerTableView;
    static ImageView iconImage11;
    private static String cachedText3;
    private static RelativeLayout.LayoutParams layoutParams;
    static TextView labelText2;
    static Dialog popupDialog17;
    static RelativeLayout seatLayout2;
    static ImageView seatImage19;
    static float displayScaleX;
    static ImageView markerImage1;
    static ImageView iconImage12;
    static boolean cardDrawn;
    static TextView labelText3;
    static Dialog popupDialog18;
    static RelativeLayout seatLayout3;
    static ImageView seatImage20;
    static float displayScaleY;
    static ImageView markerImage2;
    static TextView giftText1;
    static ImageView iconImage13;
    static boolean cardDiscarded;
    static TextView labelText4;
    static Dialog popupDialog19;
    static RelativeLayout seatLayout4;
    static ImageView markerImage3;
    static TextView giftText2;
    static ImageView iconImage14;
    static ImageView menuIcon1;
    static boolean hasDeclared;
    static TextView labelText5;
    static Dialog popupDialog20;
    static RelativeLayout seatLayout5;
    static int handCount;
    private static int retryCount;
    private static String pendingMessage;
    static RelativeLayout playerLayout1;
    static ImageView giftImage;
    static ImageView iconImage15;
    public static ImageView offerImage2;
    private static Dialog settingsDialog;
    static boolean hasDropped;
    static TextView labelText6;
    static boolean isReconnecting;
    static RelativeLayout seatLayout6;
    static int deckCount;
    private static TextView summaryText1;
    private static SharedPreferences preferences;
    static String profileValue1;
    static RelativeLayout playerLayout2;
    static RelativeLayout giftLayout;
    static Dialog giftDialog;
    public static RelativeLayout offerLayout1;
    static ImageView menuIcon2;
    static boolean showingResult;
    static TextView labelText7;
    static RelativeLayout seatLayout7;
    static int discardCount;
    private static TextView summaryText2;
    private static SharedPreferences.Editor preferencesEditor;
    static String profileValue2;
    static RelativeLayout playerLayout3;
    public static RelativeLayout promoLayout1;
    public static RelativeLayout offerLayout2;
    static ImageView menuIcon3;
    static boolean autoPlay;
    static TextView labelText8;
    static RelativeLayout seatLayout8;
    private static TextView summaryText3;
    static ImageView chipImage1;
    static String profileValue3;
    static RelativeLayout playerLayout4;
    public static RelativeLayout promoLayout2;
    public static TextView offerLabel1;
    static ImageView menuIcon4;
    static boolean isSpectating;
    static TextView labelText9;
    static ImageView deckImage;
    private static TextView summaryText4;
    static ImageView chipImage2;
    static String profileValue4;
    static RelativeLayout playerLayout5;
    static Dialog historyDialog;
    public static TextView offerLabel2;
    static ImageView menuIcon5;
    static TextView labelText10;
    static boolean settingFlag1;
    public static RelativeLayout tableLayout;
    static ImageView jokerImage;
    static ImageView chipImage3;
    static RelativeLayout playerLayout6;
    static Gifts giftCatalog;
    private static TextView[] themeTitleViews;
    public static ImageView offerImage3;
    static Button actionButton1;
    static TextView labelText11;
    static boolean settingFlag2;
    public static int layoutWidth;
    static int turnIndex;
    static ImageView chipImage4;
    static AnimationDrawable glowAnimation;
    private static ImageView[] iconViews;
    static Dialog offerDialog;
    public static ImageView offerImage4;
    static Button actionButton2;
    static TextView labelText12;
    static boolean settingFlag3;
    public static int layoutHeight;
    static int dealerIndex;
    static ImageView chipImage5;
    static ImageLoader imageLoader;
    public static TextView coinText;
    public static AnimationDrawable offerAnimation;
    static Button actionButton3;
    static int messageCount;
    static TextView labelText13;
    static TextView chatText;
    static int layoutMargin;
    static int roundIndex;
    static ImageView chipImage6;
    private static LinearLayout[] rowLayouts;
    public static View nativeAdView;
    static Button actionButton4;
    static TextView infoLabel1;
    static TextView labelText14;
    static Button chatButton;
    static ImageView cardImage;
    static RelativeLayout cardLayout;
    static int themeIndex;
    public static ImageView promoImage1;
    public static InMobiNative nativeAd;
    static Button actionButton5;
    static TextView infoLabel2;
    static TextView labelText15;
    static String[] playerEntries;
    /**
     * A static AsyncTask reference. An AsyncTask can be executed only once, so each new request
     * needs a new task object.
     */
    static AsyncTask<String, Void, String> requestTask;
    static ArrayList<DataObject> rewardItems;
    static TableState activeTableState;
    public static ImageView promoImage2;
    public static MTGMediaView mediaView;
    static Button actionButton6;
    static TextView infoLabel3;
    static TextView labelText16;
    static ImageView avatarImage1;
    static PopupWindow popupWindow3;
    public static RelativeLayout promoLayout3;
    public static TextView adText1;
    public static RelativeLayout offerLayout3;
    static TextView headerText;
    static TextView infoLabel4;
    static TextView labelText17;
    static ImageView avatarImage2;
    static boolean taskRunning;
    static ImageView rankImage1;
    public static ImageView promoImage3;
    public static TextView adText2;
    public static RelativeLayout offerLayout4;
    static ImageView playerImage1;
    static ChannelFuture channelFuture;
    static TextView labelText18;
    static ImageView avatarImage3;
    private static TextView countdownText;
    static ImageView rankImage2;
    public static RelativeLayout promoLayout4;
    public static TextView adText3;
    public static RelativeLayout offerLayout5;
    static ImageView playerImage2;
    /**
     * An application-wide Context kept statically. It is null until assigned, so any static helper
     * that reads it before then gets null.
     */
    public static Context appContext;
    static ImageView avatarImage4;
    private static Handler uiHandler;
    private static Dialog alertDialog;
    static TableState tableState1;
    static ImageView rankImage3;
    protected static Dialog chatDialog;
    public static ImageView promoImage4;
    public static TextView adText4;
    public static TextView offerLabel3;
    static ImageView playerImage3;
    /**
     * The scheduler and its future are kept statically so the periodic task can later be cancelled
     * through scheduledTask.
     */
    static ScheduledExecutorService scheduler;
    static ImageView turnIndicator;
    static ImageView avatarImage5;
    private static Runnable updateRunnable;
    static TableState tableState2;
    static ImageView rankImage4;
    protected static ChatAdapter chatAdapter;
    public static ImageView promoImage5;
    public static TextView adText5;
    public static ImageView offerImage5;
    static ImageView playerImage4;
    /**
     * Stays null until a task is scheduled. Callers must check it before calling cancel().
     */
    static ScheduledFuture<?> scheduledTask;
    static ImageView avatarImage6;
    private static TextView dialogTitleView;
    static TableState tableState3;
    static ImageView rankImage5;
    protected static RelativeLayout chatLayout;
    public static TextView promoText;
    public static TextView adText6;
    public static TextView offerLabel4;
    static ImageView playerImage5;
    static Runnable pingRunnable;
    static int scoreValue1;
    static ImageView avatarImage7;
    private static RelativeLayout popupLayout;
    public static TableState tableState4;
    static b0 facebookCallback;
    public static ImageView promoImage6;
    public static ImageView badgeImage1;
    /**
     * This Handler is built in the static initializer. It binds to the Looper of whichever thread
     * first loads the class, and the no-argument constructor throws if that thread has no Looper.
     * The class must first be touched from the main thread so that posted work runs on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler();
    /**
     * Starts at frame 0 so the first animation step shows the first frame.
     */
    private static int animationStep = 0;
    /**
     * Both deal counters start at zero before any card has been dealt.
     */
    static int dealIndex = 0;
    static int dealCount = 0;
    /**
     * These hand lists are created eagerly, so code may call size() or add() on them before any
     * deal without a null check. An empty list means no cards yet.
     */
    static ArrayList<String> cardList1 = new ArrayList<>();
    static ArrayList<String> cardList2 = new ArrayList<>();
    static ArrayList<String> cardList3 = new ArrayList<>();
    static ArrayList<String> cardList4 = new ArrayList<>();
    static ArrayList<String> cardList5 = new ArrayList<>();
    static ArrayList<String> cardList6 = new ArrayList<>();
    /**
     * The card values start as empty strings rather than null, so string methods can be called on
     * them before the server sends a value.
     */
    static String cardValue1 = "";
    static String cardValue2 = "";
    static String cardValue3 = "";
    static String cardValue4 = "";
    static String cardValue5 = "";
    static ArrayList<String> cardList7 = new ArrayList<>();
    /**
     * Starts empty rather than null, so equals() comparisons on it are safe before login data
     * arrives. A non-empty value means a user has been set.
     */
    public static String userId = "";
    static String userName = "";
    /**
     * This is a boxed Boolean, so it can hold null. The initializer below makes sure it starts as
     * FALSE.
     */
    static Boolean readyFlag;
    /**
     * The chained assignment runs in declaration order. It first stores Boolean.FALSE in
     * readyFlag, then copies that same value into pendingFlag, so both start as FALSE instead of
     * null. Because readyFlag is declared just above, it is not yet assigned when this line runs,
     * so the chained form is what gives it a value. Without it, unboxing readyFlag in an if would
     * throw a NullPointerException.
     */
    static Boolean pendingFlag = GameActivity.readyFlag = Boolean.FALSE;
    static boolean isActive;
    /**
     * Unlike the card lists above, these collections and strings have no initializer and start as
     * null. Each must be assigned before its first use.
     */
    static LinkedHashMap<Integer, String> seatNames;
    static String roomId;
    static String roomName;
    static String ownerId;
    static String ownerName;
    static String betAmount;
    static String entryFee;
    static String prizeAmount;
    static String pointValue;
    public static String displayName;
    public static String avatarUrl;
    static String tableType;
    static ArrayList<GameObject> roundPlayers;
    /**
     * These two queues are LinkedList, so removing from the head is cheap. A queue still holds
     * null until it is assigned.
     */
    static LinkedList<String> messageQueue;
    static LinkedList<String> eventQueue;
    public static String sessionId;
    static ArrayList<GameObject> resultPlayers;
    static String jokerCard;
    static String openCard;
    static String closedCard;
    static Handler timerHandler;
    static boolean isMyTurn;
    static boolean turnStarted;
    public static String currentTurnId;
    static String resultValue1;
    static String resultValue2;
    static String resultValue3;
    static String resultValue4;
    static String resultValue5;
    static String resultValue6;
    static String gameId;
    static String roundId;
    static ArrayList<String> groupList1;
    static ArrayList<String> groupList2;
    static ArrayList<String> groupList3;
    static ArrayList<String> groupList4;
    static ArrayList<String> groupList5;
    static ArrayList<String> groupList6;
    static ArrayList<GameObject> seatedPlayers;
    static int seatedCount;
    static String meldValue1;
    static String meldValue2;
    static String meldValue3;
    static ArrayList<String> meldList1;
    static ArrayList<String> meldList2;
    static ArrayList<GameObject> waitingPlayers;
    static String waitingMessage;
    static boolean roundFlag1;
    static boolean roundFlag2;
    static boolean roundFlag3;
    static boolean roundFlag4;
    static boolean roundFlag5;
    static boolean roundFlag6;
    static boolean roundFlag7;
    static String summaryValue1;
    static String summaryValue2;
    static String summaryValue3;
    static String lastAction;
    static int lastScore;
    static boolean scoreUpdated;
    static ArrayList<GameObject> dealtPlayers;
    static String dealerId;
    static boolean autoDrop;
    static int autoDropCount;
    static boolean autoStart;
    static int autoStartDelay;
    /**
     * A private counter. It starts at 0, like every int field without an initializer.
     */
    private static int startCount;
    protected static boolean isPaused;
    static ArrayList<GameObject> scorePlayers;
    static ArrayList<String> chatMessages;
    /**
     * The TreeMap orders its keys with compareTo. View does not implement Comparable, so calling
     * put without a Comparator throws a ClassCastException.
     */
    static TreeMap<View, String> viewTags;
    static String chatMessage;
    static String chatSender;
    static boolean chatOpen;
    static String chatTarget;
    static boolean chatMuted;
    static ArrayList<GameObject> rankedPlayers;
    private static int frameIndex;
    private static int[] cardPositions1;
    private static int[] cardPositions2;
    private static int[] cardPositions3;
    private static int[] cardPositions4;
    private static int[] cardPositions5;
    private static float dragValue6;
    static int selectedIndex;
    static String selectedCardId;
    static String selectedGroupId;
    static ArrayList<String> selectedCards;
    private static ArrayList<String> pendingCards;
    private static boolean isDragging;
    static boolean dragStarted;
    static boolean dropHandled;
    static int dragFromIndex;
    static int dragToIndex;
    static boolean sortEnabled;
    protected static boolean chatVisible;
    public static String shareText;
    static boolean infoShown;
    static boolean rulesShown;
    static boolean confirmShown;
    static boolean scrollLocked;
    static String ruleText1;
    static String ruleText2;
    static String ruleText3;
    static String ruleText4;
    static String ruleText5;
    static String ruleText6;
    static String ruleText7;
    static String ruleText8;
    static String ruleText9;
    static String ruleText10;
    public static boolean adLoaded;
    public static boolean adShown;
    static String themeName;
    static String backgroundName;
    static boolean themeChanged;
    static int cardWidth;
    static int cardHeight;
    static int cardMargin;
    static int cardOverlap;
    static boolean cardsArranged;
    static boolean cardsSpread;
    static int handWidth;
    static int handHeight;
    public static boolean isLandscape;
    static boolean isTablet;
    static int densityDpi;
    private static boolean animating;
    private static boolean dealing;
    private static boolean shuffling;
    static String bonusText;
    static boolean bonusShown;
    static int bonusAmount;
    public static boolean soundOn;
    public static boolean musicOn;
    static boolean vibrationOn;
    static String facebookId;
    static Integer[] rankValues1;
    static Integer[] rankValues2;
    static Integer[] rankValues3;
    static Integer[] rankValues4;
    static Integer[] rankValues5;
    static String leaderboardType;
    static boolean leaderboardLoaded;
    /**
     * The LinkedHashMap keeps groups in the order they were inserted, so groups iterate in that
     * order rather than sorted by key.
     */
    static LinkedHashMap<String, ArrayList<String>> cardGroups;
    static ArrayList<String> groupKeys;
    static String groupName1;
    static String groupName2;
    static int groupCount;
    static boolean groupsChanged;
    static String giftValue1;
    static String giftValue2;
    static String giftValue3;
    static int giftCount1;
    static int giftCount2;
    static int giftCount3;
    static AnimationDrawable giftAnimation;
    static boolean giftSending;
    static String giftId;
    static TextView[] giftTexts;
    static TextView[] giftPriceTexts;
    static int giftPage;
    static int giftPageCount;
    static ArrayList<DataObject> giftItems;
    static ArrayList<DataObject> purchaseItems;
    static boolean giftsLoaded;
    static ImageView[] giftImages;
    static ImageView giftSelectedImage;
    static AnimationDrawable sendAnimation;
    static int chatCount;
    protected static ArrayList<TableChat> tableChats;
    private static String chatDraft;
    public static String inviteText1;
    public static String inviteText2;
    public static String inviteText3;
    public static boolean inviteSent;
    public static boolean inviteReceived;
    public static boolean offerVisible;
    public static Handler eventHandler1;
    public static Handler eventHandler2;
    public static Handler eventHandler3;
    public static Handler eventHandler4;
    public static Handler eventHandler5;
    public static Handler eventHandler6;
    public static Handler eventHandler7;
    public static Handler eventHandler8;
    public static String offerId;
    static int themeCount;
    public static String themeKey;
    private static boolean themeLoaded;
    static boolean infoVisible;
    public static String bannerText;
    public static boolean featureFlag1;
    public static boolean featureFlag2;
    public static boolean featureFlag3;
    public static boolean featureFlag4;
    public static boolean featureFlag5;
    public static boolean featureFlag6;
    public static boolean featureFlag7;
    public static boolean featureFlag8;
    public static String nativeAdId;
    public static int nativeAdIndex;
    public static ImageView offerImage1;
    public static RelativeLayout offerLayout6;
    public static boolean offerLoaded;
    public static boolean offerShown;
    static String offerKey;
    public static String offerText1;
    public static String offerText2;
    public static String offerText3;
    public static String offerText4;
    private static boolean offerClaimed;
    public static String offerText5;
    public static boolean midJoinAllowed;
    public static String offerText7;
    public static String offerText8;
    private static CountDownTimer offerTimer;
    /**
     * Instance fields, unlike the statics above, start fresh with each new activity object.
     */
    public TextView statText2;
    public TextView statText3;
    public TextView statText4;
    public TextView statText5;
    public TextView statText6;
    public TextView statText7;
    RelativeLayout statLayout1;
    RelativeLayout statLayout2;
    public ImageView statImage;
    public TextView statTitle;
    public RelativeLayout statPanel;
    RelativeLayout.LayoutParams statLayoutParams;
    public boolean statsLoaded;
    ImageView profileImage;
    TextView profileLabel1;
    TextView profileLabel2;
    TextView profileLabel3;
    TextView profileLabel4;
    RelativeLayout profileLayout;
    ImageView levelImage;
    Button profileButton1;
    Button profileButton2;
    Button profileButton3;
    ImageView frameImage;
    int selectedTheme;
    private ImageView previewImage;
    private ScrollView scrollView;
    ImageView previewIcon1;
    ImageView previewIcon2;
    ImageView previewIcon3;
    RelativeLayout previewLayout;
    TextView previewText;
    TextView detailText1;
    TextView detailText2;
    TextView detailText3;
    TextView detailText4;
    TextView detailText5;
    RelativeLayout detailLayout;
    public TextView statText1;
    /**
     * The touch coordinates start at (0,0) until the first touch records real values.
     */
    int touchX = 0;
    int touchY = 0;
    /**
     * The lock starts open, so the first interaction is not blocked.
     */
    private boolean isLocked = false;
    /**
     * Starts at 0, so any time-difference check against the current time passes on the very first
     * click.
     */
    protected long lastClickTime = 0L;
    boolean clickHandled = false;
    /**
     * There are 27 entries, so valid positions run from 0 to 26. Order matters, because a value is
     * picked by its position in the array.
     */
    private int[] tableThemeImages = {2131231186, 2131231187, 2131231188, 2131231189, 2131231190, 2131231191, 2131231192, 2131231193,
            2131231194, 2131231195, 2131231196, 2131231197, 2131231198, 2131231199, 2131231200, 2131231201, 2131231202,
            2131231203, 2131231204, 2131231205, 2131231206, 2131231207, 2131231208, 2131231209, 2131231210, 2131231211,
            2131231212};
    /**
     * There are 17 entries, at positions 0 to 16. The values are not in ascending order, and that
     * order is kept as written because lookups go by position.
     */
    private int[] themeImages = {2131231697, 2131231706, 2131231707, 2131231708, 2131231709, 2131231710, 2131231711, 2131231712,
            2131231713, 2131231698, 2131231699, 2131231700, 2131231701, 2131231702, 2131231703, 2131231704, 2131231705};
    /**
     * Empty means no theme has been chosen yet in this instance.
     */
    private String selectedThemeKey = "";
    /**
     * There are 8 entries, at positions 0 to 7, looked up by position.
     */
    private int[] coinImages = {2131230827, 2131230828, 2131231042, 2131231043, 2131231040, 2131231041, 2131231599, 2131231600};
    /**
     * Both flags start false for each new activity instance.
     */
    private boolean themeApplied = false;
    public boolean statsShown = false;
}
