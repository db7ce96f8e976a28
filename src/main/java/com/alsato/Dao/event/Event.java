/*
 * Holds the event items as one data list, returned by getData.
 */
package com.alsato.Dao.event;

import java.util.List;

/** The getEventList answer. */
public class Event {

	private List<Datum> data;

	public List<Datum> getData() {
		return data;
	}
}
