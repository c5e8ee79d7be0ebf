/*
 * Shows tutorial tooltips anchored to game views and keeps one static slot per tooltip kind. Each
 * show method skips a null anchor and asks dismissToolTips to close the tooltip now in its slot
 * 100 ms later. It then builds a new ToolTip, stores it in that slot and shows it at once. The old
 * tooltip is captured before the slot is reassigned, so the delayed dismissal closes the old one,
 * and the two can be on screen together for those 100 ms. The slots are static, so every caller
 * shares them.
 */
package com.torranix.rummyking.common;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torranix.rummyking.model.ToolTip;

public class DemoToolTips {

    /**
     * Each slot holds the last tooltip built by the method of matching name and stays null until
     * that method first builds one. Within this class a slot is read only to show its tooltip and
     * to dismiss it on the next call of the same method.
     */
    public static ToolTip cardstooltip;
    public static ToolTip sorttooltip;
    public static ToolTip DiscradToolTip;
    public static ToolTip taptodrawacardtooltip;
    public static ToolTip cfsCardtooltip;
    public static ToolTip grouptooltip;
    public static ToolTip pureSequenceTooltip;
    public static ToolTip TrippleToolTip;
    public static ToolTip secondSequence;
    public static ToolTip jokerCardtooltip;
    public static ToolTip Decktooltip;
    public static ToolTip OpencardTooltip;
    public static ToolTip OpponentuserTooltip;
    public static ToolTip userToolTip;


    /**
     * Anchors above an ImageView with an arrow. It is the only method here that also sets a
     * duration, 3000L.
     */
    public static void Decktooltip(final Context context, ImageView card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            // Only IllegalArgumentException is caught. If build throws it, the slot keeps its
            // previous tooltip; if show throws it, the slot already holds the new one, which was
            // never shown.
            try {

                // Dismiss previous tool tip
                dismissToolTips(Decktooltip, 100);

                // Create toolTip
                Decktooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .duration(3000L)
                        .build();

                Decktooltip.show();

            } catch (IllegalArgumentException e) {
                // The trace is printed and the method returns normally, so the caller cannot tell
                // that the tooltip failed.
                e.printStackTrace();
            }
        }


    }

    /**
     * Same options as Decktooltip but with no duration set.
     */
    public static void OpencardTooltip(final Context context, ImageView card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(OpencardTooltip, 100);

                // Create toolTip
                OpencardTooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                OpencardTooltip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Takes any View as its anchor and uses the same TOP options as OpencardTooltip.
     */
    public static void TrippleToolTip(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(TrippleToolTip, 100);

                // Create toolTip
                TrippleToolTip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                TrippleToolTip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The only tooltip with a dismiss listener; it calls dismiss on the tooltip that fired the
     * callback.
     */
    public static void cardstooltip(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(cardstooltip, 100);

                // Create toolTip
                cardstooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .onDismissListener(new ToolTip.OnDismissListener() {
                            @Override
                            public void onDismiss(ToolTip tooltip) {
                                // Uses the instance that fired the callback, not the field.
                                tooltip.dismiss();
                            }
                        })
                        .animated(true)
                        .showArrow(true)
                        .build();

                cardstooltip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Gravity.START follows the layout direction: the tooltip sits to the left of the anchor in
     * left-to-right layouts and to the right in right-to-left ones.
     */
    public static void cfscardtooltip(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(cfsCardtooltip, 100);

                // Create toolTip
                cfsCardtooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.START)
                        .animated(true)
                        .modal(false)
                        .transparentOverlay(false)
                        .showArrow(true)
                        .build();

                cfsCardtooltip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Fills the DiscradToolTip slot and places the tooltip above the anchor, like groupToolTip.
     */
    public static void discradTooltip(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(DiscradToolTip, 100);

                // Create toolTip
                DiscradToolTip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                DiscradToolTip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Posts the dismissal instead of running it at once. simpleTooltip is the reference passed at
     * call time, so reassigning a slot afterwards does not change which tooltip closes. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread.
     */
    public static void dismissToolTips(final ToolTip simpleTooltip, int delay) {

        (new Handler()).postDelayed(
                new Runnable() {
                    // Runs after delay ms. The null check covers a slot never filled, and
                    // isShowing skips a tooltip that has already closed.
                    public void run() {

                        // Dismiss the click tool tip
                        if (simpleTooltip != null && simpleTooltip.isShowing())
                            simpleTooltip.dismiss();
                    }
                }, delay);
    }


    /**
     * Fills the grouptooltip slot with the tooltip above the anchor, an arrow and no duration.
     */
    public static void groupToolTip(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(grouptooltip, 100);

                // Create toolTip
                grouptooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                grouptooltip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Placed at Gravity.START like cfscardtooltip, but it takes an ImageView and uses the
     * jokerCardtooltip slot.
     */
    public static void jokerCard(final Context context, ImageView card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(jokerCardtooltip, 100);

                // Create toolTip
                jokerCardtooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.START)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                jokerCardtooltip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Gravity.END mirrors START: the tooltip sits to the right of the view in left-to-right
     * layouts and to the left in right-to-left ones.
     */
    public static void opponentuserTooltip(final Context context, ImageView card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(OpponentuserTooltip, 100);

                // Create toolTip
                OpponentuserTooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.END)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                OpponentuserTooltip.show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Fills the pureSequenceTooltip slot, with the tooltip above the anchor.
     */
    public static void pureSequence(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(pureSequenceTooltip, 100);

                // Create toolTip
                pureSequenceTooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                pureSequenceTooltip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The method and its slot are both named secondSequence; inside the method, the bare name
     * refers to the static field.
     */
    public static void secondSequence(final Context context, View card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(secondSequence, 100);

                // Create toolTip
                secondSequence = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                secondSequence.show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The only method that takes a Button as its anchor. A Button is a View, so the builder
     * accepts it as it does the other anchors.
     */
    public static void sorttooltip(final Context context, Button card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(sorttooltip, 100);

                // Create toolTip
                sorttooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.TOP)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                sorttooltip.show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Placed at Gravity.END like opponentuserTooltip, but it accepts any View.
     */
    public static void taptodrawacardtooltip(final Context context, View card, String toolTipText) {


        // Check for null anchor view
        if (card != null) {


            try {

                // Dismiss previous tool tip
                dismissToolTips(taptodrawacardtooltip, 100);

                // Create toolTip
                taptodrawacardtooltip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.END)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                taptodrawacardtooltip.show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same options as opponentuserTooltip, stored in the userToolTip slot.
     */
    public static void userTooltip(final Context context, ImageView card, String toolTipText) {

        // Check for null anchor view
        if (card != null) {

            try {

                // Dismiss previous tool tip
                dismissToolTips(userToolTip, 100);

                // Create toolTip
                userToolTip = new ToolTip.Builder(context)
                        .anchorView(card)
                        .text(toolTipText)
                        .dismissOnTouch(false)
                        .gravity(Gravity.END)
                        .modal(false)
                        .transparentOverlay(false)
                        .animated(true)
                        .showArrow(true)
                        .build();

                userToolTip.show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }


    }
}
