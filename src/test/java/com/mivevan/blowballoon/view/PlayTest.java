/*
 * Plays rounds on the mouth view while the test sets what the microphone hears through the static
 * level. Reads are fed through hear in two ways: the ShadowAudioRecord source provider by default,
 * and the BusyMic shadow in the one test that configures it. Each test first taps the menu away,
 * then taps the top-right corner to start or stop the timer. drawUntil then draws the view by
 * hand, because the checks wait on state that changes as the view is drawn. ShadowMediaPlayer's
 * create listener collects every player made, so the blast sound can be checked.
 */
package com.mivevan.blowballoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.Host;
import com.mivevan.blowballoon.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 3: Play, from the menu, with the microphone fed by the test. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** What the microphone hears: every sample of the next reads. */
	private static volatile short level;

	/**
	 * The create listener set in start fills this list, so each MediaPlayer made during a test
	 * ends up here.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<BlowBalloon> controller;
	private MenuView menu;
	private MouthView mouthView;
	/**
	 * An offscreen 320 by 470 canvas that the mouth view draws into; nothing is read back from it.
	 */
	private final Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	/** Fills a read of the microphone at the pace of 8000 samples a second. */
	private static int hear(short[] buffer, int offset, int size) {
		// At 8000 samples a second, a read of size samples lasts size/8 ms; for example, 1600
		// samples sleep for 200 ms. The integer division makes reads of fewer than 8 samples
		// return at once.
		SystemClock.sleep(size / 8);
		// Every sample in the range gets the same value, so the view hears a constant loudness.
		Arrays.fill(buffer, offset, offset + size, level);
		return size;
	}

	/** The microphone while another app holds it: an AudioRecord made then stays uninitialized. */
	@Implements(AudioRecord.class)
	public static class BusyMic {
		/**
		 * Volatile because native_setup reads it on whichever thread builds the record; start sets
		 * it to true, so every test begins with the microphone busy.
		 */
		static volatile boolean busy;

		@Implementation
		protected static int native_get_min_buff_size(int rate, int channels, int format) {
			// A fixed minimum buffer size lets the AudioRecord be built without a real audio
			// device.
			return 256;
		}

		@Implementation
		protected int native_setup(Object record, Object attributes, int[] rate, int channelMask,
				int indexMask, int format, int size, int[] session, Parcel source, long nativeRecord,
				int history, int flags) {
			// Returning ERROR leaves the record uninitialized, and a record built after busy is
			// cleared initializes normally.
			return busy ? AudioRecord.ERROR : AudioRecord.SUCCESS;
		}

		@Implementation
		protected int native_read_in_short_array(short[] buffer, int offset, int size,
				boolean blocking) {
			// Reads go through hear, the same as with the default source provider.
			return hear(buffer, offset, size);
		}
	}

	@Before
	public void start() {
		// Silence is the starting point for every test, since level is static.
		level = 0;
		// This flag has an effect only in the test that installs BusyMic through @Config.
		BusyMic.busy = true;
		// The default path for microphone reads whenever BusyMic is not the shadow in use.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				return hear(buffer, offset, size);
			}
		});
		// Registers the blast sound's resource so a player can prepare it: a 400 ms duration with
		// no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.mivevan.blowballoon/" + R.raw.blast),
				new ShadowMediaPlayer.MediaInfo(400, 0));
		// The listener is set before setup so that players created during setup are collected too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		controller = Robolectric.buildActivity(BlowBalloon.class).setup();
		menu = Host.menu(controller.get());
		mouthView = Host.mouthView(controller.get());
	}

	@After
	public void end() {
		controller.pause().stop().destroy();
	}

	private static void tap(View view, float x, float y) {
		// Both events share the same down time, and the up event comes 50 ms later, which makes a
		// short tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void tapStartStop() {
		// Taps 10 px in from the right edge and 20 px down, the corner that the start/stop control
		// answers to.
		tap(mouthView, BlowBalloon.totalWidth - 10, 20);
	}

	/** Redraws the mouth view as the screen would, until the condition holds or 3 s pass. */
	private boolean drawUntil(java.util.function.BooleanSupplier condition) {
		// Uses a real-time deadline because hear paces microphone reads in real time.
		long deadline = System.currentTimeMillis() + 3000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Draws, then sleeps 20 ms so the microphone reads can advance between frames.
			mouthView.draw(screen);
			SystemClock.sleep(20);
		}
		return condition.getAsBoolean();
	}

	private void touchTheMenuAway() {
		// Taps low on the menu layout, then lets a second of looper time pass so the menu can hide
		// before the check.
		tap(controller.get().findViewById(R.id.menu_layout), 20, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.getMenuLayoutVisible());
	}

	@Test
	public void aRoundBlowsTheBalloonUntilItBurstsThenStopAndATapReturnToTheMenu()
			throws Exception {
		touchTheMenuAway();
		tapStartStop();
		// The timer must be running and below 60 seconds left, which shows the countdown has
		// actually begun.
		assertTrue(Host.waitFor(() -> mouthView.timerStartFlag && mouthView.secondsLeft < 60, 1000));

		// A loud level for every sample from now on, meant to blow the balloon until it bursts.
		level = 20000;
		assertTrue(drawUntil(() -> mouthView.blastCounter > 0));
		// Exactly one player was created, for the blast sound.
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());

		tapStartStop();
		assertFalse(mouthView.timerStartFlag);
		// After stopping, the time left must stay the same; the 100 ms sleep would reveal any
		// further countdown.
		float stoppedAt = mouthView.secondsLeft;
		SystemClock.sleep(100);
		// A delta of 0 demands exact equality.
		assertEquals(stoppedAt, mouthView.secondsLeft, 0f);

		// A tap away from the start/stop corner after the round ends brings the menu back.
		tap(mouthView, 20, 200);
		assertTrue(menu.getMenuLayoutVisible());
	}

	@Test
	public void silenceLeavesTheBalloonAtTheFirstFrame() {
		touchTheMenuAway();
		tapStartStop();
		// Forty draws 20 ms apart give about 0.8 s of silence.
		for (int i = 0; i < 40; i++) {
			mouthView.draw(screen);
			SystemClock.sleep(20);
		}
		// Silence must leave the balloon at frame 0, with no burst.
		assertEquals(0, mouthView.oldFrameIndex);
		assertEquals(0, mouthView.blastCounter);
	}

	@Test
	@Config(shadows = BusyMic.class)
	public void aMicThatWasBusyAtTheStartIsHeardOnceItIsFree() {
		// Pausing and resuming after busy is cleared makes the activity build a new AudioRecord;
		// the one built during setup was made while the microphone was busy.
		controller.pause();
		BusyMic.busy = false;
		controller.resume();
		touchTheMenuAway();
		tapStartStop();
		level = 20000;
		assertTrue(drawUntil(() -> mouthView.blastCounter > 0));
	}
}
