/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): the callbacks
 * that AdView and InterstitialAd report to. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
