package com.torranix.rummyking;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The table's dialogs open layouts 2131493085 and 2131493084 by number and look their views up
 * both by name and by number, so each layout holds both sets, of the classes the code casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDialogLayoutsTest {
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void confirmAndInfoDialogsHoldNamedAndNumericViews() {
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
}
