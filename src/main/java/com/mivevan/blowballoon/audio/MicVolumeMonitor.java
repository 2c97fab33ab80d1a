package com.mivevan.blowballoon.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

/**
 * This class accesses the mic and returns the current volume to the registered
 * MicVolumeMonitorListener. To start the monitor, call start(). This should
 * generally be done as a reponse to events in the onResume() method. To stop the
 * monitor, call stop(). This should be done as a respones to the pause event
 * passed to a surface view.
 */
public class MicVolumeMonitor implements Runnable {

	private static final String LOG_TAG = "MicVolumeMonitor";
	/**
	 * Samples per second; the volume is averaged over one read of readSize samples at this rate.
	 */
	private static final int FREQUENCY = 8000;
	private static final int CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int DEFAULT_READ_SIZE = 128;

	private MicVolumeMonitorListener listener;
	/**
	 * The worker thread is created and started with the object, so it exists before start() is
	 * ever called.
	 */
	private Thread monitor = new Thread(this);
	private long oldVolume = 0;
	// Used to pause the thread
	private boolean paused = true;
	// Used to run/destroy the thread
	private boolean running = true;
	private AudioRecord recorder;
	private int readSize;
	short[] readBuffer;

	public MicVolumeMonitor(){
		monitor.start();
	}

	/**
	 * Sum of absolute sample values; a long avoids overflow, since each 16-bit sample adds at most
	 * 32768.
	 */
	private long absSum(short[] audioFrame) {
		long sum = 0;
		for(int i = 0; i < audioFrame.length; i++) {
			sum += Math.abs(audioFrame[i]);
		}
		return sum ;
	}

	/**
	 * To be called by a Surface view when the Activity has been destroyed.
	 */
	public void onDestroy() {
		// Clearing paused as well lets the waiting thread leave its wait loop, see running is
		// false and end.
		running = false;
		paused = false;
		synchronized (monitor) {
			monitor.notify();
		}
	}

	/**
	 * To be called by a Surface view when the Activity is paused. (e.g. onPause)
	 */
	public void pause() {
		paused = true;
		stop();
	}

	public void run() {
		while(running) {
			try {
				synchronized (monitor) {
					// Waits on the monitor's lock until start() or onDestroy() clears paused and
					// notifies.
					while (paused)
						monitor.wait();

					if (recorder != null) {
						// Recording is started lazily here, so a recorder created by start()
						// begins reading on this thread.
						if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
							recorder.startRecording();

						recorder.read(readBuffer, 0, readSize);
						// Mean absolute amplitude of the frame, e.g. 128 samples summing to 12800
						// give 100.
						long volume = absSum(readBuffer) / readSize;
						if (volume != oldVolume) {
							oldVolume = volume;
							if(listener == null){
								// The new volume is still stored as oldVolume, so the same level
								// is not reported once a listener is set.
								continue;
							}
							listener.onMicVolumeChanged(volume);
						}
					}
				}
			} catch (InterruptedException e) {
				Log.v(LOG_TAG, "InterruptedException ",  e);
			}
		}
	}

	/**
	 * Register for mic activity. The onMicVolumeChanged method of the specified
	 * listener will be called when the measured mic volume changes.
	 * @param listener
	 */
	public void setVolumeMonitorListener(MicVolumeMonitorListener listener) {
		this.listener = listener;
	}

	/**
	 * This function should be called by pause/resume methods of 
	 * the SurfaceView  
	 */
	public void start() {
		try {
			if (recorder == null) {
				int bufferSize =
						AudioRecord.getMinBufferSize(FREQUENCY, CHANNELS, ENCODING);
				// Reads at most 128 samples, or fewer if the minimum buffer is smaller.
				readSize = Math.min(DEFAULT_READ_SIZE, bufferSize);
				readBuffer = new short[readSize];

				recorder = new AudioRecord(AudioSource.MIC, FREQUENCY, CHANNELS,
						ENCODING, bufferSize);
				// A busy mic leaves the recorder uninitialized, and it could never record; it is
				// dropped, so the worker skips reading and the next start() tries again.
				if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
					recorder.release();
					recorder = null;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Could not open the mic", e);
		}

		// Resumes the worker even when creating the recorder failed; the loop then skips reading
		// while recorder is null.
		synchronized (monitor) {
			paused = false;
			monitor.notify();
		}

	}

	/**
	 * This function should be called by pause/resume methods of 
	 * the SurfaceView
	 */
	public void stop() {
		if (recorder != null) {
			synchronized (monitor) {
				// Only an initialized recorder is stopped and released; otherwise it is kept and
				// not cleared.
				if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
					recorder.stop();
					recorder.release();
					recorder = null;
				}
			}
		}
	}


}
