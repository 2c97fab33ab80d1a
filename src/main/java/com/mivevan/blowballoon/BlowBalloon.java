/*
 * Hosts the game's main screen, which lives in a MenuView created in onCreate, and passes
 * lifecycle and key events on to it. Display size is read into static fields, and AddCounter is a
 * static counter that Splash sets to 1 before starting this activity. A screen-bright wake lock is
 * made and acquired on each resume and released on pause, so the screen stays lit only while this
 * activity is in front. Back and Menu presses go to the menu view or, when its menu layout is
 * showing, Back opens an exit confirmation dialog.
 */
package com.mivevan.blowballoon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;

import com.mivevan.blowballoon.view.MenuView;

public class BlowBalloon extends Activity {
	private MenuView menuView;
	/**
	 * Filled in onCreate from the default display; width is a copy of totalWidth and height is the
	 * full display height.
	 */
	public static int AddCounter = 0, totalWidth, height, width;
	private PowerManager.WakeLock wakeLock;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();

		int addHeight = (int) getResources().getDimension(
				R.dimen.admob_height);

		totalWidth = display.getWidth(); // deprecated
		height = display.getHeight(); // deprecated
		width = totalWidth;

		menuView = new MenuView(this);
	}

	/**
	 * Builds and shows a three-button dialog: Exit finishes the activity, Cancel only dismisses
	 * it, and Rate us opens the app's store page through openURL.
	 */
	public void myexit() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Confirm Exit...");
		alertDialog.setIcon(R.drawable.icon);

		alertDialog.setPositiveButton("Exit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alertDialog.setNeutralButton("Rate us",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openURL("market://details?id=com.mivevan.blowballoon");
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	/**
	 * Lets the system pick the app that handles the URL's scheme, such as a store app for market:
	 * links.
	 */
	public void openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Errors from the menu view's teardown are ignored, so the activity's own destroy has
		// already run and nothing is thrown from here.
		try {
			menuView.onDestroy();
		} catch (Throwable t) {

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.v("on BAck", "Pressed");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The menu view pauses before the lock is released; a throw from either is ignored, so a
		// lock that was never acquired does not stop the pause.
		try {
			menuView.onPause();
			wakeLock.release();
		} catch (Throwable t) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		try {
			// Compares two booleans: the forwarding branch runs when the menu layout is hidden and
			// the event is a down, or when it is visible and the event is not a down. Since
			// onKeyDown receives down events, Back and Menu go to the menu view while the menu is
			// hidden, and Back opens the exit dialog while it is showing.
			if ((menuView.getMenuLayoutVisible() == false) == (event
					.getAction() == KeyEvent.ACTION_DOWN)) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_MENU) {
					menuView.onKeyDown(keyCode, event);
					result = true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				myexit();
			}
		} catch (Exception e) {
			// Any failure while routing the key falls back to the exit dialog.
			myexit();
		}

		// True only when the key was handed to the menu view.
		return result;

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			menuView.onResume();

			PowerManager pm = (PowerManager) getSystemService(BlowBalloon.POWER_SERVICE);

			// A new lock is made on each resume, tagged with the app name, and replaces the
			// reference held from the previous resume.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					getResources().getString(R.string.app_name));
			wakeLock.acquire();
		} catch (Throwable t) {

		}
	}

}
