/*
 * Checks three helpers against the platform under Robolectric: a failed download, Bangla
 * conversion to the Bijoy layout, and Arabic-script shaping.
 */
package com.melvolio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import fileserver.DuaFileServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void downloadOfAMissingFileFailsAndLeavesNoFile() throws Exception {
		// Serves files from stubs/duafiles on port 8080 and is stopped in finally, so a failed
		// assertion cannot leave the port taken.
		DuaFileServer server = new DuaFileServer(new File("stubs/duafiles"), 8080);
		server.start();
		try {
			assertNotNull(Downloader.downloadFile("duatos", "missing.mp3",
					Constants.DUATOS_STANDARD_URL + "missing.mp3", RuntimeEnvironment.getApplication()));
		} finally {
			server.stop();
		}
		// A non-200 answer returns before any folder or file is made, so nothing exists
		// afterwards.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "duatos/missing.mp3").exists());
	}

	@Test
	public void banglaPassesWhereSupportedAndElseMovesPreBaseVowelsFirst() {
		// The flag is static, so the test sets it in both directions. While it is true the text
		// passes through unchanged.
		Constants.isBanglaFontSupported = true;
		assertEquals("দোয়া", BanglaHandler.formatBangla("দোয়া"));
		Constants.isBanglaFontSupported = false;
		// The pre-base vowel ি is inserted at the start of the cluster, in front of K.
		assertEquals("wK", BanglaHandler.formatBangla("কি"));
		// ো is first split into ে and া, so ে moves before দ and া stays after it.
		assertEquals("\u2021`vqv", BanglaHandler.formatBangla("দোয়া"));
		// ত follows the virama, so the cluster still starts at স, and ি moves in front of all
		// three letters.
		assertEquals("wm&Z", BanglaHandler.formatBangla("স্তি"));
	}

	@Test
	public void arabicLetterTakesTheFormOfItsPlaceInTheWord() {
		assertEquals("\ufe8f", ArabicFarsiUrduGlyphUtils.formatToDisplay("\u0628"));
		// Three joined letters take the initial, medial and final forms.
		assertEquals("\ufe91\ufe92\ufe90", ArabicFarsiUrduGlyphUtils.formatToDisplay("\u0628\u0628\u0628"));
		// Urdu letters take their Forms-A form: "کھانے" (kaf, heh doachashmee, alef, noon, yeh barree)
		assertEquals("\ufb90\ufbad\ufe8e\ufee7\ufbaf",
				ArabicFarsiUrduGlyphUtils.formatToDisplay("\u06a9\u06be\u0627\u0646\u06d2"));
	}
}
