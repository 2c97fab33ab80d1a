/*
 * Stand-in for the Google Mobile Ads SDK (see README): the smart banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}

	/** 32, 50 or 90 dp high, for screens up to 400 dp, up to 720 dp and above. */
	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenDp = metrics.heightPixels / metrics.density;
		int heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		return Math.round(heightDp * metrics.density);
	}
}
