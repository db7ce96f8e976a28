/*
 * Reports whether the device has a connected active network; LoginActivity asks before any sign-in
 * request.
 */
package com.alsato.WebField;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	/** True when the active network is connected. */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A null result means no network is active, which counts as offline.
		return info != null && info.isConnected();
	}
}
