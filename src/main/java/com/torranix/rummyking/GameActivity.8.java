package com.torranix.rummyking;

import static com.torranix.rummyking.common.CommonMethods.displayStackTrace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.GameObject;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import client.network.ServerMessageHandler;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.util.CharsetUtil;
import org.jboss.netty.util.HashedWheelTimer;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,DialogInterface.OnDismissListener{

       public  static Context appContext2;
        static ChannelFuture channelFuture;

        static String currentSortKey;

        // Seat Main Views
        public static RelativeLayout rootLayout3;
        static RelativeLayout backgroundLayout,rootLayout2;
        private static RelativeLayout actionLayout;
        static RelativeLayout seat3Layout,seat4Layout,seat5Layout,
                seat6Layout;

        // Seat Name Views
        static TextView seat2Name,seat3Name,seat4Name,seat5Name,seat6Name;

        static ImageView appContext, declineButton;
        static ImageView backgroundImage2;

        // Seat Avatar Views
        static ImageView  seat1Avatar,seat2Avatar,seat3Avatar,seat4Avatar,seat5Avatar,seat6Avatar;

        static ImageView deckImage,drawPileView,dealerImage,cardImage2;
        static ImageView discardPile2,seat2Card,seat3Card,seat4Card,seat5Card,seat6Card;
        static ImageView giftSeatTwoIcon, giftSeatThreeIcon, giftSeatFourIcon,
                giftSeatFiveIcon;
        static ImageView giftButtonFour, giftOwnButton;
        public static int avatarResId;
        static  ImageView collectImage,centerImage2;
        static TextView timerText,roundText,discardLabel5;

        //Dialog views
        static Dialog alertDialog;
        private static Dialog confirmDialog;

        static TextView statusText4;
        static CountDownTimer turnTimer;

        //Card holders
        static ImageView cardSlot2,cardSlot3,cardSlot5,cardSlot6;

        static ImageView[] discardViews;
        static TextView[] cardTexts;

        static  ArrayList<GameObject> seatedPlayers;
        static ArrayList<GameObject> players;

        static boolean gameStarted,isGameOver,isDealing;
        public static String localPlayerName2;

        static View overlayView;

        // Card groups of the player's hand and the selected cards
        static ArrayList<String> groupOneCards = new ArrayList<String>();
        static ArrayList<String> groupTwoCards = new ArrayList<String>();
        static ArrayList<String> groupThreeCards = new ArrayList<String>();
        static ArrayList<String> groupFourCards = new ArrayList<String>();
        static ArrayList<String> groupFiveCards = new ArrayList<String>();
        static ArrayList<String> selectedCards = new ArrayList<String>();

        static ScheduledFuture<?> scheduledTask;
        static Runnable pendingTask;
        private static Timer refreshTimer;

        public static Handler handlerDefault, handlerGiftOne, animationHandler,
                handlerGiftThree, chatHandler, dealHandler, animationHandler2;
        static ScheduledExecutorService scheduler;
        static LinkedHashMap<Integer, String> cardStates;
        static LinkedList<String> discardPile;
        static TableState2 rulesHolder;
        static ImageView[] groupCards1;
        static TextView[] countTexts;
        private static RelativeLayout coinBadgeLayout;
        static GameTable gameTable;
        static String lastBet;
        static String lastEvent;
        static String dialogText;
        private static int reconnectAttempts;

        static TreeMap<View, String> viewTags;

    private static float cardScale;

    private static Handler handler;
        private static Runnable pendingRunnable;

        static int retryCount;

        private static void sendGroupedSelection(String tag) {
            try {
                // The groups are neither sent nor re-evaluated once the game is over.
                if (!isGameOver) {
                    StringBuffer groupedCards = new StringBuffer();
                    StringBuffer groupOneBuffer = new StringBuffer();
                    StringBuffer groupTwoBuffer = new StringBuffer();
                    StringBuffer groupThreeBuffer = new StringBuffer();
                    StringBuffer groupFourBuffer = new StringBuffer();
                    StringBuffer groupFiveBuffer = new StringBuffer();
                    // Cards of a group are separated by "," and groups by "-"
                    if (groupOneCards.size() > 0) {
                        for (int x = 0; x < groupOneCards.size(); x++) {
                            if (x == groupOneCards.size() - 1) {
                                groupOneBuffer.append(groupOneCards.get(x) + "-");
                            } else {
                                groupOneBuffer.append(groupOneCards.get(x) + ",");
                            }
                        }
                        groupedCards.append(groupOneBuffer);
                    }
                    if (groupTwoCards.size() > 0) {
                        for (int x = 0; x < groupTwoCards.size(); x++) {
                            if (x == groupTwoCards.size() - 1) {
                                groupTwoBuffer.append(groupTwoCards.get(x) + "-");
                            } else {
                                groupTwoBuffer.append(groupTwoCards.get(x) + ",");
                            }
                        }
                        groupedCards.append(groupTwoBuffer);
                    }
                    if (groupThreeCards.size() > 0) {
                        for (int x = 0; x < groupThreeCards.size(); x++) {
                            if (x == groupThreeCards.size() - 1) {
                                groupThreeBuffer.append(groupThreeCards.get(x) + "-");
                            } else {
                                groupThreeBuffer.append(groupThreeCards.get(x) + ",");
                            }
                        }
                        groupedCards.append(groupThreeBuffer);
                    }
                    if (groupFourCards.size() > 0) {
                        for (int x = 0; x < groupFourCards.size(); x++) {
                            if (x == groupFourCards.size() - 1) {
                                groupFourBuffer.append(groupFourCards.get(x) + "-");
                            } else {
                                groupFourBuffer.append(groupFourCards.get(x) + ",");
                            }
                        }
                        groupedCards.append(groupFourBuffer);
                    }
                    if (groupFiveCards.size() > 0) {
                        for (int x = 0; x < groupFiveCards.size(); x++) {
                            if (x == groupFiveCards.size() - 1) {
                                groupFiveBuffer.append(groupFiveCards.get(x) + "-");
                            } else {
                                groupFiveBuffer.append(groupFiveCards.get(x) + ",");
                            }
                        }
                        groupedCards.append(groupFiveBuffer);
                    }
                    String message = groupedCards.toString();
                    // Drop the trailing group separator
                    if (!"".equals(message) && message != null) {
                        message = message.substring(0, message.length() - 1);
                    }
                    // The grouping is sent only while the channel is connected. If it is not, the
                    // update is dropped and is not queued for later.
                    if (channelFuture != null && channelFuture.getChannel().isConnected()) {
                        sendMessage("GSD#" + message, channelFuture, "GSD");
                    }
                    try {
                        // Set checks and counters run in a later message-loop pass on the calling
                        // thread's Looper, after the send above. This needs a Looper on the
                        // calling thread, or the Handler constructor throws and the catch logs it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateSets(groupOneCards, groupTwoCards, groupThreeCards, groupFourCards,
                                        groupFiveCards);
                                updatePowerCounters(currentSortKey, "groupandsendmessage");
                            }
                        });
                    } catch (Exception e) {
                        displayStackTrace(e);
                    }
                }
            } catch (Exception ex) {
                displayStackTrace(ex);
            }
        }

        public static void resetSeatViews(int totalChair) {

            try {
                // Each player's seat position, from "1" to "6", is mapped to the view set of that
                // seat. The views are made fully opaque, names turn white, and that seat's card
                // text is removed and its slot is set to null.
                for (int p = 0; p < players.size(); p++) {

                    String seatPosition = players.get(p).getSeatposition();

                     if ("1".equalsIgnoreCase(seatPosition)) {
                        seat1Avatar.setAlpha(255);
                        // Seat 1's text may sit in either of two layouts, so it is removed from
                        // both. Removing a view a layout does not hold has no effect.
                        if (cardTexts[0] != null) {
                            backgroundLayout.removeView(cardTexts[0]);
                            rootLayout3.removeView(cardTexts[0]);
                            cardTexts[0] = null;
                        }
                    }

                    if ("2".equalsIgnoreCase(seatPosition)) {
                        seat2Avatar.setAlpha(255);
                        seat2Card.setAlpha(255);
                        discardPile2.setAlpha(255);
                        cardSlot2.setAlpha(255);
                        seat2Name.setTextColor(Color.WHITE);
                        if (cardTexts[1] != null) {
                            rootLayout2.removeView(cardTexts[1]);
                            cardTexts[1] = null;
                        }
                    }

                    if ("3".equalsIgnoreCase(seatPosition)) {
                        seat3Avatar.setAlpha(255);
                        seat3Card.setAlpha(255);
                        collectImage.setAlpha(255);
                        cardSlot3.setAlpha(255);
                        seat3Name.setTextColor(Color.WHITE);
                        if (cardTexts[2] != null) {
                            seat3Layout.removeView(cardTexts[2]);
                            cardTexts[2] = null;
                        }
                    }

                    if ("4".equalsIgnoreCase(seatPosition)) {

                        seat4Avatar.setAlpha(255);
                        seat4Card.setAlpha(255);
                        giftButtonFour.setAlpha(255);
                        appContext.setAlpha(255);
                        seat4Name.setTextColor(Color.WHITE);
                        if (cardTexts[3] != null) {
                            seat4Layout.removeView(cardTexts[3]);
                            cardTexts[3] = null;
                        }
                    }

                    if ("5".equalsIgnoreCase(seatPosition)) {
                        seat5Avatar.setAlpha(255);
                        seat5Card.setAlpha(255);
                        cardImage2.setAlpha(255);
                        cardSlot5.setAlpha(255);
                        seat5Name.setTextColor(Color.WHITE);
                        if (cardTexts[4] != null) {
                            seat5Layout.removeView(cardTexts[4]);
                            cardTexts[4] = null;
                        }
                    }

                    if ("6".equalsIgnoreCase(seatPosition)) {
                        seat6Avatar.setAlpha(255);
                        seat6Card.setAlpha(255);
                        dealerImage.setAlpha(255);
                        cardSlot6.setAlpha(255);
                        seat6Name.setTextColor(Color.WHITE);
                        if (cardTexts[5] != null) {
                            seat6Layout.removeView(cardTexts[5]);
                            cardTexts[5] = null;
                        }
                    }
                }


            } catch (Exception ex) {
                displayStackTrace(ex);
            }

        }

    public static ChannelFuture connectToServer(final String URL, int port, final String scoreSource) {

            try {
                ClientBootstrap bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
                        Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
                bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
                    @Override
                    public ChannelPipeline getPipeline() throws Exception {
                        ChannelPipeline pipeline = Channels.pipeline();
                        // Incoming bytes are split into lines of at most 8192 bytes before
                        // decoding. A longer line makes the framer raise an error instead of
                        // delivering a message.
                        pipeline.addLast("framer", new DelimiterBasedFrameDecoder(8192, Delimiters.lineDelimiter()));
                        pipeline.addLast("stringDecoder", new StringDecoder(CharsetUtil.UTF_8));
                        // If nothing is read for 30 seconds, a timeout is raised on the channel.
                        // The 5-second heartbeat below keeps traffic flowing while connected. A
                        // new HashedWheelTimer is created for every pipeline.
                        pipeline.addLast("timeout", new ReadTimeoutHandler(new HashedWheelTimer(),30));
                        pipeline.addLast("handler", new ServerMessageHandler(scoreSource));
                        return pipeline;
                    }
                });
                // Sets the JVM-wide property, which affects HTTP connections anywhere in the
                // process, not only this socket.
                System.setProperty("http.keepAlive", "false");
                // The connect is asynchronous. The returned future may not yet be connected, so
                // callers check isConnected before sending. The method returns null if setup
                // throws.
                return bootstrap.connect(new InetSocketAddress(URL, port));


            } catch (OutOfMemoryError | Exception ex) {
                displayStackTrace(ex);
            }
            return null;
        }
        public static void resetTable() {

            try {

                // Clears the list of seated players, then resets the avatars to their default
                // images.
                seatedPlayers.clear();

                drawPileView.setImageResource(avatarResId);
                giftSeatFourIcon.setImageResource(avatarResId);
                giftSeatTwoIcon.setImageResource(avatarResId);
                giftSeatThreeIcon.setImageResource(avatarResId);
                giftSeatFiveIcon.setImageResource(avatarResId);
                deckImage.setImageResource(avatarResId);


                giftOwnButton
                        .setImageResource(R.drawable.playerflagavatar);
                discardPile2
                        .setImageResource(R.drawable.playerflagavatar);
                collectImage
                        .setImageResource(R.drawable.playerflagavatar);
                giftButtonFour
                        .setImageResource(R.drawable.playerflagavatar);
                cardImage2
                        .setImageResource(R.drawable.playerflagavatar);
                dealerImage
                        .setImageResource(R.drawable.playerflagavatar);

                // Every queued callback and message on these handlers is dropped, so gift, chat,
                // deal and animation work posted for the old table does not run against the reset
                // views.
                handlerDefault.removeCallbacksAndMessages(null);
                handlerGiftOne.removeCallbacksAndMessages(null);
                animationHandler.removeCallbacksAndMessages(null);
                handlerGiftThree.removeCallbacksAndMessages(null);
                chatHandler.removeCallbacksAndMessages(null);
                dealHandler.removeCallbacksAndMessages(null);
                animationHandler2.removeCallbacksAndMessages(null);

            } catch (Exception ex) {
                displayStackTrace(ex);
            }
        }
        public static void showInfoDialog()
        {

            try {
                // Needs appContext2 to be a context that can show windows, or showing the dialog
                // fails and the error is logged.
                alertDialog = new Dialog(appContext2);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setContentView(R.layout.custom_dialog);
                alertDialog.getWindow().setBackgroundDrawableResource(
                        R.drawable.red_round_corner);

                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // The dialog cannot be dismissed by the user. It has no buttons, so it stays open
                // until the code closes it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                final TextView dialogHeader = (TextView) alertDialog
                        .findViewById(R.id.heading_text);

                // The shared timerText field is pointed at this dialog's text view. Other code
                // that updates timerText now writes into this dialog.
                timerText = (TextView) alertDialog.findViewById(R.id.guide);
                Button ok_btn = (Button) alertDialog.findViewById(R.id.yes_btn);
                Button cancel_btn = (Button) alertDialog.findViewById(R.id.btn_cancel);
                ok_btn.setVisibility(View.GONE);
                cancel_btn.setVisibility(View.GONE);
                dialogHeader.setText(R.string.txt_server_info);
                timerText.setText(dialogText);

                try {
                    if (alertDialog != null)
                        showDialog2(alertDialog);
                } catch (Exception e) {
                    displayStackTrace(e);
                }

            } catch (OutOfMemoryError ex2) {
                displayStackTrace(ex2);
            } catch (Exception ex) {
                displayStackTrace(ex);
            }
        }

        private static void regroupCards() {
            try{
                // Regrouping only runs while fewer than five groups are in use, since the selected
                // cards become a group of their own.
                if(getGroupCount()<5) {
                    // cardStates is a LinkedHashMap keyed by view index, so selected cards are
                    // visited in insertion order. Only entries marked "selected", in any letter
                    // case, are collected.
                    Iterator<Integer> viewIterator = cardStates.keySet().iterator();
                    int originalIndex1 = 0;
                    String tag_1 = "";
                    ArrayList<GameObject> array = new ArrayList<GameObject>();
                    while (viewIterator.hasNext()) {
                        originalIndex1 = viewIterator.next();
                        GameObject positionObject = new GameObject();
                        String state = cardStates.get(originalIndex1);
                        if ("selected".equalsIgnoreCase(state)) {
                            //Find the group of the selected card and its position counted from the end of that group
                            int d1 = groupOneCards.size();
                            int d2 = groupTwoCards.size();
                            int d3 = groupThreeCards.size();
                            int d4 = groupFourCards.size();
                            int d5 = groupFiveCards.size();
                            if (originalIndex1 + 1 <= d1) {
                                //View on groupOne group
                                originalIndex1 = d1 - originalIndex1;
                                tag_1 = "groupOne";
                            } else if (originalIndex1 + 1 > d1 && originalIndex1 + 1 <= (d1 + d2)) {
                                // Same count from the end, taken against the end of groupTwo in
                                // the flat view order. With d1 = 4, d2 = 3 and a view index of 5,
                                // the position is 7 - 5 = 2, and the removal uses 3 - 2 = 1 in
                                // groupTwo.
                                originalIndex1 = (d1 + d2) - originalIndex1;
                                tag_1 = "groupTwo";
                            } else if (originalIndex1 + 1 > (d1 + d2) && originalIndex1 + 1 <= (d1 + d2 + d3)) {
                                originalIndex1 = (d1 + d2 + d3) - originalIndex1;
                                tag_1 = "groupThree";
                            } else if (originalIndex1 + 1 > (d1 + d2 + d3) && originalIndex1 + 1 <= (d1 + d2 + d3 + d4)) {
                                originalIndex1 = (d1 + d2 + d3 + d4) - originalIndex1;
                                tag_1 = "groupFour";
                            } else if (originalIndex1 + 1 > (d1 + d2 + d3 + d4) && originalIndex1 + 1 <= (d1 + d2 + d3 + d4 + d5)) {
                                originalIndex1 = (d1 + d2 + d3 + d4 + d5) - originalIndex1;
                                tag_1 = "groupFive";
                            } else {
                                // A view index beyond all five groups gets an empty group tag. The
                                // removal loop then matches no group and leaves every group as it
                                // is.
                                originalIndex1 = 0;
                                tag_1 = "";
                            }
                            // Remember the group and the position of the selected card
                            positionObject.setSelectedgroup(tag_1);
                            positionObject.setSelectedPosition(originalIndex1 + "");
                            array.add(positionObject);
                        }

                    }

                    Collections.sort(array, new Comparator<GameObject>() {
                        @Override public int compare(GameObject p1, GameObject p2) {
                            // Sorts by position counted from the end of the group, largest first.
                            // Removing in that order deletes from the front of each group first,
                            // so each later index (size minus position) still points at the same
                            // card after earlier removals. For a group of 5 with selected cards at
                            // positions 5 and 2, index 0 goes first, then index 3 of the 4 left,
                            // which is the same card that was at index 3 before.
                            return (Double.compare(Integer.parseInt(p2.getSelectedPosition()),Integer.parseInt(p1.getSelectedPosition())));
                        }
                    });
                    for(int x=0;x< array.size();x++)
                    {
                        GameObject g1 = array.get(x);
                        if("groupOne".equals(g1.getSelectedgroup()))
                        {
                            groupOneCards.remove((groupOneCards.size()- Integer.parseInt(g1.getSelectedPosition())));
                        }
                        else   if("groupTwo".equals(g1.getSelectedgroup()))
                        {
                            groupTwoCards.remove(groupTwoCards.size()- Integer.parseInt(g1.getSelectedPosition()));
                        }
                        else   if("groupThree".equals(g1.getSelectedgroup()))
                        {
                            groupThreeCards.remove(groupThreeCards.size()- Integer.parseInt(g1.getSelectedPosition()));
                        }
                        else   if("groupFour".equals(g1.getSelectedgroup()))
                        {
                            groupFourCards.remove(groupFourCards.size()- Integer.parseInt(g1.getSelectedPosition()));
                        }
                        else   if("groupFive".equals(g1.getSelectedgroup()))
                        {
                            groupFiveCards.remove(groupFiveCards.size()- Integer.parseInt(g1.getSelectedPosition()));
                        }
                    }

                    String selectedTag = null;
                    Iterator<Map.Entry<View, String>> iterator1 = viewTags.entrySet().iterator();
                    // Only the first entry of viewTags is read. Its value names the group slot
                    // where the selected cards are placed.
                    if ( iterator1.hasNext() ) {
                        Map.Entry<View, String> entry = iterator1.next();
                        View view = entry.getKey();
                        selectedTag = entry.getValue();
                    }
                    // Runs before the copy below, so the copied groups reflect whatever this call
                    // changes.
                    fillEmptyWaitingLists();
                    // Copy the remaining groups, then rebuild them with the selected cards in the target group
                    ArrayList<ArrayList<String>> changesListGroups = new ArrayList<ArrayList<String>>();

                    // changesListGroups holds five copies, one per group in order. Only the first
                    // four are put back below, so a non-empty fifth group would be dropped. The
                    // five-group check above relies on at most four groups being in use at this
                    // point.
                    for(int x =0;x<5;x++)
                    {
                        ArrayList<String> changed = new ArrayList<>();
                        if(x==0)
                        {
                            changed.addAll(groupOneCards);
                            changesListGroups.add(changed);
                        }
                        else if(x==1)
                        {
                            changed.addAll(groupTwoCards);
                            changesListGroups.add(changed);
                        }
                        else if(x==2)
                        {
                            changed.addAll(groupThreeCards);
                            changesListGroups.add(changed);
                        }
                        else if(x==3)
                        {
                            changed.addAll(groupFourCards);
                            changesListGroups.add(changed);
                        }
                        else if(x==4)
                        {
                            changed.addAll(groupFiveCards);
                            changesListGroups.add(changed);
                        }

                    }
                    // The groups are emptied only after copying, because the copies are the sole
                    // source for the rebuild.
                    groupOneCards.removeAll(groupOneCards);
                    groupTwoCards.removeAll(groupTwoCards);
                    groupThreeCards.removeAll(groupThreeCards);
                    groupFourCards.removeAll(groupFourCards);
                    groupFiveCards.removeAll(groupFiveCards);
                    // selectedTag stays null if viewTags was empty, and then this call throws. The
                    // outer catch logs the exception and the groups are left cleared.
                    if(selectedTag.equalsIgnoreCase("groupOne"))
                    {
                        // The selected cards go into the chosen slot. The copied groups keep their
                        // order and move down one slot from that point on.
                        groupOneCards.addAll(selectedCards);
                        groupTwoCards.addAll(changesListGroups.get(0));
                        groupThreeCards.addAll(changesListGroups.get(1));
                        groupFourCards.addAll(changesListGroups.get(2));
                        groupFiveCards.addAll(changesListGroups.get(3));
                    }
                    else if(selectedTag.equalsIgnoreCase("groupTwo"))
                    {
                        groupOneCards.addAll(changesListGroups.get(0));
                        groupTwoCards.addAll(selectedCards);
                        groupThreeCards.addAll(changesListGroups.get(1));
                        groupFourCards.addAll(changesListGroups.get(2));
                        groupFiveCards.addAll(changesListGroups.get(3));
                    }
                    else if(selectedTag.equalsIgnoreCase("groupThree"))
                    {
                        groupOneCards.addAll(changesListGroups.get(0));
                        groupTwoCards.addAll(changesListGroups.get(1));
                        groupThreeCards.addAll(selectedCards);
                        groupFourCards.addAll(changesListGroups.get(2));
                        groupFiveCards.addAll(changesListGroups.get(3));
                    }
                    else if(selectedTag.equalsIgnoreCase("groupFour"))
                    {
                        groupOneCards.addAll(changesListGroups.get(0));
                        groupTwoCards.addAll(changesListGroups.get(1));
                        groupThreeCards.addAll(changesListGroups.get(2));
                        groupFourCards.addAll(selectedCards);
                        groupFiveCards.addAll(changesListGroups.get(3));
                    }
                    else if(selectedTag.equalsIgnoreCase("groupFive"))
                    {
                        groupOneCards.addAll(changesListGroups.get(0));
                        groupTwoCards.addAll(changesListGroups.get(1));
                        groupThreeCards.addAll(changesListGroups.get(2));
                        groupFourCards.addAll(changesListGroups.get(3));
                        groupFiveCards.addAll(selectedCards);
                    }
                    // The drop target is cleared so the next regroup starts without a stale tag.
                    // The hand is then sorted and the new grouping sent to the server.
                    viewTags.clear();
                    sortHand();
                    sendGroupedSelection("groupcards");
                    // Replaces discardPile with a new, empty list after every regroup.
                    discardPile =  new LinkedList<>();
                }
            }catch (Exception ex)
            {
                displayStackTrace(ex);
            }
        }

        public static void hideOverlay2()
        {
            try{
                // Hiding with INVISIBLE keeps the badge's space in the layout. Nothing happens if
                // the badge was never created.
                if(coinBadgeLayout!=null)
                {
                   coinBadgeLayout.setVisibility(View.INVISIBLE);
                }
            }catch (Exception ex)
            {
                displayStackTrace(ex);
            }
        }

    protected static void startHeartbeat(final String scoreSource) {

            try
            {
                 scheduler  = Executors.newSingleThreadScheduledExecutor();
                // The heartbeat task is created only once. Later calls still build a fresh
                // scheduler but do not schedule anything on it.
                if (scheduledTask == null) {
                     pendingTask = new Runnable() {

                        @Override
                        public void run() {
                            if (channelFuture != null) {
                                boolean channelConnected = channelFuture.getChannel().isConnected();
                                if (channelConnected) {
                                    // Only the first seven heartbeats are ever sent, because
                                    // reconnectAttempts counts 0 through 6 and nothing shown
                                    // resets it. A heartbeat is skipped, without using up an
                                    // attempt, while the channel is disconnected.
                                    if (reconnectAttempts <= 6) {
                                        reconnectAttempts++;
                                        String heartBeat = "G#";
                                        sendMessage(heartBeat, channelFuture, scoreSource + "");
                                    }
                                }
                            }
                        }
                    };
                    // Starts at once and repeats every 5 seconds on the scheduler thread, not the
                    // UI thread.
                    scheduledTask =  scheduler.scheduleAtFixedRate(pendingTask, 0, 5, TimeUnit.SECONDS);
                }
                // The Handler is bound to the calling thread's Looper, so the flag load and
                // connection check run there every 5 seconds. The loop runs for as long as the
                // process lives, because this code never removes the callbacks.
                if (handler == null) {
                    handler = new Handler();
                    if (pendingRunnable == null) {
                        pendingRunnable = new Runnable() {
                          @Override public void run() {
                                loadTableFlag("start heart beat");
                                checkServerConnection();
                                // Run this again in 5 seconds
                                handler.postDelayed(pendingRunnable,5 * 1000);
                            }
                        };
                    }
                    handler.post(pendingRunnable);
                }
            } catch (Exception e) {
                displayStackTrace(e);
            }
        }


       public static void hideSeatBadges()
        {
            try{
                // Hides the count labels of all seats but leaves them attached to their layouts.
                // Null slots are skipped.
                for(int z=0;z<countTexts.length;z++)
                {
                    if(countTexts[z]!=null)
                    {
                        countTexts[z].setVisibility(View.INVISIBLE);
                    }
                }
            }catch (Exception ex)
            {
                displayStackTrace(ex);
            }
        }

    }
