/*
 * Checks the accessor's queries against the bundled database. Before each test the database is
 * closed, reopened and then given the fix-up query, so every test reads the same prepared data.
 * The tests cover per-language category tables, null handling and title search.
 */
package com.melvolio.db;

import static org.junit.Assert.assertEquals;

import com.items.CategoryItem;
import com.items.DuaItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {

	@Before
	public void openBundledDatabase() throws Exception {
		// The accessor's statics outlive a test, so the connection is closed first; initDB then
		// opens a fresh one.
		DatabaseAccessor.closeDB();
		DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
		// manageDatabase runs its query through the writable database that initDB opened, so it
		// must come after initDB.
		DatabaseHelper.manageDatabase(RuntimeEnvironment.getApplication());
	}

	@Test
	public void eachCategoryTableGivesItsOwnTitleColumnInPositionOrder() {
		// Each pair is a table name and the title expected first in it. Row "2" coming first shows
		// that rows follow position order, not id order.
		String[][] tables = {{"categories", "খাবারের দোয়া"}, {"cat_eng", "Eating"}, {"cat_eng_urdu", "کھانے کی دعائیں"},
				{"cat_eng_Arabic", "أذكار الطعام"}, {"cat_eng_indo", "Doa Makan"}};
		for (String[] table : tables) {
			ArrayList<CategoryItem> items = DatabaseAccessor.getAllCategoryItems(table[0]);
			assertEquals(table[0], 2, items.size());
			assertEquals(table[0], "2", items.get(0).getId());
			assertEquals(table[0], table[1], items.get(0).getTitle());
		}
	}

	@Test
	public void manageDatabaseGivesIndonesianCategoriesTheImagesOfTheOthers() {
		ArrayList<CategoryItem> items = DatabaseAccessor.getAllCategoryItems("cat_eng_indo");
		assertEquals("action_eating", items.get(0).getImage());
		assertEquals("action_imaniyat", items.get(1).getImage());
	}

	@Test
	public void nullColumnsReadAsEmptyAndTheWordNullStays() {
		// The row's null benefit and audio read as empty strings, but a source stored as the word
		// NULL stays as text.
		DuaItem dua = DatabaseAccessor.getDuaByCategoryId("2", "dua_english").get(0);
		assertEquals("Before eating", dua.getTitle());
		assertEquals("", dua.getBenefit());
		assertEquals("", dua.getAudio());
		assertEquals("NULL", dua.getSource());
	}

	@Test
	public void searchMatchesInsideTitlesWithinTheCategory() {
		// The text "eat" matches inside both "Before eating" and "After eating". Category 1 has
		// neither, so the category filter applies together with the title match.
		assertEquals(2, DatabaseAccessor.getDua("eat", "dua_english").size());
		assertEquals(0, DatabaseAccessor.getDuaByCategoryId("1", "eat", "dua_english").size());
		ArrayList<DuaItem> found = DatabaseAccessor.getDuaByCategoryId("2", "after", "dua_english");
		assertEquals(1, found.size());
		assertEquals("After eating", found.get(0).getTitle());
	}
}
