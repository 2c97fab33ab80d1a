/*
 * Follows the More Apps button from the menu into the MoreApps activity and checks what it shows.
 * An image view, found by the numeric id 3, must lie above a grid, found by id 4, that holds three
 * app cells with their titles and descriptions. Tapping a cell must start a view intent for that
 * app's store page.
 */
package com.mivevan.blowballoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 6: More apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	/**
	 * Reads the text of one TextView inside a grid cell; the cast fails if the id names another
	 * kind of view.
	 */
	private static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheImageAndEachAppOfTheListOnScreenAndOpensTheLinkOfTheTappedOne() {
		ActivityController<BlowBalloon> game = Robolectric.buildActivity(BlowBalloon.class).setup();
		game.get().findViewById(R.id.menu_button_more_apps).performClick();
		Intent started = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(MoreApps.class.getName(), started.getComponent().getClassName());

		MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, started).setup().get();
		// Runs posted main-thread work before the grid's children are measured and counted.
		Host.idle();
		GridView grid = (GridView) moreApps.findViewById(4);
		Rect image = new Rect(), cells = new Rect();
		assertTrue(moreApps.findViewById(3).getGlobalVisibleRect(image));
		assertTrue(grid.getGlobalVisibleRect(cells));
		// The grid's top edge must not lie above the image's bottom edge, which means the cells
		// sit under the image.
		assertTrue(cells.top >= image.bottom);
		assertEquals(3, grid.getChildCount());
		assertEquals("Sample Puzzle", text(grid.getChildAt(0), R.id.text));
		assertEquals("Race around the track.", text(grid.getChildAt(1), R.id.text2));
		assertEquals("Sample Painter", text(grid.getChildAt(2), R.id.text));

		// Position 1 is the second cell, and its link is the one checked below; the item id 0 is
		// not used by the assertions.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent link = shadowOf(moreApps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.example.sampleracer", link.getDataString());
		game.pause().stop().destroy();
	}
}
