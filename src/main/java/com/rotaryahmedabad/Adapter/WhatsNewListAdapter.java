/*
 * Lists what's-new items through TextRowAdapter.
 */
package com.rotaryahmedabad.Adapter;

import android.app.Activity;
import android.content.Context;

import com.rotaryahmedabad.Dao.WhatsNews.Datum;

import java.util.List;

/** The what's-new items. */
public class WhatsNewListAdapter extends TextRowAdapter<Datum> {

	public WhatsNewListAdapter(Activity activity, Context context, List<Datum> data) {
		super(context, data);
	}

	@Override
	String[] texts(Datum item) {
		// The order must match TextRowAdapter's slots: 0 title, 1 date, 2 description.
		return new String[] { item.getTitle(), item.getDate(), item.getDescription() };
	}
}
