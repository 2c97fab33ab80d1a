/*
 * Stand-in for the Google Mobile Ads SDK (see README): a banner that shows a plain strip of the
 * smart banner's height, and reports its load to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		setMinimumHeight(AdSize.SMART_BANNER.getHeightInPixels(context));
	}

	/** As wide as it may be, as high as the smart banner. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads without an ad size or unit id; the real SDK throws IllegalStateException then.
	 */
	public void loadAd(AdRequest request) {
		request.load(getContext(), new Runnable() {
			public void run() {
				if (listener != null && !destroyed) {
					listener.onAdLoaded();
				}
			}
		}, new Runnable() {
			public void run() {
				if (listener != null && !destroyed) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
	}
}
