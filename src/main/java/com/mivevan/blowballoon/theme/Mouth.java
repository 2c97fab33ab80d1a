/*
 * Holds one balloon entry, its name and asset folder path, and decodes numbered frame images from
 * assets when asked. Bitmaps passed in through setFrames are recycled by destroy.
 */
package com.mivevan.blowballoon.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Mouth {

	public static final String EXTENSION = ".jpg";
	public static final int MAX_FRAMES = 30;
	public static final int MAX_MOUTHS = 1;

	private String name;
	private String path;
	private Bitmap[] frames;
	
	Context context;

	public Mouth(String name, String path, Context context) {
		this.name = name;
		this.path = path;
		this.context = context;
	}

	/**
	 * Recycles each stored bitmap and then drops the array, so a second call does nothing; frames
	 * is only filled through setFrames.
	 */
	public void destroy() {
		if (frames != null) {
			for (int i = 0; i < frames.length; i++) {
				frames[i].recycle();
			}
			frames = null;
		}
	}
	
	public Bitmap getFrame(int index) {
		Bitmap bitmap = null;
		// Negative indexes are clamped to 0, and indexes at or past MAX_FRAMES give null. Frame
		// files are numbered from 1, so index 4 opens the path plus "5.png".
		if(index <0){
			index=0;
		}
		if (index >= 0 && index < Mouth.MAX_FRAMES) {
		InputStream istr;
		
		try {
			// Loads from the active mouth's path, not this mouth's own path.
			istr = context.getAssets().open(MouthSet.activeMouth.getPath()+(index+1)+".png");
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		return bitmap;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setFrames(Bitmap[] frames) {
		this.frames = frames;
	}

	@Override
	public String toString() {
		return this.name + " " + this.path;
	}
}
