/*
 * Opens the share dialog from the menu button and checks that each of its two buttons starts
 * SocialData with "1" or "2" in EXTRA_SESSION_ID, and that Back dismisses the dialog.
 */
package com.mivevan.blowballoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: Share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	@Test
	public void itsButtonsStartSocialDataToLikeOrShareAndBackClosesIt() {
		ActivityController<BlowBalloon> controller = Robolectric.buildActivity(BlowBalloon.class)
				.setup();
		BlowBalloon activity = controller.get();
		activity.findViewById(R.id.menu_button_treasure_hunt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// These are parallel arrays: button i must start SocialData with actions[i].
		String[] actions = { "1", "2" };
		int[] buttons = { R.id.aarti_1, R.id.aarti_2 };
		for (int i = 0; i < buttons.length; i++) {
			dialog.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only its
			// own button's start.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(SocialData.class.getName(), started.getComponent().getClassName());
			assertEquals(actions[i], started.getStringExtra("EXTRA_SESSION_ID"));
		}

		// Back is sent to the dialog itself, not to the activity.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		controller.pause().stop().destroy();
	}
}
