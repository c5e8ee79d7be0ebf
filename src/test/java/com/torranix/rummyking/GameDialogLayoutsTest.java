/*
 * Inflates the table's dialog layouts under Robolectric and checks two things. The numbered dialog
 * layouts must carry both the numeric and the named view ids, each with the widget class the table
 * code casts it to. Each listed control of the table's dialogs must get a nonzero size that lies
 * wholly inside an 800 by 450 pixel frame. Every layout goes through inflate, and the size checks
 * go through assertInside, which measures and lays out the bare inflated tree without any dialog
 * or window around it.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The table's dialogs open layouts 2131493085 and 2131493084 by number and look their views up
 * both by name and by number, so each layout holds both sets, of the classes the code casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDialogLayoutsTest {
    /**
     * Inflates with a null parent, so the root's own layout_width and layout_height have nothing
     * to apply to; assertInside gives the tree its size instead.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void confirmAndInfoDialogsHoldNamedAndNumericViews() {
        // Each lookup is checked with instanceof, which is false for null as well, so a missing id
        // and a view of the wrong class both fail the same assertion.
        View confirm = inflate(2131493085);
        assertTrue(confirm.findViewById(2131298418) instanceof TextView);
        assertTrue(confirm.findViewById(2131298490) instanceof TextView);
        assertTrue(confirm.findViewById(2131298768) instanceof Button);
        assertTrue(confirm.findViewById(2131297770) instanceof Button);
        assertTrue(confirm.findViewById(R.id.game_dialog_header) instanceof TextView);
        assertTrue(confirm.findViewById(R.id.game_dialog_text_message) instanceof TextView);
        assertTrue(confirm.findViewById(R.id.game_dialog_okay_button) instanceof Button);
        assertTrue(confirm.findViewById(R.id.game_dialog_cancel_button) instanceof Button);

        View info = inflate(2131493084);
        assertTrue(info.findViewById(2131298418) instanceof TextView);
        assertTrue(info.findViewById(2131297790) instanceof Button);
        assertTrue(info.findViewById(R.id.infotext) instanceof TextView);
        assertTrue(info.findViewById(R.id.okbt) instanceof Button);
    }

    /** The table's dialogs open at the table's size (the result at 95% of its width): their controls lie inside. */
    @Test
    @Config(qualifiers = "w800dp-h450dp-land-mdpi")
    public void theTablesDialogsHoldTheirControlsAtTheWindowsSize() {
        // 760 is 95% of the 800 pixel width, which is the width the result detail dialog opens at;
        // every other layout here is given the full 800.
        assertInside(R.layout.result_detail_dialog, 760, R.id.action_button2, R.id.left_score_bar, R.id.right_score_bar,
                R.id.own_layout, R.id.opponent_layout);
        assertInside(R.layout.result_table_dialog, 800, R.id.action_button2, R.id.scroll_view, R.id.top_layout_result);
        assertInside(R.layout.history_dialog, 800, R.id.ib_history_dialog_cancel_button, R.id.btn_reload);
        assertInside(R.layout.stakes_dialog, 800, R.id.details_close_image, R.id.game_action_button);
        assertInside(R.layout.chat_dialog, 800, R.id.canceldialog, R.id.editText1, R.id.chatlist);
        assertInside(R.layout.power_info, 800, R.id.toolTipClose, R.id.powerinfodetailstext);
        // A seat's profile: its Add friend button and its word, the chat toggle.
        assertInside(R.layout.buddy_profile_dialog, 800, R.id.lLt_pf_status_container, R.id.txt_status, R.id.bkLt_chat_icon_container);
        // The screen of a lost connection: its one button joins the table back.
        assertInside(R.layout.gameui4updated, 800, R.id.actionbutton6);
        // Reads the label from a fresh inflation, since assertInside keeps no reference to the
        // tree it measured.
        assertEquals("Join back", ((Button) inflate(R.layout.gameui4updated).findViewById(R.id.actionbutton6)).getText().toString());
        // The leave question widens its buttons by half their height (GameActivity's exit dialog).
        View exit = inflate(R.layout.exit_alert_dialog);
        for (int button : new int[] { R.id.ok_btn, R.id.no_btn }) {
            ViewGroup.LayoutParams params = exit.findViewById(button).getLayoutParams();
            // With integer division, the width plus half the height plus 5 must pass 100. A 70 by
            // 50 button gives 70 + 25 + 5 = 100 and fails, while a 72 by 50 button gives 102 and
            // passes.
            assertTrue(params.width + params.height / 2 + 5 > 100);
        }
    }

    /**
     * Measures the root at exactly width by 450 pixels and lays it out at the origin. Every listed
     * view must end up with a nonzero size and a box between 0 and width across and between 0 and
     * 450 down. The id's resource entry name labels any assertion that fails.
     */
    private static void assertInside(int layout, int width, int... ids) {
        View root = inflate(layout);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        // Layout must follow measure: without it, getWidth, getHeight and the positions all stay
        // zero, and the size check fails.
        root.layout(0, 0, width, 450);
        for (int id : ids) {
            View view = root.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = root.getResources().getResourceEntryName(id);
            assertTrue(name, view.getHeight() > 0 && view.getWidth() > 0);
            assertTrue(name, at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= 450);
        }
    }
}
