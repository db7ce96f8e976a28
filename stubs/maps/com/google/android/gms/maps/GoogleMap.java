// Stand-in for the Google Maps GoogleMap (not rebuilt here): it keeps the markers, the camera
// position, the info-window adapter and its click listener, so that a marker's info window and
// its click can be driven through showInfoWindow and clickInfoWindow.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void animateCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	/** The view the info-window adapter gives for marker, as a tap on the marker would show. */
	public View showInfoWindow(Marker marker) {
		View window = infoWindowAdapter.getInfoWindow(marker);
		return window != null ? window : infoWindowAdapter.getInfoContents(marker);
	}

	/** A tap on marker's info window. */
	public void clickInfoWindow(Marker marker) {
		onInfoWindowClickListener.onInfoWindowClick(marker);
	}
}
