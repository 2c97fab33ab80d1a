/*
 * Feeds the MoreApps grid with one cell per app row in its Links table, inflating a more_button
 * view that shows the app's icon, name and description in the activity's text color.
 */
package com.mivevan.blowballoon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ImageAdapterRoom extends BaseAdapter {
	ImageView imageView;
	int size;
	private MoreApps context;

	public ImageAdapterRoom(MoreApps localContext) {
		this.context = localContext;
	}

	/**
	 * The row count parsed from the asset file, so the grid shows as many cells as the header
	 * declares.
	 */
	public int getCount() {
		return (context.noofapps);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView when offered, so only new cells inflate. Columns used: 0 is the icon's
	 * asset path, 2 the name, 3 the description. On any failure the view is returned as far as it
	 * was filled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			if (v == null) {
				v = context.getLayoutInflater().inflate(
						R.layout.more_button, null);
			}

			ImageView imageView = (ImageView) v.findViewById(R.id.button);
			imageView
					.setImageBitmap(context.getBitmapFromAssets(context.Links[position][0]));

			TextView Name = (TextView) v.findViewById(R.id.text);
			Name.setText(context.Links[position][2]);
			Name.setTextColor(context.color);

			TextView Description = (TextView) v.findViewById(R.id.text2);
			Description.setText(context.Links[position][3]);
			Description.setTextColor(context.color);

			return v;
		} catch (Exception e) {
			return v;
		}
	}
}
