/*
 * Gives the app static, shared access to one SQLite database and reads category and dua rows from
 * it. initDB opens the database once through DatabaseHelper and keeps a readable and a writable
 * handle. Every query method reads through rdb, so initDB must run first; closeDB releases all
 * three objects and resets them, so a later initDB reopens. Query methods catch and log exceptions
 * and return whatever they had built, so callers get null, an empty or partial list, or a partly
 * filled item instead of an error.
 */
package com.melvolio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.items.CategoryItem;
import com.items.DuaItem;
import com.melvolio.utils.EncryptionUtils;

import java.util.ArrayList;

public class DatabaseAccessor {

	public static DatabaseHelper myDbHelper = null;
	public static SQLiteDatabase rdb = null;
	public static SQLiteDatabase wdb = null;

	/**
	 * SQL that sets each cat_eng_indo row's image to the image of the categories row with the same
	 * id; a row with no matching id gets NULL, because the subquery then returns no row.
	 */
	public static String valuablequery = "update cat_eng_indo set image = (select image from categories where categories.id = cat_eng_indo.id);";

	/**
	 * Synchronized and guarded by the null check, so repeated or concurrent calls open the
	 * database only once.
	 */
	public static final synchronized void initDB(Context context) throws Exception {

		if (myDbHelper == null) {

			myDbHelper = new DatabaseHelper(context);
			myDbHelper.openDataBase();
			rdb = myDbHelper.getReadableDatabase();
			wdb = myDbHelper.getWritableDatabase();
		}
	}


	public static final synchronized void closeDB() {
		if (myDbHelper != null) {

			// The fields are nulled after closing, so the null check in initDB lets the next call
			// open the database again.
			myDbHelper.close();
			rdb.close();
			wdb.close();

			myDbHelper = null;
			rdb = null;
			wdb = null;
		}
	}

	/**
	 * Counts sqlite_master entries of type table with this name and reports true for any count
	 * above zero. A failed query, including one run before initDB, leaves the result false.
	 */
	public static final boolean doesExistsTable(String tableName) {

		boolean ret = false;

		String qry;
		Cursor cursor;

		try {

			qry = "SELECT COUNT(*) FROM sqlite_master WHERE (type='table') AND (name=?) ORDER BY name;";
			cursor = rdb.rawQuery(qry, new String[] { String.valueOf(tableName) });

			while (cursor.moveToNext()) {
				if (Integer.parseInt(cursor.getString(0)) > 0) {
					ret = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Reads every row of the given category table, ordered by its position column. Returns null if
	 * the query itself throws, an empty list for an empty table, and the rows read so far if a
	 * later row fails.
	 */
	public static ArrayList<CategoryItem> getAllCategoryItems(String tableName) {

		ArrayList<CategoryItem> ret = null;
		CategoryItem myInfo;
		String qry;
		Cursor cursor;
		String[] selections = null;

		System.out.println("json get allcategory called");

		try {

			// The table name is concatenated rather than bound, because SQLite accepts no
			// placeholder for a table name; the table must have position and image columns.
			qry = "SELECT * FROM " + tableName + " ORDER BY position ASC";

			cursor = rdb.rawQuery(qry, selections);
			ret = new ArrayList<CategoryItem>();

			while (cursor.moveToNext()) {
				myInfo = new CategoryItem();

				myInfo.setId(cursor.getString(0));

				// The title column differs per category table
				if (tableName.equals("categories")) {
					// categories keeps its title at index 1, the three translated tables below at
					// index 3, and cat_eng and any unlisted table at index 2; for example,
					// cat_eng_urdu reads column 3.
					myInfo.setTitle(cursor.getString(1));
				} else if (tableName.equals("cat_eng_Arabic")) {
					myInfo.setTitle(cursor.getString(3));
				} else if (tableName.equals("cat_eng_urdu")) {
					myInfo.setTitle(cursor.getString(3));
				} else if (tableName.equals("cat_eng_indo")) {
					myInfo.setTitle(cursor.getString(3));
				} else if (tableName.equals("cat_eng")) {
					myInfo.setTitle(cursor.getString(2));
				}

				else {
					myInfo.setTitle(cursor.getString(2));
				}

				// The image column is looked up by name, so its index may differ per table;
				// getColumnIndex gives -1 when it is absent, getString then throws, and the loop
				// ends in the catch.
				myInfo.setImage(cursor.getString(cursor.getColumnIndex("image")));

				ret.add(myInfo);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Loads all duas of one category, with cat_id bound as a query argument. Columns are read by
	 * position as id, cat_id, title, dua, transliteration, meaning, source, benefit, audio. A NULL
	 * column becomes an empty string, and each column after cat_id is trimmed.
	 */
	public static ArrayList<DuaItem> getDuaByCategoryId(String cat_id, String tableName) {

		ArrayList<DuaItem> ret = null;
		DuaItem myInfo = null;
		String qry;
		Cursor cursor;
		String[] selections = new String[] { String.valueOf(cat_id) };

		System.out.println("json get duaby category called");

		try {

			qry = "SELECT * FROM " + tableName + " WHERE cat_id = ?";

			cursor = rdb.rawQuery(qry, selections);
			ret = new ArrayList<DuaItem>();
			while (cursor.moveToNext()) {
				myInfo = new DuaItem();
				myInfo.setId(!cursor.isNull(0) ? cursor.getString(0) : "");
				myInfo.setCat_id(!cursor.isNull(1) ? cursor.getString(1) : "");
				myInfo.setTitle(!cursor.isNull(2) ? cursor.getString(2).trim() : "");
				myInfo.setDua(!cursor.isNull(3) ? cursor.getString(3).trim() : "");
				myInfo.setTransliteration(!cursor.isNull(4) ? cursor.getString(4).trim() : "");
				myInfo.setMeaning(!cursor.isNull(5) ? cursor.getString(5).trim() : "");
				myInfo.setSource(!cursor.isNull(6) ? cursor.getString(6).trim() : "");
				myInfo.setBenefit(!cursor.isNull(7) ? cursor.getString(7).trim() : "");
				myInfo.setAudio(!cursor.isNull(8) ? cursor.getString(8).trim() : "");
				ret.add(myInfo);
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same row mapping, narrowed to titles that contain searchKey. For example, cat_id "4" and
	 * searchKey "rain" bind "4" and "%rain%"; SQLite's LIKE ignores ASCII case by default, so
	 * "Rain" matches as well.
	 */
	public static ArrayList<DuaItem> getDuaByCategoryId(String cat_id, String searchKey, String tableName) {

		ArrayList<DuaItem> ret = null;
		DuaItem myInfo;
		String qry;
		Cursor cursor;
		String[] selections = new String[] { String.valueOf(cat_id), "%" + searchKey + "%" };

		try {
			qry = "SELECT * FROM " + tableName + " WHERE cat_id = ? and title like ?";

			cursor = rdb.rawQuery(qry, selections);
			ret = new ArrayList<DuaItem>();
			while (cursor.moveToNext()) {
				myInfo = new DuaItem();
				myInfo.setId(!cursor.isNull(0) ? cursor.getString(0) : "");
				myInfo.setCat_id(!cursor.isNull(1) ? cursor.getString(1) : "");
				myInfo.setTitle(!cursor.isNull(2) ? cursor.getString(2).trim() : "");
				myInfo.setDua(!cursor.isNull(3) ? cursor.getString(3).trim() : "");
				myInfo.setTransliteration(!cursor.isNull(4) ? cursor.getString(4).trim() : "");
				myInfo.setMeaning(!cursor.isNull(5) ? cursor.getString(5).trim() : "");
				myInfo.setSource(!cursor.isNull(6) ? cursor.getString(6).trim() : "");
				myInfo.setBenefit(!cursor.isNull(7) ? cursor.getString(7).trim() : "");
				myInfo.setAudio(!cursor.isNull(8) ? cursor.getString(8).trim() : "");
				ret.add(myInfo);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads one dua from the fixed duas table. Columns 3 to 8 are blobs passed through
	 * EncryptionUtils.decrypt, and only the meaning, source, benefit and audio values are trimmed.
	 * The item exists before the loop, so an unknown id yields an empty DuaItem, not null. If
	 * several rows share the id, the last row's values remain, and a failed decrypt leaves only
	 * the fields set before it.
	 */
	public static DuaItem getDuaById(String dua_id) {

		DuaItem ret = null;
		String qry;
		Cursor cursor;
		String[] selections = new String[] { String.valueOf(dua_id) };

		try {
			qry = "SELECT * FROM duas WHERE id = ?";

			cursor = rdb.rawQuery(qry, selections);
			ret = new DuaItem();
			while (cursor.moveToNext()) {
				ret.setId(!cursor.isNull(0) ? cursor.getString(0) : "");
				ret.setCat_id(!cursor.isNull(1) ? cursor.getString(1) : "");
				ret.setTitle(!cursor.isNull(2) ? cursor.getString(2) : "");
				ret.setDua(!cursor.isNull(3) ? EncryptionUtils.decrypt(cursor.getBlob(3)) : "");
				ret.setTransliteration(!cursor.isNull(4) ? EncryptionUtils.decrypt(cursor.getBlob(4)) : "");
				ret.setMeaning(!cursor.isNull(5) ? EncryptionUtils.decrypt(cursor.getBlob(5)).trim() : "");
				ret.setSource(!cursor.isNull(6) ? EncryptionUtils.decrypt(cursor.getBlob(6)).trim() : "");
				ret.setBenefit(!cursor.isNull(7) ? EncryptionUtils.decrypt(cursor.getBlob(7)).trim() : "");
				ret.setAudio(!cursor.isNull(8) ? EncryptionUtils.decrypt(cursor.getBlob(8)).trim() : "");
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Searches titles across every category of the table; for example, "night" binds "%night%".
	 * Rows map as in getDuaByCategoryId.
	 */
	public static ArrayList<DuaItem> getDua(String searchKey, String tableName) {

		ArrayList<DuaItem> ret = null;
		DuaItem myInfo;
		String qry;
		Cursor cursor;
		String[] selections = new String[] { "%" + searchKey + "%" };

		try {
			qry = "SELECT * FROM " + tableName + " WHERE title like ?";

			cursor = rdb.rawQuery(qry, selections);
			ret = new ArrayList<DuaItem>();
			while (cursor.moveToNext()) {
				myInfo = new DuaItem();
				myInfo.setId(!cursor.isNull(0) ? cursor.getString(0) : "");
				myInfo.setCat_id(!cursor.isNull(1) ? cursor.getString(1) : "");
				myInfo.setTitle(!cursor.isNull(2) ? cursor.getString(2).trim() : "");
				myInfo.setDua(!cursor.isNull(3) ? cursor.getString(3).trim() : "");
				myInfo.setTransliteration(!cursor.isNull(4) ? cursor.getString(4).trim() : "");
				myInfo.setMeaning(!cursor.isNull(5) ? cursor.getString(5).trim() : "");
				myInfo.setSource(!cursor.isNull(6) ? cursor.getString(6).trim() : "");
				myInfo.setBenefit(!cursor.isNull(7) ? cursor.getString(7).trim() : "");
				myInfo.setAudio(!cursor.isNull(8) ? cursor.getString(8).trim() : "");
				ret.add(myInfo);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
