package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.b0;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.torranix.rummyking.common.AdUtils;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.game.GameSession;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {

    public static ImageView resultImage;
    public static ImageView resultBadgeImage;
    static TableLayout playerTable;
    public static ImageView chipLeftBadge;
    static TableLayout resultTable;
    public static ImageView chipRightBadge;
    public static ImageView cardBackdrop;
    static float animationScale;
    static TableLayout cardTable;
    public static ImageView playerBgGlowView;
    public static ImageView coinJumpView;
    static ImageView resultIconImage;
    public static ImageView potRightBadge;
    public static ImageView avatarMiddleTop;
    private static TextView splitStatusText;
    static String balance;
    public static ImageView avatarMiddleBottom;
    public static ImageView cardFrontImage;
    public static ImageView opponentBgGlowView;
    public static ImageView bottomBadge;
    private static TextView resultFooterText;
    public static ImageView opponentPotBadge;
    public static Dialog loadingDialog;
    public static Dialog loadingDialog2;
    static Button actionButton2;
    static String[] giftTypeNames;
    public static RelativeLayout rootLayout;
    public static GameActivity instance;
    static ImageView cardImage;
    public static TextView leftScoreText;
    public static TextView otherWinScore;
    public static TextView myNameTop;
    static GameSession gameState;
    static ImageView centerImage;
    static TextView infoText;
    static Dialog gameDialog2;
    static ImageView cardPileImage;
    static TextView messageText;
    static RelativeLayout overlayLayout;
    private static TextView statusLabel;
    static ImageView backgroundImage;
    static String tableName;
    static RelativeLayout contentLayout;
    static boolean splitAccepted;
    static TextView messageText2;
    static GameHelper gameHelper;
    public static MTGMediaView nativeVideoView;
    public static TextView roundText2;
    public static RelativeLayout seat5Layout;
    static TextView timerText;
    public static TextView amountText2;
    static ChannelFuture channelFuture;
    private static TextView baseTextView2;
    public static RelativeLayout adContainer;
    public static TextView playerScoreText;
    public static Context appContext;
    public static ImageView adImage;
    public static TextView opponentScoreText;
    public static TextView leftSubtitleText;
    private static TextView dialogTitleView;
    public static TextView rightSubtitleText;
    static b0 fbHelper;
    public static ImageView leftCurveImage;
    static String resultTag = "";
    static String playerId = "";
    static String gameType;
    static String tableId2;
    public static String gameType2;
    static ArrayList<GameObject> players;
    public static String localPlayerName2;
    static String tableId;
    static boolean gameStarted2;
    public static String gameMode2;
    static String dropCard;
    static boolean tableActive;
    static String roomId;
    static ArrayList<String> pendingRequests;
    static int playerDropValue;
    static TextView[] seatTexts;
    static ImageView checkImage;
    public static boolean useGameCards;
    public static boolean showAds;
    public static ImageView sideAvatar;
    public static RelativeLayout sideLayout;
    public TextView playerNameBottom;
    public TextView myNameBottom;
    public TextView bottomLeftLabel;
    public TextView bottomRightLabel;
    public TextView seatOneLevel;
    public TextView seatFourLevel;
    RelativeLayout ownLayout;
    RelativeLayout opponentLayout;
    RelativeLayout.LayoutParams avatarParams;
    ImageView playDialogImage;
    private ScrollView scrollView;
    public TextView playerNameTop;
    private boolean ftueEnabled2 = false;

    /**
     * Builds the two managed dialogs: id 1 is the round result window, id 2 the card table popup.
     * Both cache their views in static fields that other code reads, so each rebuild replaces what
     * those fields point to. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        // A result dialog left over from an earlier round is cancelled first, so
                        // only one result window is on screen at a time.
                        loadingDialog.cancel();
                    }
                    ((Activity) appContext).removeDialog(1);

                    // The size is measured from rootLayout, not the raw display, so that every
                    // fraction below is taken from the space the game actually uses.
                    int[] dimension = CommonMethods.getScreenWidthAndHeight(appContext, rootLayout);
                    int screenWidth = dimension[0];
                    int screenHeight = dimension[1];

                    loadingDialog = new Dialog(appContext, android.R.style.Theme_NoTitleBar_Fullscreen);
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.getWindow().setGravity(Gravity.CENTER);

                    // The flag defaults to true, so the detailed layout is used until the
                    // preference is turned off.
                    boolean showResultInfoDetails = appContext.getSharedPreferences("resultInfoDetails", Context.MODE_PRIVATE)
                            .getBoolean("resultInfoDetails", true);
                    // The detailed layout takes 95% of the width. For example, a 1920 px wide root
                    // gives a 1824 px dialog.
                    int dialogWidth = (int) (screenWidth * 0.95F);
                    // With gameType2 null no content view is set here, and the findViewById calls
                    // below then return null. The footer lookup later on would throw, which the
                    // outer catch swallows, and the method returns null.
                    if (gameType2 != null) {
                        // The detailed two-column layout is used only for type "2", with details
                        // on and game cards off. Every other case gets the full-screen table
                        // layout.
                        if ("2".equalsIgnoreCase(gameType2) && showResultInfoDetails && !useGameCards) {
                            loadingDialog.setContentView(2131493083);
                            loadingDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            loadingDialog.setContentView(2131493082);
                            loadingDialog.getWindow().setLayout(screenWidth, screenHeight);
                        }
                    }
                    loadingDialog.getWindow().setBackgroundDrawableResource(2131099921);
                    loadingDialog.setCancelable(false);

                    baseTextView2 = (TextView) loadingDialog.findViewById(2131298114);

                    if (gameType2 != null) {
                        // This is the exact negation of the test at 155, so the view ids looked up
                        // here always belong to the layout set there.
                        if (!"2".equalsIgnoreCase(gameType2) || !showResultInfoDetails || useGameCards) {
                            RelativeLayout topLayout = (RelativeLayout) loadingDialog.findViewById(2131298105);
                            RelativeLayout splitLayout = (RelativeLayout) loadingDialog.findViewById(2131298113);
                            // The colour theme follows useGameCards. It must stay in step with the
                            // layout choice above, because both branches use the same view ids.
                            if (useGameCards) {
                                topLayout.setBackgroundResource(2131231763);
                                splitLayout.setBackgroundColor(appContext.getResources().getColor(2131099921));
                            } else {
                                topLayout.setBackgroundResource(2131231668);
                                splitLayout.setBackgroundColor(appContext.getResources().getColor(2131099782));
                            }
                            resultTable = (TableLayout) loadingDialog.findViewById(2131298447);
                            playerTable = (TableLayout) loadingDialog.findViewById(2131298449);
                            playerTable.setVisibility(View.VISIBLE);

                            adContainer = (RelativeLayout) loadingDialog.findViewById(2131298116);
                            adImage = (ImageView) loadingDialog.findViewById(2131298117);

                            scrollView = (ScrollView) loadingDialog.findViewById(2131298091);

                            dialogTitleView = (TextView) loadingDialog.findViewById(2131298738);
                            dialogTitleView.setVisibility(View.INVISIBLE);

                            actionButton2 = (Button) loadingDialog.findViewById(2131298403);
                            actionButton2.setBackgroundResource(2131231627);
                            messageText2 = (TextView) loadingDialog.findViewById(2131297767);
                            // The message takes its pixel size from baseTextView2 so that the two
                            // texts match on every screen density.
                            messageText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextView2.getTextSize());
                            // This ad call runs again at 603 with the same arguments, so in this
                            // branch it fires twice when showAds is true.
                            if (showAds) {
                                AdUtils.getInstance(instance).showGreedyUnits(appContext, adImage, null, adContainer, null, "result", gameType, false);
                            }
                        } else {
                            // Detailed two-column result layout
                            RelativeLayout topLayout = (RelativeLayout) loadingDialog.findViewById(2131298100);
                            // The detailed layout has its own ids for names, avatars, scores and
                            // decorations. Many are kept in static fields so the code that fills
                            // in the result can reach them without this dialog.
                            myNameTop = (TextView) loadingDialog.findViewById(2131298101);
                            myNameBottom = (TextView) loadingDialog.findViewById(2131298102);
                            playerNameTop = (TextView) loadingDialog.findViewById(2131297834);
                            playerNameBottom = (TextView) loadingDialog.findViewById(2131297848);
                            bottomLeftLabel = (TextView) loadingDialog.findViewById(2131297838);
                            bottomRightLabel = (TextView) loadingDialog.findViewById(2131297852);
                            seatOneLevel = (TextView) loadingDialog.findViewById(2131297833);
                            seatFourLevel = (TextView) loadingDialog.findViewById(2131297847);
                            leftScoreText = (TextView) loadingDialog.findViewById(2131297839);
                            otherWinScore = (TextView) loadingDialog.findViewById(2131297853);
                            ownLayout = (RelativeLayout) loadingDialog.findViewById(2131298747);
                            opponentLayout = (RelativeLayout) loadingDialog.findViewById(2131298748);
                            messageText2 = (TextView) loadingDialog.findViewById(2131297767);
                            ImageView leftAvatar = (ImageView) loadingDialog.findViewById(2131297835);
                            ImageView rightAvatar = (ImageView) loadingDialog.findViewById(2131297849);
                            // These are the same lookups as 203–204. Repeating them leaves the
                            // fields unchanged.
                            playerNameTop = (TextView) loadingDialog.findViewById(2131297834);
                            playerNameBottom = (TextView) loadingDialog.findViewById(2131297848);
                            leftCurveImage = (ImageView) loadingDialog.findViewById(2131297829);
                            ImageView rightCurveImage = (ImageView) loadingDialog.findViewById(2131297843);
                            roundText2 = (TextView) loadingDialog.findViewById(2131298103);
                            roundText2.setText("");
                            resultImage = (ImageView) loadingDialog.findViewById(2131298108);
                            resultBadgeImage = (ImageView) loadingDialog.findViewById(2131298097);
                            amountText2 = (TextView) loadingDialog.findViewById(2131298098);
                            LinearLayout leftColumn = (LinearLayout) loadingDialog.findViewById(2131297501);
                            LinearLayout rightColumn = (LinearLayout) loadingDialog.findViewById(2131297502);
                            leftSubtitleText = (TextView) loadingDialog.findViewById(2131298106);
                            rightSubtitleText = (TextView) loadingDialog.findViewById(2131298107);
                            RelativeLayout leftAvatarLayout = (RelativeLayout) loadingDialog.findViewById(2131297836);
                            RelativeLayout rightAvatarLayout = (RelativeLayout) loadingDialog.findViewById(2131297850);
                            RelativeLayout scoreBarLayout = (RelativeLayout) loadingDialog.findViewById(2131298686);
                            ((RelativeLayout) loadingDialog.findViewById(2131298099)).setBackgroundResource(2131231764);
                            RelativeLayout leftScoreBar = (RelativeLayout) loadingDialog.findViewById(2131297837);
                            RelativeLayout rightScoreBar = (RelativeLayout) loadingDialog.findViewById(2131297851);
                            ImageView leftCalculationImage = (ImageView) loadingDialog.findViewById(2131297830);
                            ImageView rightCalculationImage = (ImageView) loadingDialog.findViewById(2131297844);
                            playerScoreText = (TextView) loadingDialog.findViewById(2131297872);
                            opponentScoreText = (TextView) loadingDialog.findViewById(2131296861);
                            chipLeftBadge = (ImageView) loadingDialog.findViewById(2131298111);
                            chipRightBadge = (ImageView) loadingDialog.findViewById(2131298109);
                            cardBackdrop = (ImageView) loadingDialog.findViewById(2131297831);
                            playerBgGlowView = (ImageView) loadingDialog.findViewById(2131297029);
                            coinJumpView = (ImageView) loadingDialog.findViewById(2131296641);
                            potRightBadge = (ImageView) loadingDialog.findViewById(2131296639);
                            avatarMiddleTop = (ImageView) loadingDialog.findViewById(2131298112);
                            avatarMiddleBottom = (ImageView) loadingDialog.findViewById(2131298110);
                            cardFrontImage = (ImageView) loadingDialog.findViewById(2131297845);
                            opponentBgGlowView = (ImageView) loadingDialog.findViewById(2131297030);
                            bottomBadge = (ImageView) loadingDialog.findViewById(2131296642);
                            opponentPotBadge = (ImageView) loadingDialog.findViewById(2131296640);
                            TextView labelLeft = (TextView) loadingDialog.findViewById(2131298526);
                            TextView labelRight = (TextView) loadingDialog.findViewById(2131298527);
                            RelativeLayout leftWrap = (RelativeLayout) loadingDialog.findViewById(2131298095);
                            RelativeLayout rightWrap = (RelativeLayout) loadingDialog.findViewById(2131298096);
                            nativeVideoView = (MTGMediaView) loadingDialog.findViewById(2131297666);
                            actionButton2 = (Button) loadingDialog.findViewById(2131298403);
                            actionButton2.setBackgroundResource(2131231971);

                            // The side panel is optional. A failure here is logged and the rest of
                            // the result layout is still built.
                            try {
                                seat5Layout = (RelativeLayout) loadingDialog.findViewById(2131298093);
                                sideLayout = (RelativeLayout) loadingDialog.findViewById(2131298772);
                                TextView sideText = (TextView) loadingDialog.findViewById(2131298773);
                                ImageView sideIcon = (ImageView) loadingDialog.findViewById(2131297820);
                                sideAvatar = (ImageView) loadingDialog.findViewById(2131296364);
                                avatarParams = (RelativeLayout.LayoutParams) sideAvatar.getLayoutParams();
                                // Size the side avatar from the lobby avatar when it exists
                                if (LobbyActivity.profileLayout != null) {
                                    int width = LobbyActivity.profileImage.getLayoutParams().width;
                                    int height = LobbyActivity.profileImage.getLayoutParams().height;
                                    // The avatar is 1.8 times the lobby avatar. For example,
                                    // 100×100 becomes 180×180; the cast cuts off any fraction.
                                    avatarParams.width = (int) (width * 1.8);
                                    avatarParams.height = (int) (height * 1.8);
                                    avatarParams.addRule(RelativeLayout.END_OF);
                                    sideAvatar.setLayoutParams(avatarParams);
                                    sideText.setVisibility(View.INVISIBLE);
                                    sideIcon.setVisibility(View.INVISIBLE);
                                } else {
                                    sideText.setVisibility(View.VISIBLE);
                                    sideIcon.setVisibility(View.VISIBLE);
                                }
                                sideLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // OutOfMemoryError is caught separately because video ads can allocate
                            // large buffers. A failed ad must not stop the result from showing.
                            try {
                                if ("2".equalsIgnoreCase(gameType2)) {
                                    AdUtils.getInstance(instance).showMintegralNativeVideoAds(instance);
                                }
                            } catch (OutOfMemoryError e) {
                                CommonMethods.displayStackTrace(e);
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }

                            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                            // All top-row widths below derive from topParams.width. That is 95% of
                            // the dialog width, so about 90% of the screen.
                            topParams.width = (int) (dialogWidth * 0.95F);
                            topLayout.setLayoutParams(topParams);

                            Drawable curveDrawable = appContext.getResources().getDrawable(2131231762);
                            RelativeLayout.LayoutParams leftCurveParams = (RelativeLayout.LayoutParams) leftCurveImage.getLayoutParams();
                            float screenHeightF = screenHeight;
                            // The curve height is 52% of the screen, and its width keeps the
                            // drawable's aspect ratio. For example, a 1080 px screen gives a
                            // height of 561; a 300×600 drawable then gives a width of 280. The
                            // float cast comes before the multiply so the ratio is not cut to an
                            // integer.
                            leftCurveParams.height = (int) (0.52F * screenHeightF);
                            leftCurveParams.width = (int) ((float) leftCurveParams.height
                                    * curveDrawable.getIntrinsicWidth() / curveDrawable.getIntrinsicHeight());
                            leftCurveParams.topMargin = (int) (screenHeightF * 0.02F);
                            int curveTopMargin = leftCurveParams.topMargin;
                            leftCurveImage.setLayoutParams(leftCurveParams);
                            leftCurveImage.setBackgroundResource(2131231762);

                            RelativeLayout.LayoutParams rightCurveParams = (RelativeLayout.LayoutParams) rightCurveImage.getLayoutParams();
                            // The right curve copies the left one's size and margin so the two
                            // columns stay mirror images.
                            rightCurveParams.height = leftCurveParams.height;
                            rightCurveParams.width = leftCurveParams.width;
                            rightCurveParams.topMargin = curveTopMargin;
                            rightCurveImage.setLayoutParams(rightCurveParams);
                            rightCurveImage.setBackgroundResource(2131231762);

                            RelativeLayout.LayoutParams roundParams = (RelativeLayout.LayoutParams) roundText2.getLayoutParams();
                            roundParams.topMargin = (int) (leftCurveParams.height * 0.06F);
                            roundText2.setLayoutParams(roundParams);

                            RelativeLayout.LayoutParams scoreBarParams = (RelativeLayout.LayoutParams) scoreBarLayout.getLayoutParams();
                            // The negative margin pulls the score bar up into the bottom of the
                            // curves, by 15.4% of the curve height.
                            scoreBarParams.topMargin = -(int) (leftCurveParams.height * 0.154F);
                            scoreBarLayout.setLayoutParams(scoreBarParams);

                            Drawable headerDrawable = appContext.getResources().getDrawable(2131231765);
                            RelativeLayout.LayoutParams resultImageParams = (RelativeLayout.LayoutParams) resultImage.getLayoutParams();
                            // Header and badge heights are fractions of the curve height, and
                            // widths keep each drawable's own aspect ratio, so the art scales with
                            // the screen.
                            resultImageParams.height = (int) (leftCurveParams.height * 0.41F);
                            resultImageParams.width = (int) ((float) resultImageParams.height
                                    * headerDrawable.getIntrinsicWidth() / headerDrawable.getIntrinsicHeight());
                            resultImage.setLayoutParams(resultImageParams);
                            resultImage.setImageResource(2131231765);

                            Drawable badgeDrawable = appContext.getResources().getDrawable(2131231761);
                            RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) resultBadgeImage.getLayoutParams();
                            badgeParams.height = (int) (leftCurveParams.height * 0.46F);
                            badgeParams.width = (int) ((float) badgeParams.height
                                    * badgeDrawable.getIntrinsicWidth() / badgeDrawable.getIntrinsicHeight());
                            badgeParams.topMargin = -(int) (leftCurveParams.height * 0.11F);
                            resultBadgeImage.setLayoutParams(badgeParams);
                            resultBadgeImage.setImageResource(2131231761);

                            RelativeLayout.LayoutParams amountParams = (RelativeLayout.LayoutParams) amountText2.getLayoutParams();
                            int badgeHeight = badgeParams.height;
                            // The amount text is 30% of the badge height, and its equal negative
                            // margin sits it over the lower edge of the badge.
                            amountParams.topMargin = -(int) (badgeHeight * 0.3F);
                            amountParams.height = (int) (badgeHeight * 0.3F);
                            amountText2.setLayoutParams(amountParams);
                            amountText2.setBackgroundResource(2131231760);

                            RelativeLayout.LayoutParams leftColumnParams = (RelativeLayout.LayoutParams) leftColumn.getLayoutParams();
                            leftColumnParams.width = leftCurveParams.width;
                            // The column covers the curve plus its top margin, so column fractions
                            // are measured from the same origin as the curve.
                            leftColumnParams.height = leftCurveParams.height + leftCurveParams.topMargin;
                            leftColumn.setLayoutParams(leftColumnParams);

                            int columnHeight = leftColumnParams.height;
                            float columnHeightF = columnHeight;
                            LinearLayout.LayoutParams myNameTopParams = (LinearLayout.LayoutParams) myNameTop.getLayoutParams();
                            // The name, avatar, subtitle and score-bar fractions are stacked in a
                            // vertical LinearLayout. Their sum, about 0.73 of the column, must
                            // stay under 1, or the lower rows get clipped.
                            myNameTopParams.topMargin = (int) (0.11F * columnHeightF);
                            // The left column's computed values are kept so the right column can
                            // copy them exactly rather than recompute them.
                            int nameTopMargin = myNameTopParams.topMargin;
                            myNameTopParams.height = (int) (0.099F * columnHeightF);
                            int nameHeight = myNameTopParams.height;
                            myNameTop.setLayoutParams(myNameTopParams);

                            LinearLayout.LayoutParams leftAvatarLayoutParams = (LinearLayout.LayoutParams) leftAvatarLayout.getLayoutParams();
                            leftAvatarLayoutParams.topMargin = (int) (0.017F * columnHeightF);
                            int avatarTopMargin = leftAvatarLayoutParams.topMargin;
                            leftAvatarLayout.setLayoutParams(leftAvatarLayoutParams);

                            Drawable avatarDrawable = appContext.getResources().getDrawable(2131231708);
                            RelativeLayout.LayoutParams leftAvatarParams = (RelativeLayout.LayoutParams) leftAvatar.getLayoutParams();
                            int avatarHeight = (int) (0.282F * columnHeightF);
                            leftAvatarParams.height = avatarHeight;
                            leftAvatarParams.width = (int) ((float) avatarHeight * avatarDrawable.getIntrinsicWidth()
                                    / avatarDrawable.getIntrinsicHeight());
                            leftAvatar.setLayoutParams(leftAvatarParams);

                            LinearLayout.LayoutParams leftSubtitleParams = (LinearLayout.LayoutParams) leftSubtitleText.getLayoutParams();
                            leftSubtitleParams.topMargin = (int) (0.018F * columnHeightF);
                            int subtitleTopMargin = leftSubtitleParams.topMargin;
                            leftSubtitleParams.height = (int) (columnHeightF * 0.08F);
                            int subtitleHeight = leftSubtitleParams.height;
                            leftSubtitleText.setLayoutParams(leftSubtitleParams);

                            LinearLayout.LayoutParams leftScoreBarParams = (LinearLayout.LayoutParams) leftScoreBar.getLayoutParams();
                            int leftWidth = leftCurveParams.width;
                            // Score-bar side margins are 7% and 9% of the curve width. This
                            // asymmetry is repeated on the right side.
                            leftScoreBarParams.leftMargin = (int) (leftWidth * 0.07F);
                            leftScoreBarParams.rightMargin = (int) (leftWidth * 0.09F);
                            leftScoreBarParams.height = (int) (columnHeightF * 0.09F);
                            int scoreBarHeight = leftScoreBarParams.height;
                            leftScoreBarParams.topMargin = (int) (columnHeightF * 0.029F);
                            int scoreBarTopMargin = leftScoreBarParams.topMargin;
                            leftScoreBar.setLayoutParams(leftScoreBarParams);
                            leftScoreBar.setBackgroundResource(2131231926);

                            RelativeLayout.LayoutParams leftCalculationParams = (RelativeLayout.LayoutParams) leftCalculationImage.getLayoutParams();
                            int leftCalculationWidth = leftCurveParams.width;
                            leftCalculationParams.leftMargin = (int) (leftCalculationWidth * 0.08F);
                            leftCalculationParams.topMargin = (int) (leftCalculationWidth * 0.01F);
                            leftCalculationParams.bottomMargin = (int) (leftCalculationWidth * 0.01F);
                            leftCalculationParams.width = (int) (leftCalculationWidth * 0.2F);
                            // The calculation icon matches the score bar's height so it fills the
                            // bar vertically.
                            leftCalculationParams.height = leftScoreBarParams.height;
                            leftCalculationImage.setLayoutParams(leftCalculationParams);
                            leftCalculationImage.setVisibility(View.VISIBLE);

                            RelativeLayout.LayoutParams leftScoreParams = (RelativeLayout.LayoutParams) leftScoreText.getLayoutParams();
                            leftScoreParams.leftMargin = (int) (leftCurveParams.width * 0.045F);
                            leftScoreText.setLayoutParams(leftScoreParams);

                            RelativeLayout.LayoutParams rightColumnParams = (RelativeLayout.LayoutParams) rightColumn.getLayoutParams();
                            rightColumnParams.width = rightCurveParams.width;
                            // The right column is built from the right curve, which equals the
                            // left one, so both columns come out the same.
                            rightColumnParams.height = rightCurveParams.height + rightCurveParams.topMargin;
                            rightColumn.setLayoutParams(rightColumnParams);

                            LinearLayout.LayoutParams myNameBottomParams = (LinearLayout.LayoutParams) myNameBottom.getLayoutParams();
                            myNameBottomParams.topMargin = nameTopMargin;
                            myNameBottomParams.height = nameHeight;
                            myNameBottom.setLayoutParams(myNameBottomParams);

                            LinearLayout.LayoutParams rightAvatarLayoutParams = (LinearLayout.LayoutParams) rightAvatarLayout.getLayoutParams();
                            rightAvatarLayoutParams.topMargin = avatarTopMargin;
                            rightAvatarLayout.setLayoutParams(rightAvatarLayoutParams);

                            RelativeLayout.LayoutParams rightAvatarParams = (RelativeLayout.LayoutParams) rightAvatar.getLayoutParams();
                            rightAvatarParams.height = avatarHeight;
                            rightAvatarParams.width = (int) ((float) avatarHeight * avatarDrawable.getIntrinsicWidth()
                                    / avatarDrawable.getIntrinsicHeight());
                            rightAvatar.setLayoutParams(rightAvatarParams);

                            LinearLayout.LayoutParams rightSubtitleParams = (LinearLayout.LayoutParams) rightSubtitleText.getLayoutParams();
                            rightSubtitleParams.topMargin = subtitleTopMargin;
                            rightSubtitleParams.height = subtitleHeight;
                            rightSubtitleText.setLayoutParams(rightSubtitleParams);

                            LinearLayout.LayoutParams rightScoreBarParams = (LinearLayout.LayoutParams) rightScoreBar.getLayoutParams();
                            int rightWidth = rightCurveParams.width;
                            rightScoreBarParams.leftMargin = (int) (rightWidth * 0.07F);
                            rightScoreBarParams.rightMargin = (int) (rightWidth * 0.09F);
                            rightScoreBarParams.height = scoreBarHeight;
                            rightScoreBarParams.topMargin = scoreBarTopMargin;
                            rightScoreBar.setLayoutParams(rightScoreBarParams);
                            rightScoreBar.setBackgroundResource(2131231926);

                            RelativeLayout.LayoutParams rightCalculationParams = (RelativeLayout.LayoutParams) rightCalculationImage.getLayoutParams();
                            int rightCalculationWidth = rightCurveParams.width;
                            rightCalculationParams.leftMargin = (int) (rightCalculationWidth * 0.08F);
                            rightCalculationParams.topMargin = (int) (rightCalculationWidth * 0.01F);
                            rightCalculationParams.bottomMargin = (int) (rightCalculationWidth * 0.01F);
                            rightCalculationParams.width = (int) (rightCalculationWidth * 0.2F);
                            rightCalculationParams.height = rightScoreBarParams.height;
                            rightCalculationImage.setLayoutParams(rightCalculationParams);
                            rightCalculationImage.setVisibility(View.VISIBLE);

                            RelativeLayout.LayoutParams rightScoreParams = (RelativeLayout.LayoutParams) otherWinScore.getLayoutParams();
                            rightScoreParams.leftMargin = (int) (rightCurveParams.width * 0.045F);
                            otherWinScore.setLayoutParams(rightScoreParams);

                            RelativeLayout.LayoutParams playerScoreParams = (RelativeLayout.LayoutParams) playerScoreText.getLayoutParams();
                            // Both score texts use the same 20.8% offset inside their own
                            // containers.
                            playerScoreParams.leftMargin = (int) (topParams.width * 0.208F);
                            playerScoreText.setLayoutParams(playerScoreParams);

                            RelativeLayout.LayoutParams opponentScoreParams = (RelativeLayout.LayoutParams) opponentScoreText.getLayoutParams();
                            opponentScoreParams.leftMargin = (int) (topParams.width * 0.208F);
                            opponentScoreText.setLayoutParams(opponentScoreParams);

                            RelativeLayout.LayoutParams chipLeftParams = (RelativeLayout.LayoutParams) chipLeftBadge.getLayoutParams();
                            chipLeftParams.width = (int) (topParams.width * 0.238F);
                            int chipLeftWidth = chipLeftParams.width;
                            // The chip height comes from the screen height, not the curve, so the
                            // chips keep their size even if the curve ratios change.
                            int chipHeight = (int) (screenHeightF * 0.38F);
                            chipLeftParams.height = chipHeight;
                            // Chips are nudged up and left by 2% of their own size to overlap the
                            // frame edge.
                            chipLeftParams.topMargin = -(int) (chipHeight * 0.02F);
                            chipLeftParams.leftMargin = -(int) (chipLeftWidth * 0.02F);
                            chipLeftBadge.setLayoutParams(chipLeftParams);

                            RelativeLayout.LayoutParams chipRightParams = (RelativeLayout.LayoutParams) chipRightBadge.getLayoutParams();
                            chipRightParams.width = (int) (topParams.width * 0.238F);
                            int chipRightWidth = chipRightParams.width;
                            chipRightParams.height = chipHeight;
                            chipRightParams.topMargin = -(int) (chipHeight * 0.02F);
                            chipRightParams.leftMargin = -(int) (chipRightWidth * 0.02F);
                            chipRightBadge.setLayoutParams(chipRightParams);

                            RelativeLayout.LayoutParams cardBackdropParams = (RelativeLayout.LayoutParams) cardBackdrop.getLayoutParams();
                            cardBackdropParams.width = leftCurveParams.width;
                            cardBackdropParams.height = leftCurveParams.height;
                            cardBackdrop.setLayoutParams(cardBackdropParams);

                            RelativeLayout.LayoutParams coinJumpParams = (RelativeLayout.LayoutParams) coinJumpView.getLayoutParams();
                            coinJumpParams.width = (int) (topParams.width * 0.51F);
                            coinJumpParams.height = (int) (0.81F * screenHeightF);
                            int coinJumpHeight = coinJumpParams.height;
                            coinJumpView.setLayoutParams(coinJumpParams);

                            RelativeLayout.LayoutParams potRightParams = (RelativeLayout.LayoutParams) potRightBadge.getLayoutParams();
                            potRightParams.width = (int) (topParams.width * 0.38F);
                            potRightParams.height = (int) (0.43F * screenHeightF);
                            int potHeight = potRightParams.height;
                            potRightParams.topMargin = (int) (0.16F * screenHeightF);
                            int potTopMargin = potRightParams.topMargin;
                            potRightBadge.setLayoutParams(potRightParams);

                            RelativeLayout.LayoutParams middleTopParams = (RelativeLayout.LayoutParams) avatarMiddleTop.getLayoutParams();
                            middleTopParams.width = (int) (topParams.width * 0.238F);
                            middleTopParams.height = chipHeight;
                            middleTopParams.topMargin = -(int) (chipHeight * 0.02F);
                            // Both middle avatars sit at 43.5% of the top width, which centres a
                            // 23.8% wide item near the middle, since 43.5 + 11.9 = 55.4.
                            middleTopParams.leftMargin = (int) (topParams.width * 0.435F);
                            avatarMiddleTop.setLayoutParams(middleTopParams);

                            RelativeLayout.LayoutParams middleBottomParams = (RelativeLayout.LayoutParams) avatarMiddleBottom.getLayoutParams();
                            middleBottomParams.width = (int) (topParams.width * 0.238F);
                            middleBottomParams.height = chipHeight;
                            middleBottomParams.topMargin = -(int) (chipHeight * 0.02F);
                            middleBottomParams.leftMargin = (int) (topParams.width * 0.435F);
                            avatarMiddleBottom.setLayoutParams(middleBottomParams);

                            RelativeLayout.LayoutParams cardFrontParams = (RelativeLayout.LayoutParams) cardFrontImage.getLayoutParams();
                            cardFrontParams.width = rightCurveParams.width;
                            cardFrontParams.height = rightCurveParams.height;
                            cardFrontImage.setLayoutParams(cardFrontParams);

                            RelativeLayout.LayoutParams bottomBadgeParams = (RelativeLayout.LayoutParams) bottomBadge.getLayoutParams();
                            bottomBadgeParams.width = (int) (topParams.width * 0.51F);
                            // The bottom badge reuses the coin-jump height so the two overlays
                            // line up.
                            bottomBadgeParams.height = coinJumpHeight;
                            bottomBadgeParams.leftMargin = (int) (topParams.width * 0.055F);
                            bottomBadge.setLayoutParams(bottomBadgeParams);

                            RelativeLayout.LayoutParams opponentPotParams = (RelativeLayout.LayoutParams) opponentPotBadge.getLayoutParams();
                            opponentPotParams.width = (int) (topParams.width * 0.38F);
                            opponentPotParams.height = potHeight;
                            opponentPotParams.topMargin = potTopMargin;
                            opponentPotParams.leftMargin = (int) (topParams.width * 0.295F);
                            opponentPotBadge.setLayoutParams(opponentPotParams);

                            LinearLayout.LayoutParams leftWrapParams = (LinearLayout.LayoutParams) leftWrap.getLayoutParams();
                            int leftWrapWidth = topParams.width;
                            leftWrapParams.leftMargin = (int) (leftWrapWidth * 0.003F);
                            leftWrapParams.rightMargin = (int) (leftWrapWidth * 0.003F);
                            leftWrap.setLayoutParams(leftWrapParams);

                            LinearLayout.LayoutParams rightWrapParams = (LinearLayout.LayoutParams) rightWrap.getLayoutParams();
                            int rightWrapWidth = topParams.width;
                            rightWrapParams.leftMargin = (int) (rightWrapWidth * 0.003F);
                            rightWrapParams.rightMargin = (int) (rightWrapWidth * 0.003F);
                            rightWrap.setLayoutParams(rightWrapParams);

                            // The game type decides which score decorations show. "playstake"
                            // shows counts and calculation icons. Other types need tableId2 set
                            // and show a round label with game scores.
                            if (gameType != null) {
                                if ("playstake".equalsIgnoreCase(gameType)) {
                                    roundText2.setVisibility(View.GONE);
                                    resultBadgeImage.setVisibility(View.GONE);
                                    amountText2.setVisibility(View.GONE);
                                    resultImage.setVisibility(View.VISIBLE);
                                    leftCalculationImage.setVisibility(View.VISIBLE);
                                    rightCalculationImage.setVisibility(View.VISIBLE);
                                    labelLeft.setText("Count");
                                    labelRight.setText("Count");
                                } else if (tableId2 != null) {
                                    if ("bestof2".equalsIgnoreCase(gameType)) {
                                        // For best of 2, round "3" is the only one shown as "of
                                        // 3". For best of 3, round "4" is the only one shown as
                                        // "of 4". All other rounds use the base count.
                                        if (!"3".equalsIgnoreCase(tableId2)) {
                                            roundText2.setText("Round " + tableId2 + " of 2");
                                        } else {
                                            roundText2.setText("Round " + tableId2 + " of 3");
                                        }
                                    } else if ("bestof3".equalsIgnoreCase(gameType)) {
                                        if (!"4".equalsIgnoreCase(tableId2)) {
                                            roundText2.setText("Round " + tableId2 + " of 3");
                                        } else {
                                            roundText2.setText("Round " + tableId2 + " of 4");
                                        }
                                    } else if ("201 Pool".equalsIgnoreCase(gameType) || "101 Pool".equalsIgnoreCase(gameType)) {
                                        // Pool games show no round label, but the view is still
                                        // made visible below with empty text.
                                        roundText2.setText("");
                                    }
                                    roundText2.setVisibility(View.VISIBLE);
                                    resultImage.setVisibility(View.VISIBLE);
                                    resultBadgeImage.setVisibility(View.GONE);
                                    amountText2.setVisibility(View.GONE);
                                    leftCalculationImage.setVisibility(View.GONE);
                                    rightCalculationImage.setVisibility(View.GONE);
                                    labelLeft.setText("Game Score");
                                    labelRight.setText("Game Score");
                                }
                            }

                            // Only seats "1" and "4" are drawn, to the left and right columns.
                            // Players in other seats are ignored here. If two players report the
                            // same seat, the later one wins.
                            if (players != null) {
                                for (int j = 0; j < players.size(); j++) {
                                    GameObject p = players.get(j);
                                    String seatFBId = p.getSeatFBId();
                                    String playerType = p.getPlayerType();

                                    if ("1".equalsIgnoreCase(p.getSeatposition())) {
                                        setSeatAvatar(leftAvatar, seatFBId, playerType);
                                        // Prepending "" turns a null level name into the text
                                        // "null" rather than throwing.
                                        seatOneLevel.setText("" + p.getLevelName());
                                    }
                                    if ("4".equalsIgnoreCase(p.getSeatposition())) {
                                        setSeatAvatar(rightAvatar, seatFBId, playerType);
                                        seatFourLevel.setText("" + p.getLevelName());
                                    }
                                }
                            }
                        }
                    }

                    // These lookups run for both layouts, so both layout files must contain these
                    // ids.
                    resultIconImage = (ImageView) loadingDialog.findViewById(2131298115);
                    resultFooterText = (TextView) loadingDialog.findViewById(2131298471);
                    resultFooterText.setGravity(Gravity.CENTER_VERTICAL);
                    if (showAds) {
                        AdUtils.getInstance(instance).showGreedyUnits(appContext, adImage, null, adContainer, null, "result", gameType, false);
                    }

                    actionButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (appContext != null) {
                                CommonMethods.playButtonClickSound(appContext, 1);
                            }
                            // In stake mode the button leaves the table. In any other mode it
                            // offers a prize split among two or three finishers.
                            if ("stakegame".equalsIgnoreCase(gameMode2)) {
                                GameActivity.this.showLeaveTableDialog("result_window");
                                try {
                                    if (getInstance().ftueEnabled2) {
                                        CommonMethods.sendUserActionsToServer(getInstance().ftueEnabled2, "FTUE",
                                                "Result_leave_table");
                                    }
                                } catch (Exception e) {
                                    CommonMethods.displayStackTrace(e);
                                }
                            } else {
                                String message;
                                if ("two".equalsIgnoreCase(dropCard)) {
                                    // Each giftTypeNames entry is read as "name:amount". An entry
                                    // without ':' makes split(":")[1] throw, and the catch around
                                    // the whole method does not cover this click handler.
                                    if (localPlayerName2.equalsIgnoreCase(giftTypeNames[0].split(":")[0])) {
                                        message = "Do you want to split the prize? You will get "
                                                + giftTypeNames[0].split(":")[1]
                                                + ", "
                                                + giftTypeNames[1].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[1].split(":")[1];
                                    } else {
                                        message = "Do you want to split the prize? You will get "
                                                + giftTypeNames[1].split(":")[1]
                                                + ", "
                                                + giftTypeNames[0].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[0].split(":")[1];
                                    }
                                } else if ("three".equalsIgnoreCase(dropCard)) {
                                    if (localPlayerName2.equalsIgnoreCase(giftTypeNames[0].split(":")[0])) {
                                        message = "Do you want to split the prize? You will get "
                                                + giftTypeNames[0].split(":")[1]
                                                + ", "
                                                + giftTypeNames[1].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[1].split(":")[1]
                                                + ", "
                                                + giftTypeNames[2].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[2].split(":")[1];
                                    } else if (localPlayerName2.equalsIgnoreCase(giftTypeNames[1].split(":")[0])) {
                                        message = "Do you want to split the prize? You will get "
                                                + giftTypeNames[1].split(":")[1]
                                                + ", "
                                                + giftTypeNames[0].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[0].split(":")[1]
                                                + ", "
                                                + giftTypeNames[2].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[2].split(":")[1];
                                    } else if (localPlayerName2.equalsIgnoreCase(giftTypeNames[2].split(":")[0])) {
                                        message = "Do you want to split the prize? You will get "
                                                + giftTypeNames[2].split(":")[1]
                                                + ", "
                                                + giftTypeNames[0].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[0].split(":")[1]
                                                + ", "
                                                + giftTypeNames[1].split(":")[0]
                                                + " will get "
                                                + giftTypeNames[1].split(":")[1];
                                    } else {
                                        // If the local name matches none of the three entries, or
                                        // dropCard is neither value, the prompt is shown with an
                                        // empty message.
                                        message = "";
                                    }
                                } else {
                                    message = "";
                                }
                                if (gameDialog2 != null && gameDialog2.isShowing()) {
                                    gameDialog2.cancel();
                                }
                                try {
                                    // Any split prompt already open is cancelled and a new one
                                    // built, so repeated taps never stack prompts.
                                    gameDialog2 = new Dialog(appContext);
                                    gameDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    gameDialog2.setContentView(2131493085);
                                    gameDialog2.getWindow().setBackgroundDrawableResource(2131099921);
                                    gameDialog2.getWindow().setGravity(Gravity.CENTER);
                                    gameDialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    gameDialog2.setCanceledOnTouchOutside(false);
                                    // Returning true consumes every key, including Back, so the
                                    // prompt can only be closed with its buttons.
                                    gameDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                            return true;
                                        }
                                    });

                                    TextView titleText = (TextView) gameDialog2.findViewById(2131298418);
                                    titleText.setText("" + message);
                                    splitStatusText = (TextView) gameDialog2.findViewById(2131298490);
                                    splitStatusText.setText("");
                                    splitStatusText.setVisibility(View.VISIBLE);

                                    Button okButton = (Button) gameDialog2.findViewById(2131298768);
                                    okButton.setText(2131624844);
                                    okButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            if (appContext != null) {
                                                CommonMethods.playButtonClickSound(appContext, 1);
                                            }
                                            // In a three-way split, the local acceptance is
                                            // recorded and the result dialog is rebuilt so it
                                            // shows the updated state.
                                            if ("three".equalsIgnoreCase(dropCard)) {
                                                pendingRequests.add(localPlayerName2);
                                                ((Activity) appContext).showDialog(1);
                                            }
                                            splitAccepted = true;
                                            // The server message is sent only on a connected
                                            // channel. Offline, the choice stays local and the
                                            // server is not told.
                                            if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                                                sendMessage("SplitOk#" + playerId.trim() + ":" + tableId2, channelFuture, "");
                                            }
                                            gameDialog2.cancel();
                                            // After accepting, the split button stays disabled and
                                            // dimmed so the request cannot be sent twice.
                                            actionButton2.setClickable(false);
                                            actionButton2.setEnabled(false);
                                            actionButton2.setAlpha(0.5F);
                                        }
                                    });
                                    Button cancelButton = (Button) gameDialog2.findViewById(2131297770);
                                    cancelButton.setText(2131624508);
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            if (appContext != null) {
                                                CommonMethods.playButtonClickSound(appContext, 1);
                                            }
                                            if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                                                sendMessage("SplitNo#" + playerId.trim() + ":" + tableId2, channelFuture, "");
                                            }
                                            gameDialog2.cancel();
                                            // Declining restores the button with a new label, so
                                            // the player can ask again.
                                            actionButton2.setClickable(true);
                                            actionButton2.setVisibility(View.VISIBLE);
                                            actionButton2.setText(2131624715);
                                            actionButton2.setEnabled(true);
                                            actionButton2.setAlpha(1.0F);
                                        }
                                    });

                                    try {
                                        showDialog2(gameDialog2);
                                    } catch (Exception e) {
                                        CommonMethods.displayStackTrace(e);
                                    }
                                } catch (OutOfMemoryError e) {
                                    CommonMethods.displayStackTrace(e);
                                } catch (Exception e) {
                                    CommonMethods.displayStackTrace(e);
                                }
                            }
                        }
                    });
                    // On any error the exception is logged and the method falls through to return
                    // null, so no dialog appears.
                    return loadingDialog;
                } catch (OutOfMemoryError e) {
                    CommonMethods.displayStackTrace(e);
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
                break;

            case 2:
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    ((Activity) appContext).removeDialog(1);

                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                    int[] dimension = CommonMethods.getScreenWidthAndHeight(appContext, rootLayout);

                    // The display size read above is thrown away. The root layout size is used
                    // instead, so this dialog matches the result dialog.
                    width = dimension[0];
                    screenHeight = dimension[1];

                    loadingDialog2 = new Dialog(appContext);
                    loadingDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog2.getWindow().setGravity(Gravity.CENTER);
                    loadingDialog2.setContentView(2131492972);
                    loadingDialog2.getWindow().setLayout(width, screenHeight);
                    loadingDialog2.getWindow().setBackgroundDrawableResource(2131099921);
                    loadingDialog2.setCancelable(false);

                    cardTable = (TableLayout) loadingDialog2.findViewById(2131297286);
                    playDialogImage = (ImageView) loadingDialog2.findViewById(2131297285);
                    baseTextView2 = (TextView) loadingDialog2.findViewById(2131297284);
                    Button closeButton = (Button) loadingDialog2.findViewById(2131296685);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (appContext != null) {
                                CommonMethods.playButtonClickSound(appContext, 1);
                            }
                            loadingDialog2.cancel();
                        }
                    });
                } catch (Exception e) {
                    CommonMethods.displayStackTrace(e);
                }
                // This returns loadingDialog2 even after an exception. It may then be a half-built
                // dialog, or the one from an earlier call.
                return loadingDialog2;
        }
        return null;
    }
}
