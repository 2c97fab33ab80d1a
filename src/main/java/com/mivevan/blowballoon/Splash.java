/*
 * Runs a two-stage splash before the game: the logo shows first, a background thread posts a
 * message after 3 seconds that swaps it for the splash image, and a second message one second
 * later starts BlowBalloon and finishes this activity. logoFlag tells the handler which stage it
 * is in. On first run it also broadcasts a launcher shortcut request and records that in the
 * blowballoon preferences. Back and onDestroy interrupt the thread and clear the handler to stop
 * the timed sequence.
 */
package com.mivevan.blowballoon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Splash extends Activity {
	Thread t;
	ImageView logoImg, splashImg;
	Bitmap logo, splash;
	/**
	 * True while the logo is showing; the first message clears it so the second one launches the
	 * game.
	 */
	boolean logoFlag = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.splash);
		logoImg = (ImageView) findViewById(R.id.logo);
		splashImg = (ImageView) findViewById(R.id.splash);

		splash = getBitmapFromAsset("splash.jpg");
		Drawable backgoungDrawable = new BitmapDrawable(getResources(), splash);
		splashImg.setBackgroundDrawable(backgoungDrawable);

		logo = getBitmapFromAsset("logo.png");
		logoImg.setImageBitmap(logo);

		boolean appIconShortcut = true;

		try {
			// A missing or unreadable preference leaves the default true, so the shortcut is
			// requested.
			SharedPreferences preferences = getSharedPreferences("blowballoon",
					MODE_PRIVATE);
			appIconShortcut = preferences.getBoolean("appIconShortcut",
					appIconShortcut);
		} catch (Exception e) {
		}

		// Install the launcher shortcut only on first run
		if (appIconShortcut) {
			Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.icon);
			Intent installShortcutIntent = new Intent(this, Splash.class);
			installShortcutIntent.setAction(Intent.ACTION_MAIN);
			installShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_REPLACING, true);
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, installShortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					(getString(R.string.app_name)));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			intent.putExtra("duplicate", false);
			// The launcher's install-shortcut broadcast; the wrapped intent reopens this Splash as
			// a launcher entry.
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			sendBroadcast(intent);

			SharedPreferences preferences = getSharedPreferences("blowballoon",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Cleared after sending, so later launches skip the request.
			editor.putBoolean("appIconShortcut", false);
			editor.commit();
		}
		t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The handler is read once per message, since Back or onDestroy may clear it.
					Thread.sleep(3000);
					Handler handler = threadHandler;
					if (handler != null)
						handler.sendEmptyMessage(0);
					Thread.sleep(1000);
					handler = threadHandler;
					if (handler != null)
						handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
				}
			}
		});
		t.start();
	}

	/**
	 * Made with the no-argument constructor while the activity is constructed, so messages are
	 * handled on the main thread and may touch views.
	 */
	private Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (logoFlag) {
				logoImg.setVisibility(View.GONE);
				splashImg.setVisibility(View.VISIBLE);
				logoFlag = false;
			} else {
				// Views are dropped before the switch; the two GC calls only ask the runtime to
				// collect.
				logoImg = null;
				splashImg = null;
				System.gc();
				Runtime.getRuntime().gc();

				Intent i = new Intent(Splash.this, BlowBalloon.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

				BlowBalloon.AddCounter = 1;
				finish();
				return;
			}
		}
	};

	/**
	 * Open errors are printed and leave a null stream; the close that would then throw is caught.
	 */
	private Bitmap getBitmapFromAsset(String strName) {
		AssetManager mngr = getAssets();
		InputStream istr = null;
		try {
			istr = mngr.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (t != null) {
					// The field is cleared before interrupting, so onDestroy, which runs after
					// finish, finds no thread to stop again.
					Thread moribund = t;
					t = null;
					moribund.interrupt();

				}
				threadHandler = null;
			} catch (Exception e) {
			}

			finish();

		}
		// Returns true for every key, so no press reaches default handling while the splash is up;
		// only Back acts.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (t != null) {
				Thread moribund = t;
				t = null;
				moribund.interrupt();

			}
			threadHandler = null;
		} catch (Exception e) {
		}
		try {
			logoImg = null;
			splashImg = null;
		} catch (Exception e) {
		}
	}

}
