package com.melvolio.utils;

/**
 * Bangla for the bundled SutonnyMJ font, which draws Bangla from the Bijoy encoding (Latin code
 * points) rather than from Unicode. Where the system renders Bangla itself, text stays as it is.
 */
public class BanglaHandler {

	/**
	 * The character at each index of UNICODE becomes the one at the same index of BIJOY, so both
	 * strings must keep the same length and order.
	 */
	private static final String UNICODE = "অইঈউঊঋএঐওঔকখগঘঙচছজঝঞটঠডঢণতথদধনপফবভমযরলশষসহ"
			+ "\u09dc\u09dd\u09dfৎংঃঁািীুূৃেৈৗ্।০১২৩৪৫৬৭৮৯";
	private static final String BIJOY = "ABCDEFGHIJKLMNOPQRSTUVWXYZ_`abcdefghijklmn"
			+ "opqrstuvwxy~\u2026\u2021\u2030\u0160&|0123456789";
	// Vowel signs that Bijoy writes before the consonant (cluster) they follow in Unicode.
	private static final String PRE_BASE = "িেৈ";

	public static String formatBangla(String text) {
		if (Constants.isBanglaFontSupported) {
			return text;
		}
		// আ, ো and ৌ are drawn from their parts; the nukta letters have a glyph of their own.
		text = text.replace("আ", "অা").replace("\u09cb", "\u09c7\u09be").replace("\u09cc", "\u09c7\u09d7")
				.replace("ড\u09bc", "\u09dc").replace("ঢ\u09bc", "\u09dd").replace("য\u09bc", "\u09df");
		StringBuilder out = new StringBuilder();
		// Where the current consonant cluster starts in out, so that a pre-base vowel sign can be
		// inserted in front of it. For example, "কি" gives "wK".
		int clusterStart = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
			// Ya-phala and ra-phala have Bijoy glyphs of their own, and each one uses up both the
			// virama and the letter.
			if (c == '্' && (next == 'য' || next == 'র')) {
				out.append(next == 'য' ? '\u00a8' : '\u00aa');
				i++;
				continue;
			}
			int index = UNICODE.indexOf(c);
			if (PRE_BASE.indexOf(c) >= 0) {
				out.insert(clusterStart, BIJOY.charAt(index));
				continue;
			}
			// Consonants are the run of UNICODE from ক to য়. A consonant right after a virama
			// continues the cluster, so "স্তি" gives "wm&Z".
			boolean consonant = index >= UNICODE.indexOf('ক') && index <= UNICODE.indexOf('\u09df');
			if (consonant && (i == 0 || text.charAt(i - 1) != '্')) {
				clusterStart = out.length();
			}
			// Characters outside the table pass through unchanged.
			out.append(index >= 0 ? BIJOY.charAt(index) : c);
		}
		return out.toString();
	}
}
