/*
 * Holds the title, date and description of one event; EventListAdapter shows them in that order.
 */
package com.alsato.Dao.event;

/** One upcoming event. */
public class Datum {

	private String title;
	private String date;
	private String description;

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}
}
