package com.melvolio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvolio.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Opens the database that ships in the app's assets. It is copied to the app's database folder
 * on first use and read from there afterwards.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "duas.db";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	public void openDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// The copy happens only when the file is missing. A bundled database with different
		// contents never replaces an existing copy, and the empty onUpgrade does not either.
		if (!dbFile.exists()) {
			copyDataBase(dbFile);
		}
		myDataBase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private void copyDataBase(File dbFile) throws IOException {
		// On a fresh install the databases folder may not exist yet, and the copy needs it.
		dbFile.getParentFile().mkdirs();
		FileUtils.copy(myContext.getAssets().open(DB_NAME), dbFile);
	}

	/**
	 * Runs the data fix-up query on the writable database that initDB opened.
	 */
	public static void manageDatabase(Context context) {
		// Needs DatabaseAccessor.initDB to have run first, since wdb is opened there. The context
		// argument is not used.
		DatabaseAccessor.wdb.execSQL(DatabaseAccessor.valuablequery);
	}

	@Override
	public synchronized void close() {
		// Null when openDataBase never ran or failed.
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
