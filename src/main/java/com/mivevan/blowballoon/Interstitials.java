/*
 * Wraps one full-screen ad: the constructor requests it at once and registers this object as the
 * ad's listener, and the load callbacks move a plain integer state that callers poll through
 * getAdSate. showFullScreenAd shows the ad only once it has loaded, and marks it shown.
 * nullAllListner detaches the listener and drops the ad, after which showing does nothing.
 * isNetworkAvailable is a separate connectivity check.
 */
package com.mivevan.blowballoon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitials extends AdListener {
	private InterstitialAd interstitialAd;

	/**
	 * State codes held in AD_STATE; within this class only CREATED, LOADED, FAILED and SHOWN are
	 * assigned.
	 */
	public static final int AD_NOT_CREATED = 0;
	public static final int AD_CREATED = 1;
	public static final int AD_LOADED = 2;
	public static final int AD_OPENED = 3;
	public static final int AD_FAILED = 4;
	public static final int AD_SHOWN = 5;

	Context mContext;
	int AD_STATE;

	public Interstitials(Context context) {
		mContext = context;

		interstitialAd = new InterstitialAd(mContext);
		// The ad unit id is read from the fullscreen_app_id string resource.
		interstitialAd.setAdUnitId(mContext.getResources().getString(
				R.string.fullscreen_app_id));
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitialAd.loadAd(builder.build());
		interstitialAd.setAdListener(this);
		AD_STATE = AD_CREATED;

	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AD_STATE = AD_LOADED;
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdFailedToLoad(int error) {
		super.onAdFailedToLoad(error);
		AD_STATE = AD_FAILED;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	public void nullAllListner() {
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}

	public void showFullScreenAd() {
		// isLoaded keeps the ad from showing before the load callback or after a failed load; the
		// state becomes SHOWN just before show is called.
		if ((interstitialAd != null) && interstitialAd.isLoaded()) {
			AD_STATE = AD_SHOWN;
			interstitialAd.show();
		}
	}

	/**
	 * The state survives nullAllListner, so callers can still read the last value after the ad is
	 * dropped.
	 */
	public int getAdSate() {
		return AD_STATE;
	}

	public boolean isNetworkAvailable(Context context) {

		boolean isInternetPresent = false;

		// The context argument is only checked for null; the lookup itself uses mContext. Any
		// failure reports no network.
		if (null != context) {

			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = connectivityManager
						.getActiveNetworkInfo();
				// The active network must be both connected and available; no active network gives
				// false.
				if (netInfo != null && netInfo.isConnected()
						&& netInfo.isAvailable()) {
					isInternetPresent = true;

				}
			} catch (Exception e) {

			}

		}

		return isInternetPresent;

	}

}
