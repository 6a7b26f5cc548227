/*
 * Checks MainActivity's per-language content, the search filter and the language dialog. Each test
 * starts the activity through the inherited harness with a language code, or none, and then reads
 * views and static state such as Constants.tableName_2 and MainActivity.mDrawerList. Cases are
 * table-driven where the same checks repeat per language.
 */
package com.selteria.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.items.DuaItem;
import com.melvolio.utils.ArabicFarsiUrduGlyphUtils;
import com.melvolio.utils.Constants;
import com.selteria.urdu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityRulesTest extends AppHarness {

	@Test
	public void eachLanguageReadsItsOwnTablesAndAnUnknownOneReadsEnglish() {
		// Each row holds a language code, the table it must select, the first grid label and the
		// first drawer dua title. The "xx" row expects the English table and texts, so an unknown
		// code falls back to English.
		String[][] languages = {
				{"ur", "duas_urdu", "کھانے کی دعائیں", "کھانے سے پہلے کی دعا"},
				{"bn", "duas_Bangla", "খাবারের দোয়া", "খাওয়ার আগের দোয়া"},
				{"ar", "duas_arabic", "أذكار الطعام", "دعاء قبل الطعام"},
				{"in", "duas_Indonesia", "Doa Makan", "Doa sebelum makan"},
				{"en", "dua_english", "Eating", "Before eating"},
				{"xx", "dua_english", "Eating", "Before eating"}};
		for (String[] language : languages) {
			start(language[0]);
			assertEquals(language[1], Constants.tableName_2);
			ExpandableListAdapter drawer = MainActivity.mDrawerList.getExpandableListAdapter();
			assertEquals(2, drawer.getGroupCount());
			// Only the total over both groups is fixed, so moving a dua from one group to the
			// other still passes.
			assertEquals(4, drawer.getChildrenCount(0) + drawer.getChildrenCount(1));
			assertEquals(language[3], ((DuaItem) drawer.getChild(0, 0)).getTitle());
			// Urdu and Arabic grid labels are compared after formatToDisplay, so the expected text
			// is shaped the same way the grid shows it; the language code is the assertion
			// message, naming the failing row.
			boolean shaped = language[0].equals("ur") || language[0].equals("ar");
			GridView grid = (GridView) activity.findViewById(R.id.gridView);
			assertEquals(language[0], shaped ? ArabicFarsiUrduGlyphUtils.formatToDisplay(language[2]) : language[2],
					((TextView) grid.getChildAt(0).findViewById(R.id.tvGridBase)).getText().toString());
		}
	}

	@Test
	public void searchWithoutMatchShowsNoItemFoundUntilTheNextMatch() {
		start("en");
		EditText search = (EditText) activity.findViewById(R.id.search);
		// "zzz" matches no title, so the drawer hides and the empty label shows. "before" then
		// matches "Before eating" and restores both, proving the state is not stuck after a miss.
		search.setText("zzz");
		idle();
		assertEquals(View.GONE, MainActivity.mDrawerList.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
		search.setText("before");
		idle();
		assertEquals(View.VISIBLE, MainActivity.mDrawerList.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void firstLanguageDialogHasUrduChecked() {
		// With no language given, the dialog opened from the language menu item must start with
		// Urdu checked.
		start(null);
		menu(R.id.action_language_setting);
		RadioGroup group = (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.selectLanguageOptions);
		assertEquals(R.id.urdu_language, group.getCheckedRadioButtonId());
	}
}
