/*
 * Draws a balloon-blowing game: a background thread requests a redraw about every 58 ms, and each
 * onDraw turns the latest microphone reading, normalised to the calibrated range, into one of
 * frames 0 to 29 of the current mouth theme. A java.util.Timer counts down a one-minute round;
 * past frame 23 a blast sound plays and the burst frames run on before wrapping to 0. The
 * top-right button starts or stops a round, and interstitials are prepared at the start and shown,
 * once loaded, at timeout.
 */
package com.mivevan.blowballoon.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mivevan.blowballoon.BlowBalloon;
import com.mivevan.blowballoon.Interstitials;
import com.mivevan.blowballoon.MicLevels;
import com.mivevan.blowballoon.R;
import com.mivevan.blowballoon.audio.MicVolumeMonitorListener;
import com.mivevan.blowballoon.theme.Mouth;
import com.mivevan.blowballoon.theme.MouthSet;
import com.mivevan.blowballoon.theme.MouthXMLHandler;

import java.util.Timer;
import java.util.TimerTask;

public class MouthView extends View implements MicVolumeMonitorListener, Runnable {
	Paint p;
	private Thread animator;
	static final long INTERVAL = 10;
	
	int dummy;
	float oldX, oldY;
	
	public Mouth mouth;
	private Activity activity;
	
	private MenuView menu;
	Bitmap frameBitmap;
	MediaPlayer mp;
	
	/**
	 * Kept within 0 to 29 by onDraw; a new round or a finished burst sets it to 0.
	 */
	private int frameIndex = 0;
	private boolean paused = false;
	private long volume = 0;
	
	private MouthSet mouthSet;
	private MicLevels micLevels;
	/**
	 * elapsed is milliseconds of the round, advanced on the timer thread; secondsLeft is the time
	 * shown, 60 when a round starts.
	 */
	float elapsed, secondsLeft = 0;
	Timer timer;
	TimerTask task;
	int counter = 0;
	/**
	 * Counts draws; its remainders by 2 and 3 choose between inflating and deflating.
	 */
	int waitCounter = 0;
	public int oldFrameIndex = 0;
	int blastCounter = 0;
	boolean timerStartFlag = false;
	/**
	 * Set from the start of a blast until the burst frames wrap to 0; while set, frames step by
	 * exactly one.
	 */
	boolean playSoundFlag = false;

	Paint textpaint;
	int timerY, blastY;
	int startY = 10;
	Bitmap start, stop, loadStart, loadStop;
	int count = 0;

	Interstitials interstitial = null;
	
	private static final float[] VOLUME_INTERVALS = { 0.28f, 0.31f, 0.34f, 0.37f,
		0.4f, 0.43f, 0.46f, 0.49f, 0.52f, 0.55f, 0.58f, 0.61f,
		0.64f, 0.67f, 0.7f, 0.73f, 0.76f, 0.79f, 0.82f, 0.85f,
		0.88f, 0.91f, 0.94f, 1f };
	
	/**
	 * The theme name comes from the activity's private preferences, falling back to the set's
	 * default; the animator starts last, after everything onDraw uses exists.
	 */
	public MouthView(Activity activity, MenuView menu, MicLevels micLevels) {
		
		super(activity);
		this.activity = activity;
		this.menu = menu;
		this.micLevels = micLevels;
		
		mouthSet = new MouthXMLHandler().parse( activity, activity.getResources().openRawResource(R.raw.mouths) );

	    SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		String themeName = prefs.getString("theme", mouthSet.getDefaultName() );
		
		p = new Paint();
		p.setColor(android.graphics.Color.WHITE);
		
		Resources r = this.getResources();
		float textsize = r.getDimension(R.dimen.text_size);
		
		timerY = (int) r.getDimension(R.dimen.timery);
		blastY = (int) r.getDimension(R.dimen.blasty);
		
		textpaint = new Paint();
		textpaint.setColor(android.graphics.Color.BLACK);
		textpaint.setTextSize(textsize);
		textpaint.setAntiAlias(true);
		textpaint.setStrokeWidth(10);
		
		loadStart = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.start);
		loadStop = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.stop);
		
		start = Bitmap.createScaledBitmap(loadStart, (int)r.getDimension(R.dimen.startWid), (int)r.getDimension(R.dimen.startHgt), true);
		stop = Bitmap.createScaledBitmap(loadStop,(int)r.getDimension(R.dimen.startWid),(int)r.getDimension(R.dimen.startHgt),true);
		
		// The unscaled originals are no longer needed once the scaled copies exist; scaling to the
		// same size returns the original itself, which is kept.
		if (start != loadStart)
			loadStart.recycle();
		if (stop != loadStop)
			loadStop.recycle();

		setTheme(themeName);
		
		animator = new Thread(this);
		animator.start();
	}

	/**
	 * Replaces any timer and task with one ticking every 10 ms; elapsed isn't reset here, so
	 * callers zero it first, as onTouchEvent does.
	 */
	public void startCountDownTimer() {
		
		try {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}

			timer = null;
		} catch (Exception e) {}

		try {
			if (task != null) {
				task.cancel();
			}

			task = null;
		} catch (Exception e) {}

		try {
			task = new TimerTask() {

				@Override
				public void run() {

					// Each tick adds INTERVAL, 10 ms; after 6000 ticks elapsed reaches 60000 and
					// secondsLeft reaches 0.
					elapsed += INTERVAL;
					secondsLeft = ((60 * 1000) - elapsed) / 1000; 
					
					// At one minute the task cancels itself, ends the round and asks for a loaded
					// interstitial to be shown.
					if (elapsed >= (60 * 1000)) {
						cancel();
						timerStartFlag = false;
						showAdd(2);						
					}
					
				}
			};

			// Set here and not by a tick, so a tick that runs as Stop is tapped can't set it again.
			timerStartFlag = true;
			timer = new Timer();
			timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);

		} catch (Exception e) {}
	}
	
	public void setMouthData() {
		SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		String themeName = prefs.getString("theme", mouthSet.getDefaultName() );
		setTheme(themeName);
	}
	
	/**
	 * The saved name is what the constructor and setMouthData restore; clearing animator ends the
	 * run loop.
	 */
	public void onDestroy() {
		mouth.destroy();
		SharedPreferences.Editor editor = activity.getPreferences(Activity.MODE_PRIVATE).edit();
		editor.putString("theme", mouth.getName());
		editor.commit();
		
		animator = null;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, BlowBalloon.width, BlowBalloon.height,(p));

		try {
						
			// With minimum 100 and maximum 500, a reading of 500 gives 1.0 and 900 gives 2.0.
			float div = (float) (volume - micLevels.getMinVolume())/ (micLevels.getMaxVolume() - micLevels.getMinVolume());

			int previousFrameIndex = frameIndex;

			// Steps happen on even draws while a round runs; a burst in progress overrides the
			// volume step.
			if (timerStartFlag && waitCounter % 2 == 0) {
				// The cast truncates, so a normalised volume below 1 adds nothing and the mouth
				// only advances when the reading reaches the calibrated maximum. A loud step stops at
				// the last frame, so it still bursts.
				frameIndex = Math.min(frameIndex + (int) div, 29);
				if(playSoundFlag) {
					frameIndex = previousFrameIndex + 1;
				}
				// Passing 29 ends the burst, so the balloon restarts empty and a new blast can
				// fire.
				if(frameIndex < 0 || frameIndex > 29) {
					frameIndex = 0;
					playSoundFlag = false;					
				}
			} else if (waitCounter % 3 == 0 && playSoundFlag == false) {
				if (oldFrameIndex == frameIndex) {
					frameIndex--;
					if (frameIndex < 0) {
						frameIndex = 0;
					}
				}
			}  else if (!timerStartFlag && waitCounter % 2 == 0 && frameIndex != 0) {
				if (secondsLeft == 0) {
					frameIndex = Math.min(frameIndex + (int) div, 29);
				}
				if(playSoundFlag) {
					frameIndex = previousFrameIndex + 1;
				}
				if(frameIndex < 0 || frameIndex > 29) {
					frameIndex = 0;
					playSoundFlag = false;
				}
			}
			
			++waitCounter;
			
			
			if (frameBitmap == null || oldFrameIndex != frameIndex) {
				frameBitmap = mouth.getFrame(frameIndex);
			}
			
			// Centres the frame: totalWidth 800 and width 600 give xPos 100, drawn from 100 to
			// 700; a wider frame is clamped to the full screen width.
			int xPos = (BlowBalloon.totalWidth - BlowBalloon.width) ;
			
			xPos /= 2;
			
			if(xPos < 0) {
				xPos = 0;
				BlowBalloon.width = BlowBalloon.totalWidth;
			}
						
			canvas.drawBitmap(frameBitmap, new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight()),
				new Rect(xPos, 0, xPos + BlowBalloon.width, BlowBalloon.height), textpaint);
			
			oldFrameIndex = frameIndex;
			
			// Example: frame 23 with div 1.4 steps to 24, so one blast plays and is counted; the
			// following even draws go 25 to 29, then 0, and playSoundFlag blocks another count
			// meanwhile.
			if (frameIndex > 23 && playSoundFlag == false) {
				startSound();
				++blastCounter;
			}
			
			++counter;
		} catch (Exception e) {}

		// Outside the try, so the labels and button appear even if the frame fails to draw.
		canvas.drawText(("Timer : " + secondsLeft), 5, timerY, textpaint);
		canvas.drawText(("Blast : " + blastCounter), 5, blastY, textpaint);

		if(timerStartFlag)
			canvas.drawBitmap(stop, BlowBalloon.totalWidth - start.getWidth(), startY, null);
		else
			canvas.drawBitmap(start, BlowBalloon.totalWidth - start.getWidth(), startY, null);
	}
	
	/**
	 * Leaves elapsed and secondsLeft as they are, so the remaining time stays shown until the next
	 * round.
	 */
	public void stopCounter() {
		
		try {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			timer = null;
		} catch (Exception e) {}

		try {
			if (task != null) {
				task.cancel();
			}
			task = null;
		} catch (Exception e) {}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU))) {
			menu.onReturn(this);
			handled = true;
		}
		return handled;
	}

	public void onMicVolumeChanged(long volume) {
		this.volume = volume;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float X = event.getX();
		float Y = event.getY();
		float dx, dy;
		
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:
			
			oldX = X;
			oldY = Y;
		break;

		case MotionEvent.ACTION_MOVE:
			
			if (oldX < X) 
				dx = X - oldX;
			else if (oldX > X) 
				dx = oldX - X;
			
			if (oldY < Y) 
				dy = Y - oldY;
			else if (oldY > Y) 
				dy = oldY - Y;
		break;

		case MotionEvent.ACTION_UP:

			// Hit area: the button's width at the right edge, and its height plus 10 pixels above
			// and below.
			if(X > (BlowBalloon.totalWidth - start.getWidth()) && X < BlowBalloon.totalWidth) {
				if(Y > (startY - 10)  && Y < ( startY + start.getHeight() + 10 )) {
					
					if(timerStartFlag) {
						timerStartFlag = false;
						stopCounter();
						
						try {
							if(mp != null) {
								mp.stop();
								mp.release();
							}
						} catch (Exception e) {}
						
					} else {
						// The counters reset before startCountDownTimer, which keeps elapsed as it
						// finds it.
						showAdd(1);
						secondsLeft = 60; elapsed = 0;
						blastCounter = 0;
						frameIndex = 0;
						playSoundFlag = false;
						startCountDownTimer();
					}
					
					return true;
				}
			}
			
			if(!timerStartFlag && event.getAction() == MotionEvent.ACTION_UP) {
				menu.onReturn(this);
			}
		break;
		}

		return true;
	}
	/**
	 * Blocks while paused instead of posting redraws; ends once onDestroy clears animator.
	 */
	public void run() {
		while (animator != null) {
			try {
				// paused is read under the same lock that setVisible notifies with, so a wake-up
				// can't come between the read and the wait.
				synchronized ( animator ) {
					while ( paused ) {
						animator.wait();
					}
				}
				postInvalidate();
				
			} catch ( InterruptedException ex ) {
				continue;
			}
			try {
				Thread.sleep(58);
			} catch ( InterruptedException ex ) {}
		}
	}

	/**
	 * The flag is set before playback so later draws don't start a second sound for the same
	 * burst.
	 */
	public void startSound () {
		System.out.println("startSound");
		playSoundFlag = true;
		playsound();
	}
	
	/**
	 * Each blast gets a new player that releases itself on completion; mp holds the latest so Stop
	 * can halt it.
	 */
	public void playsound() {
		
		try {
			mp = MediaPlayer.create(activity, R.raw.blast);
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					mp.seekTo(0);
					mp.stop();
					mp.release();
					System.out.println("audio complete " + count);
				}
			});
			mp.setLooping(false);
		} catch (Exception e) {}

	}
	
	public void setTheme(String name) {
		mouth = mouthSet.getMouth(name);
		// The cached frame is the old theme's, so the next draw fetches one.
		frameBitmap = null;
	}

	/**
	 * Hiding only sets paused, and the loop blocks on its next pass; showing also wakes it.
	 */
	public void setVisible(boolean value) {
		paused = !value;
		if ( value ) {
			synchronized ( animator ) {
				animator.notify();
			}
		}
	}

	/**
	 * Runs on the UI thread, since the timeout calls this from the timer thread.
	 */
	public void showAdd(final int menucounter) {
		
		try {
			
			Log.e("showAdd", "menucounter == "+menucounter);
			
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					switch (menucounter) {

					// 1 prepares a fresh interstitial, anything else shows a loaded one
					case 1:
						// A new interstitial replaces the old one only when none exists or its
						// state is AD_NOT_CREATED, AD_FAILED or AD_SHOWN; the old listeners are
						// detached first.
						if (interstitial == null) {
							interstitial = new Interstitials(activity);
							Log.e("showAdd", "menucounter if");
							break;
						} else if (interstitial.getAdSate() == Interstitials.AD_NOT_CREATED
								|| interstitial.getAdSate() == Interstitials.AD_FAILED
								|| interstitial.getAdSate() == Interstitials.AD_SHOWN) {
							Log.e("showAdd", "menucounter else if");
							interstitial.nullAllListner();
							interstitial = null;
							interstitial = new Interstitials(activity);
							break;
						}
						break;

					default:
						// Shows the interstitial only once it has loaded.
						if (interstitial.getAdSate() == Interstitials.AD_LOADED) {
							Log.e("showAdd", "menucounter default");
							interstitial.showFullScreenAd();
						}
						break;
					}

				}
			});
		} catch (Exception e) {}
	}
}
