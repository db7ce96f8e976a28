package com.alsato;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm set in AddReminderFragment and posts a notification naming the
 * member ("Friendname") and the event ("Event"). "pos" is the member id, used as the
 * notification id.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(intent.getStringExtra("Friendname"))
				.setContentText(intent.getStringExtra("Event"))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(Integer.parseInt(intent.getStringExtra("pos")), notification);
	}
}
