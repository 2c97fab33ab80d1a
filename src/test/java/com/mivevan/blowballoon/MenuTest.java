package com.mivevan.blowballoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.mivevan.blowballoon.view.MenuView;
import com.mivevan.blowballoon.view.MouthView;
import com.mivevan.blowballoon.view.SlideTransition;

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
	private ActivityController<BlowBalloon> controller;
	private BlowBalloon activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(BlowBalloon.class).setup();
		activity = controller.get();
	}

	@After
	public void end() {
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void buildsTheMenuOverTheMouthView() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		SlideTransition slide = (SlideTransition) content.getChildAt(0);
		MenuView menu = (MenuView) slide.getCurrentView();
		assertTrue(menu.getMenuLayoutVisible());
		for (int id : new int[] { R.id.menu_button_app_info, R.id.menu_button_treasure_hunt,
				R.id.menu_button_balloon_themes, R.id.menu_button_more_apps }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		ViewGroup underMenu = (ViewGroup) menu.getChildAt(0);
		assertTrue(underMenu.getChildAt(1) instanceof MouthView);
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(),
				BlowBalloon.totalWidth);
	}

	@Test
	public void backOnTheMenuAsksToConfirmExitAndExitFinishes() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Exit...", shadowOf(dialog).getTitle().toString());
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void holdsTheScreenBrightWakeLockOnlyWhileResumed() {
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.pause();
		assertFalse(wakeLock.isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
