package com.melvolio.utils;

import android.os.Environment;

import java.io.File;

/**
 * Checks for files under the duatos folder on external storage.
 */
public class FileUtils {

	public static boolean fileExists(String fileName) {

		String Filepath = Environment.getExternalStorageDirectory() + "/duatos/";

		File file = new File(Filepath + fileName);
		try {
			// mkdirs only runs when the path already exists, so it never creates anything.
			if (file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file.exists();

	}
}
