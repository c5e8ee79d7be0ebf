/*
 * Builds the in-app purchase shop dialog. The store's priced products are loaded when billing
 * setup succeeds, and offers parsed from a '$'-separated string are matched to those prices by
 * product id. The matched offers are shown in coin, chip and hybrid tabs plus two best-offer
 * panels. getInstance creates the manager and sets the shared context that purchases and messages
 * use. A buy click sets loadingState and pendingSource, and selectOffer starts the store flow; its
 * callback clears the state and may set a failure flag, which the shop's close button turns into a
 * video-ad popup.
 */
package com.torranix.rummyking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torranix.rummyking.adapters.ShopItemAdapter;
import com.torranix.rummyking.billing.util.BillingHelper;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * One manager is kept in instance. The dialog, balance view, current tab and product list are
 * static, so click listeners, showMessage and updateBalance all reach the same values.
 */
public class ShopManager
{
    /**
     * Context last passed to getInstance. selectOffer casts it to Activity to start a purchase,
     * and showMessage builds its alert on it.
     */
    private static Context appContext;
    private static ShopManager instance;
    /**
     * Created by the constructor and shared statically, so selectOffer and hasPendingPurchase both
     * use this one helper.
     */
    public static BillingHelper billingHelper;
    /**
     * Stays false until store setup reports success. showShop refuses to build the dialog while it
     * is false.
     */
    private boolean billingReady = false;
    static JSONArray offersJson = new JSONArray();
    /**
     * The shop dialog most recently built. showShop dismisses an open one before making a new one,
     * and dismissShopDialog and updateBalance act on it only while it is showing.
     */
    public static Dialog shopDialog;
    public TextView titleText;
    String source = "";
    /**
     * Balance view of the current shop dialog, reassigned on each showShop. The coin and chip tab
     * clicks and updateBalance write the balance into it.
     */
    static TextView balanceText;
    public static Dialog offerDialog;
    /** The shop or sale-offer dialog last put on screen; a starting video ad closes it. */
    public static Dialog activeDialog;

    /**
     * Store products with their localized price and currency code, filled on setup success.
     * showShop copies prices from here into offers by matching product id.
     */
    static ArrayList<GameObject> productList = new ArrayList<>();
    static String lastOfferKey = "";
    static String lastPromoKey = "";
    static String lastBonusKey = "";
    static String lastStatusKey = "";
    /**
     * Holds "progress" while a purchase flow runs and is empty otherwise. The best-offer buy
     * buttons ignore clicks while it reads progress.
     */
    public static String loadingState = "";

    static Handler handler = new Handler();
    static boolean isEnabled = true;

    /**
     * Tab on screen: coins, chips or hybrid. updateBalance shows the coin balance only for coins
     * and the chip balance for any other value.
     */
    static String currentShopType = "";
    /**
     * Origin tag read by selectOffer. showShop clears it and the best-offer buy buttons set it to
     * bestbonus; only a shop or bestbonus origin lets a failed purchase raise a failure flag.
     */
    public static String pendingSource = "";

    /** Sets up the store's billing helper: billingReady and the priced products come from its answers. */
    public ShopManager(Context appContext) {
        // Setup answers through a listener. Until onSetupFinished reports success, billingReady
        // stays false and productList keeps whatever it held before.
        billingHelper = new BillingHelper(appContext);
        billingHelper.startSetup(new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingHelper.Result result) {
                billingReady = result.isSuccess();
                if (!billingReady) return;
                // Cleared before refilling, so a repeated setup answer does not leave duplicate
                // products.
                productList.clear();
                for (BillingHelper.Product product : billingHelper.queryProducts()) {
                    GameObject gameProduct = new GameObject();
                    gameProduct.setProductid(product.id);
                    gameProduct.setProductprice(product.price);
                    gameProduct.setCurrencyCode(product.currencyCode);
                    productList.add(gameProduct);
                }
            }
        });
    }

    public static void dismissShopDialog()
    {
        // Does nothing when no shop dialog exists or it is already hidden.
        if (shopDialog != null && shopDialog.isShowing())
            shopDialog.dismiss();
    }

    /**
     * Updates the shared context on every call, but builds the manager and its billing helper only
     * on the first call. Later contexts do not restart billing setup.
     */
    public static ShopManager getInstance(Context appContext)
    {
        ShopManager.appContext = appContext;
        if (instance == null) instance = new ShopManager(appContext);
        return instance;
    }

    public void showBanner(Context context, RelativeLayout bannerRoot,
                           String name, String title, String source) {}

    /**
     * Builds and shows the shop for the tab named by shopType: coins, chips, or anything else for
     * hybrid. source decides whether the lobby game timer is started and cancelled. Offers are
     * kept only when the store returned a price for their id, and the coin, chip and hybrid lists
     * are sorted by amount. Failures are logged through displayStackTrace, and the dialog is then
     * not shown.
     */
    public void showShop(final Context context, String offersData, String shopType, String source)
    {
        try {
            this.source = source;
            // Cleared so that a buy-button origin from an earlier dialog does not carry over to
            // purchases made from this one.
            pendingSource = "";

            // Closing steps run in their own try, so a failure here still lets the new shop be
            // built.
            try {
                // Only a lobby source with a non-null context cancels the start timer, and only
                // while the slot dialog is up.
                if (context != null && "lobby".equalsIgnoreCase(source)) {
                    if (CommonMethods.slotGameDialog != null && CommonMethods.slotGameDialog.isShowing())
                        LobbyActivity.cancelGameTimer(MyApplication.startGameTimer, "slotsdialogopenindisplayDynamicShopDetails");
                    LobbyActivity.refreshShop("");
                }
                // An open shop dialog is dismissed and the timer cancelled, so a single shop
                // dialog exists at a time.
                if (shopDialog != null && shopDialog.isShowing()) {
                    shopDialog.dismiss();
                    LobbyActivity.cancelGameTimer(MyApplication.startGameTimer, "shopdialogsmultiplecloseindisplayDynamicShopDetails");
                }
            } catch (Exception ex) {
                CommonMethods.displayStackTrace(ex);
            }

            // Checked after the old dialog is closed, so a failed setup still leaves no stale shop
            // on screen; the caller only sees a message.
            if (!billingReady) {
                showMessage("In-App purchase setup is not successfull.");
                return;
            }

            // Sections separated by '$': coins, chips, best offers, hybrid
            String[] offerParts         = offersData.split(Pattern.quote("$"));
            // Sections 0 to 2 are read only when the string has at least three parts, and the
            // hybrid section also needs a fourth. With fewer, for example "x$y", every list stays
            // empty and the shop later shows "Please try again later."
            String coinBonusStr  = offerParts.length > 2 && offerParts[0] != null ? offerParts[0] : "";
            String chipBonusStr  = offerParts.length > 2 && offerParts[1] != null ? offerParts[1] : "";
            String coinPromoStr  = offerParts.length > 2 && offerParts[2] != null ? offerParts[2] : "";
            String chipPromoStr  = offerParts.length > 3 && offerParts[3] != null ? offerParts[3] : "";

            // Each non-empty section loses a fixed leading prefix of 6, 6, 8 and 7 characters
            // before being split on commas into items. A section shorter than its prefix throws,
            // and the outer catch logs it.
            String[] coinItems  = coinBonusStr.length() > 0 ? coinBonusStr.substring(6).split(",") : null;
            String[] chipItems  = chipBonusStr.length() > 0 ? chipBonusStr.substring(6).split(",") : null;
            String[] coinPromos = coinPromoStr.length() > 0 ? coinPromoStr.substring(8).split(",") : null;
            String[] chipPromos = chipPromoStr.length() > 0 ? chipPromoStr.substring(7).split(",") : null;

            ArrayList<OfferProduct> coinOffers  = new ArrayList<>();
            ArrayList<OfferProduct> chipOffers  = new ArrayList<>();
            ArrayList<OfferProduct> allOffers   = new ArrayList<>();
            ArrayList<OfferProduct> promoOffers = new ArrayList<>();

            // Each coin item is colon-separated as id, amount, bonus percent, total amount,
            // category and label; missing trailing fields stay unset. For example,
            // "c1:1000:20:1200" gives id c1, amount 1000, bonus 20 and total 1200.
            if (coinItems != null && coinItems.length > 0) {
                for (int coinIndex = 0; coinIndex < coinItems.length; coinIndex++) {
                    String[] coinParts = coinItems[coinIndex].split(":");
                    OfferProduct offerProduct = new OfferProduct();
                    for (int coinPartIndex = 0; coinPartIndex < coinParts.length; coinPartIndex++) {
                        if (coinParts.length > 0) offerProduct.setProductId(coinParts[0]);
                        if (coinParts.length > 1) offerProduct.setAmount(coinParts[1]);
                        if (coinParts.length > 2) offerProduct.setBonusPercent(coinParts[2]);
                        if (coinParts.length > 3) offerProduct.setTotalAmount(coinParts[3]);
                        if (coinParts.length > 4) offerProduct.setCategory(coinParts[4]);
                        if (coinParts.length > 5) offerProduct.setLabel(coinParts[5]);
                        // Store price and currency are copied from the product whose id matches
                        // field 0, ignoring case. When several products match, the last one wins.
                        for (int productIndex = 0; productIndex < productList.size(); productIndex++) {
                            GameObject gameProduct = productList.get(productIndex);
                            if (gameProduct.getProductid().equalsIgnoreCase(coinParts[0])) {
                                offerProduct.setPrice(gameProduct.getProductprice());
                                offerProduct.setCurrencyCode(gameProduct.getCurrencyCode());
                            }
                        }
                    }
                    // Items with no store price are dropped, so an id the store did not return
                    // never reaches the list.
                    if (offerProduct.getPrice() != null && offerProduct.getPrice().length() > 0)
                        coinOffers.add(offerProduct);
                }
            }

            // Chip items use the same six fields and the same price lookup as the coin items.
            if (chipItems != null && chipItems.length > 0) {
                for (int chipIndex = 0; chipIndex < chipItems.length; chipIndex++) {
                    String[] chipParts = chipItems[chipIndex].split(":");
                    OfferProduct offerProduct = new OfferProduct();
                    for (int chipPartIndex = 0; chipPartIndex < chipParts.length; chipPartIndex++) {
                        if (chipParts.length > 0) offerProduct.setProductId(chipParts[0]);
                        if (chipParts.length > 1) offerProduct.setAmount(chipParts[1]);
                        if (chipParts.length > 2) offerProduct.setBonusPercent(chipParts[2]);
                        if (chipParts.length > 3) offerProduct.setTotalAmount(chipParts[3]);
                        if (chipParts.length > 4) offerProduct.setCategory(chipParts[4]);
                        if (chipParts.length > 5) offerProduct.setLabel(chipParts[5]);
                        for (int productIndex = 0; productIndex < productList.size(); productIndex++) {
                            GameObject gameProduct = productList.get(productIndex);
                            if (gameProduct.getProductid().equalsIgnoreCase(chipParts[0])) {
                                offerProduct.setPrice(gameProduct.getProductprice());
                                offerProduct.setCurrencyCode(gameProduct.getCurrencyCode());
                            }
                        }
                    }
                    if (offerProduct.getPrice() != null && offerProduct.getPrice().length() > 0)
                        chipOffers.add(offerProduct);
                }
            }

            // Best-offer items take only the first five fields, with no label. They fill
            // allOffers, which stays in input order and drives the two buy panels.
            if (coinPromos != null && coinPromos.length > 0) {
                for (int promoIndex = 0; promoIndex < coinPromos.length; promoIndex++) {
                    String[] promoParts = coinPromos[promoIndex].split(":");
                    OfferProduct offerProduct = new OfferProduct();
                    for (int promoPartIndex = 0; promoPartIndex < promoParts.length; promoPartIndex++) {
                        if (promoParts.length > 0) offerProduct.setProductId(promoParts[0]);
                        if (promoParts.length > 1) offerProduct.setAmount(promoParts[1]);
                        if (promoParts.length > 2) offerProduct.setBonusPercent(promoParts[2]);
                        if (promoParts.length > 3) offerProduct.setTotalAmount(promoParts[3]);
                        if (promoParts.length > 4) offerProduct.setCategory(promoParts[4]);
                        for (int productIndex = 0; productIndex < productList.size(); productIndex++) {
                            GameObject gameProduct = productList.get(productIndex);
                            if (gameProduct.getProductid().equalsIgnoreCase(promoParts[0])) {
                                offerProduct.setPrice(gameProduct.getProductprice());
                                offerProduct.setCurrencyCode(gameProduct.getCurrencyCode());
                            }
                        }
                    }
                    if (offerProduct.getPrice() != null && offerProduct.getPrice().length() > 0)
                        allOffers.add(offerProduct);
                }
            }

            // Hybrid items add three more fields after the label: hybrid chips, hybrid coins and
            // hybrid bonus at positions 6 to 8.
            if (chipPromos != null && chipPromos.length > 0) {
                for (int promoIndex = 0; promoIndex < chipPromos.length; promoIndex++) {
                    String[] promoParts = chipPromos[promoIndex].split(":");
                    OfferProduct offerProduct = new OfferProduct();
                    for (int promoPartIndex = 0; promoPartIndex < promoParts.length; promoPartIndex++) {
                        if (promoParts.length > 0) offerProduct.setProductId(promoParts[0]);
                        if (promoParts.length > 1) offerProduct.setAmount(promoParts[1]);
                        if (promoParts.length > 2) offerProduct.setBonusPercent(promoParts[2]);
                        if (promoParts.length > 3) offerProduct.setTotalAmount(promoParts[3]);
                        if (promoParts.length > 4) offerProduct.setCategory(promoParts[4]);
                        if (promoParts.length > 5) offerProduct.setLabel(promoParts[5]);
                        if (promoParts.length > 6) offerProduct.setHybridChips(promoParts[6]);
                        if (promoParts.length > 7) offerProduct.setHybridCoins(promoParts[7]);
                        if (promoParts.length > 8) offerProduct.setHybridBonus(promoParts[8]);
                        for (int productIndex = 0; productIndex < productList.size(); productIndex++) {
                            GameObject gameProduct = productList.get(productIndex);
                            if (gameProduct.getProductid().equalsIgnoreCase(promoParts[0])) {
                                offerProduct.setPrice(gameProduct.getProductprice());
                                offerProduct.setCurrencyCode(gameProduct.getCurrencyCode());
                            }
                        }
                    }
                    if (offerProduct.getPrice() != null && offerProduct.getPrice().length() > 0)
                        promoOffers.add(offerProduct);
                }
            }

            // Sorted ascending by amount through OfferPriceComparator, so the first entry holds
            // the smallest pack. allOffers is left unsorted.
            if (coinOffers.size() > 0)  Collections.sort(coinOffers,  new OfferPriceComparator());
            if (chipOffers.size() > 0)  Collections.sort(chipOffers,  new OfferPriceComparator());
            if (promoOffers.size() > 0) Collections.sort(promoOffers, new OfferPriceComparator());

            ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            // Screen size comes from CommonMethods for the lobby orientation: index 0 is the width
            // and index 1 the height.
            int[] displaySize = CommonMethods.getScreenWidthAndHeight(context, LobbyActivity.screenOrientation);
            int displayWidth  = displaySize[0];
            int displayHeight = displaySize[1];

            shopDialog = new Dialog(context);
            shopDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shopDialog.getWindow().setGravity(Gravity.CENTER);
            shopDialog.setContentView(2131492997);
            // The dialog takes 90% of the width and the full height, truncated to int; for
            // example, 1920x1080 gives 1728x1080.
            shopDialog.getWindow().setLayout((int)(displayWidth * 0.90f), displayHeight);
            shopDialog.getWindow().setBackgroundDrawableResource(2131099921);
            // Not cancelable, so back does not dismiss it. The close button is the exit, and it
            // runs the timer and failure-popup handling.
            shopDialog.setCancelable(false);
            shopDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Button chipsTab                = (Button)         shopDialog.findViewById(2131296647);
            Button coinsTab                = (Button)         shopDialog.findViewById(2131296703);
            RelativeLayout coinRow         = (RelativeLayout) shopDialog.findViewById(2131296706);
            TextView leagueTextTwo         = (TextView)       shopDialog.findViewById(2131296701);
            TextView coinBonusPct          = (TextView)       shopDialog.findViewById(2131296694);
            ListView listView              = (ListView)       shopDialog.findViewById(2131296722);
            ImageView infoIcon             = (ImageView)      shopDialog.findViewById(2131297245);
            LinearLayout coinNoBonus       = (LinearLayout)   shopDialog.findViewById(2131296452);
            LinearLayout chipNoBonus       = (LinearLayout)   shopDialog.findViewById(2131296445);
            RelativeLayout hybridNoBonus   = (RelativeLayout) shopDialog.findViewById(2131296645);
            RelativeLayout hybridNoBonusCopy = (RelativeLayout) shopDialog.findViewById(2131296645);
            RelativeLayout shopContainer   = (RelativeLayout) shopDialog.findViewById(2131298366);
            ((TextView) shopDialog.findViewById(2131298368)).setVisibility(View.GONE);
            RelativeLayout hybridRow       = (RelativeLayout) shopDialog.findViewById(2131296558);
            Button hybridTab               = (Button)         shopDialog.findViewById(2131296557);
            RelativeLayout hybridContent   = (RelativeLayout) shopDialog.findViewById(2131298154);
            GridView hybridGrid            = (GridView)       shopDialog.findViewById(2131297087);
            RelativeLayout bottomRow       = (RelativeLayout) shopDialog.findViewById(2131298367);
            RelativeLayout separator       = (RelativeLayout) shopDialog.findViewById(2131298139);

            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) shopContainer.getLayoutParams();
            // The inner container takes 98% of each screen side, truncated; for example, 1920x1080
            // gives 1881x1058.
            containerParams.height = (int)(displayHeight * 0.98);
            containerParams.width  = (int)(displayWidth  * 0.98);
            shopContainer.setLayoutParams(containerParams);

            try {
                // The help opens only when CommonMethods.showWithDelay returns true, and sound and
                // help each need a non-null context.
                infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        try {
                            if (CommonMethods.showWithDelay()) {
                                if (context != null)
                                    CommonMethods.playButtonClickSound(context, 1);
                                if (context != null)
                                    CommonMethods.displayIapShopHelp(context, "lobby", "");
                            }
                        } catch (Exception ex) {
                            CommonMethods.displayStackTrace(ex);
                        }
                    }
                });

                RelativeLayout specialOfferContainer = (RelativeLayout) shopDialog.findViewById(2131296454);
                ImageView specialIcon          = (ImageView)      shopDialog.findViewById(2131296449);
                TextView specialBonusAmount    = (TextView)       shopDialog.findViewById(2131296453);
                RelativeLayout specialPriceLayout = (RelativeLayout) shopDialog.findViewById(2131296451);
                TextView specialFreeLabel      = (TextView)       shopDialog.findViewById(2131296457);
                TextView specialOldPrice       = (TextView)       shopDialog.findViewById(2131296456);
                Button specialBuyButton        = (Button)         shopDialog.findViewById(2131296450);
                RelativeLayout chipRow         = (RelativeLayout) shopDialog.findViewById(2131296651);
                TextView leagueTextOne         = (TextView)       shopDialog.findViewById(2131296646);

                TextView chipBonusPct          = (TextView)       shopDialog.findViewById(2131296638);
                ListView chipListView          = (ListView)       shopDialog.findViewById(2131296670);
                RelativeLayout bestOfferContainer = (RelativeLayout) shopDialog.findViewById(2131296448);
                ImageView bestBonusIcon        = (ImageView)      shopDialog.findViewById(2131296442);
                TextView bestBonusAmount       = (TextView)       shopDialog.findViewById(2131296447);
                RelativeLayout bestOldLayout   = (RelativeLayout) shopDialog.findViewById(2131296444);
                TextView bestFreeLabel         = (TextView)       shopDialog.findViewById(2131296446);
                TextView bestOldPrice          = (TextView)       shopDialog.findViewById(2131296455);
                Button bestBuyButton           = (Button)         shopDialog.findViewById(2131296443);
                ImageView currencyIcon         = (ImageView)      shopDialog.findViewById(2131296692);
                balanceText                    = (TextView)       shopDialog.findViewById(2131296724);

                specialBonusAmount.setTextColor(context.getResources().getColor(2131099682));
                bestBonusAmount.setTextColor(context.getResources().getColor(2131099682));

                // Both league labels show the league name with its first letter capitalised, then
                // upper-cased with League appended; gold becomes GOLD LEAGUE.
                String leagueName = CommonMethods.changeFirstLeterCapital(MyApplication.playerLeaguesLevelsData.getLeagueName());
                leagueTextOne.setText((leagueName + " League").toUpperCase());
                leagueTextTwo.setText((leagueName + " League").toUpperCase());

                // The headline bonus for each currency is that of the first offer after sorting,
                // which is the smallest amount. With no offers it is 0.
                String eligibleChipPct = chipOffers.size() > 0 ? chipOffers.get(0).getBonusPercent() : "";
                String eligibleCoinPct = coinOffers.size() > 0 ? coinOffers.get(0).getBonusPercent() : "";

                // Parsed as a double, then truncated, so "12.7" shows as 12%.
                int eligibleChipBonusPct = eligibleChipPct != null && !"".equalsIgnoreCase(eligibleChipPct) ? (int) Double.parseDouble(eligibleChipPct) : 0;
                int eligibleCoinBonusPct = eligibleCoinPct != null && !"".equalsIgnoreCase(eligibleCoinPct) ? (int) Double.parseDouble(eligibleCoinPct) : 0;

                String chipPctText = "<big>" + eligibleChipBonusPct + "%</big>";
                coinBonusPct.setText(Html.fromHtml("<big>" + eligibleCoinBonusPct + "%</big>"));
                chipBonusPct.setText(Html.fromHtml(chipPctText));

                chipsTab.setTextColor(context.getResources().getColor(2131099684));
                coinsTab.setTextColor(context.getResources().getColor(2131099684));

                // Each best offer fills a panel chosen by its id. Ids containing coin fill the
                // special panel and ids containing chip fill the best panel; an id with neither is
                // skipped. A later matching entry overwrites an earlier one.
                for (int bestOfferIndex = 0; bestOfferIndex < allOffers.size(); bestOfferIndex++) {
                    OfferProduct bestOffer = allOffers.get(bestOfferIndex);
                    if (bestOffer == null) continue;
                    if (bestOffer.getProductId().contains("coin")) {
                        specialIcon.setImageResource(2131230989);
                        Double bestCoinValue  = Double.parseDouble(bestOffer.getAmount());
                        Locale bestOfferLocale = CommonMethods.getCurrentLocale(context);
                        // Amount and total are truncated to int and formatted for the current
                        // locale. The bonus line reads like "+ 20% Free".
                        specialBonusAmount.setText("" + CommonMethods.getFormatedAmount(bestCoinValue.intValue(), bestOfferLocale));
                        specialFreeLabel.setText("+ " + (Double.valueOf(Double.parseDouble(bestOffer.getBonusPercent())).intValue()) + "% Free");
                        specialOldPrice.setText("" + CommonMethods.getFormatedAmount(Double.valueOf(Double.parseDouble(bestOffer.getTotalAmount())).intValue(), bestOfferLocale));
                        bestOffer.getPrice().toString().replaceAll("\u00a0", "").replaceAll("&nbsp;", "");
                        // Button label is a string resource followed by the store's formatted
                        // price for the offer.
                        specialBuyButton.setText(context.getResources().getString(2131624059) + " " + bestOffer.getPrice().toString());
                    } else if (bestOffer.getProductId().contains("chip")) {
                        bestOffer.getProductId().replace("chip", "chips");
                        bestBonusIcon.setImageResource(2131230974);
                        Double bestChipValue  = Double.parseDouble(bestOffer.getAmount());
                        Locale bestChipLocale = CommonMethods.getCurrentLocale(context);
                        bestBonusAmount.setText("" + CommonMethods.getFormatedAmount(bestChipValue.intValue(), bestChipLocale));
                        bestFreeLabel.setText("+ " + (Double.valueOf(Double.parseDouble(bestOffer.getBonusPercent())).intValue()) + "% Free");
                        bestOldPrice.setText("" + CommonMethods.getFormatedAmount(Double.valueOf(Double.parseDouble(bestOffer.getTotalAmount())).intValue(), bestChipLocale));
                        bestOffer.getPrice().toString().replaceAll("\u00a0", "").replaceAll("&nbsp;", "");
                        bestBuyButton.setText(context.getResources().getString(2131624059) + " " + bestOffer.getPrice().toString());
                    }
                }

                // Buys the entry at position 0 of allOffers, in input order, while the best button
                // buys position 1. A list too short for that index makes selectOffer log the error
                // and clear loadingState.
                final View.OnClickListener specialBuyClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (context != null) CommonMethods.playButtonClickSound(context, 1);
                        CommonMethods.createGoogleAnalyticsEvent(context, "Special_offer_buy_button_click", "Special_offer_buy_button_click", "Special_offer_buy_button_click", null);
                        View specialBuyLayout = (View) clickedView.getParent();
                        // The sound and analytics event fire before this check, so they still run
                        // while a purchase is in progress.
                        if ("progress".equalsIgnoreCase(loadingState)) return;
                        // Marks the origin, so a failed purchase later brings up the failure popup
                        // when the shop closes.
                        pendingSource = "bestbonus";
                        ShopManager shopInstance = ShopManager.getInstance(context);
                        shopInstance.selectOffer(allOffers, 0);
                    }
                };
                specialBuyButton.setOnClickListener(specialBuyClick);

                final View.OnClickListener bestBuyClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (context != null) CommonMethods.playButtonClickSound(context, 1);
                        CommonMethods.createGoogleAnalyticsEvent(context, "Special_offer_buy_button_click", "Special_offer_buy_button_click", "Special_offer_buy_button_click", null);
                        View bestBuyLayout = (View) clickedView.getParent();
                        if ("progress".equalsIgnoreCase(loadingState)) return;
                        pendingSource = "bestbonus";
                        ShopManager shopInstance = ShopManager.getInstance(context);
                        shopInstance.selectOffer(allOffers, 1);
                    }
                };
                bestBuyButton.setOnClickListener(bestBuyClick);

                // Balances are stored as strings. An empty or missing value makes parseDouble
                // throw; the inner catch logs it, and the dialog is never shown.
                SharedPreferences prefs       = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
                String prefsChipValue         = prefs.getString("playchips", "");
                String prefsCoinValue         = prefs.getString("coins", "");
                double chipBalance            = Double.parseDouble(prefsChipValue);
                int intChipBalance            = (int) chipBalance;
                double coinBalance            = Double.parseDouble(prefsCoinValue);
                int intCoinBalance            = (int) coinBalance;

                // shopType picks the starting tab. coins and chips are compared ignoring case, and
                // any other value opens the hybrid tab.
                if ("coins".equalsIgnoreCase(shopType)) {
                    coinsTab.setBackgroundResource(2131231304);
                    chipsTab.setBackgroundResource(2131231316);
                    hybridTab.setBackgroundResource(2131231316);
                    currencyIcon.setImageResource(2131231427);

                    // A whole balance shows without decimals: 1500.0 shows as 1500, while 1500.5
                    // stays 1500.5.
                    if (!(coinBalance - intCoinBalance == 0)) balanceText.setText("" + coinBalance);
                    else balanceText.setText("" + intCoinBalance);

                    // Each tab binds its own view: coins go to listView, chips to chipListView and
                    // hybrid to the grid. Each adapter also receives shopContainer.
                    listView.setAdapter(new ShopItemAdapter(context, coinOffers, "coins", shopContainer));
                    currentShopType = "coins";
                    coinRow.setVisibility(View.VISIBLE);
                    chipRow.setVisibility(View.GONE);
                    chipNoBonus.setVisibility(View.GONE);
                    separator.setVisibility(View.VISIBLE);
                    hybridContent.setVisibility(View.GONE);
                    bottomRow.setVisibility(View.VISIBLE);

                } else if ("chips".equalsIgnoreCase(shopType)) {
                    chipsTab.setBackgroundResource(2131231304);
                    coinsTab.setBackgroundResource(2131231316);
                    hybridTab.setBackgroundResource(2131231316);
                    currencyIcon.setImageResource(2131231426);

                    if (!(chipBalance - intChipBalance == 0)) balanceText.setText("" + chipBalance);
                    else balanceText.setText("" + intChipBalance);

                    chipListView.setAdapter(new ShopItemAdapter(context, chipOffers, "chips", shopContainer));
                    currentShopType = "chips";
                    coinRow.setVisibility(View.GONE);
                    chipRow.setVisibility(View.VISIBLE);
                    coinNoBonus.setVisibility(View.GONE);
                    separator.setVisibility(View.VISIBLE);
                    hybridContent.setVisibility(View.GONE);
                    bottomRow.setVisibility(View.VISIBLE);

                } else {
                    hybridTab.setBackgroundResource(2131231304);
                    coinsTab.setBackgroundResource(2131231316);
                    chipsTab.setBackgroundResource(2131231316);
                    currentShopType = "hybrid";
                    bottomRow.setVisibility(View.GONE);
                    coinRow.setVisibility(View.GONE);
                    chipRow.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                    hybridContent.setVisibility(View.VISIBLE);
                    hybridGrid.setAdapter(new ShopItemAdapter(context, promoOffers, "hybrid", shopContainer));
                }

                ImageView closeButton = (ImageView) shopDialog.findViewById(2131296685);

                // Tab clicks reread the balance from preferences each time, so a balance saved
                // after the dialog opened is shown. Each click builds a fresh adapter over the
                // same lists.
                final View.OnClickListener chipsTabClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (context != null) CommonMethods.playButtonClickSound(context, 1);
                        double tabChipDouble = Double.parseDouble(context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                                .getString("playchips", ""));
                        int tabChipInt       = (int) tabChipDouble;
                        chipsTab.setBackgroundResource(2131231304);
                        coinsTab.setBackgroundResource(2131231316);
                        hybridTab.setBackgroundResource(2131231316);
                        currencyIcon.setImageResource(2131231426);
                        ShopItemAdapter adapter = new ShopItemAdapter(context, chipOffers, "chips", shopContainer);
                        chipListView.setAdapter(adapter);
                        coinRow.setVisibility(View.GONE);
                        chipRow.setVisibility(View.VISIBLE);
                        coinNoBonus.setVisibility(View.GONE);
                        chipNoBonus.setVisibility(View.VISIBLE);
                        separator.setVisibility(View.VISIBLE);
                        bottomRow.setVisibility(View.VISIBLE);
                        hybridContent.setVisibility(View.GONE);
                        // Same whole-number formatting as at opening: 250.0 shows as 250.
                        if (!(tabChipDouble - tabChipInt == 0)) balanceText.setText("" + tabChipDouble);
                        else balanceText.setText("" + tabChipInt);
                        currentShopType = "chips";
                    }
                };
                chipsTab.setOnClickListener(chipsTabClick);

                final View.OnClickListener coinsTabClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (context != null) CommonMethods.playButtonClickSound(context, 1);
                        double tabCoinDouble = Double.parseDouble(context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                                .getString("coins", ""));
                        int tabCoinInt       = (int) tabCoinDouble;
                        coinsTab.setBackgroundResource(2131231304);
                        chipsTab.setBackgroundResource(2131231316);
                        currencyIcon.setImageResource(2131231427);
                        ShopItemAdapter adapter = new ShopItemAdapter(context, coinOffers, "coins", shopContainer);
                        listView.setAdapter(adapter);
                        coinRow.setVisibility(View.VISIBLE);
                        chipRow.setVisibility(View.GONE);
                        chipNoBonus.setVisibility(View.GONE);
                        coinNoBonus.setVisibility(View.VISIBLE);
                        hybridTab.setBackgroundResource(2131231316);
                        separator.setVisibility(View.VISIBLE);
                        bottomRow.setVisibility(View.VISIBLE);
                        hybridContent.setVisibility(View.GONE);
                        // Coins tab mirrors the chips tab, reading the coins preference and
                        // binding coinOffers to listView.
                        if (!(tabCoinDouble - tabCoinInt == 0)) balanceText.setText("" + tabCoinDouble);
                        else balanceText.setText("" + tabCoinInt);
                        currentShopType = "coins";
                    }
                };
                coinsTab.setOnClickListener(coinsTabClick);

                // The hybrid tab writes no balance. Its analytics call is guarded separately, so
                // an error there leaves the tab switch already made in place.
                final View.OnClickListener hybridTabClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (context != null) CommonMethods.playButtonClickSound(context, 1);
                        coinsTab.setBackgroundResource(2131231316);
                        chipsTab.setBackgroundResource(2131231316);
                        hybridTab.setBackgroundResource(2131231304);
                        bottomRow.setVisibility(View.GONE);
                        coinRow.setVisibility(View.GONE);
                        chipRow.setVisibility(View.GONE);
                        separator.setVisibility(View.GONE);
                        hybridContent.setVisibility(View.VISIBLE);
                        ShopItemAdapter adapter = new ShopItemAdapter(context, promoOffers, "hybrid", shopContainer);
                        hybridGrid.setAdapter(adapter);
                        currentShopType = "hybrid";
                        try {
                            CommonMethods.createGoogleAnalyticsEvent(context, "hybrid_shop_button", "hybrid_shop_button", "hybrid_shop_button", null);
                        } catch (Exception | OutOfMemoryError ex) {
                            CommonMethods.displayStackTrace(ex);
                        }
                    }
                };
                hybridTab.setOnClickListener(hybridTabClick);

                // Closes the shop in order: dismiss first, then show at most one video-ad popup
                // for a failed purchase, with chips checked before coins. It then cancels the
                // timer outside games and clears both failure flags, so the popup does not repeat.
                final View.OnClickListener closeClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View closeView) {
                        if (context != null) CommonMethods.playButtonClickSound(context, 1);
                        try {
                            shopDialog.dismiss();
                            if (MyApplication.isBuychipsFailed) {
                                CommonMethods.createGoogleAnalyticsEvent(context, "Chip_payment_failure_popup", "Chip_payment_failure_popup", "Chip_payment_failure_popup", null);
                                CommonMethods.displayVideoAdsPopup(context, "iapFail", "", "", "chip");
                            } else if (MyApplication.isBuycoinsFailed) {
                                CommonMethods.createGoogleAnalyticsEvent(context, "Coin_payment_failure_popup", "Coin_payment_failure_popup", "Coin_payment_failure_popup", null);
                                CommonMethods.displayVideoAdsPopup(context, "iapFail", "", "", "coin");
                            }
                            try {
                                // A Game source never started the timer in showShop, so it is not
                                // cancelled here.
                                if (!"Game".equalsIgnoreCase(source)) {
                                    LobbyActivity.cancelGameTimer(MyApplication.startGameTimer, "shopclose");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            MyApplication.isBuychipsFailed = false;
                            MyApplication.isBuycoinsFailed = false;
                        } catch (Exception ex) {
                            CommonMethods.displayStackTrace(ex);
                        }
                    }
                };
                closeButton.setOnClickListener(closeClick);

                // The dialog opens only when coin or chip offers exist. Hybrid offers alone lead
                // to the retry message instead.
                if (chipOffers.size() > 0 || coinOffers.size() > 0) {
                    if (!"Game".equalsIgnoreCase(source)) {
                        // Outside games, opening the shop increments the start counter and starts
                        // the lobby game timer with the shop tag.
                        MyApplication.startGameCounter++;
                        LobbyActivity.startGameTimer(LobbyActivity.gameTimer, "shop");
                    }
                    CommonMethods.applyImmersiveModeAndShowDialog(shopDialog, context);
                    // Recorded only after the dialog is shown.
                    activeDialog = shopDialog;
                } else {
                    showMessage("Please try again later.");
                }

            } catch (OutOfMemoryError oom) {
                CommonMethods.displayStackTrace(oom);
            } catch (Exception ex) {
                CommonMethods.displayStackTrace(ex);
            }

        } catch (OutOfMemoryError oom) {
            CommonMethods.displayStackTrace(oom);
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }

    }

    /**
     * Starts the store's purchase flow for the offer. A purchase that is not made and was started in
     * the shop sets the failed flag its close reads (coins or chips, by the product id).
     */
    public void selectOffer(ArrayList<OfferProduct> offers, int index) {
        try {
            // The origin is read once before the flow starts, so later changes to pendingSource do
            // not affect this purchase.
            final String source = pendingSource;
            // Set before launch so buy-button clicks are ignored until the callback or the catch
            // below clears it.
            loadingState = "progress";
            // A non-Activity appContext or an out-of-range index throws and lands in the catch,
            // which clears loadingState. The request code 10001 is passed to the helper with the
            // offer's product id.
            billingHelper.launchPurchaseFlow((Activity) appContext, offers.get(index).getProductId(), 10001,
                    new BillingHelper.PurchaseListener() {
                @Override
                public void onPurchaseFinished(BillingHelper.Result result, String productId) {
                    loadingState = "";
                    // Only failures from shop or bestbonus origins set a flag. Ids containing coin
                    // set the coin flag, and every other id sets the chip flag. Success and
                    // failure both show the store's message afterwards.
                    if (!result.isSuccess() && ("shop".equals(source) || "bestbonus".equals(source))) {
                        if (productId.contains("coin")) MyApplication.isBuycoinsFailed = true;
                        else MyApplication.isBuychipsFailed = true;
                    }
                    showMessage(result.getMessage());
                }
            });
        } catch (Exception ex) {
            loadingState = "";
            CommonMethods.displayStackTrace(ex);
        }
    }

    /**
     * Reflects the last setup answer and is false before that answer arrives.
     */
    public boolean isBillingReady() {
        return billingReady;
    }

    /** Whether the store holds the product, so that it can be bought (the sale waits for it). */
    public boolean hasPendingPurchase(String playerId) {
        // False while no helper exists. The argument is passed to hasProduct as it is.
        return billingHelper != null && billingHelper.hasProduct(playerId);
    }

    /**
     * Alert shown on appContext, the context last given to getInstance. Its single OK button only
     * closes it.
     */
    static void showMessage(String msg) {
        try {
            AlertDialog answer = new AlertDialog.Builder(appContext).setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null).create();
            // In the lobby the answer holds off the idle start while it is open.
            if (appContext instanceof LobbyActivity) LobbyActivity.holdIdleStart(answer, "shopmessage");
            CommonMethods.applyImmersiveModeAndShowDialog(answer, appContext);
        } catch (Exception ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }

    /**
     * Orders offers by amount, not by store price, smallest first. It returns 1 only when the
     * first amount is larger and -1 otherwise, equal amounts included. For example, 500 against
     * 100 gives 1, so 100 comes first. A non-numeric amount is logged and counts as smaller.
     */
    public static class OfferPriceComparator implements Comparator<OfferProduct>
    {
        @Override
        public int compare(OfferProduct firstOffer, OfferProduct secondOffer) {
            try {
                String firstPrice  = firstOffer.getAmount();
                String secondPrice = secondOffer.getAmount();
                if (Double.parseDouble(firstPrice) > Double.parseDouble(secondPrice))
                    return 1;
            } catch (Exception ex) {
                CommonMethods.displayStackTrace(ex);
            }
            return -1;
        }
    }

    /**
     * Refreshes the balance on the open shop with server values. It does nothing unless the dialog
     * is showing and both strings are non-empty.
     */
    public void updateBalance(String serverChips, String serverCoins)
    {
        try {
            if (shopDialog != null && shopDialog.isShowing()
                    && !serverChips.equalsIgnoreCase("") && !serverCoins.equalsIgnoreCase("")) {
                double chipValue = Double.parseDouble(serverChips);
                int intChipValue     = (int) chipValue;
                double incomingCoins = Double.parseDouble(serverCoins);
                int intIncomingCoins = (int) incomingCoins;

                if (shopDialog != null && shopDialog.isShowing()) {
                    // The coins tab shows coins, while chips and hybrid show chips, with the same
                    // whole-number formatting as showShop. Only NumberFormatException is caught
                    // here, so a null string throws to the caller.
                    if ("coins".equalsIgnoreCase(currentShopType)) {
                        if (!(incomingCoins - intIncomingCoins == 0))
                            balanceText.setText("" + incomingCoins);
                        else
                            balanceText.setText("" + intIncomingCoins);
                    } else {
                        if (!(chipValue - intChipValue == 0))
                            balanceText.setText("" + chipValue);
                        else
                            balanceText.setText("" + intChipValue);
                    }
                }
            }
        } catch (NumberFormatException ex) {
            CommonMethods.displayStackTrace(ex);
        }
    }
}
