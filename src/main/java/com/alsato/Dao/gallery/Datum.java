package com.alsato.Dao.gallery;

/** One gallery image; image is its file name. */
public class Datum {

	private String image;

	public String getImage() {
		return image;
	}
}
