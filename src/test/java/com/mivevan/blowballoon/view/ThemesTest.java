/*
 * Opens the balloon themes from the menu before each test. It checks that all five balloon choices
 * are shown and that picking the third slides the menu back in with the green mouth loaded. It
 * also checks that this choice carries into the next BlowBalloon built, and that Back from the
 * themes returns to the menu without finishing. Native graphics mode makes the decoded frame
 * bitmaps hold real pixels, so a single pixel can be compared with a colour.
 */
package com.mivevan.blowballoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.Host;
import com.mivevan.blowballoon.R;
import com.mivevan.blowballoon.view.theme.CartoonMouthSelectionView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: Themes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest {
	/**
	 * The colour expected at one point of the green mouth's frame 23.
	 */
	private static final int GREEN = Color.rgb(0x43, 0xA0, 0x47);

	private ActivityController<BlowBalloon> controller;
	private BlowBalloon activity;

	@Before
	public void openTheThemes() {
		controller = Robolectric.buildActivity(BlowBalloon.class).setup();
		activity = controller.get();
		activity.findViewById(R.id.menu_button_balloon_themes).performClick();
	}

	@After
	public void end() {
		// The first test destroys the activity itself, so only what is still alive is torn down
		// here.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theChosenBalloonIsPlayedAndKeptForTheNextStart() {
		assertTrue(Host.slide(activity).getCurrentView() instanceof CartoonMouthSelectionView);
		for (int id : new int[] { R.id.balloon1, R.id.balloon2, R.id.balloon3, R.id.balloon4,
				R.id.balloon5 }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		// Lets the themes screen finish sliding in before a balloon is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		activity.findViewById(R.id.balloon3).performClick();
		MouthView mouthView = Host.mouthView(activity);
		assertTrue(Host.slide(activity).getCurrentView() instanceof MenuView);
		assertTrue(mouthView.isShown());
		// The chosen mouth is checked twice: by its name, and by the pixel at (80, 120) of frame
		// 23.
		assertEquals("green", mouthView.mouth.getName());
		assertEquals(GREEN, mouthView.mouth.getFrame(23).getPixel(80, 120));
		// The first activity is destroyed before the next one is built, so the second can only
		// learn the choice from what the first stored.
		controller.pause().stop().destroy();

		ActivityController<BlowBalloon> next = Robolectric.buildActivity(BlowBalloon.class).setup();
		assertEquals("green", Host.mouthView(next.get()).mouth.getName());
		next.pause().stop().destroy();
	}

	@Test
	public void backReturnsFromTheThemesToTheMenu() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.slide(activity).getCurrentView() instanceof MenuView);
		assertTrue(Host.mouthView(activity).isShown());
		// Back on the themes screen must not finish the activity.
		assertFalse(activity.isFinishing());
	}
}
