/*
 * Holds the what's-new items as one data list, returned by getData.
 */
package com.rotaryahmedabad.Dao.WhatsNews;

import java.util.List;

/** The getWhatsNew answer. */
public class WhatsNew {

	private List<Datum> data;

	public List<Datum> getData() {
		return data;
	}
}
