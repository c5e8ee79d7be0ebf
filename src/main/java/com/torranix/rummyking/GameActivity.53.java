package com.torranix.rummyking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torranix.rummyking.common.CommonMethods;
import com.torranix.rummyking.common.DataObject;
import com.torranix.rummyking.common.FrequentlyUsedUtils;
import com.torranix.rummyking.common.GameObject;
import com.torranix.rummyking.common.NewSaleHandler;
import com.torranix.rummyking.common.TableChat;
import com.torranix.rummyking.model.MessageBanner;
import java.util.ArrayList;
import org.jboss.netty.channel.ChannelFuture;

public class GameActivity extends Activity implements Thread.UncaughtExceptionHandler,
        DialogInterface.OnDismissListener {
    static ImageView dealerImage;
    static ImageView dropImage;
    static float tableLeft;
    static ImageView seat1Avatar;
    static TextView statusText;
    static float tableTop;
    static float tableWidth;
    static float tableHeight;
    static float cardWidth;
    static float cardHeight;
    static ImageView settingsIcon;
    static String tableName;
    static RelativeLayout topBar;
    public static RelativeLayout rootLayout;
    public static GameActivity instance;
    static ImageView discardImage;
    private static RelativeLayout headerLayout;
    private static RelativeLayout footerLayout;
    private static RelativeLayout centerLayout;
    static ImageView jokerImage;
    static RelativeLayout tableLayout;
    static ImageView deckImage;
    static ImageView saleWidgetIcon;
    private static Dialog exitDialog;
    static ImageView scoreboardIcon;
    static ImageView menuIcon;
    static boolean gamePaused;
    static ImageView chatIcon;
    static TurnTimer playerTimer;
    public static ImageView themesButtonIcon;
    static ChannelFuture channelFuture;
    public static Context appContext;
    protected static Dialog chatDialog;
    static ImageView openCardImage;
    protected static ChatAdapter chatAdapter;
    static ImageView dropIcon;
    static TurnTimer extraTimer;
    private static RelativeLayout cardsLayout;
    private static int dealCount = 0;
    static ArrayList<String> handCards = new ArrayList<>();
    static ArrayList<String> openCards = new ArrayList<>();
    static ArrayList<String> closedCards = new ArrayList<>();
    static ArrayList<String> discardedCards = new ArrayList<>();
    static ArrayList<String> meldCards = new ArrayList<>();
    static boolean gameStarted;
    static String tableStatus;
    public static String gameType2;
    static ArrayList<GameObject> players;
    static String userId;
    static ArrayList<GameObject> seatedPlayers;
    public static String tableId;
    private static boolean isDealing;
    static boolean cardDrawn;
    static int turnCount;
    static AnimationDrawable timerAnimation;
    static boolean reconnecting;
    static String gameId;
    protected static ArrayList<TableChat> chatMessages2;
    public static boolean myTurn;
    private boolean ftueActive = false;

    public void updateTableTheme(boolean alternateTheme) {
        if (alternateTheme) {
            menuIcon.setImageResource(2131231132);
            chatIcon.setImageResource(2131231129);
            settingsIcon.setImageResource(2131231141);
            scoreboardIcon.setImageResource(2131231136);
            // The top bar bitmap is decoded to fit the display width at 40 pixels high, to keep
            // memory use down.
            BitmapDrawable drawable = new BitmapDrawable(decodeSampledResource(getResources(), 2131231137,
                    getWindowManager().getDefaultDisplay().getWidth(), 40, 1));
            topBar.setBackgroundDrawable(drawable);
        } else {
            menuIcon.setImageResource(2131230962);
            chatIcon.setImageResource(2131230824);
            settingsIcon.setImageResource(2131231172);
            scoreboardIcon.setImageResource(2131231072);
            BitmapDrawable drawable = new BitmapDrawable(decodeSampledResource(getResources(), 2131231112,
                    getWindowManager().getDefaultDisplay().getWidth(), 40, 1));
            topBar.setBackgroundDrawable(drawable);
        }
        // The themes button is shown only while it is this player's turn and hidden otherwise; it
        // keeps its space in the layout.
        if (myTurn) {
            themesButtonIcon.setVisibility(View.VISIBLE);
        } else {
            themesButtonIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void showSaleWidget(Context context) {
        try {
            // The widget is laid out and shown only when gameType2 is "2", compared without regard
            // to case; otherwise it is left as it was.
            if ("2".equalsIgnoreCase(gameType2)) {
                Drawable saleDrawable = context.getResources().getDrawable(2131231791);
                int[] screenSize = getScreenSize();
                int screenWidth = screenSize[0];
                int screenHeight = screenSize[1];
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(saleWidgetIcon.getLayoutParams());
                float height = screenHeight;
                // Widget height is 15% of the screen, width keeps the drawable's aspect ratio
                params.height = (int) (0.15F * height);
                params.width = (int) ((float) params.height * saleDrawable.getIntrinsicWidth()
                        / saleDrawable.getIntrinsicHeight());
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.BELOW, settingsIcon.getId());
                // The top margin is 8% of the screen height, measured below the settings icon on
                // the right edge.
                params.topMargin = (int) (height * 0.08F);
                saleWidgetIcon.setLayoutParams(params);
                saleWidgetIcon.setBackgroundResource(2131231791);
                saleWidgetIcon.setVisibility(View.VISIBLE);
                saleWidgetIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newOfferCartData = NewSaleHandler.getInstance(LobbyActivity.lobbyContext)
                                .getNewOfferCartData(LobbyActivity.lobbyContext);
                        // The popup opens only when the sale has not expired, the activity
                        // instance exists, and the cart data is neither null nor empty.
                        if (!NewSaleHandler.getInstance(LobbyActivity.lobbyContext).checkSaleExpired()
                                && GameActivity.instance != null
                                && newOfferCartData != null && !"".equalsIgnoreCase(newOfferCartData)) {
                            LobbyActivity.offerSource = "game";
                            SaleOfferPopup.getInstance(GameActivity.instance)
                                    .show(GameActivity.instance, GameActivity.rootLayout, newOfferCartData,
                                            GameActivity.tableId, "game");
                            CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.lobbyContext,
                                    "Special_IAP_offer_Banner_display", "Special_IAP_offer_Banner_display",
                                    "Special_IAP_offer_Banner_display", null);
                            // Each analytics and server call has its own try block, so a failure
                            // in one does not stop the next.
                            try {
                                CommonMethods.createGoogleAnalyticsEvent(LobbyActivity.lobbyContext,
                                        "iap_sale_widget_click_game", "iap_sale_widget_click_game",
                                        "iap_sale_widget_click_game", null);
                            } catch (Exception | OutOfMemoryError e) {
                                CommonMethods.displayStackTrace(e);
                            }
                            try {
                                // User actions are reported to the server only while the
                                // first-time-user flow is active.
                                if (GameActivity.getInstance().ftueActive) {
                                    CommonMethods.sendUserActionsToServer(GameActivity.getInstance().ftueActive,
                                            "FTUE", "GameSaleBtnClicked");
                                }
                            } catch (Exception e) {
                                CommonMethods.displayStackTrace(e);
                            }
                        }
                    }
                });
            }
        } catch (OutOfMemoryError | Exception e) {
            CommonMethods.displayStackTrace(e);
        }
    }

    public static void refreshTableViews() {}

    public static void refreshPlayerViews() {}

    @Override
    public void onBackPressed() {}

    @Override
    public void onDismiss(DialogInterface dialog) {}

    public static class ChatAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<TableChat> messages;
        private String currentPlayerName;
        private ListView chatListView;
        private LayoutInflater inflater;

        public ChatAdapter(Context context, ArrayList<TableChat> messages, String currentPlayerName, ListView chatListView) {
            this.context = context;
            this.messages = messages;
            this.currentPlayerName = currentPlayerName;
            this.chatListView = chatListView;
            inflater = LayoutInflater.from(context);

            // Notifies the adapter currently stored in the shared static field, not this new
            // instance, so an already-attached list refreshes when a fresh adapter is built over
            // the messages.
            if (messages != null && chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {

            // Calls size() on the list passed to the constructor without a null check, so the
            // adapter needs a non-null list.
            return messages.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated for every position and convertView is ignored, so every row
            // starts from the layout defaults.
            View retval = inflater.inflate(R.layout.chat_list_item, null);
            TextView msg = (TextView) retval.findViewById(R.id.chatListItem);
            TextView time = (TextView) retval.findViewById(R.id.timestamp);
            msg.setClickable(false);
            time.setVisibility(View.GONE);

            msg.setTextColor(appContext.getResources().getColor(
                    R.color._c7c7c7));


            try {
                if (messages != null && messages.size() > 0) {
                    String sourcePlayerName = messages.get(position).getPlayerName();
                    if (players != null && players.size() > 0) {
                        for (int i = 0; i < players.size(); i++) {
                            if (sourcePlayerName != null && sourcePlayerName.equalsIgnoreCase(players.get(i).getPlayername())) {
                                int SEAT = players.get(i).getSeatposition();
                            }
                        }
                    }

                    msg.setTextColor(Color.parseColor("#C7C7C7"));
                    String displayName = sourcePlayerName;
                    // Names longer than 12 characters are cut to their first 12, so
                    // "ABCDEFGHIJKLMNO" shows as "ABCDEFGHIJKL".
                    if (sourcePlayerName != null && sourcePlayerName.length() > 12) {
                        displayName = messages.get(position).getPlayerName().substring(0, 12);
                    }
                    // The local player's own lines get a yellow name and all others a white one;
                    // the check is case-insensitive.
                    if (currentPlayerName != null && sourcePlayerName.equalsIgnoreCase(currentPlayerName)) {
                        msg.setText(Html.fromHtml("<font color='#FFEA00'><b>" + displayName
                                + "</b>- </font><i>" + messages.get(position).getPlayerMsg()
                                + "</i>"));
                    } else {
                        msg.setText(Html.fromHtml("<font color='#ffffff'><b>" + displayName
                                + "</b>- </font><i>" + messages.get(position).getPlayerMsg()
                                + "</i>"));

                    }
                }
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
            return retval;
        }

        @Override
        public Object getItem(int position) {
            // Always returns null, so callers cannot get message objects through the adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public static class FrequentlyUsedAdapter extends ArrayAdapter<DataObject> {
        ArrayList<DataObject> items = new ArrayList<DataObject>();
        /**
         * Player name
         */
        String playerName;
        /**
         * The holder is static, so all adapter instances share one field; each getView call
         * reassigns it before use, which is why it is read only within that call.
         */
        static ViewHolder holder;
        Context context;

        public FrequentlyUsedAdapter(final Context context, final int textViewResourceId,
                                     final ArrayList<DataObject> objects, String playerName) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.items = objects;
            this.playerName = playerName;
        }

        class ViewHolder {
            Button button;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final DataObject objectData = getItem(position);

            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // no convertView is given, otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.freq_message_item,
                        null);
                holder = new ViewHolder();
                /**
                 * Chat Button
                 */
                holder.button = (Button) convertView
                        .findViewById(R.id.frequentlyUsedButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.button.setText(objectData.getChatmsg());
            holder.button.setTextColor(Color.parseColor("#C7C7C7"));
            // A new listener is set on every bind, so a recycled button always sends the message
            // for its current position.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appContext != null) {
                        CommonMethods.playButtonClickSound(appContext, 1);
                    }
                    // The button is looked up again through the clicked view's parent rather than
                    // taken from the holder, because the static holder may by then point at
                    // another row.
                    Button selectedButton = (Button) ((View) v.getParent())
                            .findViewById(R.id.frequentlyUsedButton);
                    selectedButton.setBackgroundColor(appContext.getResources()
                            .getColor(R.color._00aeef));
                    String currentMessage = selectedButton.getText()
                            .toString();
                    // The server gets only the item id after "chat#", not the text; the local chat
                    // list and banner use the button's displayed text instead.
                    GameActivity.sendMessage("chat#" + items.get(position).getItemId(), channelFuture, "");

                    if (currentMessage != null) {
                        TableChat fmessage = new TableChat();
                        fmessage.setPlayerName(playerName);
                        fmessage.setPlayerMsg(currentMessage);

                        // The sent message is added to the shared list and the adapter is
                        // refreshed here, so the sender sees it without waiting for the server to
                        // echo it back.
                        chatMessages2.add(fmessage);
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                    }

                    try {
                        DataObject frequentlyUsedData = items.get(position);
                        FrequentlyUsedUtils.updateCounter(appContext, frequentlyUsedData, userId, "chat");
                        MessageBanner bottomMsgBanner = new MessageBanner.Builder(appContext)
                                .anchorView(seat1Avatar)
                                .text("" + currentMessage)
                                .gravity(Gravity.TOP)
                                .dismissOnOutsideTouch(false)
                                .dismissOnInsideTouch(true)
                                .modal(true)
                                .animated(false)
                                .showArrow(true)
                                .backgroundDrawable(R.drawable.chatbg3)
                                .backgroundColor(appContext.getResources().getColor(R.color._1b377e))
                                .arrowColor(appContext.getResources().getColor(R.color._1b377e))
                                .textColor(appContext.getResources().getColor(R.color._1b377f))
                                .build();

                        bottomMsgBanner.show();

                        // The banner is modal and dismisses only on inside touch, so these delayed
                        // tasks take it down after 4000 ms; two tasks are posted with the same
                        // delay, so dismiss runs twice on the same banner.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomMsgBanner.dismiss();
                            }
                        }, 4000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomMsgBanner.dismiss();
                            }
                        }, 4000);
                    } catch (Exception e) {
                        CommonMethods.displayStackTrace(e);
                    }
                    // The chat dialog is closed only after the message is sent and shown, and only
                    // if it is still open.
                    if (chatDialog != null && chatDialog.isShowing()) {
                        chatDialog.dismiss();
                    }
                }
            });
            return convertView;
        }
    }
}
