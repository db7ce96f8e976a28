package com.rotaryahmedabad.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alsato.R;

import java.util.List;

/** A list whose rows show a title, a date and a description (the row_list layout). */
abstract class TextRowAdapter<T> extends ArrayAdapter<T> {

	TextRowAdapter(Context context, List<T> data) {
		super(context, R.layout.row_list, data);
	}

	/** The title, date and description of item. */
	abstract String[] texts(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_list, parent,
					false);
		}
		String[] texts = texts(getItem(position));
		((TextView) convertView.findViewById(R.id.txtTitle)).setText(texts[0]);
		((TextView) convertView.findViewById(R.id.txtDate)).setText(texts[1]);
		((TextView) convertView.findViewById(R.id.txtDescription)).setText(texts[2]);
		return convertView;
	}
}
