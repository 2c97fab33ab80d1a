package com.mivevan.blowballoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the host's part, as a device would. It launches Splash as the launcher does,
 * lets its real 4 s pass, starts the BlowBalloon intent that Splash sent, and saves what each
 * screen shows to target/screens. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// setup() runs create, start and resume and shows the window, as a real launch does.
		final Activity splash = Robolectric.buildActivity(Splash.class, Host.LAUNCHER).setup()
				.get();
		Host.waitFor(() -> splash.findViewById(R.id.splash).getVisibility() == View.VISIBLE, 5000);
		save(splash, "splash");
		// Splash finishes after sending its intent, so once it is finishing the intent is there to
		// read.
		Host.waitFor(splash::isFinishing, 5000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash started " + next);
		// Built from the intent Splash sent, so whatever Splash put in it reaches BlowBalloon.
		Activity game = Robolectric.buildActivity(BlowBalloon.class, next).setup().get();
		Host.idle();
		save(game, "menu");
		game.finish();
	}

	private static void save(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor view must be laid out already; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
