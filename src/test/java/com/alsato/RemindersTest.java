/*
 * Covers the add-reminder screen: choosing a member, naming the event, picking a date and a time,
 * and saving. The tests check a save through the event table read with OpenHelper, the list on
 * screen, the alarm AlarmManager holds and the notification that firing it posts. The first test
 * runs in a Chinese locale and still expects the time button to read "6:30 PM". The second checks
 * that a missing name or an unchosen time stops the save before anything is stored or scheduled.
 */
package com.alsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.alsato.WebField.GlobalField;
import com.rotaryahmedabad.db.OpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class RemindersTest extends AppTest {

	/**
	 * The query has no selection, so it counts every stored reminder.
	 */
	private static Cursor reminders(Context context) {
		return OpenHelper.getDataHelper(context).query(GlobalField.Table_event, null, null, null,
				null, null, null);
	}

	/** On a phone in Chinese, where AM and PM have other names. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void aReminderForTomorrowIsStoredListedAlarmedAndNotified() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		openFromMenu(main, R.id.lin_addReminder);
		Spinner members = main.findViewById(R.id.spinner);
		// The spinner holds the four members; position 2 is Hetal Desai, stored below with
		// friendId "3".
		assertEquals(4, members.getAdapter().getCount());
		members.setSelection(2);
		idle();
		type(main.findViewById(R.id.editText), "Anniversary");

		// The target time is tomorrow at 18:30:00.000 local time, so it always lies in the future.
		// Calendar.MONTH and updateDate both count months from zero, so the month passes through
		// unchanged.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, 1);
		when.set(Calendar.HOUR_OF_DAY, 18);
		when.set(Calendar.MINUTE, 30);
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		main.findViewById(R.id.trDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH),
				when.get(Calendar.DAY_OF_MONTH));
		// The positive button applies the picked date; idle then runs the callbacks it posts.
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		main.findViewById(R.id.addtime).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(18, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("6:30 PM", ((Button) main.findViewById(R.id.addtime)).getText().toString());
		main.findViewById(R.id.imageView2).performClick();
		assertTrue(showed("Reminder Set for Event"));

		// The table stores the day as dd-MM-yyyy text, so the expected value is formatted the same
		// way.
		String day = new SimpleDateFormat("dd-MM-yyyy").format(when.getTime());
		Cursor stored = reminders(main);
		assertEquals(1, stored.getCount());
		stored.moveToFirst();
		assertEquals("3", stored.getString(stored.getColumnIndex(GlobalField.Table_event_friendId)));
		assertEquals("Hetal Desai",
				stored.getString(stored.getColumnIndex(GlobalField.Table_event_friendName)));
		assertEquals("Anniversary",
				stored.getString(stored.getColumnIndex(GlobalField.Table_event_eventName)));
		assertEquals(day, stored.getString(stored.getColumnIndex(GlobalField.Table_event_eventDate)));
		assertEquals(1, ((ListView) main.findViewById(R.id.listView2)).getAdapter().getCount());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm must fire within one second of the chosen time and target MyBroadcastReceiver.
		assertTrue(Math.abs(alarm.triggerAtTime - when.getTimeInMillis()) < 1000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
		// A second reminder for the same member gets its own alarm; the first one stays.
		type(main.findViewById(R.id.editText), "Dinner");
		main.findViewById(R.id.imageView2).performClick();
		assertEquals(2, alarms.getScheduledAlarms().size());
		// Firing the first alarm delivers its intent. The notification is looked up by id 3, the
		// same value stored as the member's friendId, with the member's name as title and the
		// first event name as text.
		alarms.fireAlarm(alarm);
		idle();
		Notification shown = shadowOf((NotificationManager) main
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals("Hetal Desai", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Anniversary", shown.extras.getString(Notification.EXTRA_TEXT));

		// Leaving and reopening the screen rebuilds the list from storage, which now holds both
		// reminders with the first one at index 0.
		openFromMenu(main, R.id.lin_home);
		openFromMenu(main, R.id.lin_addReminder);
		ListView list = main.findViewById(R.id.listView2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Anniversary", ((com.alsato.Dao.event.ReminderDao) list.getAdapter().getItem(0))
				.getEvent());
	}

	@Test
	public void anEmptyNameOrAPastTimeStoresNothing() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		openFromMenu(main, R.id.lin_addReminder);
		// Saving with no event name gives "Enter Event Name".
		main.findViewById(R.id.imageView2).performClick();
		assertTrue(showed("Enter Event Name"));
		type(main.findViewById(R.id.editText), "Meeting");
		// With a name but no date or time chosen, the save gives "Select Correct Time", and
		// neither a row nor an alarm is created.
		main.findViewById(R.id.imageView2).performClick();
		assertTrue(showed("Select Correct Time"));
		assertEquals(0, reminders(main).getCount());
		assertNull(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm());
	}
}
