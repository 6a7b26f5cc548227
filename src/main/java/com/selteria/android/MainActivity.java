/*
 * Hosts the app's single screen: it reads the saved language and applies its locale before any
 * layout is inflated, then loads a category drawer and a content area of fragments from a local
 * database. Categories come from one table per language and their items from a second table, which
 * the drawer shows as an expandable list. Text typed into the search box rebuilds both lists and
 * the drawer adapter on every change. Tapping an item opens a pager fragment on the back stack
 * over the grid fragment. Delayed runnables and a tick-counting timer share flags with the
 * lifecycle callbacks to decide when a promotion may be shown.
 */
package com.selteria.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selteria.urdu.R;
import com.items.CategoryItem;
import com.items.DuaItem;
import com.melvolio.db.DatabaseAccessor;
import com.melvolio.db.DatabaseHelper;
import com.melvolio.utils.Constants;
import com.melvolio.utils.MyUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity implements OnChildClickListener {
	/**
	 * Built in onCreate and used as the drawer listener; onPostCreate and a posted runnable both
	 * call syncState so the toolbar icon matches the drawer's real state.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Set in onCreateOptionsMenu, so it stays null until the options menu first exists;
	 * showOverflowMenu checks for that.
	 */
	public static Menu menu;
	Context context;

	/**
	 * The drawer layout, its left panel and the list are static so that other classes can reach
	 * them without holding this activity.
	 */
	public static DrawerLayout mDrawerLayout;
	private ExpandableListAdapter listAdapter;

	public static ExpandableListView mDrawerList;

	private Toolbar toolbar;
	static MainActivity mainActivity;

	/**
	 * Maps each trimmed category title to that category's items; a second category with the same
	 * trimmed title replaces the first one's entry.
	 */
	private HashMap<String, ArrayList<DuaItem>> listDataChild;

	// header titles
	public static ArrayList<CategoryItem> listDataHeader;

	private EditText searchView;

	private TextView tvEmpty;
	public static LinearLayout leftDrawer;
	private RelativeLayout searchLayout;

	private Typeface arabicTypeface;
	private Typeface arabicTranslatorTypeface;
	private Typeface banglaTypeface;
	private Typeface urduTypeface;
	private Button btnSearchClose;
	/**
	 * Increases by one on every tick of MalibuCountDownTimer and is the clock that advalue is
	 * compared against.
	 */
	int timcounter = 1;
	int timeDifferentCounter = 1;
	/**
	 * True between onResume and onPause; the timer shows nothing while it is false.
	 */
	boolean isActivityActive;
	int advaluesecond;
    /**
     * Once set by the timer, a later ad-loaded signal is ignored, so at most one ad per activity
     * instance is shown this way.
     */
    boolean conditionExecuted;

	private RadioGroup languageChangeRadioGroup;
    /**
     * Language code and radio position picked in the dialog; they start at the saved values so
     * pressing OK without a new pick keeps the current language.
     */
    private String ln;
    private int lnp;
    /**
     * Code that selects the locale and the table pair in prepareListData; it is replaced from
     * preferences in onCreate.
     */
    public String myPreferredLanguage="en";
    /**
     * Index of the radio child that is checked when the language dialog opens.
     */
    public int myPreferredLanguagePosition=0;
	/**
	 * Hold the one pending delayed task from advertisement() so that exitApp and onDestroy can
	 * remove it.
	 */
	private Handler handler1;
	private Runnable runnable1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The permission check does not wait for the user's answer; the result only reaches
		// onRequestPermissionsResult, which logs it.
		isStoragePermissionGranted();
		// Must be assigned before the preference read below, because that read passes context to
		// MyUtils.
		context = this;
		//Getting language and it's position from Shared Preferences
		GetSavedLanguageFromPreference();
        //Changeing Langauge Based on Shared Preferences Language Code
		ChangeLanguage(myPreferredLanguage);
		// Resets the timer state for this instance, since Constants.isAdloaded is static and may
		// hold a value from an earlier instance.
		isActivityActive = true;
		timcounter = 1;
		Constants.isAdloaded = false;
		conditionValue = 120;
		advalue = 0;
		advaluesecond = 0;
        conditionExecuted = false;
		// Picks the Arabic font by API level, newest first, so a device on 18 gets the first font
		// and one on 15 gets the third.
		if (Build.VERSION.SDK_INT >= 18) {// 4.3 18
			arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/UthmanicHafs1_Ver09.otf");
		} else if (Build.VERSION.SDK_INT >= 17) {// 4.2 17
			arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/me_quran.ttf");
		} else if (Build.VERSION.SDK_INT >= 14) {// 4.0 14
			arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/Al_Mushaf.ttf");
		} else {
			arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/DroidNaskhRegular.ttf");
		}
		// The translator font uses the same ladder, without the API 18 step.
		if (Build.VERSION.SDK_INT >= 17) {// 4.2 17
			arabicTranslatorTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/me_quran.ttf");
		} else if (Build.VERSION.SDK_INT >= 14) {// 4.0 14
			arabicTranslatorTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/Al_Mushaf.ttf");
		} else {
			arabicTranslatorTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/DroidNaskhRegular.ttf");
		}

		banglaTypeface = Typeface.createFromAsset(getAssets(), "fonts/bangla/SutonnyMJ.ttf");

		// These static flags are read by the typeface getters below: the Bangla font is only
		// handed out below API 16.
		if (Build.VERSION.SDK_INT >= 16) {
			Constants.isBanglaFontSupported = true;
		} else {
			Constants.isBanglaFontSupported = false;
		}

		if (Build.VERSION.SDK_INT >= 14) {
			Constants.isArabicFontSupported = true;
		} else {
			Constants.isArabicFontSupported = false;
		}
		// super.onCreate and setContentView run after ChangeLanguage, so the layout inflates with
		// the chosen locale's strings.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_appbar);

		// The database is opened and prepared before prepareListData reads from it; a failure is
		// only printed, and the later reads then run anyway.
		try {
			DatabaseAccessor.initDB(this);
			DatabaseHelper.manageDatabase(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
		// Setting a click listener makes the search layout clickable, so taps on it are consumed
		// rather than passed to views behind it.
		init();
		searchView = (EditText) findViewById(R.id.search);
		searchView.addTextChangedListener(searchListener);
		searchView.setHint("Search");
		// Fills listDataHeader and listDataChild, which the adapter below needs.
		prepareListData();
		// Published for getInstance and getContext; until here those return null or an earlier
		// instance.
		mainActivity = MainActivity.this;
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
		mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer_expand_list);
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		// A null indicator removes the default expand arrow from the group rows.
		mDrawerList.setGroupIndicator(null);
		listAdapter = new com.selteria.android.ExpandableListAdapter(this, listDataHeader, listDataChild);
		mDrawerList.setAdapter(listAdapter);

		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Overrides only the state callback, so the default open and close handling of the toggle
		// is replaced by this rule.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerStateChanged(int newState) {
				// When the drawer starts settling while still open, the keyboard is hidden and the
				// close is forced so the drawer does not spring back open.
				if (newState == DrawerLayout.STATE_SETTLING && mDrawerLayout.isDrawerOpen(leftDrawer)) {
					hideKeyboard();
					mDrawerLayout.closeDrawer(leftDrawer);
				}
			}
		};
		// syncState is posted so it runs after the drawer layout has been laid out.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		mDrawerList.setOnChildClickListener(this);

		// The first launch, when the stored flag reads false, records it and opens the drawer
		// once.
		boolean visitedBefore = MyUtils.getBoolean(this, "miu");
		if (visitedBefore == false) {
			MyUtils.putBoolean(this, "miu", true);
			mDrawerLayout.openDrawer(leftDrawer);
		}

		btnSearchClose = (Button) findViewById(R.id.searchClose);
		btnSearchClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchView.setText("");
			}
		});

		// The grid is added without a back-stack entry, so it is the screen that back finally
		// leaves from.
		loadGridFragment();
		advertisement();
	}
	/**
	 * Schedules one delayed promotion per launch: the same day as the stored day gets an ad after
	 * 20 seconds; on another day the listed packages are checked in order and the first one
	 * missing stops the scan. If any is missing, a random-apps dialog comes after 10 seconds,
	 * otherwise the ad after 20. Any exception skips scheduling.
	 */
	private void advertisement() {
		final String[] packages = new String[]{"com.melvolio.quranurdu","com.melvolio.salattime.pakistan","com.melvolio.tasbih","com.ar.ur","com.melvolio.contact","com.melvolio.urdunote","com.melvolio.hafeziquran","com.melvolio.quran.audio"};
		try {
			boolean isNotInstalled = false;
			Calendar c = Calendar.getInstance();
			// Only the two-digit day of the month is stored and compared, so a stored "07" matches
			// any month's seventh day.
			final SimpleDateFormat df = new SimpleDateFormat("dd");
			final String formattedDate = df.format(c.getTime());
			if(MyUtils.getString(context,"formattedDate").equals(formattedDate)){
				handler1 = new Handler();
				runnable1 = new Runnable() {
					@Override
					public void run() {
						MyUtils.showAdvertisement1(context);
					}
				};
				handler1.postDelayed(runnable1, 20000);
			}else{
				for (int i = 0; i < packages.length; i++) {
					if(!MyUtils.isAppInstalled(context, packages[i])) {
						isNotInstalled = true;
						Log.d("DREG isNotInstalled",""+i);
						break;
					}
					Log.d("DREG i",""+i);
				}
				if(isNotInstalled) {
					handler1 = new Handler();
					runnable1 = new Runnable() {
						@Override
						public void run() {
							// The day is stored only when the dialog task runs, so a launch
							// destroyed within the 10 seconds checks the packages again next time.
							MyUtils.putString(context,"formattedDate",formattedDate);
							MoreApps.dialogShowRandomApps(context, packages);
						}
					};
					handler1.postDelayed(runnable1, 10000);
				}else{
					handler1 = new Handler();
					runnable1 = new Runnable() {
						@Override
						public void run() {
							MyUtils.showAdvertisement1(context);
						}
					};
					handler1.postDelayed(runnable1, 20000);
				}
			}

		}catch (Exception e){

		}
	}
	/**
	 * Gives the search layout an empty click handler.
	 */
	private void init() {
		searchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

	}

	/**
	 * Both return the instance stored in onCreate, or null if no instance has been created.
	 */
	public static MainActivity getInstance() {
		return mainActivity;
	}

	public static Context getContext() {
		return mainActivity;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Every item other than home closes an open drawer first; home toggles it, and the rest open
	 * dialogs or actions from MyUtils and MoreApps before handing off to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.

		if (item.getItemId() != android.R.id.home && mDrawerLayout.isDrawerOpen(leftDrawer)) {
			mDrawerLayout.closeDrawer(leftDrawer);
		}
		switch (item.getItemId()) {
			case android.R.id.home:
				if (mDrawerLayout.isDrawerOpen(leftDrawer))
				{
					mDrawerLayout.closeDrawer(leftDrawer);
				} else {
					mDrawerLayout.openDrawer(leftDrawer);
				}
				break;
			case R.id.action_language_setting:
				ShowLanguageSettings();
				break;
			case R.id.action_more:
				MoreApps.dialogReligious(mainActivity);
				break;
			case R.id.action_rate:
				MyUtils.rateUs(MainActivity.this);
				break;
			case R.id.action_feedback:
				MyUtils.goForEmail(MainActivity.this);
				break;
			case R.id.action_share:
				MyUtils.share(MainActivity.this);
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs each time the menu is about to be shown, so the main group is hidden again on every
	 * show.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		showOverflowMenu(false);
		return true;
	}

	/**
	 * Hides the main menu group on the stored menu; it does nothing until onCreateOptionsMenu has
	 * stored a menu.
	 */
	public static void showOverflowMenu(boolean showMenu) {
		if (menu != null)
			menu.setGroupVisible(R.id.main_menu_group, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu is stored statically so that showOverflowMenu can change it outside the menu
		// callbacks.
		getMenuInflater().inflate(R.menu.main, menu);
		MainActivity.menu = menu;
		return true;
	}

	/**
	 * Opens the tapped item in a pager fragment; returning false leaves the click unhandled for
	 * the list itself.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// setItemChecked takes a flat position, so the group and child indexes are packed and
		// converted first; for example group 1, child 2 with group 0 expanded and holding 3
		// children gives 1 + 3 + 1 + 2 = 7.
		int flatListPosition = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
		parent.setItemChecked(flatListPosition, true);
		mDrawerLayout.closeDrawer(leftDrawer);
		// Popping first keeps at most one pager fragment above the grid, since
		// loadViewPagerFragment adds a new entry.
		getSupportFragmentManager().popBackStack();

		// The category id comes from the header at groupPosition and the item id from the tag on
		// the row's label view, so each child row must carry that tag.
		loadViewPagerFragment(listDataHeader.get(groupPosition).getId().toString(), v.findViewById(R.id.lblListItem).getTag().toString());
		mDrawerLayout.closeDrawer(leftDrawer);
		return false;
	}

	@Override
	public void onBackPressed() {
		backStack();

	}

	/**
	 * Back closes an open drawer first, then pops one fragment, and only when the back stack is
	 * empty leaves the activity.
	 */
	private void backStack() {
		if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
			mDrawerLayout.closeDrawer(leftDrawer);
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
			showOverflowMenu(false);
		} else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			getSupportFragmentManager().popBackStack();
			showOverflowMenu(false);
		} else {
			exitApp();
		}
	}

	/**
	 * Removes the pending delayed runnable so the ad or dialog does not fire after finish().
	 * Leaving through any other path, such as a language change, cancels it in onDestroy.
	 */
	private void exitApp() {
		finish();
		if (handler1 != null && runnable1 != null)
			handler1.removeCallbacks(runnable1);
	}

	/**
	 * isActivityActive mirrors the foreground state and gates the timer's ad steps.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isActivityActive = true;
		System.out.println("json activity active");
	}

	@Override
	public void onPause() {
		super.onPause();
		isActivityActive = false;
		System.out.println("json activity deactive");
	}

	@Override
	public void onDestroy() {
		// Removes a still pending promotion so it cannot run against a destroyed activity.
		super.onDestroy();
		if (handler1 != null && runnable1 != null)
			handler1.removeCallbacks(runnable1);
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Looks a resource up by name in this class's package; for example ("drawable", "x", 5)
	 * returns 5 when no drawable named x exists, since getIdentifier gives 0 then.
	 */
	public int getResourceID(String defType, String name, int defaultVal) {
		String defPackage = this.getClass().getPackage().getName();
		int ret = getResources().getIdentifier(name, defType, defPackage);
		// 0 is never a valid resource id, so it marks "not found".
		if (ret == 0) {
			ret = defaultVal;
		}
		return ret;
	}

	/**
	 * Loads every category for the current language and then, for each one, its items from the
	 * matching second table.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<CategoryItem>();
		listDataChild = new HashMap<String, ArrayList<DuaItem>>();

		String tablName="",tablName2="";
		// Unknown codes fall back to the English tables, so a stored "fr" reads "cat_eng" and
		// "dua_english".
		if (myPreferredLanguage.equals("en")){
			System.out.println("json english match");
			tablName = "cat_eng";
			tablName2 = "dua_english";
		}else if (myPreferredLanguage.equals("bn")){
			System.out.println("json bangla match");
			tablName = "categories";
			tablName2 = "duas_Bangla";
		}else if (myPreferredLanguage.equals("ar")){
			System.out.println("json arabic match");
			tablName = "cat_eng_Arabic";
			tablName2 = "duas_arabic";
		}else if (myPreferredLanguage.equals("in")){
			System.out.println("json indonesia match");
			tablName = "cat_eng_indo";
			tablName2 = "duas_Indonesia";
		}else if (myPreferredLanguage.equals("ur")){
			System.out.println("json urdu match");
			tablName = "cat_eng_urdu";
			tablName2 = "duas_urdu";
		}else {
			System.out.println("json default match");
			tablName = "cat_eng";
			tablName2 = "dua_english";
		}
		System.out.println("json category table name "+tablName);
		// The item table name is kept in Constants so other code reading it uses the same language
		// as the drawer.
		Constants.tableName_2=tablName2;
		System.out.println("json category table name 2 "+tablName2);
		listDataHeader = DatabaseAccessor.getAllCategoryItems(tablName);

		// One query per category; the item list is keyed by the trimmed title, which the adapter
		// must look up the same way.
		for (int i = 0; i < listDataHeader.size(); i++) {
			listDataChild.put(listDataHeader.get(i).getTitle().trim(), DatabaseAccessor.getDuaByCategoryId(listDataHeader.get(i).getId().toString(),tablName2));
		}
	}

	/**
	 * Same table choice as above, but each category's items are filtered by the search key, and a
	 * flat search result decides whether the empty message or the list is shown.
	 */
	private void prepareListData(String serachKey) {
		listDataHeader = new ArrayList<CategoryItem>();
		listDataChild = new HashMap<String, ArrayList<DuaItem>>();

		String tablName="",tablName2="";
		if (myPreferredLanguage.equals("en")){
			System.out.println("json english match");
			tablName = "cat_eng";
			tablName2 = "dua_english";
		}else if (myPreferredLanguage.equals("bn")){
			System.out.println("json bangla match");
			tablName = "categories";
			tablName2 = "duas_Bangla";
		}else if (myPreferredLanguage.equals("ar")){
			System.out.println("json arabic match");
			tablName = "cat_eng_Arabic";
			tablName2 = "duas_arabic";
		}else if (myPreferredLanguage.equals("in")){
			System.out.println("json indonesia match");
			tablName = "cat_eng_indo";
			tablName2 = "duas_Indonesia";
		}else if (myPreferredLanguage.equals("ur")){
			System.out.println("json urdu match");
			tablName = "cat_eng_urdu";
			tablName2 = "duas_urdu";
		}else {
			System.out.println("json default match");
			tablName = "cat_eng";
			tablName2 = "dua_english";
		}
		System.out.println("json category table name "+tablName);
		Constants.tableName_2=tablName2;
		listDataHeader = DatabaseAccessor.getAllCategoryItems(tablName);

		for (int i = 0; i < listDataHeader.size(); i++) {
			listDataChild.put(listDataHeader.get(i).getTitle().trim(), DatabaseAccessor.getDuaByCategoryId(listDataHeader.get(i).getId().toString(), serachKey ,tablName2));
		}
		// search selection
		items = DatabaseAccessor.getDua(serachKey,tablName2);

		// An empty flat result hides the list and shows "No item found"; any hit shows the list
		// again.
		if (items.size() == 0) {

			tvEmpty.setText("No item found");

			mDrawerList.setVisibility(View.GONE);
			findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
		} else {
			mDrawerList.setVisibility(View.VISIBLE);
			findViewById(R.id.tvEmpty).setVisibility(View.GONE);
		}
	}

	/**
	 * Flat search result from the last search; it is null until the first text change.
	 */
	ArrayList<DuaItem> items = null;

	/**
	 * Only afterTextChanged does work; the other two callbacks are left empty.
	 */
	TextWatcher searchListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		// Runs after every edit, including the clear from the close button, so each keystroke
		// reruns all the category queries.
		@Override
		public void afterTextChanged(Editable e) {
			// Every apostrophe is removed before the text becomes the search key, so "Allah's" is
			// searched as "Allahs".
			String text = e.toString().replace("'", "");
			prepareListData(text);
			// An empty box restores the hint, the full-width 55dp field and hides the close
			// button; text narrows the field to 185dp and shows the button.
			if (TextUtils.isEmpty(text)) {
				searchView.setHint("Search");
				// Converting 55 dp to pixel
				Resources r = getResources();
				int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, r.getDisplayMetrics());

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px);
				searchView.setLayoutParams(lp);
				btnSearchClose.setVisibility(View.GONE);
			} else {
				searchView.setTypeface(null, Typeface.NORMAL);
				// Converting 185 dp to pixel
				Resources r = getResources();
				// dp values become pixels with the screen density, so 185dp is 370px at density
				// 2.0.
				int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, r.getDisplayMetrics());
				int px1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, r.getDisplayMetrics());
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(px, px1);
				searchView.setLayoutParams(lp);
				btnSearchClose.setVisibility(View.VISIBLE);
			}
			// A fresh adapter is built with the search text, and the child-click listener is set
			// again on the list.
			listAdapter = new com.selteria.android.ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild, text);
			mDrawerList.setAdapter(listAdapter);
			mDrawerLayout.setDrawerListener(mDrawerToggle);
			mDrawerList.setOnChildClickListener(MainActivity.this);
		}
	};

	/**
	 * Replaces the content with the grid without adding to the back stack.
	 */
	public void loadGridFragment() {
		GridViewFragment fragment = new GridViewFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		transaction.commit();
	}

	/**
	 * Passes both ids as strings in the fragment's arguments and adds the replace to the back
	 * stack so back returns to the previous content.
	 */
	public void loadViewPagerFragment(String catDBID, String duaDBID) {
		ViewPagerFragment fragment = new ViewPagerFragment();
		Bundle data = new Bundle();
		data.putString("catDBID", catDBID);
		data.putString("duaDBID", duaDBID);
		fragment.setArguments(data);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, fragment);
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.commit();
	}

	public Typeface getArabicTypeface() {
		return arabicTypeface;
	}

	public Typeface getArabicTranslatorTypeface() {
		return arabicTranslatorTypeface;
	}

	/**
	 * Loads the font asset on every call but returns it only below API 14; on 14 and above it
	 * returns null.
	 */
	public Typeface getUrduTypeface() {
		urduTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/DroidNaskhRegular.ttf");
		Typeface ret = null;
		if (Build.VERSION.SDK_INT < 14) {// 4.0 14
			ret = urduTypeface;
		}
		return ret;
	}

	/**
	 * Returns the Bangla font only when isBanglaFontSupported is false, that is below API 16, and
	 * null otherwise.
	 */
	public Typeface getBanglaTypeface() {
		Typeface ret = null;
		if (!Constants.isBanglaFontSupported) {
			ret = banglaTypeface;
		}
		return ret;
	}

	/**
	 * Same rule and same font as getBanglaTypeface.
	 */
	public Typeface getBanglaArabicTypeface() {
		Typeface ret = null;
		if (!Constants.isBanglaFontSupported) {
			ret = banglaTypeface;
		}
		return ret;
	}

	/**
	 * Hiding needs the window token of the focused view, so with nothing focused there is nothing
	 * to hide.
	 */
	private void hideKeyboard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Reads the language code and radio position into the fields that prepareListData and the
	 * language dialog use.
	 */
	private void GetSavedLanguageFromPreference(){
		// Urdu is the default language the first time; languagePosition then reads as getInt's
		// default 4, which must match the radio index of the default choice.
		if(MyUtils.getString(context,"language").equals(""))
			MyUtils.putString(context,"language","ur");
		String lan = MyUtils.getString(context,"language");
		int pos = MyUtils.getInt(context,"languagePosition");
		myPreferredLanguage = lan;
		myPreferredLanguagePosition = pos;
		Log.d("KLMNOP",myPreferredLanguage+" "+myPreferredLanguagePosition);
	}
	/**
	 * Sets the JVM default locale and updates the base context's resources, so later resource
	 * lookups use the new language.
	 */
	private void ChangeLanguage(String myLanguage){
		Locale locale = new Locale(myLanguage);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	/**
	 * Shows a radio dialog; OK saves the pick, finishes this activity and starts a new one so
	 * onCreate applies the new language from the start.
	 */
	protected void ShowLanguageSettings() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.language_settings_dialog);
        dialog.setTitle(context.getResources().getString(
                R.string.Select_Language));
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // The saved position is checked before the listener is attached, so this initial check
        // does not change ln or lnp.
        languageChangeRadioGroup=(RadioGroup) dialog.findViewById(R.id.selectLanguageOptions);
        ((RadioButton) languageChangeRadioGroup.getChildAt(myPreferredLanguagePosition)).setChecked(true);
        // ln and lnp start from storage so OK without a new pick saves the same values back.
        ln = MyUtils.getString(context,"language");
        lnp = MyUtils.getInt(context,"languagePosition");
        languageChangeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group,int checkedId) {
				// Each position is the radio's child index: ar 0, bn 1, en 2, in 3, ur 4; picking
				// English stores "en" with 2, which later checks child 2.
				switch(checkedId) {
					case R.id.english_language:
						ln = "en";
						lnp = 2;
						break;
					case R.id.arabic_language:
						ln = "ar";
						lnp = 0;
						break;
					case R.id.bangla_language:
						ln = "bn";
						lnp = 1;
						break;
					case R.id.indonesian_language:
						ln = "in";
						lnp = 3;
						break;
					case R.id.urdu_language:
						ln = "ur";
						lnp = 4;
						break;
				}
			}
		});

        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				saveLanguageSetting(ln,lnp);
                dialog.dismiss();//here we have dialog box disappear

				// Constants.appLaunched is reset before the restart.
				Constants.appLaunched = 0;
                finish();
                // The new instance rereads the saved language in onCreate before its content is
                // inflated.
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
        dialog.show();
    }
	/**
	 * The code and its position are stored together so the dialog can check the matching radio
	 * next time.
	 */
	protected void saveLanguageSetting(String language, int position) {
		MyUtils.putString(context,"language",language);
		MyUtils.putInt(context,"languagePosition",position);
	}

	/**
	 * Below API 23 the permission is granted at install, so only 23 and above check it and request
	 * it when it is missing.
	 */
	public boolean isStoragePermissionGranted() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.v("DREGTAG","Permission is granted");
				return true;
			} else {

				Log.v("DREGTAG","Permission is revoked");
				// Request code 1 identifies this request, though the result callback does not
				// check the code.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				return false;
			}
		}
		else { //permission is automatically granted on sdk<23 upon installation
			Log.v("DREGTAG","Permission is granted");
			return true;
		}
	}


	/**
	 * Logs a granted result; a denial or an empty result is ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
			Log.v("DREGTAG","Permission: "+permissions[0]+ "was "+grantResults[0]);
		}
	}
	int conditionValue;
	int advalue = 0;
	/**
	 * Each tick may arm the ad and may show it. When an ad has loaded, the flag is cleared, a
	 * sound and toast are given, and the ad is set for three ticks later.
	 */
	public class MalibuCountDownTimer extends CountDownTimer {
		public MalibuCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			long second = millisUntilFinished / 1000;
			timcounter++;
			// Constants.isAdloaded is cleared here, so one load arms the ad only once.
			if (Constants.isAdloaded && !conditionExecuted) {
				if (isActivityActive) {

					System.out.println("json ad loaded");
					Constants.isAdloaded = false;

					try {
						MyUtils.playSound(MainActivity.this);
						MyUtils.showToast(context, "Ad may be displayed in few seconds", true);
						// For example, if timcounter is 10 here, advalue becomes 13 and the ad
						// shows on the tick where timcounter reaches 13.
						advalue = timcounter + 3;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// advalue starts at 0 while timcounter starts at 1 and only grows, so this cannot
			// match until advalue is set; if the activity is inactive on that exact tick, the
			// counter moves past and the ad is not shown.
			if (timcounter == advalue) {
				if (isActivityActive) {
                    conditionExecuted = true;
					MyUtils.iAd.show();
				}
			}
		}
	}
}
