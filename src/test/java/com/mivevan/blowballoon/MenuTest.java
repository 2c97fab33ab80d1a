/*
 * Checks the game's main screen under Robolectric. BlowBalloon must open on a MenuView whose four
 * buttons and the mouth view beneath it are shown. Back must raise an exit confirmation whose
 * neutral button starts a view intent and whose positive button finishes the activity. The
 * screen-bright wake lock must follow the activity's resume and pause. Each test gets a fresh
 * activity from start, and end tears it down unless it is already destroyed.
 */
package com.mivevan.blowballoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.mivevan.blowballoon.view.MenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Job 2: Menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Kept beside the activity so tests can drive its lifecycle, such as pause and resume, after
	 * setup.
	 */
	private ActivityController<BlowBalloon> controller;
	private BlowBalloon activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(BlowBalloon.class).setup();
		activity = controller.get();
	}

	@After
	public void end() {
		// Tears down only what a test left alive, so an activity that is already destroyed is not
		// destroyed again.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void buildsTheMenuOverTheMouthView() {
		MenuView menu = (MenuView) Host.slide(activity).getCurrentView();
		assertTrue(menu.getMenuLayoutVisible());
		for (int id : new int[] { R.id.menu_button_app_info, R.id.menu_button_treasure_hunt,
				R.id.menu_button_balloon_themes, R.id.menu_button_more_apps }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(Host.mouthView(activity).isShown());
		// Once setup has run, the static totalWidth must equal the display width.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(),
				BlowBalloon.totalWidth);
	}

	private AlertDialog pressBack() {
		// Only the key-down event is sent, so the dialog has to be raised from the down event
		// alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title check makes every caller fail at once if Back did anything other than raise
		// the exit dialog.
		assertEquals("Confirm Exit...", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void backOnTheMenuAsksToConfirmExitWhereRateUsOpensTheMarketAndExitFinishes() {
		// The neutral button is the rating choice, and the idle runs what the click posted before
		// the started intent is read.
		pressBack().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.idle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.mivevan.blowballoon", rate.getDataString());
		// Rating leaves the activity running, so a second Back can raise the same dialog again.
		assertFalse(activity.isFinishing());

		pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void holdsTheScreenBrightWakeLockOnlyWhileResumed() {
		// The latest wake lock is the one taken while setup resumed the activity.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause();
		assertFalse(wakeLock.isHeld());
		controller.resume();
		// The lock is read again here because resuming may acquire a new lock object rather than
		// reuse the first one.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
