/*
 * Lets the user pick a member, an event name, a date and a time, then stores the reminder in the
 * local Event table and schedules an alarm that fires MyBroadcastReceiver. The member spinner is
 * built from the static UserListingFragment.members list, and the chosen index picks the member
 * again when saving. Date and time live in button texts and the year, month, day, hour and minute
 * fields. The date buttons are parsed back into the fields before the picker opens. The list below
 * shows every stored Event row plus any added during this view's life.
 */
package com.alsato.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TimePicker;

import com.rotaryahmedabad.Adapter.ReminderAdapter;
import com.rotaryahmedabad.db.OpenHelper;
import com.alsato.BaseFragmentForTab;
import com.alsato.Dao.event.ReminderDao;
import com.alsato.MyBroadcastReceiver;
import com.alsato.R;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GlobalField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddReminderFragment extends BaseFragmentForTab {

	private Button edtDay;
	private Button edtMonth;
	private Button edtYear;
	private ImageView imageView2;
	private Spinner spinnerMemberList;
	/**
	 * Parallel to UserListingFragment.members: entry i is members.get(i).getName(), so a spinner
	 * position is also a members index.
	 */
	String[] memberList;
	private int selected_pos = 0;
	private ListView lstReminder;
	private ArrayList<ReminderDao> array;
	private EditText editText;
	ReminderAdapter reminderAdapter;
	private Button addtime;
	/**
	 * Time in "h:mm AM" or "h:mm PM" form, as written by updateTime; it is appended to the date
	 * text before parsing.
	 */
	private String strSelectedTime;
	private ListView lst;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.add_reminder, container,
				false);

		edtDay = (Button) rootView.findViewById(R.id.button2);
		edtMonth = (Button) rootView.findViewById(R.id.button);
		edtYear = (Button) rootView.findViewById(R.id.button3);

		imageView2 = (ImageView) rootView.findViewById(R.id.imageView2);
		spinnerMemberList = (Spinner) rootView.findViewById(R.id.spinner);
		lstReminder = (ListView) rootView.findViewById(R.id.listView2);
		// Sized once from the static list, so members added later do not appear until the view is
		// recreated.
		memberList = new String[UserListingFragment.members.size()];
		editText = (EditText) rootView.findViewById(R.id.editText);
		addtime = (Button) rootView.findViewById(R.id.addtime);
		array = new ArrayList<ReminderDao>();

		lst = (ListView) rootView.findViewById(R.id.listView2);

		for (int i = 0; i < UserListingFragment.members.size(); i++) {
			memberList[i] = UserListingFragment.members.get(i).getName();
		}

		ArrayAdapter<String> memberAdapter = new ArrayAdapter<String>(mActivity,
				R.layout.simplespinneritem, memberList);
		spinnerMemberList.setAdapter(memberAdapter);

		spinnerMemberList
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view,
							int pos, long id) {
						selected_pos = pos;
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		TableRow tr = (TableRow) rootView.findViewById(R.id.trDate);
		imageView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Checks run in order: an empty event name, then a time button that still reads
				// "Add Time" because no time was written to it, then the parsed date and time.
				if (editText.getText().toString().equalsIgnoreCase("")) {
					DialogueManager.showDialogue(mActivity,
							"Enter Event Name");
				}
				else if (addtime.getText().toString().equalsIgnoreCase("Add Time")) {
					DialogueManager.showDialogue(mActivity, "Select Time");
				}

				
				else {

					
					 // English, as updateTime writes AM and PM in English.
					 SimpleDateFormat dateFormatFinal = new
					 SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
					 

					try {
						// The text is day-month-year plus the stored time, for example
						// "07-03-<year> 9:05 PM". Text that does not fit the pattern throws
						// ParseException and is handled below.
						Date reminderDate = dateFormatFinal
								.parse(edtDay.getText().toString()
										+ "-" + edtMonth.getText().toString()
										+ "-" + edtYear.getText().toString()
										+ " "+strSelectedTime);
						
						
						Calendar c = Calendar.getInstance();
				        Date date = c.getTime();//Now date
						// Milliseconds from now until the reminder; a negative value means the
						// chosen moment has passed.
						long longDiff = reminderDate.getTime()-date.getTime();
						Log.e("diff", longDiff+"");
						long longCurrentTimeInMilli = Calendar.getInstance().getTimeInMillis();
						
						// only accept a reminder at least a minute in the future
						if(longDiff > DateUtils.MINUTE_IN_MILLIS) {
							// Now plus the difference gives the reminder's own wall-clock instant,
							// give or take the milliseconds between the two Calendar reads. A
							// difference of 90000 ms passes the check, while 30000 ms shows the
							// error.
							setReminderTime(longCurrentTimeInMilli+ longDiff, selected_pos, "1");
						} else {
							DialogueManager.showDialogue(mActivity, "Select Correct Time");	
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
						DialogueManager.showDialogue(mActivity, "Select Correct Time");
					}
				}
			}
		});

		addtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The false argument opens the picker in 12-hour mode. It starts at the current
				// hour and minute fields.
				TimePickerDialog dialog = new TimePickerDialog(mActivity,
						new OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minuteOfHour) {

								// Keeping the choice in the fields makes the picker reopen at the
								// last picked time.
								hour = hourOfDay;
								minute = minuteOfHour;

								updateTime(hour, minute);
							}
						}, hour, minute, false);

				dialog.show();

			}
		});

		tr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dateCall();
			}
		});
		// This fills the date buttons with today only while the day button is empty.
		setCurrentDateOnView();
		
		// This writes the current time into strSelectedTime and the time button, so a reminder can
		// be saved without opening the time picker.
		getCurrentDateAndTime();
		// The adapter must exist before setData, which adds rows to the list and calls
		// notifyDataSetChanged on this adapter.
		reminderAdapter = new ReminderAdapter(mActivity, array);
		lst.setAdapter(reminderAdapter);
		setData();
		return rootView;
	}

	/**
	 * Appends every row of the Event table to the list as a friend name, event name and date. Any
	 * error is printed and the list keeps whatever was added before it.
	 */
	private void setData() {
		try {
			String query = "Select * from " + GlobalField.Table_event;

			Cursor reminderValues = OpenHelper.getDataHelper(mActivity)
					.rawQuery(query, null);

			// load the stored reminders into the list
			if (reminderValues.getCount() > 0) {
				// The do-while reads a row before advancing, so the count check above keeps an
				// empty cursor from being read.
				reminderValues.moveToFirst();

				do {
					String name = reminderValues
							.getString(reminderValues
									.getColumnIndex(GlobalField.Table_event_friendName));
					String event = reminderValues
							.getString(reminderValues
									.getColumnIndex(GlobalField.Table_event_eventName));
					String date = reminderValues
							.getString(reminderValues
									.getColumnIndex(GlobalField.Table_event_eventDate));

					ReminderDao d = new ReminderDao(name, event, date);
					array.add(d);

				} while (reminderValues.moveToNext());
				reminderAdapter.notifyDataSetChanged();

			}
			// Only reached on success; an exception thrown earlier skips the close.
			reminderValues.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns a 24-hour time into 12-hour text: 0:05 gives "12:05 AM", 12:30 gives "12:30 PM", and
	 * 13:05 gives "1:05 PM". Hours are not padded, but minutes are, so 9 becomes "09".
	 */
	private void updateTime(int hours, int mins) {
		try {
			String timeSet = "";
			if (hours > 12) {
				hours -= 12;
				timeSet = "PM";
			} else if (hours == 0) {
				hours += 12;
				timeSet = "AM";
			} else if (hours == 12)
				timeSet = "PM";
			else
				timeSet = "AM";

			String minutes = "";
			if (mins < 10)
				minutes = "0" + mins;
			else
				minutes = String.valueOf(mins);

			// Append in a StringBuilder
			String aTime = new StringBuilder().append(hours).append(':')
					.append(minutes).append(" ").append(timeSet).toString();
			strSelectedTime=aTime;

			addtime.setText(aTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * month is zero-based, as in Calendar and DatePickerDialog, so March is 2.
	 */
	int year, month, day;
	private int hour, minute;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void dateCall() {

		// Parses the date buttons into year, month and day first, so the picker opens at the shown
		// date rather than a stale one.
		setCurrentDateOnView();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				datePickerListener, year, month, day);

		dialog.show();

	}

	/**
	 * Converts the picker's zero-based month and pads both parts: selectedMonth 0 with day 7 shows
	 * "07" and "01".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			int tempMonth = month + 1;
			String strMonth, strDate;
			if (tempMonth < 10) {
				strMonth = "0" + tempMonth;
			} else {
				strMonth = "" + tempMonth;
			}

			if (day < 10) {
				strDate = "0" + day;
			} else {
				strDate = "" + day;
			}

			edtDay.setText(strDate);

			edtMonth.setText(strMonth);
			edtYear.setText(year + "");

		}
	};

	/**
	 * Inserts the reminder row, adds it to the visible list, then sets an alarm at reminderTime,
	 * an epoch-millisecond wall-clock value. The flag argument is not read. Any exception is
	 * printed and stops the remaining steps, including the confirmation toast.
	 */
	private void setReminderTime(long reminderTime, int pos, String flag) {
		try {

			SQLiteDatabase db = OpenHelper.getDataHelper(mActivity);
			ContentValues values = new ContentValues();
			// Only the date is stored; the time of day lives in the alarm alone.
			values.put(GlobalField.Table_event_eventDate, edtDay.getText()
					.toString()
					+ "-"
					+ edtMonth.getText().toString()
					+ "-"
					+ edtYear.getText().toString());
			values.put(GlobalField.Table_event_eventName, editText.getText()
					.toString());
			// pos indexes UserListingFragment.members, the same list the spinner was built from.
			values.put(GlobalField.Table_event_friendId,
					UserListingFragment.members.get(pos).getId());
			values.put(GlobalField.Table_event_friendName,
					UserListingFragment.members.get(pos).getName());
			long reminderId = db.insert(GlobalField.Table_event, null, values);

			ReminderDao reminder = new ReminderDao(
					UserListingFragment.members.get(pos).getName(), editText
							.getText().toString(),
					edtDay.getText()
							.toString()
							+ "-"
							+ edtMonth.getText().toString()
							+ "-"
							+ edtYear.getText().toString());
			array.add(reminder);
			reminderAdapter.notifyDataSetChanged();
			Intent intent = new Intent(mActivity.getBaseContext(),
					MyBroadcastReceiver.class);
			intent.putExtra("Friendname", UserListingFragment.members.get(pos)
					.getName());
			// Despite its key, this extra carries the member's getId() value, not the spinner
			// index.
			intent.putExtra("pos", UserListingFragment.members.get(pos).getId());
			intent.putExtra("Event", editText.getText().toString());

			// The stored reminder's row id keeps each reminder's alarm apart, also for one member.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					mActivity.getBaseContext(), (int) reminderId, intent, 0);
			AlarmManager alarmManager = (AlarmManager) mActivity
					.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP treats the time as wall-clock milliseconds and wakes the device when it
			// fires.
			alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime,
					pendingIntent);

			DialogueManager.showDialogue(mActivity, "Reminder Set for Event");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the day button is empty, it fills all three date buttons and fields with today, padded
	 * to two digits. Otherwise it parses the buttons back into the fields; text that is not a
	 * number throws NumberFormatException here.
	 */
	void setCurrentDateOnView() {
		if (edtDay.getText().toString().equals("")) {

			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);

			int tempMonth = month + 1;
			String strMonth, strDate;
			if (tempMonth < 10) {
				strMonth = "0" + tempMonth;
			} else {
				strMonth = "" + tempMonth;
			}

			if (day < 10) {
				strDate = "0" + day;
			} else {
				strDate = "" + day;
			}

			edtDay.setText(strDate);
			edtMonth.setText(strMonth);
			edtYear.setText(year + "");

		} else {
			year = Integer.parseInt(edtYear.getText().toString().trim());
			// The button shows a one-based month, so "03" becomes 2 in the field.
			month = Integer.parseInt(edtMonth.getText().toString().trim()) - 1;
			day = Integer.parseInt(edtDay.getText().toString().trim());
		}

	}
	
	/**
	 * Seeds hour and minute with the current time and shows it on the time button.
	 */
	private void getCurrentDateAndTime(){
		try {
			Calendar c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			updateTime(hour, minute);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
