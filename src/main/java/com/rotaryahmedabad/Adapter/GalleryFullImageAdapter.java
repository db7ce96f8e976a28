/*
 * Supplies a ViewPager with one ImageView page per URL in images, loaded through AQuery.
 * instantiateItem creates each page when the pager asks for it, and destroyItem removes it again.
 * isViewFromObject can compare by identity because the page view itself is the key object returned
 * from instantiateItem.
 */
package com.rotaryahmedabad.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

/** The ViewPager's pages: one full image per image URL, in the order of the Gallery strip. */
public class GalleryFullImageAdapter extends PagerAdapter {

	private ArrayList<String> images;
	private Context context;
	private AQuery aQuery;

	public GalleryFullImageAdapter(List data, ArrayList<String> images, Activity activity,
			Context context, Gallery gallery) {
		this.images = images;
		this.context = context;
		aQuery = new AQuery(context);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// The two true flags turn on AQuery's memory and file cache, the opposite of the false,
		// false call in UserListAdapter.
		aQuery.id(imageView).image(images.get(position), true, true);
		// The adapter must attach the page itself, because the pager only receives the returned
		// key.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This pairs with the addView above; without it, pages the pager drops would stay in the
		// container.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
