/*
 * Drives the dua pager: the meaning text-size limits, the play button's three states and two
 * download failures. Pages are reopened through openSleeping after each change so the button is
 * read afresh. The file at `downloaded` decides between download and play; a TemporaryFolder gives
 * the server an empty root.
 */
package com.selteria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.melvolio.utils.MyUtils;
import com.melvolio.utils.PlayerUtils;
import com.selteria.urdu.R;

import fileserver.DuaFileServer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

public class PagerRulesTest extends AppHarness {

	/**
	 * With an empty root, DuaFileServer answers 404 to every path, which is what makes the
	 * download fail.
	 */
	@Rule
	public TemporaryFolder emptyServerFolder = new TemporaryFolder();

	/**
	 * The file a download for sleeping page 1 must produce; the tests check it stays absent on
	 * failure or create it to switch that page to play.
	 */
	private final File downloaded = new File(Environment.getExternalStorageDirectory(), "duatos/dua_waking.mp3");

	/**
	 * Loads the pager with arguments "1" and "0", the ones these tests treat as the sleeping
	 * category, idles and returns the play button of the page at position.
	 */
	private View openSleeping(int position) {
		activity.loadViewPagerFragment("1", "0");
		idle();
		return pageRoot(position).findViewById(R.id.imgPlay);
	}

	@Test
	public void sizesStopAtMeaningThirtyAndTenWithAToast() {
		// The size starts at 29, so one plus reaches the upper limit of 30 and a second press must
		// leave 30 and show the limit toast. The title size stays 26, as the buttons change only
		// the meaning size.
		MyUtils.putFloat(app(), "MEANING_TEXT_SIZE", 29);
		start("en");
		openSleeping(0);
		View plus = pageRoot(0).findViewById(R.id.imgPlus);
		click(plus);
		assertEquals(30, MyUtils.getMeaningTextSizeFloat(app(), "MEANING_TEXT_SIZE"), 0.01f);
		click(plus);
		// The expected text is compared as a fixed literal, whatever language was started.
		assertEquals("\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u09ac\u09dc \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964", ShadowToast.getTextOfLatestToast());
		assertEquals(30, MyUtils.getMeaningTextSizeFloat(app(), "MEANING_TEXT_SIZE"), 0.01f);
		assertEquals(26, page("tvPagerTitle", 0).getTextSize(), 0.01f);

		// The preference is written directly and the page reopened so the new start value of 11 is
		// read; one minus reaches 10, a second one keeps 10 with the lower-limit toast.
		MyUtils.putFloat(app(), "MEANING_TEXT_SIZE", 11);
		openSleeping(0);
		View minus = pageRoot(0).findViewById(R.id.imgMinus);
		click(minus);
		assertEquals(10, MyUtils.getMeaningTextSizeFloat(app(), "MEANING_TEXT_SIZE"), 0.01f);
		click(minus);
		assertEquals("\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u099b\u09cb\u099f \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964", ShadowToast.getTextOfLatestToast());
		assertEquals(10, MyUtils.getMeaningTextSizeFloat(app(), "MEANING_TEXT_SIZE"), 0.01f);
	}

	@Test
	public void playButtonIsHiddenDownloadOrPlay() throws Exception {
		start("en");
		// Category "2" page 0 must hide its play button entirely.
		activity.loadViewPagerFragment("2", "0");
		idle();
		assertEquals(View.GONE, pageRoot(0).findViewById(R.id.imgPlay).getVisibility());
		assertEquals(R.drawable.play, shadowOf(openSleeping(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.download, shadowOf(openSleeping(1).getBackground()).getCreatedFromResId());
		downloaded.getParentFile().mkdirs();
		// An empty file at the expected path is enough for page 1 to show play instead of
		// download.
		downloaded.createNewFile();
		View play = openSleeping(1);
		assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
		click(play);
		// The test expects a click on this empty file to leave PlayerUtils.mPlayer unset.
		assertNull(PlayerUtils.mPlayer);
	}

	@Test
	public void downloadWithoutAConnectionOnlyToasts() {
		start("en");
		// Null infos for the active network, Wi-Fi and mobile make every check for a connection
		// come out negative.
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class));
		network.setActiveNetworkInfo(null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		click(openSleeping(1));
		assertEquals("Network Connection Disabled. Please Check Your Connection.", ShadowToast.getTextOfLatestToast());
		assertFalse(downloaded.exists());
	}

	@Test
	public void downloadOfAFileTheServerLacksFails() throws Exception {
		start("en");
		// Port 8080 is the port the server's own header comment gives for the app's file address.
		DuaFileServer server = new DuaFileServer(emptyServerFolder.getRoot(), 8080);
		server.start();
		try {
			click(openSleeping(1));
			awaitDownload(downloaded);
		} finally {
			// Stopping in finally frees the port even if waiting for the download throws.
			server.stop();
		}
		assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
		assertFalse(downloaded.exists());
	}
}
