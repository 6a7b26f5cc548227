package com.items;

/**
 * One row of a category table: its id, its title in the table's language and the name of its
 * drawable.
 */
public class CategoryItem {

	/**
	 * Held as text as the table gives it; the tests compare it with "2", not with a number.
	 */
	private String id;
	private String title;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
