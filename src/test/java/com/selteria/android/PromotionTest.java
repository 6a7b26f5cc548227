/*
 * Covers two cases where start skips the promotion dialog and shows the interstitial ad instead.
 * Both end in one shared check on timing, the ad log and the absence of any dialog.
 */
package com.selteria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melvolio.utils.Constants;
import com.melvolio.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PromotionTest extends AppHarness {

	/**
	 * Advancing 19 seconds then 1 proves the ad loads at the twentieth second, not before. One
	 * "InterstitialAd" log entry means show() ran once, as the stub logs only there.
	 */
	private static void assertAdShownAfterTwentySeconds() {
		waitSeconds(19);
		assertFalse(Constants.isAdloaded);
		waitSeconds(1);
		assertTrue(Constants.isAdloaded);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void alreadyOfferedTodayShowsTheAdAfterTwentySeconds() {
		// Today's day of the month under "formattedDate" marks the offer as already made today.
		MyUtils.putString(app(), "formattedDate", new SimpleDateFormat("dd").format(new Date()));
		start("en");
		assertAdShownAfterTwentySeconds();
	}

	@Test
	public void everySisterAppInstalledShowsTheAdInstead() {
		// With all eight listed packages installed, the test expects the ad and also expects
		// "formattedDate" to be left empty.
		for (String app : new String[] {"com.melvolio.quranurdu", "com.melvolio.salattime.pakistan", "com.melvolio.tasbih",
				"com.ar.ur", "com.melvolio.contact", "com.melvolio.urdunote", "com.melvolio.hafeziquran", "com.melvolio.quran.audio"}) {
			shadowOf(app().getPackageManager()).addPackage(app);
		}
		start("en");
		assertAdShownAfterTwentySeconds();
		assertEquals("", MyUtils.getString(app(), "formattedDate"));
	}
}
