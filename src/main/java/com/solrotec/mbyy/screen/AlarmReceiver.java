package com.solrotec.mbyy.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.PrefsUtil;

/**
 * A reminder is due: a notification shows it. Type "calendar" with an id: the schedule text stored under
 * prefs ScheduleTitle/<id> ("content,author,summary"); else ("nornal", the camp's reminders) a sign reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		String id = intent.getStringExtra("id");
		String text = "签到时间到了，请及时签到";
		if ("calendar".equals(type) && id != null) {
			String[] parts = PrefsUtil.getString(context, "ScheduleTitle", id, "").split(",");
			text = "日程提醒：" + parts[parts.length - 1];
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("alarm", "提醒", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, "alarm").setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(text).setContentIntent(open).setAutoCancel(true).build();
		manager.notify(id == null ? 0 : id.hashCode(), notification);
	}
}
