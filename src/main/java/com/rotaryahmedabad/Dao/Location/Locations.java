/*
 * Holds the location entries as one data list, returned by getData.
 */
package com.rotaryahmedabad.Dao.Location;

import java.util.List;

/** The getLocations answer. */
public class Locations {

	private List<Datum> data;

	public List<Datum> getData() {
		return data;
	}
}
