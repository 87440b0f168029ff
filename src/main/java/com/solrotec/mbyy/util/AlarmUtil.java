package com.solrotec.mbyy.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.icu.text.Transliterator;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;

import com.solrotec.mbyy.screen.AlarmReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class AlarmUtil {
	private static Transliterator pinyin;

	/** Name key for sorting and index letters: the name in upper-case latin letters (汉字 as pinyin). */
	public static String convertName(String name) {
		if (name == null) return "";
		try {
			if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
			return pinyin.transliterate(name).replace(" ", "");
		} catch (Exception e) {
			return name.toUpperCase();
		}
	}

	private static Context appContext;

	/** Keeps the application context for later calls. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The device's id: ANDROID_ID, else an id made once and kept in prefs "calm". */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.length() == 0) {
			id = PrefsUtil.getString(context, "calm", "deviceid", "");
			if (id.length() == 0)
				PrefsUtil.putString(context, "calm", "deviceid", id = UUID.randomUUID().toString());
		}
		return id;
	}

	/** The push client id of this device (its device id). */
	public static String getClientId(Context context) {
		return getDeviceId(context);
	}

	public static String getSystemInfo() {
		return "Android " + Build.VERSION.RELEASE;
	}

	/** The name a device is listed under among the account's bound devices. */
	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getDeviceInfo(Context context) {
		return Build.MODEL + "," + getSystemInfo() + "," + getDeviceId(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null)
			context.startActivity(intent);
	}

	/** The uid as a URL parameter value. */
	public static String encode(String uid) {
		try {
			return URLEncoder.encode(uid == null ? "" : uid, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return uid;
		}
	}

	public static String encodeUid(String uid) {
		return encode(uid);
	}

	public static String formatUid(String uid) {
		return uid == null ? "" : uid.trim();
	}

	/** url with the query parameter key set to value (added, or replacing an earlier one). */
	public static String setUrlParam(String url, String key, String value) {
		url = url.replaceAll("([?&])" + Pattern.quote(key) + "=[^&]*&?", "$1").replaceAll("[?&]$", "");
		return url + (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + encode(value);
	}

	/** A reminder at time (ms): screen.AlarmReceiver shows it (type "calendar" with the schedule id, or "nornal"). */
	public static void setAlarm(Context context, long time, String type, String id) {
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra("type", type).putExtra("id", id);
		PendingIntent pending = PendingIntent.getBroadcast(context, id == null ? 0 : id.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pending);
	}

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, int dp) {
		return dipToPx(context, dp);
	}

	/** The index letter of a name: the first letter of its name key, "#" when it is no letter. */
	public static String toIndexLetter(String name) {
		String key = convertName(name);
		return key.length() > 0 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' ? key.substring(0, 1) : "#";
	}

	/** The pinyin of a name, the key the contact lists sort on (same as convertName). */
	public static String toPinyin(String name) {
		return convertName(name);
	}

	/** Metres between two points given as longitude, latitude. */
	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	/** The Wi-Fi MAC address ("" when there is none). */
	public static String getMacAddress(Context context) {
		WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	/** Whether the ringer is silent or vibrate-only. */
	public static boolean isSilentMode(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	public static void vibrate(Context context, long millis) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null)
			vibrator.vibrate(millis);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** The form opens without the keyboard; it shrinks the window when the field is typed in. */
	public static void setupInput(Activity activity, EditText input) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/** The camera photo as it is saved for upload (already scaled). */
	public static Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	/** base (ending in "?" or "&") with key=value added. */
	public static String buildUrl(String base, String key, String value) {
		return base + key + "=" + encode(value);
	}

	public static String appendParam(String base, String key, String value) {
		return buildUrl(base, key, value);
	}

	/** The sign reminder with this request code; kept in prefs "calm" so cancelAll finds it. */
	private static PendingIntent reminder(Context context, String type, int code, boolean keep) {
		String codes = PrefsUtil.getString(context, "calm", "alarm_codes", "");
		if (keep && !("," + codes + ",").contains("," + code + ","))
			PrefsUtil.putString(context, "calm", "alarm_codes", codes + "," + code);
		return PendingIntent.getBroadcast(context, code, new Intent(context, AlarmReceiver.class).putExtra("type", type),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** A sign reminder every day at hour:minute, from the next such time on. */
	public static void setAlarm(Context context, int hour, int minute, String type) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() <= System.currentTimeMillis())
			c.add(Calendar.DAY_OF_YEAR, 1);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, reminder(context, type, 0x5100 + hour * 60 + minute, true));
	}

	/** One sign reminder at time (ms). */
	public static void setAlarmAt(Context context, long time, String type) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time,
				reminder(context, type, 0x5200 + (int) (time / 60000 % 1440), true));
	}

	/** Cancels every sign reminder set by setAlarm / setAlarmAt. */
	public static void cancelAll(Context context) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (String code : PrefsUtil.getString(context, "calm", "alarm_codes", "").split(","))
			if (code.length() > 0)
				manager.cancel(reminder(context, null, Integer.parseInt(code), false));
		PrefsUtil.putString(context, "calm", "alarm_codes", "");
	}

	/** 18 位（末位校验）或 15 位身份证号 */
	public static boolean isValidIdCard(String id) {
		if (id == null || !id.matches("\\d{15}|\\d{17}[\\dXx]")) return false;
		if (id.length() == 15) return true;
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** 11 位手机号 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** 电话号码：数字、+、-，7 到 20 位 */
	public static boolean isValidContact(String contact) {
		return contact != null && contact.matches("[0-9+\\-]{7,20}");
	}

	/** 屏幕档次（按宽的像素）：1 窄于 720，2 窄于 1080，3 更宽；服务器按它给横幅图 */
	public static int getScreenType(Context context) {
		int w = context.getResources().getDisplayMetrics().widthPixels;
		return w < 720 ? 1 : w < 1080 ? 2 : 3;
	}
}
