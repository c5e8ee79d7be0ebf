/*
 * A floating, draggable debug panel that inflates a layout and rebuilds its parent LinearLayout in
 * a fixed child order. It shows a version line, an FPS counter, a status bar and a collapsible log
 * list. addLog queues entries onto the main thread and recolours the status bar when an entry
 * contains one of four campaign strings. Buttons collapse or expand the list, clear it, or call a
 * refresh method on the agent through reflection. setFps writes straight to its text view, so it
 * relies on the caller already being on the main thread.
 */
package com.greedygame.android.core.debugoverlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.greedygame.android.R;
import com.greedygame.android.agent.GreedyGame;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.core.config.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DebugWindowView extends FrameLayout {

    private Context context;
    private TextView fpsText;
    private ListView logList;
    private Handler mainHandler;
    /**
     * Records which way the toggle button switches next; it starts true, so the first tap expands
     * the list.
     */
    private boolean collapsed = true;
    private View statusView;
    private Button toggleButton;
    private List<String> logItems;
    /**
     * The draggable parent panel; it is moved back to the top-left corner whenever the orientation
     * changes.
     */
    LinearLayout container;
    /**
     * Set to 0 on a press and to 2 once any move arrives; ACTION_UP consumes the event only while
     * it is still 0.
     */
    private int dragState;
    private ArrayAdapter logAdapter;
    /**
     * Offset from the touch point to the view's corner, captured on press so the panel keeps its
     * position relative to the finger instead of jumping.
     */
    private float dragOffsetX;
    private RelativeLayout clearSection;
    private float dragOffsetY;

    public DebugWindowView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations put the panel back at the origin, so a position dragged within the old
        // screen bounds does not carry over to the rotated screen.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (container != null) {
                    container.setX(0);
                    container.setY(0);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (container != null) {
                    container.setX(0);
                    container.setY(0);
                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        View container = LayoutInflater.from(context).inflate(R.layout.debug_window_layout, null);
        mainHandler = new Handler(Looper.getMainLooper());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.gravity = Gravity.TOP;

        this.container = container.findViewById(R.id.layoutParent);
        clearSection = container.findViewById(R.id.clearSection);
        RelativeLayout root = (RelativeLayout) container.findViewById(R.id.root);
        toggleButton = (Button) container.findViewById(R.id.openBtn);
        Button refreshButton = (Button) container.findViewById(R.id.refreshBtn);
        logList = (ListView) container.findViewById(R.id.debugList);
        Button clearBtn = container.findViewById(R.id.clearBtn);
        fpsText = container.findViewById(R.id.fpsText);
        TextView gameVer = container.findViewById(R.id.sdk_gameVer);

        // Builds the text sdkVersion [ gameVersion ]; for example, versions X and Y display as X [
        // Y ].
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.getInstance().getSdkVersion());
        stringBuilder.append(" [ ");
        stringBuilder.append(AppConfig.getInstance().getGameVersion());
        stringBuilder.append(" ]");

        gameVer.setText(stringBuilder.toString());
        statusView = container.findViewById(R.id.debugStatus);

        // addView rejects a view that already has a parent, so the children are detached first and
        // the views found above are re-added in a chosen order.
        this.container.removeAllViews();
        this.container.addView(root, 0);
        this.container.addView(logList, 1);
        // Inserting at index 1 pushes logList to 2, and -1 appends clearSection, giving the final
        // order root, statusView, logList, clearSection.
        this.container.addView(statusView, 1);
        this.container.addView(clearSection, -1);

        addView(this.container, params);

        logItems = new ArrayList<>();
        // The adapter is backed by logItems itself, so changing that list and calling
        // notifyDataSetChanged is how rows appear or disappear.
        logAdapter = new ArrayAdapter(context, R.layout.item_debug_window, android.R.id.text1, logItems);
        logList.setAdapter(logAdapter);

        this.container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The screen size is read again on every touch event and used as the bounds for
                // dragging.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                Point size = new Point();
                display.getSize(size);

                int height = size.y;
                int width = size.x;

                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        dragOffsetX = view.getX() - motionEvent.getRawX();
                        dragOffsetY = view.getY() - motionEvent.getRawY();
                        dragState = 0;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float newX = motionEvent.getRawX() + dragOffsetX;
                        float newY = motionEvent.getRawY() + dragOffsetY;
                        dragState = 2;
                        // A move that would put the panel's corner at or past any screen edge is
                        // consumed without moving it, so the panel stops instead of sliding along
                        // the edge. For example, a screen 1080 wide and a panel 400 wide allow x
                        // strictly between 0 and 680.
                        if (
                            (newX <= 0
                            || newX >= width - view.getWidth())
                            || (newY <= 0
                            || newY >= height - view.getHeight())
                        ) {
                            return true;
                        }

                        view.setX(newX);
                        view.setY(newY);
                        view.bringToFront();
                        return true;
                    // After a plain tap the event is consumed; after a drag, control falls through
                    // to default and returns false.
                    case MotionEvent.ACTION_UP:
                        if (dragState == 0) {
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the agent class's private static field (get(null) only works for a static
                // field) and invokes startEventRefresh on that instance. Each reflection failure
                // is only printed, so the button then does nothing visible.
                try {
                    Field gameInstance =
                        GreedyGameAgent.class.getDeclaredField("mGreedyGame");
                    gameInstance.setAccessible(true);

                    GreedyGame ggInstance = (GreedyGame) gameInstance.get(null);

                    Method refreshMethod =
                        GreedyGame.class.getMethod("startEventRefresh");

                    refreshMethod.invoke(ggInstance);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });

        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collapsed) { // Expand View
                    logList.setVisibility(VISIBLE);
                    clearSection.setVisibility(VISIBLE);
                    toggleButton.setText(getResources().getString(R.string.collapse_txt));
                    collapsed = false;
                } else { // Collapse View
                    logList.setVisibility(GONE);
                    clearSection.setVisibility(GONE);
                    toggleButton.setText(getResources().getString(R.string.expand_txt));
                    collapsed = true;
                }
            }
        });

        // Clearing the shared list and notifying the adapter empties the list view; the status bar
        // keeps whatever colour it had.
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                logItems.clear();
                logAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Null or empty logs are dropped before anything is posted. The rest run on the main thread,
     * so this method may be called from any thread.
     */
    public void addLog(final String log, final String timestamp) {
        if (TextUtils.isEmpty(log))
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each row is stored as timestamp|message, for example 07:05:042|text.
                logItems.add(timestamp + "|" + log);
                logAdapter.notifyDataSetChanged();
                // Scrolls to the newest row.
                logList.setSelection(logAdapter.getCount() - 1);
                // The four checks all run in order and each match overwrites the colour. A log
                // holding several markers ends with the colour of the last one matched, so the
                // error colour wins over the others.
                if (log.contains(context.getString(R.string.campaign_found))) {
                    statusView.setBackgroundColor(getResources().getColor(R.color.campaign_found));
                }
                if (log.contains(context.getString(R.string.campaign_available))) {
                    statusView.setBackgroundColor(getResources().getColor(R.color.debug_campaign_active));
                }
                if (log.contains(context.getString(R.string.campaign_unavailable))) {
                    statusView.setBackgroundColor(getResources().getColor(R.color.campaign_unavailable));
                }
                if (log.contains(context.getString(R.string.campaign_error))) {
                    statusView.setBackgroundColor(getResources().getColor(R.color.campaign_error));
                }
            }
        });
    }

    /**
     * Unlike addLog, this is not posted to the main thread; EventLogger delivers it through a
     * main-looper handler.
     */
    public void setFps(int fps) {
        fpsText.setText(String.valueOf(fps));
    }
}
