/*
 * Stand-in for the Google Mobile Ads SDK (see README): a request carries nothing; loading it
 * succeeds only while the device reports a connected network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	/**
	 * Reports to the listener on the main thread, after the caller has had its turn to set it:
	 * loaded with a connected network, else a network error.
	 */
	void load(final Context context, final Runnable onLoaded, final Runnable onFailed) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					onLoaded.run();
				} else {
					onFailed.run();
				}
			}
		});
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
