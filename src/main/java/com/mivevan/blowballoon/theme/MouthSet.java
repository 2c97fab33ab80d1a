package com.mivevan.blowballoon.theme;

import android.content.Context;

import java.util.Hashtable;

public class MouthSet {

	private String defaultName;
	static Mouth activeMouth;

	private Hashtable<String, Mouth> mouths;
	private Context context;

	public MouthSet(Context context) {
		this.context = context;
		this.mouths = new Hashtable<String, Mouth>();
	}

	public void addMouth(Mouth mouth) {
		mouths.put(mouth.getName(), mouth);
	}

	public String getDefaultName() {
		return defaultName;
	}

	public Mouth getMouth(String name) {
		Mouth pack = null;

		// Returns the current mouth unchanged when it is asked for again by name.
		if (activeMouth != null && activeMouth.getName().equals(name)) {
			pack = activeMouth;
		} else {

			Mouth nextPack = mouths.get(name);
			// An unknown name destroys the current mouth's frames before throwing.
			if (nextPack == null) {
				if (activeMouth != null) {
					activeMouth.destroy();
				}
				throw new IllegalArgumentException("No matching mouth: " + name);
			}

			// activeMouth may be null on the first call; the resulting exception is caught and
			// printed.
			try {
				// Unload current pack first if applicable.
				activeMouth.destroy();
			} catch (Exception e) {
				// Exception during pack destroy.
				e.printStackTrace();
			}

			try {
				// Clearing the reference before the collection requests lets the old mouth's
				// bitmaps be reclaimed.
				activeMouth = null;
				System.gc();
				Runtime.getRuntime().gc();

				// Load next pack.
				activeMouth = nextPack;

				// Call garbage collector to free previous pack.
				Runtime.getRuntime().gc();

				pack = activeMouth;

			} catch (Exception e) {
				// Ignored; the currently active pack is returned below.
			}
			pack = activeMouth;
		}
		return pack;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

}
