/*
 * Lists stored reminders, using TextRowAdapter's three text slots.
 */
package com.rotaryahmedabad.Adapter;

import android.content.Context;

import com.alsato.Dao.event.ReminderDao;

import java.util.ArrayList;

/** The stored reminders: member, date and event. */
public class ReminderAdapter extends TextRowAdapter<ReminderDao> {

	public ReminderAdapter(Context context, ArrayList<ReminderDao> data) {
		super(context, data);
	}

	@Override
	String[] texts(ReminderDao item) {
		// The member name takes the title slot and the event takes the description slot, so the
		// date stays in the middle as in the other lists.
		return new String[] { item.getName(), item.getDate(), item.getEvent() };
	}
}
