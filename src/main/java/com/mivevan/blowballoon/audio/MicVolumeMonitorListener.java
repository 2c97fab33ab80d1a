package com.mivevan.blowballoon.audio;

/**
 * Receives the averaged absolute sample level from MicVolumeMonitor.
 */
public interface MicVolumeMonitorListener {
   
   /**
    * Called when the current volume level of the default mic changes.
    * 
    * @param micVolume the volume of the currently active mic as a long
    */
   void onMicVolumeChanged(long micVolume);
}
