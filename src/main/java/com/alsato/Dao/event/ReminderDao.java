package com.alsato.Dao.event;

/** A stored reminder: the member's name, the event and its date. */
public class ReminderDao {

	private String name;
	private String event;
	private String date;

	public ReminderDao(String name, String event, String date) {
		this.name = name;
		this.event = event;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getEvent() {
		return event;
	}

	public String getDate() {
		return date;
	}
}
