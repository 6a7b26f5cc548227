// Stand-in for appcompat-v7's ActionBarDrawerToggle (no registry here serves it). syncState puts
// the navigation button on the toolbar-backed action bar; the platform sends its press to the
// activity's onOptionsItemSelected as android.R.id.home.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final Toolbar toolbar;
	private final int openDrawerContentDescRes;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		this.activity = activity;
		this.toolbar = toolbar;
		this.openDrawerContentDescRes = openDrawerContentDescRes;
	}

	public void syncState() {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationContentDescription(openDrawerContentDescRes);
		}
	}

	/**
	 * Empty, unlike appcompat's toggle, which animates its icon as the drawer moves.
	 */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
