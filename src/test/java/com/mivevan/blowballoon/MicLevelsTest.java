/*
 * Checks that MicLevels keeps its volume range where a new instance over the same activity reads
 * it back, and that the range counts as set only when both bounds are non-zero, so (1200, 4800)
 * reads as set while (0, 4800) and (1200, 0) read as unset.
 */
package com.mivevan.blowballoon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: Mic range. */
@RunWith(RobolectricTestRunner.class)
public class MicLevelsTest {

	@Test
	public void theRangeIsKeptAcrossInstancesAndCountsAsSetOnlyWithBothBounds() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// A fresh application has no stored range, so the first read is unset.
		assertFalse(new MicLevels(activity).isVolumeRangeSet());

		new MicLevels(activity).setVolumeRange(1200, 4800);
		assertTrue(new MicLevels(activity).isVolumeRangeSet());

		new MicLevels(activity).setVolumeRange(0, 4800);
		assertFalse(new MicLevels(activity).isVolumeRangeSet());
		new MicLevels(activity).setVolumeRange(1200, 0);
		assertFalse(new MicLevels(activity).isVolumeRangeSet());
	}
}
