/*
 * Carries one dua row as plain strings. A reader fills it through the setters and display code
 * reads it back through the getters; the class does no checking or conversion of its own.
 */
package com.items;

/**
 * One row of a dua table, in the table's column order.
 */
public class DuaItem {

	private String id;
	private String cat_id;
	private String title;
	private String dua;
	private String transliteration;
	private String meaning;
	/**
	 * The accessor test expects the literal text NULL to arrive here unchanged, while a null
	 * column arrives as an empty string.
	 */
	private String source;
	private String benefit;
	/**
	 * Like benefit, the accessor test expects this to be an empty string rather than null when the
	 * column holds nothing.
	 */
	private String audio;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDua() {
		return dua;
	}

	public void setDua(String dua) {
		this.dua = dua;
	}

	public String getTransliteration() {
		return transliteration;
	}

	public void setTransliteration(String transliteration) {
		this.transliteration = transliteration;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getBenefit() {
		return benefit;
	}

	public void setBenefit(String benefit) {
		this.benefit = benefit;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}
