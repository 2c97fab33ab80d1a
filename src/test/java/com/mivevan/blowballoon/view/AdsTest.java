/*
 * Checks the banner and interstitial ads with and without a network. Before each build, start sets
 * the static ad counter to 1. With a network, the banner is visible and the interstitial is
 * loaded, and showAdd with a count of 3 shows the interstitial and resets the counter to 0. With
 * no network, the banner is gone, adView is null, the interstitial has failed, and the counter
 * stays at 3.
 */
package com.mivevan.blowballoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.Host;
import com.mivevan.blowballoon.Interstitials;
import com.mivevan.blowballoon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 9: Ads, through the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private ActivityController<BlowBalloon> controller;

	@After
	public void end() {
		// Every test calls start, so controller is always set by the time this runs.
		controller.pause().stop().destroy();
	}

	/** Starts the game as Splash hands it over, with the ad count at 1. */
	private MenuView start() {
		BlowBalloon.AddCounter = 1;
		controller = Robolectric.buildActivity(BlowBalloon.class).setup();
		// Runs work posted to the main thread before the ad views and states are read.
		Host.idle();
		return Host.menu(controller.get());
	}

	@Test
	public void withANetworkTheBannerShowsAndTheThirdCountShowsTheInterstitial() {
		MenuView menu = start();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ad).getVisibility());
		assertEquals(Interstitials.AD_LOADED, menu.interstitial.getAdSate());

		// showAdd takes the counter as its argument, and 3 is the count at which the interstitial
		// is due.
		BlowBalloon.AddCounter = 3;
		menu.showAdd(BlowBalloon.AddCounter);
		assertEquals(Interstitials.AD_SHOWN, menu.interstitial.getAdSate());
		assertEquals(0, BlowBalloon.AddCounter);
	}

	@Test
	public void withNoNetworkTheBannerStaysHiddenAndNothingIsShown() {
		// This has to run before start so the activity sees no network from its creation.
		Host.disconnect();
		MenuView menu = start();
		assertEquals(View.GONE, controller.get().findViewById(R.id.ad).getVisibility());
		assertNull(menu.adView);
		assertEquals(Interstitials.AD_FAILED, menu.interstitial.getAdSate());

		BlowBalloon.AddCounter = 3;
		menu.showAdd(BlowBalloon.AddCounter);
		assertEquals(Interstitials.AD_FAILED, menu.interstitial.getAdSate());
		assertEquals(3, BlowBalloon.AddCounter);
	}
}
