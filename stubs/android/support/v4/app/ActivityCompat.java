// Stand-in for the support library's ActivityCompat: support-v4 r7's lacks requestPermissions,
// which MainActivity calls at start. This class is loaded in place of r7's.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// No API-level check, unlike the support library, which falls back below API 23.
		activity.requestPermissions(permissions, requestCode);
	}
}
