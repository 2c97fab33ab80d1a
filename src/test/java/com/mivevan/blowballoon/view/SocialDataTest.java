/*
 * Drives SocialData by the action string in EXTRA_SESSION_ID. "1" signs in, opens a page, and
 * finishes. "2" signs in, posts, and shows a success message whose OK button finishes the
 * activity. "3" finishes at once without a session. The static calls ConnecterFb and myexit reach
 * the running instance. Some results arrive from request threads, so tests wait with Host.waitFor,
 * which idles the main thread until what those threads posted back appears.
 */
package com.mivevan.blowballoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mivevan.blowballoon.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: Social actions, through the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialDataTest {
	/**
	 * The success message that both sharing paths are expected to show.
	 */
	private static final String SHARED = "Shared successfully on the facebook.";

	private static SocialData start(String action) {
		// An explicit intent that carries the action string SocialData reads from
		// EXTRA_SESSION_ID.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialData.class)
				.putExtra("EXTRA_SESSION_ID", action);
		return Robolectric.buildActivity(SocialData.class, intent).setup().get();
	}

	/** The message that SocialData shows once its action ends, after its progress dialog. */
	private static AlertDialog message() throws InterruptedException {
		// The progress dialog is also an AlertDialog, so the wait goes past it while it is the
		// latest one and holds for up to 2 s until the message follows.
		assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 2000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void likeSignsInAndOpensThePage() throws Exception {
		SocialData social = start("1");
		assertTrue(social.fb.isSessionValid());
		// peek leaves the intent queued, so the get below still returns it.
		assertTrue(Host.waitFor(() -> shadowOf(social).peekNextStartedActivity() != null, 2000));
		Intent page = shadowOf(social).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The page link must contain fb_pagename between slashes after /pages/.
		assertTrue(page.getDataString().contains("/pages/" + social.fb_pagename + "/"));
		assertTrue(social.isFinishing());
	}

	@Test
	public void shareSignsInPostsTheLinkAndOkFinishes() throws Exception {
		SocialData social = start("2");
		AlertDialog dialog = message();
		assertEquals(SHARED, shadowOf(dialog).getMessage().toString());
		assertFalse(social.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(social.isFinishing());
	}

	@Test
	public void theStaticCallsSignInKeepTheScorePostAndSignOut() throws Exception {
		SocialData social = start("3");
		assertFalse(social.fb.isSessionValid());
		assertTrue(social.isFinishing());

		// Every argument is a string. "0" signs in, "2" becomes room and "5" becomes level, and "
		// 120.5 " becomes the score 120.5f, while currentscore keeps the trimmed text "120.5".
		SocialData.ConnecterFb("0", "2", "5", " 120.5 ");
		assertTrue(social.fb.isSessionValid());
		assertEquals(Integer.valueOf(2), social._room);
		assertEquals(Integer.valueOf(5), social._level);
		assertEquals(Float.valueOf(120.5f), social._score);
		assertEquals("120.5", social.currentscore);

		// postOnWall ends in the same success message as action "2".
		social.postOnWall();
		assertEquals(SHARED, shadowOf(message()).getMessage().toString());

		// A first argument of "3" signs out.
		SocialData.ConnecterFb("3", "2", "5", "120.5");
		assertFalse(social.fb.isSessionValid());
	}

	@Test
	public void confirmingTheExitEndsTheActivity() throws Exception {
		SocialData social = start("0");
		// The static myexit raises the confirmation, and the idle runs the posted work before the
		// dialog is read.
		SocialData.myexit("");
		Host.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		Host.idle();
		// Confirming the exit also dismisses the progress dialog pd.
		assertFalse(social.pd.isShowing());
		assertTrue(social.isFinishing());
	}

	@Test
	public void withNoNetworkSharingFails() throws Exception {
		// Cutting the network before start leaves the session invalid, so sharing ends in
		// Failed_msg.
		Host.disconnect();
		SocialData social = start("2");
		assertFalse(social.fb.isSessionValid());
		assertEquals(social.Failed_msg, shadowOf(message()).getMessage().toString());
	}
}
