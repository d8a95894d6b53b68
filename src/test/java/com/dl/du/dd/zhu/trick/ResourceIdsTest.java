/*
 * Inflates the splash layout from the library's resources. It checks that this package's R id for
 * the progress bar equals the library's id, and that both the progress bar and the ad container
 * are found in the inflated tree.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked resources keep the ids that the committed id classes give. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void splashLayoutHoldsTheCommittedIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.dl.dd.zhu.lib.R.layout.activity_main, null);
        assertEquals(R.id.act_main_pb, com.dl.dd.zhu.lib.R.id.act_main_pb);
        assertTrue(root.findViewById(R.id.act_main_pb) instanceof ProgressBar);
        assertTrue(root.findViewById(R.id.splash_ad_container) != null);
    }
}
