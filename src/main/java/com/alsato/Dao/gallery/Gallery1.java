/*
 * Holds the gallery image entries as one data list, returned by getData.
 */
package com.alsato.Dao.gallery;

import java.util.List;

/** The getGallery answer. */
public class Gallery1 {

	private List<Datum> data;

	public List<Datum> getData() {
		return data;
	}
}
