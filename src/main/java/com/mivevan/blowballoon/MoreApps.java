/*
 * Shows a "more apps" screen: readTxt parses an asset text file into display settings and a table
 * of app entries, then onCreate builds the layout in code, with a banner-sized blank strip on top
 * and, below it, a background panel holding a header image and a grid. ImageAdapterRoom fills the
 * grid from the table and the package fields here, and tapping a cell opens that entry's link.
 * Bitmaps come from assets through getBitmapFromAssets, which the adapter also calls.
 */
package com.mivevan.blowballoon;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MoreApps extends Activity {

	/**
	 * noofapps is the number of rows and noofcolumns the number of fields per app; both come from
	 * the asset file's header.
	 */
	int noofapps = 0;
	int noofcolumns = 0;
	/**
	 * Text color for the grid labels, parsed with Color.parseColor.
	 */
	int color = 0;
	int gridColumns = 3;
	/**
	 * One row per app: index 0 is the icon's asset path, 1 the link opened on tap, 2 the name, 3
	 * the description.
	 */
	String Links[][] = null;

	/**
	 * The file opens with label and value pairs: odd lines are skipped, and the even lines hold
	 * the color, grid columns, app count and fields per app in that order; one more line is
	 * skipped, then each remaining line is one field, filled row by row.
	 */
	private void readTxt() {

		AssetManager assetManager = getAssets();

		InputStream txtfile = null;
		try {
			txtfile = assetManager.open("moreicon/moreapps.txt");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		BufferedReader buffreader;
		InputStreamReader inputreader = new InputStreamReader(txtfile);
		buffreader = new BufferedReader(inputreader);

		String line;
		// A header value that fails to parse ends the header; values not yet read keep their
		// defaults, so gridColumns stays 3 if the color line fails.
		try {
			line = buffreader.readLine();

			line = buffreader.readLine();
			color = Color.parseColor(line);

			line = buffreader.readLine();

			line = buffreader.readLine();
			gridColumns = (Integer.parseInt(line));

			line = buffreader.readLine();

			line = buffreader.readLine();
			noofapps = (Integer.parseInt(line));

			line = buffreader.readLine();

			line = buffreader.readLine();
			noofcolumns = (Integer.parseInt(line));

			line = buffreader.readLine();
		} catch (Exception e) {
		}		

		Links = new String[noofapps][noofcolumns];
		int i = 0, j = 0;

		try {
			while (( line = buffreader.readLine()) != null) { 

				Links[i][j] = line;

				// Row-major fill: with 4 fields per app, the first four entry lines go to row 0
				// and the fifth starts row 1. Once the last cell is reached neither index moves,
				// so any extra lines overwrite that cell.
				if (j < noofcolumns - 1) {
					j++;
				} else if (i < noofapps - 1) {
					i++;
					j = 0;
				}
			}
			buffreader.close();
		}

		catch (IOException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readTxt();

		RelativeLayout relParent = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlparent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relParent.setLayoutParams(rlparent);

		ImageView adView = new ImageView(this);
		// Ids 1 to 4 are what the BELOW rules refer to, stacking each view under the previous one.
		adView.setId(1);
		RelativeLayout.LayoutParams imageAdparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		imageAdparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adView.setLayoutParams(imageAdparam);

		// The blank strip takes the smart banner's height in pixels, so the panel below starts
		// where a banner would end.
		adView.getLayoutParams().height = AdSize.SMART_BANNER
				.getHeightInPixels(this);

		relParent.addView(adView);

		RelativeLayout rel = new RelativeLayout(this);
		rel.setId(2);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.BELOW, 1);

		rel.setLayoutParams(rl);
		rel.setBackgroundDrawable(getBitmapDrawableFromAsset("about_background.jpg"));
		relParent.addView(rel);

		ImageView name = new ImageView(this);
		name.setId(3);
		RelativeLayout.LayoutParams nameparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameparam.height = (int) getResources().getDimension(
				R.dimen.moreapps_image_height);

		nameparam.topMargin = (int) getResources().getDimension(
				R.dimen.moreapps_image_margin_top);

		name.setLayoutParams(nameparam);
		name.setImageBitmap(getBitmapFromAssets("moreicon/animals.png"));
		rel.addView(name);

		GridView gridView = new GridView(this);
		gridView.setId(4);
		RelativeLayout.LayoutParams gridparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gridparam.addRule(RelativeLayout.BELOW, 3);
		gridparam.bottomMargin = (int) getResources().getDimension(
				R.dimen.moreapps_margin_bottom);
		gridparam.leftMargin = (int) getResources().getDimension(
				R.dimen.moreapps_margin_left);
		gridparam.topMargin = (int) getResources().getDimension(
				R.dimen.moreapps_margin_top);
		gridView.setLayoutParams(gridparam);
		gridView.setColumnWidth((int) getResources().getDimension(
				R.dimen.moreapps_gridcolumn_width));

		gridView.setDrawSelectorOnTop(true);
		gridView.setGravity(Gravity.CENTER);
		gridView.setHorizontalSpacing((int) getResources().getDimension(
				R.dimen.moreapps_horizontal_spacing));
		gridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		gridView.setVerticalSpacing((int) getResources().getDimension(
				R.dimen.moreapps_vertical_spacing));
		// A transparent selector hides the highlight drawn over a tapped cell.
		gridView.setSelector(android.R.color.transparent);
		// Column count from the file, or 3 if the header stopped before it.
		gridView.setNumColumns(gridColumns);
		rel.addView(gridView);

		gridView.setAdapter(new ImageAdapterRoom(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Opens the row's link with ACTION_VIEW; any failure, including no app to handle
				// it, is ignored.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri
							.parse(Links[position][1]));
					startActivity(i);
				} catch (Exception e) {
				}
			}
		});

		setContentView(relParent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	private BitmapDrawable getBitmapDrawableFromAsset(String strName) {
		return new BitmapDrawable(getBitmapFromAssets(strName));
	}

	/**
	 * Decodes one asset into a bitmap; a failed open is only printed, and the close is wrapped so
	 * a null stream's close throw is caught.
	 */
	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager mngr = getAssets();
		InputStream istr = null;
		try {
			istr = mngr.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (Exception e) {
		}
		return bitmap;
	}
}
