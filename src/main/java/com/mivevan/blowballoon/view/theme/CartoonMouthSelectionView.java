/*
 * Shows a mouth-selection screen that inflates the balloon layout into itself, paints a JPEG
 * loaded from the app assets behind the balloonBack layout, and hands clicks on five balloon
 * buttons to the listener inherited from the parent. It then sets up a banner ad, but only when a
 * network connection is active. The banner stays hidden until an ad arrives, and it retries after
 * each failed load for as long as the network stays up.
 */
package com.mivevan.blowballoon.view.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mivevan.blowballoon.R;
import com.mivevan.blowballoon.view.MenuView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class CartoonMouthSelectionView extends MouthSelectionView
{
	Context context;
	AdView adView;
	public Drawable back;
	public RelativeLayout rLayout;
	Bitmap backBit;
	public CartoonMouthSelectionView(Context context, MenuView menu)
	{
		super(context, menu);
		// Kept so that createBanner and the ad listener can check connectivity after construction.
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set, the inflated views become children of this layout, so every
		// findViewById below depends on this running first.
		layoutInflater.inflate(R.layout.balloon, this, true);
		System.gc();
		Runtime.getRuntime().gc();
		// Comes back null if the asset cannot be opened.
		backBit = getBitmapFromAsset("about_background.jpg");
		back = new BitmapDrawable(getResources(), backBit);
		rLayout = (RelativeLayout) findViewById(R.id.balloonBack);
		rLayout.setBackgroundDrawable(back);
        ((ImageButton)findViewById(R.id.balloon1)).setOnClickListener(clickListener);
        ((ImageButton)findViewById(R.id.balloon2)).setOnClickListener(clickListener);
        ((ImageButton)findViewById(R.id.balloon3)).setOnClickListener(clickListener);
        ((ImageButton)findViewById(R.id.balloon4)).setOnClickListener(clickListener);
        ((ImageButton)findViewById(R.id.balloon5)).setOnClickListener(clickListener);
        // Runs last because it looks up R.id.ad, which exists only after inflation.
        createBanner();
	}
	private void createBanner(){
		// The null check makes repeat calls do nothing once a banner is set up. Without a network,
		// adView is never assigned, so closeAdMob skips it.
		if(adView == null && isNetworkAvailable(context)){
            // AdMob BANNER initialize
			adView = (AdView) findViewById(R.id.ad);
			// Hidden until onAdLoaded makes it visible, so no empty banner space shows while the
			// request is pending.
			adView.setVisibility(View.GONE);
			adView.bringToFront();
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                	adView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAdOpened() {
                }
                @Override
                public void onAdClosed() {
                }
                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdFailedToLoad(int errorCode){
                    // Each failure that occurs while connected issues a new request at once, with
                    // no limit or delay on retries.
                    if(isNetworkAvailable(context))
                    	adView.loadAd(new AdRequest.Builder().build());
                }
            });
		}
	}
	/**
	 * Returns true only when an active network exists that reports itself both connected and
	 * available. A null context, no active network, or any exception during the lookup all give
	 * false.
	 */
	public boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                    available = true;
                }
            } catch (Exception e) {
                available = false;
            }
        }
        return available;
    }
	public AssetManager assets;
	public InputStream is;
	/**
	 * Opens the named file from the assets folder and decodes it, returning null when opening
	 * fails.
	 */
	private Bitmap getBitmapFromAsset(String strName) {
		Bitmap bitmap = null;
		AssetManager assets = getResources().getAssets();
		try {
			// Decoding returns null rather than throwing for unreadable image data; only an open
			// or close failure reaches the catch.
			is = assets.open(strName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
