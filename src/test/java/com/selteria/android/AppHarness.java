package com.selteria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvolio.db.DatabaseAccessor;
import com.melvolio.utils.MyUtils;
import com.melvolio.utils.PlayerUtils;
import com.selteria.urdu.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts MainActivity as the launcher does and drives it as a user would. The app's statics
 * outlive a test under Robolectric, so the ones the app opens once per process are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	protected MainActivity activity;
	protected ActivityController<MainActivity> controller;

	@Before
	public void resetProcessState() {
		// These are reset so that each test opens the database, the player and the menu again, as
		// a new process would.
		DatabaseAccessor.closeDB();
		PlayerUtils.mPlayer = null;
		MainActivity.menu = null;
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected MainActivity start(String language) {
		if (language != null) {
			// With null, the stored language, or the app's default, is used.
			MyUtils.putString(app(), "language", language);
		}
		// setup runs create, start and resume, as a launch from the launcher does.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		// Runs only main-thread work due within 50 ms. Later timers, such as the 10 s promotion,
		// wait for waitSeconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Lets the app's clock run on, as time passes on a device. */
	protected static void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected void menu(int itemId) {
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MainActivity.menu.findItem(itemId));
		idle();
	}

	protected Fragment content() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The view tagged with the prefix and page position by ViewPagerAdapter.initiate. */
	protected static TextView page(String tagPrefix, int position) {
		return (TextView) ViewPagerFragment.viewPager.findViewWithTag(tagPrefix + position);
	}

	/** The root of the pager's page at this position. */
	protected static View pageRoot(int position) {
		View view = page("tvPagerTitle", position);
		// Climbs to the pager's direct child. This assumes a title view exists at that position.
		while (view.getParent() != ViewPagerFragment.viewPager) {
			view = (View) view.getParent();
		}
		return view;
	}

	/**
	 * Lets the pager's download task finish and post its result. Like a device, the player can
	 * open the file once it is there.
	 */
	protected static void awaitDownload(File file) throws InterruptedException {
		// Stops at the first toast, or after 200 rounds of 25 ms, which is about five seconds.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			// A real sleep gives the background download thread time, and then the looper runs
			// what it posted.
			Thread.sleep(25);
			if (file.exists()) {
				// Registered on every round once the file exists, so the player's prepare finds a
				// 5000 ms clip.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/** A finger drag across the pager, toward the next page or the previous one. */
	protected static void swipe(boolean toNext) {
		View pager = ViewPagerFragment.viewPager;
		float y = pager.getHeight() / 2f;
		// Dragging from 80% to 20% of the width moves toward the next page, and the reverse moves
		// to the previous page.
		float from = pager.getWidth() * (toNext ? 0.8f : 0.2f);
		float to = pager.getWidth() * (toNext ? 0.2f : 0.8f);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// Five moves 10 ms apart, ending 60 ms after the touch down, make the pager treat the drag
		// as a swipe.
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
		// One second lets the settle animation and any circular jump finish.
		waitSeconds(1);
	}
}
