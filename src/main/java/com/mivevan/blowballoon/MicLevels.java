/*
 * Keeps a microphone volume range in the activity's private preferences under min_volume and
 * max_volume, loading it in the constructor and saving it on every change. The two getters return
 * fixed values, 1000 and 5000, not the stored ones.
 */
package com.mivevan.blowballoon;

import android.app.Activity;
import android.content.SharedPreferences;

public class MicLevels {
	
	private static final String MIN_VOLUME_KEY = "min_volume";
	private static final String MAX_VOLUME_KEY = "max_volume";
	private static final int DEFAULT = 0;
	
	private int maxVolume = 0;
	private int minVolume = 0;
	private Activity activity;
	
	public MicLevels(Activity mainActivity) {
		this.activity = mainActivity;
		 
		SharedPreferences preferences = mainActivity.getPreferences(Activity.MODE_PRIVATE);
		// Stored values, 0 when absent, are written straight back through setVolumeRange.
		setVolumeRange(preferences.getInt(MIN_VOLUME_KEY, DEFAULT), preferences.getInt(MAX_VOLUME_KEY, DEFAULT));
	}
	
	public int getMaxVolume() {
		return 5000;
	}
	
	public int getMinVolume() {
		return 1000;
	}
	
	/**
	 * 0 marks a bound as unset, so a stored pair of (0, 4000) still counts as not set.
	 */
	public boolean isVolumeRangeSet() {
		return ((this.minVolume!=0) && (this.maxVolume!=0));
	}
	
	public void setVolumeRange(int minVolume, int maxVolume) {
		this.minVolume = minVolume;
		this.maxVolume = maxVolume;
		
		SharedPreferences.Editor editor = activity.getPreferences(Activity.MODE_PRIVATE).edit();
		editor.putInt(MIN_VOLUME_KEY, minVolume);
		editor.putInt(MAX_VOLUME_KEY, maxVolume);
		editor.commit();
	}
}
