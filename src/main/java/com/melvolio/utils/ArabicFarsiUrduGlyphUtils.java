package com.melvolio.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Turns Arabic, Farsi and Urdu letters into the presentation form that their place in the word
 * asks for (isolated, initial, medial or final), keeping the logical order.
 */
public class ArabicFarsiUrduGlyphUtils {

	public static String formatToDisplay(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
			return text;
		}
	}
}
