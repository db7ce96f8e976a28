/*
 * Lists news items through TextRowAdapter.
 */
package com.rotaryahmedabad.Adapter;

import android.app.Activity;
import android.content.Context;

import com.alsato.Dao.news.Datum;

import java.util.List;

/** The news items. */
public class NewsListAdapter extends TextRowAdapter<Datum> {

	public NewsListAdapter(Activity activity, Context context, List<Datum> data) {
		super(context, data);
	}

	@Override
	String[] texts(Datum item) {
		// The order must match TextRowAdapter's slots: 0 title, 1 date, 2 description.
		return new String[] { item.getTitle(), item.getDate(), item.getDescription() };
	}
}
