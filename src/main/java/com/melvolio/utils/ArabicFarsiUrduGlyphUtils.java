package com.melvolio.utils;

import android.icu.lang.UCharacter;
import android.icu.lang.UCharacter.DecompositionType;
import android.icu.lang.UCharacter.JoiningType;
import android.icu.lang.UProperty;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.icu.text.Normalizer2;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Arabic, Farsi and Urdu letters into the presentation form that their place in the word
 * asks for (isolated, initial, medial or final), keeping the logical order. ICU shapes the Arabic
 * letters (Presentation Forms-B); the Farsi and Urdu letters that it leaves take their Forms-A form.
 */
public class ArabicFarsiUrduGlyphUtils {

	/** Forms-A presentation forms, keyed by base letter << 4 | decomposition type. */
	private static final Map<Integer, Character> FORMS = new HashMap<Integer, Character>();

	static {
		// Maps each presentation form in U+FB50 to U+FDFF whose raw decomposition is one letter.
		// For example, U+FB90 decomposes to U+06A9 as INITIAL, so it is stored under 0x06A9 << 4 |
		// INITIAL.
		Normalizer2 nfkd = Normalizer2.getNFKDInstance();
		for (char form = '\ufb50'; form < '\ufe00'; form++) {
			String base = nfkd.getRawDecomposition(form);
			if (base != null && base.length() == 1) {
				FORMS.put(base.charAt(0) << 4 | decompositionType(form), form);
			}
		}
	}

	public static String formatToDisplay(String text) {
		try {
			// ICU shapes the letters it handles into presentation forms. Any letter still in base
			// form afterwards is looked up in FORMS by the loop below.
			StringBuilder shaped = new StringBuilder(new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text));
			for (int i = 0; i < shaped.length(); i++) {
				char letter = shaped.charAt(i);
				int joining = UCharacter.getIntPropertyValue(letter, UProperty.JOINING_TYPE);
				// A right-joining letter never connects to the letter after it, so it only ever
				// takes the isolated or final form.
				boolean before = (joining == JoiningType.DUAL_JOINING || joining == JoiningType.RIGHT_JOINING)
						&& joinsTowards(shaped, i, -1);
				boolean after = joining == JoiningType.DUAL_JOINING && joinsTowards(shaped, i, 1);
				// Only base letters are keys, so a letter ICU has already shaped finds nothing and
				// stays as it is.
				Character form = FORMS.get(letter << 4 | (before ? (after ? DecompositionType.MEDIAL : DecompositionType.FINAL)
						: (after ? DecompositionType.INITIAL : DecompositionType.ISOLATED)));
				if (form != null) {
					shaped.setCharAt(i, form);
				}
			}
			return shaped.toString();
		} catch (ArabicShapingException e) {
			// If shaping fails, the unshaped text is returned, so the letters still show.
			e.printStackTrace();
			return text;
		}
	}

	/** Whether the nearest letter before (step -1) or after (step 1) position i joins towards it. */
	private static boolean joinsTowards(CharSequence text, int i, int step) {
		for (i += step; i >= 0 && i < text.length(); i += step) {
			char c = text.charAt(i);
			int joining = UCharacter.getIntPropertyValue(c, UProperty.JOINING_TYPE);
			if (joining == JoiningType.TRANSPARENT || (c >= '\ufe70' && c <= '\ufe7f')) {
				continue; // a mark, or ICU's presentation form of one
			}
			// A neighbour already in a presentation form shows its joins by its type. Looking
			// back, it must be initial or medial to join forward. Looking ahead, it must be final
			// or medial.
			int type = decompositionType(c);
			if (type != DecompositionType.NONE) {
				return type == DecompositionType.MEDIAL || type == (step < 0 ? DecompositionType.INITIAL : DecompositionType.FINAL);
			}
			// A base neighbour: dual-joining and join-causing letters join either way. A
			// right-joining letter only joins the letter before it, so it counts only when looking
			// ahead.
			return joining == JoiningType.DUAL_JOINING || joining == JoiningType.JOIN_CAUSING
					|| (step > 0 && joining == JoiningType.RIGHT_JOINING);
		}
		// Reaching either end of the text means no join on that side.
		return false;
	}

	private static int decompositionType(char c) {
		return UCharacter.getIntPropertyValue(c, UProperty.DECOMPOSITION_TYPE);
	}
}
