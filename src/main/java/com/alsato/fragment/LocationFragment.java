/*
 * Puts a map marker on each location fetched from the server, and shows that location's address in
 * an info window and, when the window is clicked, in a dialog. onCreateView takes the GoogleMap
 * from the map fragment in the activity's fragment manager and keeps an inflater, then calls
 * setData when online. The callback parses the JSON into addresses. addMarker then adds markers
 * titled with their list index, installs the click listener and info-window adapter, and moves the
 * camera to the first location. onDestroyView closes the dialog and removes the map fragment from
 * the activity.
 */
package com.alsato.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.rotaryahmedabad.Dao.Location.Datum;
import com.rotaryahmedabad.Dao.Location.Locations;
import com.alsato.BaseFragmentForTab;
import com.alsato.R;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBackUrl;
import com.alsato.WebField.OnLoadComplete;

import java.util.List;

@SuppressLint("NewApi")
public class LocationFragment extends BaseFragmentForTab {

	GoogleMap mMap;
	private LayoutInflater inflaterMap;
	public List<Datum> addresses;
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_location, container, false);
		// When offline, this returns no view, and neither the map nor the progress dialog is set
		// up.
		if (!ConnectionDetector.isConnectingToInternet(getActivity())) {
			DialogueManager.showDialogue(getActivity(),
					"No internet connection...");
			return null;
		} else {
			mMap = ((MapFragment) mActivity.getFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			inflaterMap = (LayoutInflater) getActivity()
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			if (ConnectionDetector.isConnectingToInternet(mActivity)) {
				setData();
			} else {
				DialogueManager.showDialogue(mActivity,
						"Internet Connection is not Available");
			}
			return v;
		}
	}

	private void setData() {
		progressDialog = ProgressDialog.show(getActivity(), "",
				"Please wait...");
		try {
			GetJsonWithCallBackUrl getJsonWithCallBack = new GetJsonWithCallBackUrl(
					"http://club-portal.example/api/getLocations", null,
					new OnLoadComplete() {

						@Override
						public void loadJson(String json) {
							// Left (another screen, or a rotation) before the answer came: the dialog went in
							// onDestroyView and there is nothing to show it on.
							if (getActivity() == null) {
								return;
							}
							Gson gson = new Gson();
							// A failed request ("") or an answer that is not the list shows
							// "Server Issue" and adds no markers.
							try {
								Locations locations = gson.fromJson(json,
										Locations.class);
								// If parsing fails, addresses keeps its earlier value, which is
								// null on the first load, so addMarker then adds nothing.
								addresses = locations.getData();
							} catch (Exception ex) {
								DialogueManager.showDialogue(mActivity, "Server Issue");
							}
							try {
								// Failures inside addMarker are swallowed so that the dialog below
								// is still closed.
								addMarker();
							} catch (Exception ex) {

							}
							progressDialog.dismiss();
						}
					});
			getJsonWithCallBack.execute();
		} catch (Exception ex) {
			// If creating or starting the request throws, the dialog is closed here because the
			// callback will not close it.
			progressDialog.dismiss();
			ex.printStackTrace();
		}
	}

	private void addMarker() {
		// A null or empty list adds no markers and leaves the camera where it is.
		if (addresses != null && addresses.size() > 0) {
			for (int i = 0; i < addresses.size(); i++) {
				// A coordinate that Double.parseDouble rejects skips only that location. Later
				// markers still carry their own index i as title, so they still map to the right
				// entry.
				try {
					// the marker title holds the index into addresses
					mMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(Double.parseDouble(addresses
											.get(i).getLat()), Double
											.parseDouble(addresses.get(i)
													.getLong()))).title(i + ""));
					// Each pass replaces the listener set on the previous pass. Because the
					// listener reads the position from the marker's title, one listener serves
					// every marker.
					mMap
							.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

								@Override
								public void onInfoWindowClick(Marker marker) {
									// For example, the third marker is titled "2", so its dialog
									// shows addresses.get(2).
									int pos = Integer.parseInt(marker
											.getTitle());
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											getActivity());
									LinearLayout ll = new LinearLayout(
											getActivity());
									ll.setOrientation(LinearLayout.VERTICAL);
									ll.setPadding(30, 30, 30, 30);
									TextView tvTitle = new TextView(
											getActivity());
									tvTitle.setText(addresses.get(pos)
											.getAddress() + "");
									tvTitle.setTextSize(18f);
									tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
									ll.addView(tvTitle);
									dialog.setView(ll);
									dialog.setCancelable(true);
									dialog.setPositiveButton("Close", null);
									AlertDialog alert = dialog.create();
									alert.setCanceledOnTouchOutside(false);
									alert.show();
								}
							});
					setInfo();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			try {
				// The camera centres on the first location at zoom 14 with bearing and tilt 0. If
				// those coordinates fail to parse, the camera stays put but the markers remain.
				CameraPosition cameraPosition = new CameraPosition(new LatLng(
						Double.parseDouble(addresses.get(0).getLat()),
						Double.parseDouble(addresses.get(0).getLong())), 14f,
						0, 0);
				mMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	void setInfo() {
		mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// Because getInfoWindow returns a complete view, the map uses it for the whole
				// window and getInfoContents is not consulted.
				int pos = Integer.parseInt(marker.getTitle());
				View layout = inflaterMap.inflate(R.layout.style_map_info, null);
				TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
				tvTitle.setText(addresses.get(pos).getAddress() + "");
				return layout;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// This is null when setData never ran.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			// The map fragment lives in the activity's fragment manager, so it is removed there
			// explicitly. Any failure here, such as having no activity, is ignored.
			FragmentManager fm = getActivity().getFragmentManager();
			Fragment fragment = fm.findFragmentById(R.id.map);
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			ft.commit();
		} catch (Exception ex) {

		}
	}
}
