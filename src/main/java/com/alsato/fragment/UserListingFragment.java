/*
 * Shows the logged-in user's member list and lets the user narrow it by a prefix of name, blood
 * group or profession. onCreateView builds the views, wires up the spinner and search box, and
 * calls callServuce when a connection exists. The callback fills both the shown list and the full
 * copy. Each keystroke rebuilds the shown list from the full copy, using the field the spinner
 * last picked, and installs a new adapter.
 */
package com.alsato.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.rotaryahmedabad.Adapter.UserListAdapter;
import com.alsato.BaseFragmentForTab;
import com.alsato.Dao.users.Datum;
import com.alsato.Dao.users.Users;
import com.alsato.MainActivity;
import com.alsato.R;
import com.alsato.SessionManager;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBack;
import com.alsato.WebField.GlobalField;
import com.alsato.WebField.OnLoadComplete;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserListingFragment extends BaseFragmentForTab implements
		View.OnClickListener {
	private View v;
	private ListView listisers;
	/**
	 * Static, so every instance shares it and code outside the fragment can reach it; callServuce
	 * replaces it outright and the search filter clears it in place.
	 */
	public static List<Datum> members;
	private List<Datum> allMembers;
	private EditText edtSearch;
	/**
	 * Length of the current search text, reset on each keystroke and used as the prefix length to
	 * compare.
	 */
	private int textlength = 0;
	private Spinner spinner;
	/**
	 * Spinner position: 0 filters by name, 1 by blood group, anything else by profession,
	 * following the order of filter.
	 */
	private int Selected = 0;
	ProgressDialog progressDialog;
	UserListAdapter adapter;
	String[] filter = { "Name", "Blood Group", "Profession" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_user_listing, container, false);
		v.setFocusableInTouchMode(true);
		v.requestFocus();

		// members is the filtered list the adapter shows; allMembers keeps the full set the filter
		// reads from.
		members = new ArrayList<Datum>();
		allMembers=new ArrayList<Datum>();
		spinner = (Spinner) v.findViewById(R.id.spinner);

		listisers = (ListView) v.findViewById(R.id.listisers);
		edtSearch = (EditText) v.findViewById(R.id.search);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.simplespinneritem, filter);

		spinner.setAdapter(arrayAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {

				Log.e("Position", "" + pos);
				// Only stored here; the list is not filtered again until the search text next
				// changes.
				Selected = pos;
			}
		});
		registerListner();
		// Offline, no request is made and both lists stay empty, so searching finds nothing.
		if (ConnectionDetector.isConnectingToInternet(mActivity)) {
			callServuce();
		} else {
			DialogueManager.showDialogue(mActivity,
					"Internet Connection is not Available");
		}

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				textlength = edtSearch.getText().length();
				// The list is rebuilt from allMembers on every keystroke, so deleting characters
				// brings rows back.
				members.clear();
				Log.e("members",""+allMembers.size());
				for (int i = 0; i < allMembers.size(); i++) {
					String name = "";
					// A null blood group or profession leaves name as an empty string, so that row
					// matches only an empty search.
					if (Selected == 0) {
						name = allMembers.get(i).getName();
					} else if (Selected == 1) {
						if (allMembers.get(i).getBloodGroup() != null) {
							name = allMembers.get(i).getBloodGroup();
							Log.e("value", "" + name);
						}
					} else {
						if (allMembers.get(i).getProfession() != null) {
							name = allMembers.get(i).getProfession();
						}
					}
					Log.e("name", "" + allMembers.get(i).getName());
					// Case-insensitive prefix match. With search "ab" and name "Abraham",
					// subSequence(0, 2) is "Ab", which matches. A name shorter than the search is
					// skipped, and an empty search keeps every row.
					if (textlength <= name.length()) {
						if (edtSearch
								.getText()
								.toString()
								.equalsIgnoreCase(
										(String) name.subSequence(0, textlength))) {
							members.add(allMembers.get(i));
						}
					}
				}
				Log.e("members",""+members.size());
				// A new adapter is built on each keystroke rather than refreshing the old one.
				adapter = new UserListAdapter(getActivity(), members);
				listisers.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		return v;
	}

	/**
	 * Sends the session user id as uid to userlisyingapi through GetJsonWithCallBack; loadJson
	 * later receives the raw response body.
	 */
	private void callServuce() {
		progressDialog = ProgressDialog.show(getActivity(), "",
				"Please wait...");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();

			jsonObject.put("uid", SessionManager.getUsersId(getActivity())
					+ "");
			Log.e("Request", "" + jsonObject);

			new GetJsonWithCallBack(jsonObject, GlobalField.userlisyingapi,
					new OnLoadComplete() {

						@Override
						public void loadJson(String jsonResultObject) {
							// Left (another screen, or a rotation) before the answer came: the dialog went in
							// onDestroyView and there is nothing to show it on.
							if (getActivity() == null) {
								return;
							}
							// A null body skips parsing and only closes the dialog; an empty body
							// shows "Server Issue".
							if (jsonResultObject != null) {
								if (!jsonResultObject.equalsIgnoreCase("")) {

									Log.e("Response", "" + jsonResultObject);

									Users users = new Gson().fromJson(
											jsonResultObject, Users.class);

									// Any status other than "1" leaves both lists unchanged and
									// shows no message.
									if (users.getStatus().equalsIgnoreCase("1")) {
										members = users.getData();
										// addAll copies the rows, so clearing members later does not
										// empty allMembers.
										allMembers.addAll(users.getData());
										adapter = new UserListAdapter(
												getActivity(), members);
										listisers.setAdapter(adapter);
									}

								} else {
									DialogueManager.showDialogue(
											getActivity(), "Server Issue");

								}
							}
							// Reached on every path past the activity check, so the dialog closes
							// whether or not data arrived.
							progressDialog.dismiss();

						}
					}).execute();

		} catch (Exception e) {
			// A failure while building or starting the request is only printed; the user sees no
			// message.
			e.printStackTrace();
		}

	}

	/**
	 * Routes clicks on MainActivity's static next and menu image views to this fragment's onClick;
	 * any exception is printed and ignored.
	 */
	private void registerListner() {
		try {
			MainActivity.imgvwNext.setOnClickListener(this);
			MainActivity.imgvwMenu.setOnClickListener(this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// Only the img_menu id acts, swapping in MenuFragment through mActivity.switchmenu; any
		// other id does nothing.
		switch (v.getId()) {

		case R.id.img_menu:
			mActivity.switchmenu(new MenuFragment());
			break;

		default:
			break;

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Null when callServuce never ran, for example when offline.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
