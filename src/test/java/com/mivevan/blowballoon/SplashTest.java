/*
 * Checks the launch path. Splash shows its logo first, turns to the splash image within 3.5 s, and
 * then finishes and starts BlowBalloon within 1.5 s more. It adds the launcher shortcut once and
 * clears a preference flag, so a later launch adds no second one. Back during the splash finishes
 * it, and nothing is started afterwards. All waits run in real time through Host.waitFor, so these
 * tests take several seconds.
 */
package com.mivevan.blowballoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: Launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Counts the install-shortcut broadcasts this application has sent so far; the list is
	 * cumulative across launches within the test.
	 */
	private int shortcutBroadcasts() {
		int count = 0;
		Application app = RuntimeEnvironment.getApplication();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void showsLogoThenSplashThenStartsBlowBalloonAndAddsTheShortcutOnce()
			throws Exception {
		final Splash splash = Robolectric.buildActivity(Splash.class, Host.LAUNCHER).setup().get();
		final View splashImage = splash.findViewById(R.id.splash);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.logo).getVisibility());
		assertEquals(View.GONE, splashImage.getVisibility());

		// The two wait bounds add up to the splash timeline: 3.5 s until the image appears, plus
		// 1.5 s until Splash finishes.
		assertTrue(Host.waitFor(() -> splashImage.getVisibility() == View.VISIBLE, 3500));
		// Splash is not yet finishing when the image appears, which shows the hand-off comes
		// later.
		assertFalse(splash.isFinishing());
		assertTrue(Host.waitFor(splash::isFinishing, 1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BlowBalloon.class.getName(), next.getComponent().getClassName());

		assertEquals(1, shortcutBroadcasts());
		// The default is true, so the check passes only if the flag was actually stored as false;
		// a missing key would read true.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("blowballoon", 0)
				.getBoolean("appIconShortcut", true));
		// A second launch is built and then destroyed, and the count staying at 1 shows that the
		// stored flag stops the broadcast.
		Robolectric.buildActivity(Splash.class, Host.LAUNCHER).setup().destroy();
		assertEquals(1, shortcutBroadcasts());
	}

	@Test
	public void backDuringTheSplashStopsTheHandOff() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class, Host.LAUNCHER).setup().get();
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());

		// A condition that never holds makes waitFor sleep and idle for the full 4.5 s, past the
		// moment the hand-off would have come.
		Host.waitFor(() -> false, 4500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
