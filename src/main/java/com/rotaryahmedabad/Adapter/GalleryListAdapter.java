/*
 * Feeds a Gallery widget one 120 by 120 center-cropped thumbnail per image URL, reusing recycled
 * ImageViews.
 */
package com.rotaryahmedabad.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.androidquery.AQuery;

import java.util.ArrayList;

/** The Gallery strip: a thumbnail per image URL. */
public class GalleryListAdapter extends ArrayAdapter<String> {

	private AQuery aQuery;

	public GalleryListAdapter(Activity activity, Context context, ArrayList<String> images) {
		// Resource 0 is safe because getView builds its own ImageView and never inflates a layout.
		super(context, 0, images);
		aQuery = new AQuery(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(getContext());
			imageView.setLayoutParams(new Gallery.LayoutParams(120, 120));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Loads with memory and file cache and a target width of 120 to match the cell. This runs
		// on every bind, so a recycled view gets its new URL.
		aQuery.id(imageView).image(getItem(position), true, true, 120, 0);
		return imageView;
	}
}
