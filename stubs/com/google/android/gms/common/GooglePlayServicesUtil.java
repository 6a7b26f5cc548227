// Stand-in for Play services' GooglePlayServicesUtil (not rebuilt here): Play services are
// missing on this host.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		// Fixed here; the real call checks the device.
		return ConnectionResult.SERVICE_MISSING;
	}
}
