package com.mivevan.blowballoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.mivevan.blowballoon.view.MenuView;
import com.mivevan.blowballoon.view.MouthView;
import com.mivevan.blowballoon.view.SlideTransition;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's part in the tests (the launcher's intent, the network, the main thread), and where
 * the game's views lie.
 */
public final class Host {
	/**
	 * The intent a launcher sends for the app's icon; Splash is started with it as on a device.
	 */
	public static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER);

	private Host() {
	}

	/** The SlideTransition that BlowBalloon shows. */
	public static SlideTransition slide(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// This holds only while BlowBalloon puts the SlideTransition first in the content frame.
		return (SlideTransition) content.getChildAt(0);
	}

	public static MenuView menu(Activity activity) {
		// menu_layout sits directly in the MenuView, so its parent is the MenuView.
		return (MenuView) activity.findViewById(R.id.menu_layout).getParent();
	}

	/** The mouth view, which MenuView lays under its menu. */
	public static MouthView mouthView(Activity activity) {
		// This is child 1 of the MenuView's first child, so changing that layout's order breaks
		// the cast.
		return (MouthView) ((ViewGroup) menu(activity).getChildAt(0)).getChildAt(1);
	}

	/** The device reports no active network. */
	public static void disconnect() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the app finds no connection. Call this before starting the
		// activity that checks.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** Runs what the app's own threads posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets real time pass, running the main thread, until the condition holds or time is up. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Sleeps 20 ms between checks so the app's threads get real time, then runs what they
			// posted.
			Thread.sleep(20);
			idle();
		}
		// The condition is checked once more, so one met at the deadline still counts; false means
		// time ran out.
		return condition.getAsBoolean();
	}
}
