/*
 * Drives MainActivity through AppHarness as a user would, one job per test: the startup grid and
 * drawer, opening categories and duas, drawer search, the pager's fields, text sizes and
 * scrolling, sharing, audio, the menu's dialogs and intents, back handling and the daily
 * promotion. Every test starts the activity itself, with a stored language or none, and then works
 * through clicks, swipes, menu calls and clock advances. The checks fall on views, stored
 * preferences, started intents, toasts and dialogs. Tests that download start the local file
 * server first and stop it in a finally block.
 */
package com.selteria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvolio.utils.ArabicFarsiUrduGlyphUtils;
import com.melvolio.utils.MyUtils;
import com.melvolio.utils.PlayerUtils;
import com.selteria.urdu.R;

import fileserver.DuaFileServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** One test for each of the app's jobs, in the order of the project's list. */
public class JobsTest extends AppHarness {

	@Test
	public void startsOnTheGridInUrduWithMenuDrawerOnceAndStoragePermission() {
		// With no language stored, the app opens in Urdu. The first tile is compared with the
		// shaped text from formatToDisplay, not the raw string.
		start(null);
		assertTrue(content() instanceof GridViewFragment);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertEquals(2, grid.getNumColumns());
		assertEquals(2, grid.getChildCount());
		assertEquals(ArabicFarsiUrduGlyphUtils.formatToDisplay("کھانے کی دعائیں"),
				((TextView) grid.getChildAt(0).findViewById(R.id.tvGridBase)).getText().toString());
		// Menu titles are read in order from the static menu, which the harness clears before each
		// test.
		String[] titles = new String[MainActivity.menu.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = MainActivity.menu.getItem(i).getTitle().toString();
		}
		assertEquals(Arrays.asList("Language", "More Apps", "Rate Us", "Feedback", "Share"), Arrays.asList(titles));
		// The app asks to write to external storage, where Downloader saves files.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		// The drawer is open on first launch, and clicking the toolbar's image buttons closes it.
		assertTrue(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.app_bar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				click(toolbar.getChildAt(i));
			}
		}
		assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));

		// A second start in the same test finds the drawer closed, so opening on first launch
		// happens only once.
		start(null);
		assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
	}

	@Test
	public void gridTileOpensItsCategoryInThePager() {
		start("en");
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// Tile 1 is the second category. The pager receives its two duas and shows the first.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		idle();
		assertTrue(content() instanceof ViewPagerFragment);
		assertEquals(2, ViewPagerFragment.viewPagerAdapter.getCount());
		assertEquals("Before sleeping", page("tvPagerTitle", 0).getText().toString());
	}

	@Test
	public void drawerDuaOpensThePagerAtThatDua() {
		start("en");
		ExpandableListView list = MainActivity.mDrawerList;
		// Group 1 must be expanded before its child has a flat position. The click then finds the
		// child's view by subtracting the first visible position.
		list.expandGroup(1);
		idle();
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 1);
		idle();
		assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
		// Child 1 of group 1 opens the pager at position 1 and closes the drawer.
		assertEquals(1, ViewPagerFragment.viewPager.getCurrentItem());
		assertEquals("Upon waking up", page("tvPagerTitle", 1).getText().toString());
	}

	@Test
	public void drawerSearchFiltersExpandsAndClears() {
		start("en");
		EditText search = (EditText) activity.findViewById(R.id.search);
		Button close = (Button) activity.findViewById(R.id.searchClose);
		// "wak" matches only in the second group, so the first group shows no children, the
		// matching group expands itself and the close button appears.
		search.setText("wak");
		idle();
		android.widget.ExpandableListAdapter adapter = MainActivity.mDrawerList.getExpandableListAdapter();
		assertEquals(0, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		assertTrue(MainActivity.mDrawerList.isGroupExpanded(1));
		assertEquals(View.VISIBLE, close.getVisibility());

		// A query with no match shows the "No item found" message.
		search.setText("zzz");
		idle();
		TextView empty = (TextView) activity.findViewById(R.id.tvEmpty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No item found", empty.getText().toString());

		// Close empties the field, hides itself and brings back both groups' two children.
		click(close);
		assertEquals("", search.getText().toString());
		assertEquals(View.GONE, close.getVisibility());
		adapter = MainActivity.mDrawerList.getExpandableListAdapter();
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals(2, adapter.getChildrenCount(1));
	}

	@Test
	public void duaPagesHideEmptyAndNullFieldsAndWrapAround() {
		start("en");
		activity.loadViewPagerFragment("2", "0");
		idle();
		// Page 0 shows its dua, transliteration and meaning but hides its source and benefit,
		// while page 1 shows its source.
		assertEquals("بِسْمِ اللَّهِ", page("tvPagerDua", 0).getText().toString());
		assertEquals("Bismillah", page("tvPagerTrans", 0).getText().toString());
		assertEquals(View.VISIBLE, page("tvPagerMeaning", 0).getVisibility());
		assertEquals(View.GONE, page("tvPagerSource", 0).getVisibility());
		assertEquals(View.GONE, page("duaFojilot", 0).getVisibility());
		assertEquals(View.VISIBLE, page("tvPagerSource", 1).getVisibility());

		// With two pages, a swipe back from page 0 ends on page 1, and a swipe forward from page 1
		// ends on page 0.
		swipe(false);
		assertEquals(1, ViewPagerFragment.viewPager.getCurrentItem());
		swipe(true);
		assertEquals(0, ViewPagerFragment.viewPager.getCurrentItem());

		// With "4" as the second argument the pager opens on its last page, so a swipe forward
		// wraps back to 0.
		activity.loadViewPagerFragment("2", "4");
		idle();
		swipe(true);
		assertEquals(0, ViewPagerFragment.viewPager.getCurrentItem());
	}

	@Test
	public void plusStepsEveryTextAndSavesIt() {
		start("en");
		activity.loadViewPagerFragment("1", "0");
		idle();
		// One tap on plus raises every text by one step. For example, meaning goes from 19 to 20,
		// and the minus tap below brings it back to 19.
		click(pageRoot(0).findViewById(R.id.imgPlus));
		String[] tags = {"tvPagerTitle", "tvPagerDua", "tvPagerTrans", "tvPagerMeaning", "tvPagerSource", "duaFojilotName", "duaFojilot"};
		float[] sizes = {26, 29, 18, 20, 16, 25, 19};
		for (int i = 0; i < tags.length; i++) {
			assertEquals(tags[i], sizes[i], page(tags[i], 0).getTextSize(), 0.01f);
		}
		// The new sizes are also saved under their keys, so a later page or start reads them back.
		assertEquals(20, MyUtils.getMeaningTextSizeFloat(app(), "MEANING_TEXT_SIZE"), 0.01f);
		assertEquals(29, MyUtils.getDuaTextSizeFloat(app(), "DUA_TEXT_SIZE"), 0.01f);

		click(pageRoot(0).findViewById(R.id.imgMinus));
		assertEquals(19, page("tvPagerMeaning", 0).getTextSize(), 0.01f);
		assertEquals(19, MyUtils.getMeaningTextSizeFloat(app(), "MEANING_TEXT_SIZE"), 0.01f);
	}

	@Test
	@Config(qualifiers = "land")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void detailsButtonScrollsToTheDetails() {
		// Landscape and a large stored details size make the page's content taller than the scroll
		// view, so the button has room to scroll.
		MyUtils.putFloat(app(), "DETAILS_TEXT_SIZE", 30);
		start("in");
		activity.loadViewPagerFragment("1", "0");
		idle();
		View root = pageRoot(0);
		ScrollView scroll = (ScrollView) root.findViewById(R.id.scView);
		assertEquals(0, scroll.getScrollY());
		click(root.findViewById(R.id.imgDetails));
		assertTrue(scroll.getScrollY() > 0);
		// The expected offset is the bottom of the dua block, capped at the furthest the view can
		// scroll. For example, a block ending at 900 in content 1200 tall shown in 800 gives
		// min(900, 400) = 400.
		assertEquals(Math.min(root.findViewById(R.id.relDua).getBottom(),
				scroll.getChildAt(0).getHeight() - scroll.getHeight()), scroll.getScrollY());
	}

	@Test
	public void shareCopiesThePageAndOpensAChooser() {
		start("en");
		activity.loadViewPagerFragment("2", "4");
		idle();
		// Share on page 1 opens a dialog; its OK button copies the page's text and opens a
		// chooser.
		click(pageRoot(1).findViewById(R.id.imgShare));
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.txtOK));
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(ClipboardManager.class);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// The copied text starts with the title and the dua separated by a blank line, carries a
		// Source line and ends with the app's store page.
		assertTrue(copied, copied.startsWith("After eating\n\nالْحَمْدُ لِلَّهِ"));
		assertTrue(copied, copied.contains("\n\nSource: Abu Dawud 4023, at-Tirmidhi 3458"));
		assertTrue(copied.endsWith("https://play.google.com/store/apps/details?id=com.selteria.android"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a send intent whose text equals what was copied, and the dialog is
		// closed afterwards.
		assertEquals(copied, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void audioPlaysBundledSoundAndDownloadsTheServerFile() throws Exception {
		// The downloaded file goes to the duatos folder on external storage, where Downloader
		// writes.
		File downloaded = new File(Environment.getExternalStorageDirectory(), "duatos/dua_waking.mp3");
		// Registers the bundled raw sound with the shadow player so that page 0's player can
		// prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.selteria.android/" + R.raw.dua_sleep),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		start("en");
		activity.loadViewPagerFragment("1", "0");
		idle();
		View play = pageRoot(0).findViewById(R.id.imgPlay);
		// The first tap plays and shows the pause drawable, and the second tap pauses.
		click(play);
		assertTrue(PlayerUtils.isPlaying());
		assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());
		click(play);
		assertFalse(PlayerUtils.isPlaying());
		MediaPlayer paused = PlayerUtils.mPlayer;
		// The third tap releases the paused player (state END) and starts a new one.
		click(play);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
		// The player from the third tap is kept, so the end can check that playing the download
		// releases it.
		paused = PlayerUtils.mPlayer;
		click(play);

		DuaFileServer server = new DuaFileServer(new File("stubs/duafiles"), 8080);
		server.start();
		try {
			View download = pageRoot(1).findViewById(R.id.imgPlay);
			// Page 1's button starts out as a download button.
			assertEquals(R.drawable.download, shadowOf(download.getBackground()).getCreatedFromResId());
			click(download);
			// The download runs off the main thread, so awaitDownload polls until a toast appears
			// and makes the file playable once it exists.
			awaitDownload(downloaded);
		} finally {
			server.stop();
		}
		// After the download the toast reports completion, the file has content, the new sound
		// plays and the earlier player has been released.
		assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
		assertTrue(downloaded.length() > 0);
		assertTrue(PlayerUtils.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
	}

	@Test
	public void languageDialogSavesTheChoiceAndRestartsInIt() {
		start(null);
		menu(R.id.action_language_setting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Choosing English and OK stores "en" with its list position 2, then finishes the activity
		// and starts it again.
		click(dialog.findViewById(R.id.english_language));
		click(dialog.findViewById(R.id.dialogButtonOK));
		assertEquals("en", MyUtils.getString(app(), "language"));
		assertEquals(2, MyUtils.getInt(app(), "languagePosition"));
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After the old activity is destroyed, 30 seconds pass with no promotion recorded, so the
		// date key stays empty.
		controller.pause().stop().destroy();
		waitSeconds(30);
		assertEquals("", MyUtils.getString(app(), "formattedDate"));

		// A fresh start reads the stored language, so the first drawer header has the English
		// title.
		start(null);
		assertEquals("Eating", MainActivity.listDataHeader.get(0).getTitle());
	}

	@Test
	public void moreAppsRowOpensItsStoreLink() {
		start("en");
		menu(R.id.action_more);
		// The tasbih row in the More Apps dialog opens that app's store page.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_tasbih));
		assertEquals("market://details?id=com.melvolio.tasbih",
				shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	@Test
	public void rateUsOpensThisAppsStorePage() {
		start("en");
		menu(R.id.action_rate);
		assertEquals("market://details?id=com.selteria.android",
				shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	/** Makes an app on the device answer intents like this one. */
	static void installHandler(Intent intent) {
		// Registers an activity for intents of this kind so the package manager resolves them; the
		// feedback and share tests call this before starting the app.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.handler";
		info.activityInfo.name = "Handler";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void feedbackOpensAnEmailChooser() {
		// Email needs a message/rfc822 handler. The chooser wraps the email intent, and the test
		// reads its first recipient.
		installHandler(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
		start("en");
		menu(R.id.action_feedback);
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void shareAppOpensAChooserWithTheStoreLink() {
		// Sharing needs a text/plain handler. The chooser carries the app's share title and the
		// store link as text.
		installHandler(new Intent(Intent.ACTION_SEND).setType("text/plain"));
		start("en");
		menu(R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(app().getString(R.string.share_this_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("https://play.google.com/store/apps/details?id=com.selteria.android",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backClosesDrawerThenPagerThenExitsCancellingThePromotion() {
		start("en");
		// The first back closes the drawer that opened on launch, the second returns from the
		// pager to the grid and the third finishes the activity.
		activity.onBackPressed();
		assertFalse(MainActivity.mDrawerLayout.isDrawerOpen(MainActivity.leftDrawer));
		activity.loadViewPagerFragment("1", "0");
		idle();
		activity.onBackPressed();
		idle();
		assertTrue(content() instanceof GridViewFragment);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Waiting 30 seconds after finishing shows that the promotion never opened and no date was
		// stored.
		waitSeconds(30);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("", MyUtils.getString(app(), "formattedDate"));
	}

	@Test
	public void dailyPromotionOffersASisterAppAfterTenSeconds() {
		start("en");
		// Nothing has appeared at 9 seconds and the dialog shows at 10, so the promotion is timed
		// from the start.
		waitSeconds(9);
		assertNull(ShadowDialog.getLatestDialog());
		waitSeconds(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Today's day of the month, as two digits, is stored under formattedDate when the
		// promotion shows.
		assertEquals(new SimpleDateFormat("dd").format(new Date()), MyUtils.getString(app(), "formattedDate"));
		String name = ((TextView) dialog.findViewById(R.id.tvChangeTranslator)).getText().toString();
		// The offered app's name is one of MoreApps.applicationNames.
		assertTrue(name, Arrays.asList(MoreApps.applicationNames).contains(name));

		// Download closes the dialog and opens a store page whose package starts with com.
		click(dialog.findViewById(R.id.buttonDownload));
		assertFalse(dialog.isShowing());
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://details?id=com."));
	}
}
