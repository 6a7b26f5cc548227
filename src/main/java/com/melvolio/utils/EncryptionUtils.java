/*
 * Applies a repeating-key XOR to byte arrays in place, with the key bytes taken from a fixed
 * password when the class loads. XOR undoes itself, so encrypt and decrypt run the same loop, and
 * running either twice over the same range restores the input. decrypt(byte[]) runs that loop over
 * the whole array and turns the result into a String.
 */
package com.melvolio.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.nio.charset.Charset;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class EncryptionUtils {

	private static final String PASSWORD = "ENCRYPTION_PASSWORD";
	private static final byte[] ENCRYPTION_KEYS;

	static {
		ENCRYPTION_KEYS = PASSWORD.getBytes();
	}

	public static byte[] encrypt(byte[] data, int length) {
		try {
			int keyLenght = ENCRYPTION_KEYS.length;
			for (int i = 0, len = length; i < len; i++) {
				// The key repeats through i % keyLength: with a 4-byte key, data index 5 is XORed
				// with key byte 1. Only the first length bytes change, and the caller's own array
				// is returned.
				data[i] = (byte) (ENCRYPTION_KEYS[i % keyLenght] ^ data[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public static byte[] decrypt(byte[] data, int length) {
		try {
			int keyLenght = ENCRYPTION_KEYS.length;
			for (int i = 0, len = length; i < len; i++) {
				data[i] = (byte) (ENCRYPTION_KEYS[i % keyLenght] ^ data[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String decrypt(byte[] data) {
		String ret;
		// Below SDK 14 the platform default charset decodes the bytes; from 14 on UTF-8 is named
		// explicitly.
		if (Build.VERSION.SDK_INT < 14) {
			ret = new String(decrypt(data, data.length));
		} else {
			ret = new String(decrypt(data, data.length), Charset.forName("UTF-8"));
		}
		return ret;
	}

}
