/*
 * Shows the duas of one category as ViewPager pages, opening at the dua whose id arrives in the
 * fragment arguments. onCreateView loads the list through DatabaseAccessor and builds the adapter.
 * It then installs a page listener that restyles the selected page, stops playing audio, sets the
 * play button and refreshes the share text through getCurrentPageText. When scrolling rests on the
 * first or last page, the scroll-state chain ending in handleSetNextItem jumps to the opposite
 * end. Playback also stops in onPause.
 */
package com.selteria.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteria.urdu.R;
import com.items.DuaItem;
import com.melvolio.db.DatabaseAccessor;
import com.melvolio.utils.CircularViewPagerHandler;
import com.melvolio.utils.Constants;
import com.melvolio.utils.FileUtils;
import com.melvolio.utils.MyUtils;
import com.melvolio.utils.PlayerUtils;

import java.util.ArrayList;

@TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
public class ViewPagerFragment extends Fragment {

	/**
	 * Share text for the current page, rebuilt by getCurrentPageText on every selection.
	 */
	private String text = "";
	/**
	 * Static, so each new fragment instance overwrites this and the adapter field.
	 */
	public static ViewPager viewPager;
	int currentPage;
	private int mCurrentPosition;
	public static ViewPagerAdapter viewPagerAdapter;
	public static Integer gPosition;
	/**
	 * Holds the previous scroll state: handleScrollState runs before it is updated, so the
	 * settling check sees the state that came before idle.
	 */
	private int mScrollState;

	String duaDBID;
	String catDBID;
	private ArrayList<DuaItem> duaItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		MainActivity.showOverflowMenu(false);

		try {
			DatabaseAccessor.initDB(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both arguments are required; a duaDBID of "0" opens the first page.
		duaDBID = getArguments().getString("duaDBID");
		catDBID = getArguments().getString("catDBID");

		duaItems = DatabaseAccessor.getDuaByCategoryId(catDBID, Constants.tableName_2);

		// The list index is the page index. If the id is absent, currentPage keeps its value,
		// which is 0 on a new instance.
		if (!duaDBID.equals("0")) {
			for (int i = 0; i < duaItems.size(); i++) {
				if (duaItems.get(i).getId().toString().equals(duaDBID)) {
					System.out.println(duaItems.get(i).getAudio().toString());
					currentPage = i;
					break;
				}
			}
		} else {
			currentPage = 0;
		}

		View v = inflater.inflate(R.layout.pager_layout, container, false);

		viewPager = (ViewPager) v.findViewById(R.id.pager_layout);

		viewPagerAdapter = new ViewPagerAdapter(getActivity(), duaItems);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(new CircularViewPagerHandler(viewPager));

		if (Build.VERSION.SDK_INT >= 14) {
			viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		// The wrap-around handler set above is replaced by the listener below, so wrapping
		// comes from handleSetNextItem rather than CircularViewPagerHandler.
		viewPager.setCurrentItem(currentPage);
		// The listener below is installed only after this first selection, so the start page's
		// position and share text are set here directly.
		mCurrentPosition = currentPage;
		getCurrentPageText(currentPage);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentPage) {

				// Updated first, because the tag lookups below and handleSetNextItem both read it.
				mCurrentPosition = currentPage;

				getCurrentPageText(currentPage);

				// Views are found by prefix plus page number; for example, page 3 looks up
				// tvPagerTitle3. Reapplying the adapter's static sizes carries any size change to
				// the selected page.
				TextView duaFojilot = (TextView) viewPager.findViewWithTag("duaFojilot" + mCurrentPosition);
				TextView duaFojilotName = (TextView) viewPager.findViewWithTag("duaFojilotName" + mCurrentPosition);

				TextView tvPagerTitle = (TextView) viewPager.findViewWithTag("tvPagerTitle" + mCurrentPosition);
				TextView tvPagerDua = (TextView) viewPager.findViewWithTag("tvPagerDua" + mCurrentPosition);
				TextView tvPagerTrans = (TextView) viewPager.findViewWithTag("tvPagerTrans" + mCurrentPosition);
				TextView tvPagerMeaning = (TextView) viewPager.findViewWithTag("tvPagerMeaning" + mCurrentPosition);
				TextView tvPagerSource = (TextView) viewPager.findViewWithTag("tvPagerSource" + mCurrentPosition);

				ImageView imgPlay = (ImageView) viewPager.findViewWithTag("imgPlay" + mCurrentPosition);

				tvPagerTitle.setTextSize(ViewPagerAdapter.title_text_size);
				tvPagerDua.setTextSize(ViewPagerAdapter.dua_text_size);
				tvPagerTrans.setTextSize(ViewPagerAdapter.transliteration_text_size);
				tvPagerMeaning.setTextSize(ViewPagerAdapter.meaning_text_size);
				tvPagerSource.setTextSize(ViewPagerAdapter.source_text_size);
				duaFojilot.setTextSize(ViewPagerAdapter.details_text_size);
				duaFojilotName.setTextSize(ViewPagerAdapter.details_name_text_size);

				PlayerUtils.stopPlaying(ViewPagerAdapter.imgPlay);

				// The audio name is tried as a raw resource first. If audio "dua12" gives 0,
				// dua12.mp3 is checked on storage: play is shown if it exists, download if not.
				// Empty audio hides the button.
				int resourceID = MainActivity.getInstance().getResourceID("raw", duaItems.get(mCurrentPosition).getAudio(), 0);

				if (TextUtils.isEmpty(duaItems.get(mCurrentPosition).getAudio())) {
					imgPlay.setVisibility(View.GONE);
				} else if (resourceID == 0) {

					if (!FileUtils.fileExists(duaItems.get(mCurrentPosition).getAudio().trim() + ".mp3")) {
						imgPlay.setBackgroundResource(R.drawable.download);
					} else {
						imgPlay.setBackgroundResource(R.drawable.play);
					}

				} else {
					imgPlay.setBackgroundResource(R.drawable.play);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				handleScrollState(state);
				mScrollState = state;
			}

		});

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();

		if (PlayerUtils.isPlaying()) {
			PlayerUtils.stopPlaying(ViewPagerAdapter.imgPlay);
		}
	}

	/**
	 * Sends the text as plain text through a chooser when some app handles ACTION_SEND, and
	 * otherwise shows a toast; below API 14, fixed English strings replace the string resources.
	 */
	private void share(Activity activity, String text) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");

		if (MyUtils.isIntentAvailable(getActivity(), sendIntent)) {
			if (Build.VERSION.SDK_INT >= 14) {
				activity.startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_dua)));
			} else {
				activity.startActivity(Intent.createChooser(sendIntent, "Share this dua....."));
			}
		} else {
			if (Build.VERSION.SDK_INT >= 14) {
				Toast.makeText(activity, getResources().getString(R.string.share_dua_not_available), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "No action to perform share.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Starts with the trimmed title, then adds each non-empty section after a blank line with its
	 * localized label. For example, title "A" and dua "B" with the rest empty give "A\n\nB".
	 */
	private void getCurrentPageText(int currentPage) {
		text = duaItems.get(currentPage).getTitle().trim();

		if (!TextUtils.isEmpty(duaItems.get(currentPage).getDua())) {
			text = text + "\n\n" + duaItems.get(currentPage).getDua().trim();
		}

		if (!TextUtils.isEmpty(duaItems.get(currentPage).getTransliteration())) {
			text = text + "\n\n" + getResources().getString(R.string.transliteration_send) + " " + duaItems.get(currentPage).getTransliteration().trim();
		}

		if (!TextUtils.isEmpty(duaItems.get(currentPage).getMeaning())) {
			text = text + "\n\n" + getResources().getString(R.string.meaning_send) + " " + duaItems.get(currentPage).getMeaning().trim();
		}

		if (!TextUtils.isEmpty(duaItems.get(currentPage).getSource())) {
			text = text + "\n\n" + getResources().getString(R.string.source_send) + " " + duaItems.get(currentPage).getSource().trim();
		}

		if (!TextUtils.isEmpty(duaItems.get(currentPage).getBenefit())) {
			text = text + "\n\n" + getResources().getString(R.string.details_send) + " \n" + duaItems.get(currentPage).getBenefit().trim();
		}
	}

	private void handleScrollState(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			setNextItemIfNeeded();
		}
	}

	/**
	 * Wraps only when idle follows a state other than settling, such as dragging; after a settled
	 * fling nothing jumps.
	 */
	private void setNextItemIfNeeded() {
		if (!isScrollStateSettling()) {
			handleSetNextItem();
		}
	}

	private boolean isScrollStateSettling() {
		return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
	}

	// Wraps around: jumps from the first page to the last and from the last to the first
	private void handleSetNextItem() {
		// With 5 pages, page 0 jumps to 4 and page 4 jumps to 0, without animation; middle pages
		// stay put.
		final int lastPosition = viewPager.getAdapter().getCount() - 1;
		if (mCurrentPosition == 0) {
			viewPager.setCurrentItem(lastPosition, false);
		} else if (mCurrentPosition == lastPosition) {
			viewPager.setCurrentItem(0, false);
		}
	}

}
