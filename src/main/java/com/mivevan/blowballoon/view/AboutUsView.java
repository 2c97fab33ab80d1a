/*
 * Builds the about screen by inflating the aboutus layout into this view, decoding its background
 * and logo from assets, and wiring a rate button that opens the app's store page. The menu and
 * back keys hand control back to the MenuView given to the constructor through its onReturn
 * method.
 */
package com.mivevan.blowballoon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivevan.blowballoon.R;

import java.io.IOException;
import java.io.InputStream;

public class AboutUsView  extends RelativeLayout {

	private MenuView menu;
	Bitmap about,logaBit;
	ImageView logo;
	public AboutUsView(final Activity activity, MenuView menu) {
		super(activity);
		this.menu = menu;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.aboutus, this, true);

		RelativeLayout rLayout=(RelativeLayout)findViewById(R.id.relLay);
		about = getBitmapFromAsset("about_background.jpg");
		Drawable draw=  new BitmapDrawable(getResources(),about);
		rLayout.setBackgroundDrawable(draw);
		logo = (ImageView)findViewById(R.id.helplogo);
		logaBit = getBitmapFromAsset("logo.png");
		logo.setImageBitmap(logaBit);
		final ImageView btnRate = (ImageView) layout.findViewById(R.id.rate);
		btnRate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// If no activity can handle the market URI, startActivity throws, and the tap is
				// ignored.
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.mivevan.blowballoon"));
					activity.startActivity(intent);
					
				}
				catch(Exception e){
				}
				
				
			}
		});
		
		// The view must be focusable in touch mode to receive the key events handled in onKeyDown.
		setFocusableInTouchMode(true);
	}
	
	private Bitmap getBitmapFromAsset(String strName)
	{
		AssetManager assetManager = getResources().getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When open fails, istr stays null, so decodeStream returns null and the close below
		// throws into the empty catch. The method then returns null.
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (Exception e) {
		}
		
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		switch (keyCode) {
		// Menu and back share one branch, and other keys return false so their default handling
		// still applies.
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			menu.onReturn(this);
			return true;
		}
		return false;
	}
}
