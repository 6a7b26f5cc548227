package com.melvolio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file over HTTP into a folder on external storage.
 */
public class Downloader {

	/**
	 * Returns null when the file was saved, and the reason otherwise. An answer other than 200
	 * leaves no file behind.
	 */
	public static String downloadFile(String folder, String fileName, String url, Context context) {
		File file = new File(new File(Environment.getExternalStorageDirectory(), folder), fileName);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any answer other than 200 returns before the folder or the file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "HTTP " + connection.getResponseCode();
			}
			// The folder may not exist yet on external storage.
			file.getParentFile().mkdirs();
			FileUtils.copy(connection.getInputStream(), file);
			return null;
		} catch (Exception e) {
			// Removes a partly written file when the copy fails.
			file.delete();
			return String.valueOf(e);
		} finally {
			// Null when the URL could not be opened.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
