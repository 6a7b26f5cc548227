/*
 * Builds one swipeable page per DuaItem for a ViewPager. Each page fills its title, dua,
 * transliteration, meaning, source and details views, choosing typeface and text shaping from
 * MainActivity's preferred language. It also wires play or download audio, font size plus and
 * minus, a details scroll button and a share dialog. Views are tagged with name plus position, so
 * the size and share handlers can find a page's views again through ViewPagerFragment.viewPager.
 * Font sizes sit in static fields that textSize loads in the constructor and the plus and minus
 * handlers step and store back through MyUtils. Audio comes from a raw resource when one is found,
 * else from an mp3 in the duatos folder on external storage, fetched on demand by an AsyncTask.
 */
package com.selteria.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteria.urdu.R;
import com.items.DuaItem;
import com.melvolio.utils.ArabicFarsiUrduGlyphUtils;
import com.melvolio.utils.BanglaHandler;
import com.melvolio.utils.Constants;
import com.melvolio.utils.Downloader;
import com.melvolio.utils.FileUtils;
import com.melvolio.utils.MyUtils;
import com.melvolio.utils.PlayerUtils;

import java.util.ArrayList;

/**
 * The view fields are reassigned on every instantiateItem call, so after a few pages they hold the
 * views of whichever page was built last. Work that must hit one particular page goes through
 * final locals or the position tags that initiate sets.
 */
public class ViewPagerAdapter extends PagerAdapter{

	// Declare Variables
	private float minTextSize=10;
	/**
	 * Used for toasts, dialogs, stored sizes and starting the share chooser. The share dialog
	 * casts it to Activity when the language is bn, so an Activity must be passed in that case.
	 */
	private Context context;
	private ScrollView scrollView2;
	private LayoutInflater inflater;
	private ArrayList<DuaItem> duaItems;
	/**
	 * Share body. getCurrentPageText fills it and the share OK handler reads it right after, so it
	 * only holds the text of the page most recently shared.
	 */
	String text="";
	/**
	 * Play button of the last page whose play icon was tapped. The download's onPostExecute resets
	 * its icon and plays into it, so a tap on another page before the download ends moves that
	 * target.
	 */
	private ImageView pressedImage;
	/**
	 * Static, so one dialog exists across adapters. It is created in onPreExecute and dismissed in
	 * onPostExecute of the same download.
	 */
	public static ProgressDialog progressDialog=null;
	
	// Declare Variables For text sizes
	public static float title_text_size = 0;
	/**
	 * These static sizes start at zero until textSize runs. All adapter instances share them, and
	 * the plus and minus handlers step them by one, except the dua size, which moves by two below
	 * API 17.
	 */
	public static float dua_text_size = 0;
	public static float transliteration_text_size = 0;
	public static float meaning_text_size = 0;
	public static float source_text_size = 0;
	public static float details_name_text_size = 0;
	public static float details_text_size = 0;


	// Declare Variables For ImageView
	public static ImageView imgPlay = null;
	private ImageView imgMinus = null;
	private ImageView imgPlus = null;
	private ImageView imgDetails = null;
	private ImageView imgShare = null;

	// Declare Variables For ScrollView
	private ScrollView scView = null;

	// Declare Variables For RelativeLayout
	private RelativeLayout relDua = null;
	private RelativeLayout relFajilot = null;

	// Declare Variables For TextView
	private TextView tvPagerTitle = null;
	/**
	 * Rebound per page in instantiateItem before initiate tags them. Code that runs later, at
	 * click time, must look them up by tag and not read these fields.
	 */
	private TextView tvPagerDua = null;
	private TextView tvPagerTrans = null;
	private TextView tvPagerMeaning = null;
	private TextView tvPagerSource = null;
	private TextView duaFojilot =null;
	private TextView duaFojilotName = null;

	/**
	 * The list reference is kept as given, and getCount and every page read from it by index.
	 * textSize runs here so the static sizes are loaded before any page is built.
	 */
	public ViewPagerAdapter(Context context, ArrayList<DuaItem> duaItems){
		this.context = context;
		this.duaItems = duaItems;
		textSize(context);
	}

	@Override
	public int getCount() {
		// The page count equals the list size, so every position handed to instantiateItem is a
		// valid index into duaItems.
		return duaItems.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup collection, final int position) {
		// The inflater comes from the pager's own context rather than the stored one.
		inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot false the page root itself is returned. It is added to the pager once
		// at the end and returned as the key object that isViewFromObject compares by identity.
		View layout = inflater.inflate(R.layout.pager_container, collection,
				false);


		// Captured as a final local, so the details listener scrolls this page's outer scroll
		// view.
		final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.scView);
		// Also final locals, so the details listener measures and resets this page, not the one
		// built last.
		final ScrollView scrollView2 = (ScrollView) layout.findViewById(R.id.scView2);

		// Final local whose bottom edge the details listener uses as its scroll target.
		final RelativeLayout relDua =(RelativeLayout) layout.findViewById(R.id.relDua);

		// These lookups must come before initiate, which tags and sizes the same fields.
		tvPagerTitle = (TextView) layout.findViewById(R.id.tvPagerTitle);
		tvPagerDua = (TextView) layout.findViewById(R.id.tvPagerDua);
		tvPagerTrans = (TextView) layout.findViewById(R.id.tvPagerTrans);
		tvPagerMeaning = (TextView) layout.findViewById(R.id.tvPagerMeaning);
		tvPagerSource = (TextView) layout.findViewById(R.id.tvPagerSource);
		imgPlay = (ImageView) layout.findViewById(R.id.imgPlay);
		imgDetails= (ImageView) layout.findViewById(R.id.imgDetails);

		duaFojilotName = (TextView) layout.findViewById(R.id.tv_dua_fojilot_name);
		duaFojilot = (TextView) layout.findViewById(R.id.tv_dua_fojilot);
		relFajilot = (RelativeLayout) layout.findViewById(R.id.relFajilot);

		// Tags are set here, before any text is filled, with this page's position, so the handlers
		// wired in initiate resolve views of this page.
		initiate(layout,position);

		// A section is shown only when its text is non-empty and is not the word NULL in any
		// letter case. For example "null" or "Null" hides the title. The same rule gates every
		// section below.
		if (!TextUtils.isEmpty(duaItems.get(position).getTitle()) && !duaItems.get(position).getTitle()
		.equalsIgnoreCase("NULL")) {
		tvPagerTitle.setVisibility(View.VISIBLE);

		// Branch by language. bn uses the Bangla typeface and BanglaHandler. ar uses the Arabic
		// typeface with either the glyph formatter or raw text. ur uses the Urdu typeface with the
		// formatter. Any other language keeps the layout's typeface and shows the trimmed text as
		// it is.
		if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
			tvPagerTitle.setTypeface(MainActivity.getInstance().getBanglaTypeface());
			tvPagerTitle.setText(BanglaHandler.formatBangla(duaItems.get(position).getTitle().trim()));
		} else if(MainActivity.getInstance().myPreferredLanguage.equals("ar")) {
			tvPagerTitle.setTypeface(MainActivity.getInstance().getArabicTypeface());
			// When the flag is false the text is passed through
			// ArabicFarsiUrduGlyphUtils.formatToDisplay. When it is true the text is shown
			// directly, after the code point swaps below.
			if(Constants.isArabicFontSupported == false) {
				tvPagerTitle.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(duaItems.get(position).getTitle().trim()).trim());
			} else {
				String title = duaItems.get(position).getTitle().trim();
				// On API 18 and above three code points are each replaced by another before
				// display. Below 18 the trimmed text is shown unchanged.
				if(android.os.Build.VERSION.SDK_INT >= 18 ) {
					title = title.replace("\u06DF", "\u0652")
					.replace("\u06ED", "\u06E2")
					.replace("\u060C", "'");
				}
				tvPagerTitle.setText(title.trim());
			}
		} else if(MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
			tvPagerTitle.setTypeface(MainActivity.getInstance().getUrduTypeface());
			tvPagerTitle.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(duaItems.get(position).getTitle().trim()));
		} else {
			String title = duaItems.get(position).getTitle().trim();
			tvPagerTitle.setText(title.trim());
		}
		} else {
			tvPagerTitle.setVisibility(View.GONE);
		}

		/**********************************************************************************************************/

		tvPagerDua.setTypeface(MainActivity.getInstance().getArabicTypeface(), Typeface.NORMAL);

		// The dua text always uses the Arabic typeface whatever the language. Only the font flag
		// and the API level decide how it is prepared.
		if (!TextUtils.isEmpty(duaItems.get(position).getDua()) && !duaItems.get(position).getDua()
				.equalsIgnoreCase("NULL")) {

			tvPagerDua.setVisibility(View.VISIBLE);

			if(Constants.isArabicFontSupported == false) {
				tvPagerDua.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(duaItems.get(position).getDua().trim()).trim());
			} else {
				String arabic = duaItems.get(position).getDua().trim();
				if(android.os.Build.VERSION.SDK_INT >= 18 ) {
					arabic = arabic.replace("\u06DF", "\u0652")
					.replace("\u06ED", "\u06E2")
					.replace("\u060C", "'");
				}
				tvPagerDua.setText(arabic.trim());
			}
		} else {
			tvPagerDua.setVisibility(View.GONE);
		}

		/**********************************************************************************************************/

		if (!TextUtils.isEmpty(duaItems.get(position).getTransliteration()) && !duaItems.get(position)
				.getTransliteration().equalsIgnoreCase("NULL")) {

			tvPagerTrans.setVisibility(View.VISIBLE);

			// In the ar branch the transliteration uses the Arabic translator typeface and, unlike
			// the other sections, gets no code point swap when the font is supported.
			if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
				tvPagerTrans.setTypeface(MainActivity.getInstance().getBanglaTypeface());
				tvPagerTrans.setText(BanglaHandler.formatBangla(duaItems.get(position).getTransliteration().trim()));
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ar")) {
				tvPagerTrans.setTypeface(MainActivity.getInstance().getArabicTranslatorTypeface());
				if(Constants.isArabicFontSupported == false) {
					tvPagerTrans.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(
							duaItems.get(position).getTransliteration().trim()).trim());
				} else {
					String trans = duaItems.get(position).getTransliteration().trim();
					tvPagerTrans.setText(trans.trim());
				}
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
				tvPagerTrans.setTypeface(MainActivity.getInstance().getUrduTypeface());
				tvPagerTrans.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(duaItems.get(position)
						.getTransliteration().trim()));
			} else {
				String trans = duaItems.get(position).getTransliteration().trim();
				tvPagerTrans.setText(trans.trim());
			}
		} else {
			tvPagerTrans.setVisibility(View.GONE);
		}
		/**********************************************************************************************************/

		if (!TextUtils.isEmpty(duaItems.get(position).getMeaning()) && !duaItems.get(position)
				.getMeaning().equalsIgnoreCase("NULL")) {

			tvPagerMeaning.setVisibility(View.VISIBLE);
			// In the ur branch the formatter output is set without a final trim, unlike the ar
			// branch.
			if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
				tvPagerMeaning.setTypeface(MainActivity.getInstance().getBanglaTypeface());
				tvPagerMeaning.setText(BanglaHandler.formatBangla(duaItems.get(position).getMeaning().trim()));
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ar")) {
				tvPagerMeaning.setTypeface(MainActivity.getInstance().getArabicTypeface());
				if(Constants.isArabicFontSupported == false) {
					tvPagerMeaning.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(
							duaItems.get(position).getMeaning().trim()).trim());
				} else {
					String meaning = duaItems.get(position).getMeaning().trim();
					if(android.os.Build.VERSION.SDK_INT >= 18 ) {
						meaning = meaning.replace("\u06DF", "\u0652")
						.replace("\u06ED", "\u06E2")
						.replace("\u060C", "'");
					}
					tvPagerMeaning.setText(meaning.trim());
				}
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
				String meaning = duaItems.get(position).getMeaning().trim();
				tvPagerMeaning.setTypeface(MainActivity.getInstance().getUrduTypeface());
				tvPagerMeaning.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(meaning));
			} else {
				String meaning = duaItems.get(position).getMeaning().trim();
				tvPagerMeaning.setText(meaning.trim());
			}
		} else {
			tvPagerMeaning.setVisibility(View.GONE);
		}

		/**********************************************************************************************************/
		if (!TextUtils.isEmpty(duaItems.get(position).getSource()) 
		&& !duaItems.get(position).getSource().equalsIgnoreCase("NULL")) {
			// Debug log marking whether the source section was shown.
			Log.d("LLLLLLL", "source");
			tvPagerSource.setVisibility(View.VISIBLE);

			if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
				tvPagerSource.setTypeface(MainActivity.getInstance().getBanglaTypeface());
				tvPagerSource.setText(BanglaHandler.formatBangla(duaItems.get(position).getSource().trim()));
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ar")) {
				tvPagerSource.setTypeface(MainActivity.getInstance().getArabicTypeface());
				if(Constants.isArabicFontSupported == false) {
					tvPagerSource.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(
							duaItems.get(position).getSource().trim()).trim());
				} else {
					String source = duaItems.get(position).getSource().trim();
					if(android.os.Build.VERSION.SDK_INT >= 18 ) {				
						source = source.replace("\u06DF", "\u0652")
						.replace("\u06ED", "\u06E2")
						.replace("\u060C", "'");				
					}
					tvPagerSource.setText(source.trim());
				}	
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ur")) {		
				String source = duaItems.get(position).getSource().trim();
				tvPagerSource.setTypeface(MainActivity.getInstance().getUrduTypeface());
				tvPagerSource.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(source));
			} else {
				String source = duaItems.get(position).getSource().trim();
				tvPagerSource.setText(source.trim());
			}

		} else {
			tvPagerSource.setVisibility(View.GONE);
			Log.d("LLLLLLLx", "source");
		}
		/***************************************************************************************************************/
		if (!TextUtils.isEmpty(duaItems.get(position).getBenefit()) 
				&& !duaItems.get(position).getBenefit().equalsIgnoreCase("NULL")) {

			// When a benefit text exists, the details button, heading and body are shown together.
			// Otherwise all three are hidden, so the button never scrolls to an empty section.
			imgDetails.setVisibility(View.VISIBLE);
			duaFojilotName.setVisibility(View.VISIBLE);
			duaFojilot.setVisibility(View.VISIBLE);

			// The heading label is fixed per language: a Bangla word for bn, escaped strings for
			// ar and ur, "rincian" for in, and "Details" for any other language. Only the body
			// comes from the item.
			if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
				duaFojilotName.setTypeface(MainActivity.getInstance().getBanglaTypeface());
				duaFojilotName.setText(BanglaHandler.formatBangla("বিস্তারিত".trim()));
				duaFojilot.setTypeface(MainActivity.getInstance().getBanglaTypeface());
				duaFojilot.setText(BanglaHandler.formatBangla(duaItems.get(position).getBenefit().trim()));
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ar")) {
				duaFojilotName.setTypeface(MainActivity.getInstance().getArabicTypeface());
				duaFojilot.setTypeface(MainActivity.getInstance().getArabicTypeface());
				if(Constants.isArabicFontSupported == false) {
					duaFojilotName.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay("\u062a\u0641\u0627\u0635\u064a\u0644".trim()).trim());
					duaFojilot.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(
							duaItems.get(position).getBenefit().trim()).trim());
				} else {
					String fozilotName = "\u062a\u0641\u0627\u0635\u064a\u0644".trim();
					String fozilot = duaItems.get(position).getBenefit().trim();

					// The same code point swaps are applied to both the fixed heading and the
					// body, so they render alike.
					if(android.os.Build.VERSION.SDK_INT >= 18 ) {
						fozilot = fozilot.replace("\u06DF", "\u0652")
						.replace("\u06ED", "\u06E2")
						.replace("\u060C", "'");
						fozilotName = fozilotName.replace("\u06DF", "\u0652")
						.replace("\u06ED", "\u06E2")
						.replace("\u060C", "'");
					}
					duaFojilotName.setText(fozilotName.trim());
					duaFojilot.setText(fozilot.trim());
				}
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("ur")) {
				String fozilotName = "\u062a\u0641\u0635\u06cc\u0644\u0627\u062a \u06a9\u06d2".trim();
				String fozilot = duaItems.get(position).getBenefit().trim();

				duaFojilotName.setTypeface(MainActivity.getInstance().getUrduTypeface());
				duaFojilotName.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(fozilotName.trim()).trim());
				duaFojilot.setTypeface(MainActivity.getInstance().getUrduTypeface());
				duaFojilot.setText(ArabicFarsiUrduGlyphUtils.formatToDisplay(fozilot.trim()).trim());
			} else if(MainActivity.getInstance().myPreferredLanguage.equals("in")) {
				String fozilotName = "rincian".trim();
				String fozilot = duaItems.get(position).getBenefit().trim();
				duaFojilotName.setText(fozilotName.trim());
				duaFojilot.setText(fozilot.trim());
			} else {
				String fozilotName = "Details".trim();
				String fozilot = duaItems.get(position).getBenefit().trim();
				duaFojilotName.setText(fozilotName.trim());
				duaFojilot.setText(fozilot.trim());
			}
		} else {
			imgDetails.setVisibility(View.GONE);
			duaFojilotName.setVisibility(View.GONE);
			duaFojilot.setVisibility(View.GONE);
		}
		// relDua.getBottom() is the bottom edge of the dua block in pixels within its parent. The
		// outer scroll view moves there so the details section comes into view, and the inner one
		// resets to its top. For example, a bottom of 800 gives scrollTo(0, 800). A value of 0 or
		// less, as before layout, does nothing.
		imgDetails.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				final int scrollAmount = relDua.getBottom();
				if (scrollAmount > 0) {
					// Posting defers the scroll until the view's queue runs, after any pending
					// layout.
					scrollView.post(new Runnable() {

						@Override
						public void run() {
							scrollView.scrollTo(0, scrollAmount);
							scrollView2.scrollTo(0, 0);
						}
					});
				}		
			}
		});

		/***************************************************************************************************************/
		final int resourceID = MainActivity.getInstance().getResourceID("raw", duaItems.get(position).getAudio(),0);
		// The code treats resourceID 0 as no bundled raw sound. An empty audio name hides the
		// button. A nonzero id shows the play icon. Otherwise the icon is download unless the mp3
		// already exists. For example, audio "abc" with no raw resource and no abc.mp3 shows
		// download.
		if (TextUtils.isEmpty(duaItems.get(position).getAudio())){
			imgPlay.setVisibility(View.GONE);
		} else if(resourceID==0){			
			if(!FileUtils.fileExists(duaItems.get(position).getAudio().trim()+ ".mp3"))
			{
				imgPlay.setBackgroundResource(R.drawable.download);
			} 
			else 
			{
				imgPlay.setBackgroundResource(R.drawable.play);
			}	 
		}
		else{
			imgPlay.setBackgroundResource(R.drawable.play);
		}	
		// The click plays the bundled resource, plays a saved mp3, or starts a download. Any
		// exception is printed and swallowed so a failed tap leaves the page running.
		imgPlay.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				try{
					// v is the tapped button itself, and findViewById on a view returns that view
					// when its id matches. This targets this page's button rather than the static
					// imgPlay, which points at the last page built.
					pressedImage =(ImageView)v.findViewById(R.id.imgPlay);

					if(resourceID!=0){
						PlayerUtils.play(context, resourceID, pressedImage);
					}
					else{				
						// The name is trimmed here as in the existence check above.
						final String fileName = duaItems.get(position).getAudio().trim()+ ".mp3";			
						if(!FileUtils.fileExists(fileName)){
							// A download starts only when a connection is present, and plays the
							// file once it is saved. Otherwise a toast is shown.
							if(MyUtils.hasConnection(context)){
								downloadFile(fileName,v,position);
							} else {
								Toast.makeText(context, "Network Connection Disabled. Please Check Your Connection.", Toast.LENGTH_LONG).show();
							}
						} else {
							// The folder name matches the "duatos" directory passed to Downloader,
							// so a file saved there is found here.
							String filePath=Environment.getExternalStorageDirectory()+"/duatos/";
							PlayerUtils.play(context, filePath+fileName, pressedImage);
						}

					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		/******************************************************************************************/

		((ViewPager) collection).addView(layout);

		// Debug prints of the item's fields for each page built.
		System.out.println("json dua title" +duaItems.get(position).getTitle());
		System.out.println("json dua dua" +duaItems.get(position).getDua());
		System.out.println("json dua meaning" +duaItems.get(position).getMeaning());
		System.out.println("json dua benefite" +duaItems.get(position).getBenefit());
		System.out.println("json dua source" +duaItems.get(position).getSource());

		// The returned view is the object the pager hands back to destroyItem and
		// isViewFromObject.
		return layout;
	}

	/**
	 * Uses the View-typed overload and casts the container to ViewPager to remove the page view
	 * that instantiateItem added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity check, valid because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no adapter state across configuration changes.
		return null;
	}

	/**
	 * onPreExecute shows a 0 to 100 horizontal progress dialog. doInBackground fetches the file
	 * off the UI thread. onPostExecute dismisses the dialog, reports the result, and plays the
	 * file if the item at position still names it.
	 */
	private void downloadFile(final String fileName, final View v, final int position) {
		try {
			new AsyncTask<String, String, String>() {
				@Override
				protected void onPreExecute() {
					try {					 
						progressDialog = new ProgressDialog(context);
						progressDialog.setMessage("Downloading...");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);	
						progressDialog.setMax(100);
						progressDialog.setCancelable(true);									
						progressDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				protected String doInBackground(String... arg0) {
					// Stays null only when the download succeeds.
					String result = null;
					// Downloader's return value is used as an error marker: null counts as success
					// and anything else as failure.
					try {
						String url = "http://files.example:8080/appfilestorage/dua/" + fileName;
						Log.i("DREG" , "File Name=" + fileName );
						Log.i("DREG" , "Url =" + url );
						result = Downloader.downloadFile("duatos",fileName,url,context);
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception becomes a non-null string, so onPostExecute reports
						// failure instead of success.
						result = String.valueOf(e);
					}
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					progressDialog.dismiss();
					// Non-null means failure: only a toast is shown and the icon stays on
					// download.
					if (result != null) {
						Toast.makeText(context, "Download Failed", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, "Download Complete", Toast.LENGTH_LONG).show();
						String filePath=Environment.getExternalStorageDirectory()+"/duatos/";   		            	   
						// The icon switches to play because the file now exists for the next tap.
						pressedImage.setBackgroundResource(R.drawable.play);
						// The name is rebuilt the same way as in the click handler. For example,
						// audio " xyz " gives "xyz.mp3" both times, so the file just fetched is
						// played.
						String compareTxtFileName =duaItems.get(position).getAudio().trim()+ ".mp3";   	
						if(compareTxtFileName.equals(fileName))
						{ 
							PlayerUtils.play(context, filePath + fileName,pressedImage);
						}
					}					
				}
			}.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads all seven sizes from MyUtils under the same keys the plus and minus handlers write.
	 * Because the fields are static, this also overwrites values another adapter instance held.
	 */
	private void textSize(Context context){
		//Title TextSIze
		title_text_size = MyUtils.getTitleTextSizeFloat(context, "TITLE_TEXT_SIZE");

		// Dua TextSize
		dua_text_size = MyUtils.getDuaTextSizeFloat(context, "DUA_TEXT_SIZE");

		// Transliteration TextSize
		transliteration_text_size = MyUtils.getTransTextSizeFloat(context, "TRANS_TEXT_SIZE");
		//Meaning TextSIze
		meaning_text_size = MyUtils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE");
		//Source TextSize
		source_text_size = MyUtils.getSourceTextSizeFloat(context, "SOURCE_TEXT_SIZE");
		//Details Name TextSize
		details_name_text_size = MyUtils.getDetailsNameTextSizeFloat(context, "DETAILS_NAME_TEXT_SIZE");
		// Details TextSize
		details_text_size = MyUtils.getDetailsTextSizeFloat(context, "DETAILS_TEXT_SIZE");
	}

	/**
	 * Tags each view with its name plus the page position, sets starting sizes from the stored
	 * values, and wires the plus, minus and share buttons. The handlers look views up by tag at
	 * click time, so they still reach this page after the fields are rebound.
	 */
	@SuppressWarnings("static-access")
	private void initiate(View v, int position){

		// For example, position 3 gives "duaFojilot3". findViewWithTag searches only the pages the
		// pager currently holds, so the tag is unique there.
		duaFojilot.setTag("duaFojilot"+position);
		duaFojilotName.setTag("duaFojilotName"+position);
		tvPagerTitle.setTag("tvPagerTitle"+position);
		tvPagerDua.setTag("tvPagerDua"+position);
		tvPagerTrans.setTag("tvPagerTrans"+position);
		tvPagerMeaning.setTag("tvPagerMeaning"+position);
		tvPagerSource.setTag("tvPagerSource"+position);
		imgPlay.setTag("imgPlay"+position);

		// Starting sizes are read from stored values rather than the static fields, so a newly
		// built page shows the last saved sizes.
		tvPagerTitle.setTextSize(MyUtils.getTitleTextSizeFloat(context, "TITLE_TEXT_SIZE"));
		tvPagerDua.setTextSize(MyUtils.getDuaTextSizeFloat(context, "DUA_TEXT_SIZE"));
		tvPagerTrans.setTextSize(MyUtils.getTransTextSizeFloat(context, "TRANS_TEXT_SIZE"));
		tvPagerMeaning.setTextSize(MyUtils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE"));
		tvPagerSource.setTextSize(MyUtils.getSourceTextSizeFloat(context, "SOURCE_TEXT_SIZE"));
		duaFojilotName.setTextSize(MyUtils.getDetailsNameTextSizeFloat(context, "DETAILS_NAME_TEXT_SIZE"));
		duaFojilot.setTextSize(MyUtils.getDetailsTextSizeFloat(context, "DETAILS_TEXT_SIZE"));


		// Initiate Variable for ImageView
		imgPlus = (ImageView) v.findViewById(R.id.imgPlus);
		// Bound to this page's buttons, and the listeners capture position for their lookups.
		imgMinus = (ImageView) v.findViewById(R.id.imgMinus);
		imgShare = (ImageView) v.findViewById(R.id.imgShare);

		// Initiate Variable For ScrollView
		scView = (ScrollView) v.findViewById(R.id.scView);

		// Initiate Variable for RelativeLayout
		relDua = (RelativeLayout) v.findViewById(R.id.relDua);



		// onClick listener for imgPlus 
		imgPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lookups run at click time by tag, so they find this page's views even though the
				// fields now hold a later page's views.
				TextView duaFojilot_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("duaFojilot"+position);
				TextView duaFojilotName_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("duaFojilotName"+position);
				TextView tvPagerTitle_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerTitle"+position);
				TextView tvPagerDua_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerDua"+position);
				TextView tvPagerTrans_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerTrans"+position);
				TextView tvPagerMeaning_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerMeaning"+position);
				TextView tvPagerSource_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerSource"+position);

				// The upper limit is checked against the stored meaning size. For example, a
				// stored 29 steps to 30, and the next tap is refused with a toast.
				if (MyUtils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE") < 30) {							
					title_text_size=title_text_size+1;
					// The two upper branches both add 1. Only below API 17 does the dua size grow
					// by 2.
					if (android.os.Build.VERSION.SDK_INT >= 18 ) {
						dua_text_size=dua_text_size+1;
					} else if (android.os.Build.VERSION.SDK_INT >= 17) {
						dua_text_size=dua_text_size + 1;
					} else {
						dua_text_size=dua_text_size + 2;
					}

					transliteration_text_size=transliteration_text_size+1;
					meaning_text_size=meaning_text_size +1;
					source_text_size=source_text_size + 1;
					details_name_text_size=details_name_text_size+1;
					details_text_size=details_text_size + 1;
					tvPagerTitle_1.setTextSize(title_text_size);
					tvPagerDua_1.setTextSize(dua_text_size);
					tvPagerTrans_1.setTextSize(transliteration_text_size);
					tvPagerMeaning_1.setTextSize(meaning_text_size);
					tvPagerSource_1.setTextSize(source_text_size);
					duaFojilot_1.setTextSize(details_text_size);
					duaFojilotName_1.setTextSize(details_name_text_size);


					//Save text size value in SharedPreferences
					MyUtils.putFloat(context, "TITLE_TEXT_SIZE", title_text_size);
					// Saving keeps the new sizes for pages built later, since initiate reads these
					// same keys.
					MyUtils.putFloat(context, "DUA_TEXT_SIZE", dua_text_size);
					MyUtils.putFloat(context,"TRANS_TEXT_SIZE",transliteration_text_size);
					MyUtils.putFloat(context, "MEANING_TEXT_SIZE", meaning_text_size);
					MyUtils.putFloat(context, "SOURCE_TEXT_SIZE", source_text_size);
					MyUtils.putFloat(context, "DETAILS_NAME_TEXT_SIZE", details_name_text_size);
					MyUtils.putFloat(context, "DETAILS_TEXT_SIZE", details_text_size);

				} else {
					Toast dbtoast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
					dbtoast.cancel();
					Toast.makeText(context, "\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u09ac\u09dc \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// onclick listener for imgMinus
		imgMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView duaFojilot_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("duaFojilot"+position);
				TextView duaFojilotName_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("duaFojilotName"+position);
				TextView tvPagerTitle_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerTitle"+position);
				TextView tvPagerDua_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerDua"+position);
				TextView tvPagerTrans_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerTrans"+position);
				TextView tvPagerMeaning_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerMeaning"+position);
				TextView tvPagerSource_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerSource"+position);

				// The lower limit is minTextSize, also checked against the stored meaning size.
				// For example, 11 steps to 10, and the next tap is refused.
				if (MyUtils.getMeaningTextSizeFloat(context, "MEANING_TEXT_SIZE") > minTextSize) {
					title_text_size=title_text_size-1;
					// As with the plus handler, the dua size drops by 2 only below API 17.
					if (android.os.Build.VERSION.SDK_INT >= 18 ) {
						dua_text_size=dua_text_size-1;
					} else if (android.os.Build.VERSION.SDK_INT >= 17) {
						dua_text_size=dua_text_size - 1;
					} else {
						dua_text_size=dua_text_size - 2;
					}

					transliteration_text_size=transliteration_text_size-1;
					meaning_text_size=meaning_text_size -1;
					source_text_size=source_text_size -1;
					details_name_text_size=details_name_text_size-1;
					details_text_size=details_text_size -1;
					tvPagerTitle_1.setTextSize(title_text_size);
					tvPagerDua_1.setTextSize(dua_text_size);
					tvPagerTrans_1.setTextSize(transliteration_text_size);
					tvPagerMeaning_1.setTextSize(meaning_text_size);
					tvPagerSource_1.setTextSize(source_text_size);
					duaFojilot_1.setTextSize(details_text_size);
					duaFojilotName_1.setTextSize(details_name_text_size);


					//Save text size value in SharedPreferences
					MyUtils.putFloat(context, "TITLE_TEXT_SIZE", title_text_size);
					MyUtils.putFloat(context, "DUA_TEXT_SIZE", dua_text_size);
					MyUtils.putFloat(context,"TRANS_TEXT_SIZE",transliteration_text_size);
					MyUtils.putFloat(context, "MEANING_TEXT_SIZE", meaning_text_size);
					MyUtils.putFloat(context, "SOURCE_TEXT_SIZE", source_text_size);
					MyUtils.putFloat(context, "DETAILS_NAME_TEXT_SIZE", details_name_text_size);
					MyUtils.putFloat(context, "DETAILS_TEXT_SIZE", details_text_size);

				} else {
					Toast dbtoast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
					dbtoast.cancel();
					Toast.makeText(context, "\u09ab\u09a8\u09cd\u099f \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u099b\u09cb\u099f \u09b8\u09be\u0987\u099c\u09c7 \u0986\u099b\u09c7\u0964", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// onClick listener for imgShare
		imgShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, and its OK button performs the copy and
				// share.
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.dialog_others);
				// The Bangla title is used only for bn on API 16 and above. Every other case gets
				// the English title.
				if(MainActivity.getInstance().myPreferredLanguage.equals("bn") && android.os.Build.VERSION.SDK_INT >= 16){
					dialog.setTitle("কপি পেস্ট অপশন");
				}else{
					dialog.setTitle("Copy-paste Option...");
				}
				TextView txtFeedback=(TextView) dialog.findViewById(R.id.txtFacebook);
				TextView txtOk1=(TextView) dialog.findViewById(R.id.txtOK);

				if (MainActivity.getInstance().myPreferredLanguage.equals("bn")) {
					// The cast here requires the adapter's context to be an Activity whenever the
					// language is bn.
					MyUtils.setMyBanglaText((Activity) context, txtFeedback,  txtFeedback.getText().toString());
					MyUtils.setMyBanglaText((Activity) context, txtOk1,  txtOk1.getText().toString());
				}
				else{
					txtFeedback.setText("This text is copied.. Now you can share.. If the share box is empty then you only need to paste this text to share...");
					txtOk1.setText("OK");
				}


				final TextView txtOk=(TextView) dialog.findViewById(R.id.txtOK);

				txtOk.setOnClickListener(new View.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@Override
					public void onClick(View arg0) {

						// This must run first, because it fills the text field that is read on the
						// next line.
						getCurrentPageText(context, position);
						String shareBody=text;

						// gets an instance of the ClipboardManager 
						if(android.os.Build.VERSION.SDK_INT<11){

							// gets an instance of the android.text.ClipboardManager 
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 

							// copies the page text to the clipboard 					        
							clipboard.setText(shareBody); 
						}
						else{

							// API 11 and above use the content ClipboardManager with a ClipData
							// labeled "article". Older levels use the text ClipboardManager.
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) 
							        context.getSystemService(Context.CLIPBOARD_SERVICE); 

							ClipData clip = ClipData.newPlainText("article", shareBody); 
							clipboard.setPrimaryClip(clip); 
						}
						// Sends the same body as plain text through a chooser, then closes the
						// dialog.
						Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						String shareSub = "Subject Here";
						sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
						context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
						dialog.dismiss();
					}
				});

				dialog.show();						
			}
		}); 
	}

	/** 
	 * Get the text of the current page,
	 * where all the text fields are added on one page.
	 */

	private void getCurrentPageText(Context context, int position){
		// Views are found by tag, so the text comes from the page at position even when the fields
		// point at another page.
		TextView duaFojilot_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("duaFojilot"+position);
		TextView duaFojilotName_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("duaFojilotName"+position);
		TextView tvPagerTitle_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerTitle"+position);
		TextView tvPagerDua_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerDua"+position);
		TextView tvPagerTrans_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerTrans"+position);
		TextView tvPagerMeaning_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerMeaning"+position);
		TextView tvPagerSource_1 = (TextView) ViewPagerFragment.viewPager.findViewWithTag("tvPagerSource"+position);

		// The title is taken as is, and each later part is appended only when non-empty, after a
		// blank line. For example, title T, dua D and meaning M give "T", blank line, "D", blank
		// line, "Meaning M", then the store link.
		text= tvPagerTitle_1.getText().toString();
		if(!TextUtils.isEmpty(tvPagerDua_1.getText().toString())){
			text=text+"\n\n"+tvPagerDua_1.getText().toString().trim();
		}
		if(!TextUtils.isEmpty(tvPagerTrans_1.getText().toString())){
			text=text+"\n\nTransliteration: "+tvPagerTrans_1.getText().toString().trim();
		}
		if(!TextUtils.isEmpty(tvPagerMeaning_1.getText().toString())){
			text=text+"\n\nMeaning "+tvPagerMeaning_1.getText().toString().trim();
		}
		if(!TextUtils.isEmpty(tvPagerSource_1.getText().toString())){
			text=text+"\n\nSource: "+tvPagerSource_1.getText().toString().trim();
		}
		if(!TextUtils.isEmpty(duaFojilot_1.getText().toString())){
		text=text+"\n\nDetails: \n"+duaFojilot_1.getText().toString().trim();
		}

		// Always ends with the store page address built from this app's package name.
		text=text+"\n\nhttps://play.google.com/store/apps/details?id="+ context.getPackageName();
	}
}
