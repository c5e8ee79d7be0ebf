/*
 * Builds UnitData straight from JSON and checks the clamped position, the choice of entry frame
 * and the frame's style defaults.
 */
package com.greedygame.android.core.campaign.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A unit from the campaign JSON: its place is kept on the screen, its entry frame is found by id
 * among the valid frames, and a unit whose frames do not give a valid one has no frame.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitDataTest {

    @Test
    public void placeIsKeptOnTheScreen() throws Exception {
        // Worked through the expected values: x -5 becomes 0, y 140 becomes 100, width -1 becomes
        // 100, and height 300 is kept.
        UnitData unit = new UnitData(new JSONObject("{\"id\": \"u\", \"x\": -5, \"y\": 140, \"width\": -1, \"height\": 300}"));

        assertTrue(unit.isValid());
        assertEquals(0, unit.getX());
        assertEquals(100, unit.getY());
        assertEquals(100, unit.getWidth());
        assertEquals(300, unit.getHeight());
        // A unit with a url but no id is expected to be invalid.
        assertFalse(new UnitData(new JSONObject("{\"url\": \"http://a/b.png\"}")).isValid());
    }

    @Test
    public void entryFrameIsTheValidFrameWithItsId() throws Exception {
        // Entry MAIN is expected to match id main regardless of case. The first main frame, a gif
        // at a bad url, is passed over for the second, which is a video.
        UnitData unit = new UnitData(new JSONObject("{\"id\": \"u\", \"entry_frame\": \"MAIN\", \"frames\": ["
                + "{\"id\": \"main\", \"type\": \"gif\", \"url\": \"http://a/bad\"},"
                + "{\"id\": \"other\", \"url\": \"http://a/other\"},"
                + "{\"id\": \"main\", \"type\": \"video\", \"url\": \"http://a/main\", \"style\": {\"outside_close\": true}}]}"));

        Frame frame = unit.getFrame();
        assertEquals("http://a/main", frame.getUrl());
        assertEquals(Frame.FrameType.VIDEO, frame.getType());
        assertTrue(frame.getStyle().isOutsideClose());
        // The style gave no opacity, so 0.51 is the expected default.
        assertEquals(0.51f, frame.getStyle().getOpacity(), 0.0001f);
    }

    @Test
    public void unitWithoutAValidEntryOrFirstFrameHasNone() throws Exception {
        // Entry none matches no id and the first frame has no url, so the valid second frame is
        // not taken either.
        UnitData unit = new UnitData(new JSONObject("{\"id\": \"u\", \"entry_frame\": \"none\", \"frames\": ["
                + "{\"id\": \"first\", \"type\": \"web\"}, {\"id\": \"second\", \"url\": \"http://a/second\"}]}"));

        assertNull(unit.getFrame());
    }
}
