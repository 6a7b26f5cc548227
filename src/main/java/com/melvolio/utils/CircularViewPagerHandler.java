package com.melvolio.utils;

import android.support.v4.view.ViewPager;

/**
 * Makes a pager circular: when it comes to rest on the first page it jumps to the last, and on
 * the last page it jumps to the first.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private int mCurrentPosition;
	private int mScrollState;

	public CircularViewPagerHandler(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Acts only when the pager becomes idle from a state other than settling, so the idle that
		// ends a settle animation causes no jump.
		if (state == ViewPager.SCROLL_STATE_IDLE && mScrollState != ViewPager.SCROLL_STATE_SETTLING) {
			// Assumes the pager already has an adapter.
			int lastPosition = mViewPager.getAdapter().getCount() - 1;
			if (mCurrentPosition == 0) {
				mViewPager.setCurrentItem(lastPosition, false);
			} else if (mCurrentPosition == lastPosition) {
				mViewPager.setCurrentItem(0, false);
			}
		}
		// Stored after the check, so the next call compares against this state.
		mScrollState = state;
	}
}
