/*
 * Starts SpriteAnimationFromXML, taps the animation3 image, and checks that its background became
 * an AnimationDrawable with 6 frames, the count the treasure box asset lists.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the treasure box cuts the sprite sheet at the frames treasureboxanimation.xml lists. */
@RunWith(RobolectricTestRunner.class)
public class SpriteAnimationFromXMLTest {
    @Test
    public void tapPlaysTheFramesTheAssetDescribes() {
        SpriteAnimationFromXML activity = Robolectric.buildActivity(SpriteAnimationFromXML.class).setup().get();
        ImageView box = (ImageView) activity.findViewById(R.id.animation3);

        box.performClick();

        Drawable background = box.getBackground();
        assertTrue(background instanceof AnimationDrawable);
        // Tapping replaces the background, and the frame count is the only tie checked against the
        // asset.
        assertEquals(6, ((AnimationDrawable) background).getNumberOfFrames());
    }
}
