/*
 * Offers two file helpers. One checks whether a named file exists in the duatos folder at the
 * external storage root. The other copies a stream into a file and closes both streams when done.
 */
package com.melvolio.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static boolean fileExists(String fileName) {

		String Filepath = Environment.getExternalStorageDirectory() + "/duatos/";

		File file = new File(Filepath + fileName);
		try {
			if (file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file.exists();

	}

	/**
	 * Writes the stream to the file and closes both.
	 */
	public static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			// Copies in 8192-byte chunks until read returns no bytes. The finally block closes the
			// output and then the input, even when a read or write throws.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
