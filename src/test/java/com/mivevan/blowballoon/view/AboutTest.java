/*
 * Opens the about screen from the menu's app-info button. It checks that an AboutUsView slides in
 * with its background bitmap and logo loaded, and that the rate button starts a view intent for
 * the app's store page. It then checks that Back slides the menu in again with the mouth view
 * shown.
 */
package com.mivevan.blowballoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.Host;
import com.mivevan.blowballoon.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 5: About. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheAboutScreenRatesTheAppAndReturnsOnBack() {
		ActivityController<BlowBalloon> controller = Robolectric.buildActivity(BlowBalloon.class)
				.setup();
		BlowBalloon activity = controller.get();
		activity.findViewById(R.id.menu_button_app_info).performClick();
		// The same SlideTransition is kept across the test so its current view can be checked
		// again after Back.
		SlideTransition slide = Host.slide(activity);
		assertTrue(slide.getCurrentView() instanceof AboutUsView);
		BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.relLay)
				.getBackground();
		assertNotNull(background.getBitmap());
		assertNotNull(((ImageView) activity.findViewById(R.id.helplogo)).getDrawable());
		// Lets a second of main-looper time pass so the slide's posted steps run before the rate
		// button is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		activity.findViewById(R.id.rate).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.mivevan.blowballoon", rate.getDataString());

		// Back is handled by the activity and returns to the menu rather than finishing it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MenuView menu = (MenuView) slide.getCurrentView();
		assertTrue(menu.getMenuLayoutVisible());
		assertTrue(Host.mouthView(activity).isShown());
		controller.pause().stop().destroy();
	}
}
