/*
 * Pins R.string.app_name to a fixed literal id, and checks that looking up that literal yields the
 * same string as the generated constant, so code holding the number keeps resolving.
 */
package com.torranix.rummyking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The linked resources keep the ids that the first commit's R$ files and numeric literals give. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0e004b, R.string.app_name);
        assertEquals(context.getString(R.string.app_name), context.getString(0x7f0e004b));
    }
}
