// Stand-in for the support library's AppCompatActivity (appcompat-v7, which no registry here
// serves): a FragmentActivity from support-v4 r7 whose support action bar is the platform's.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/**
	 * Gives the platform ActionBar, not appcompat's.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
