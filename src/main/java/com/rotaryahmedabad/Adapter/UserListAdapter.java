package com.rotaryahmedabad.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.alsato.Dao.users.Datum;
import com.alsato.R;
import com.alsato.UserDetailActivity;
import com.alsato.WebField.GlobalField;

import java.util.List;

/**
 * The member list: photo, name, blood group and profession. Tapping a row opens the member's
 * profile in UserDetailActivity.
 */
public class UserListAdapter extends ArrayAdapter<Datum> {

	private AQuery aQuery;

	public UserListAdapter(Context context, List<Datum> data) {
		super(context, R.layout.row_user, data);
		aQuery = new AQuery(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_user, parent,
					false);
		}
		final Datum datum = getItem(position);
		((TextView) convertView.findViewById(R.id.txtName)).setText(datum.getName());
		((TextView) convertView.findViewById(R.id.txtBloodGroup)).setText(datum.getBloodGroup());
		((TextView) convertView.findViewById(R.id.txtProfession)).setText(datum.getProfession());
		// no memory or file cache, target width 60, no fallback image
		aQuery.id(convertView.findViewById(R.id.imgUser)).image(
				GlobalField.userimage + datum.getId() + ".png", false, false, 60, 0);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// UserDetailActivity reads the Datum under "data" in the Bundle extra "data".
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", datum);
				Intent intent = new Intent(getContext(), UserDetailActivity.class);
				intent.putExtra("data", bundle);
				getContext().startActivity(intent);
			}
		});
		return convertView;
	}
}
