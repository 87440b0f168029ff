/*
 * Watches phone calls while the service runs, showing a draggable floating view when a call is
 * dialled or rings and, when the call ends, possibly sending a text message to the other party. An
 * outgoing-call broadcast receiver records the dialled number, and a phone state listener tracks
 * ringing, off-hook and idle; call progress lives in static flags that the idle branch reads and
 * then clears. The listener re-reads its JSON settings through readCinfg on every state change, so
 * edits apply to the next call. The view and its size come from the static setView and
 * setProperty, and openFloatWindow adds whatever newView holds at that moment.
 */
package com.galnovex.uap.um.control.tellservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMFileManager;
import com.galnovex.uap.um.util.UMFileManager.UMFileReaderModle;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ListeningCallService extends Service {
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while the
	 * service exists.
	 */
	private MyCallBroadcastReceiver myCallBroadcastReceiver;

	public void onCreate() {
		super.onCreate();
		myCallBroadcastReceiver = new MyCallBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		intentFilter.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(myCallBroadcastReceiver, intentFilter);

		// TelephonyManager对象创建
		tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The receiver can also create the listener lazily, and this check keeps both paths on one
		// instance.
		if (lister == null) {
			lister = new MyPhoneStateListener(this);
		}
		// 监听来电的listener，只能监听call状态
		tm.listen(lister, PhoneStateListener.LISTEN_CALL_STATE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// closeFloatWindow works on static state, so this removes any overlay still shown when the
		// service stops.
		closeFloatWindow();
		tm.listen(lister, PhoneStateListener.LISTEN_NONE);
		if (null != myCallBroadcastReceiver) {
			this.unregisterReceiver(myCallBroadcastReceiver);
		}
	}

	/**
	 * Acts only when both the manager and the view are set, then clears mWindowManager so a repeat
	 * call does nothing; newView stays set, so a later openFloatWindow can add the same view
	 * again.
	 */
	public static void closeFloatWindow() {
		if (null != mWindowManager) {
			if (null != newView) {
				mWindowManager.removeView(newView);
				mWindowManager = null;
			}
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * Returning null means the service can be started but not bound.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 新建一个悬浮窗口对象
	public static WindowManager mWindowManager;
	// 定义浮动窗口布局参数
	WindowManager.LayoutParams wmParams;
	// 用来新建的窗口
	static View newView;
	/**
	 * Body of every hangup text passed to sendMessage; nothing in the class changes it.
	 */
	static String content = "110";
	// 创建一个TelephonyManager对象
	private TelephonyManager tm;
	MyPhoneStateListener lister;
	/**
	 * Set when an outgoing-call broadcast arrives; isComnumber is set on ringing and isConnect on
	 * off-hook, and the idle branch clears all three.
	 */
	static boolean isOutnumber = false;
	static boolean isComnumber = false;
	static boolean isSendMessage = true;
	static boolean isConnect = false;
	static boolean isUnconnectSend = true;
	static boolean isConnectSend = true;
	static boolean isOutphone = false;
	/**
	 * Kept across events; comNumber is only overwritten by a non-empty number, so an empty report
	 * leaves the previous caller in place.
	 */
	String outNumber;
	String comNumber;

	/**
	 * Adds newView as a non-focusable phone-type overlay at top centre, using the static width,
	 * height and opacity, then makes it draggable; both callers close any open window before
	 * calling this.
	 */
	public void openFloatWindow() {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;

		// 设置图片格式，效果为背景透明
		params.format = PixelFormat.RGBA_8888;
		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 调整悬浮窗显示的停靠位置为顶部居中
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.width = width;
		params.height = height;
		params.alpha = opacity;
		mWindowManager.addView(newView, params);

		// Drag example: the first press at raw x 100 sets the start to 100, and moving to 150
		// gives params.x 50; releasing, then pressing at 160 shifts the start to 110, and moving
		// to 200 gives 90, so the window resumes from where it was left.
		newView.setOnTouchListener(new View.OnTouchListener() {
			private float mTouchStartX;
			private float mTouchStartY;
			private float x;
			private float y;
			boolean initViewPlace = false;

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!initViewPlace) {
						initViewPlace = true;
						mTouchStartX = event.getRawX();
						mTouchStartY = event.getRawY();
						x = event.getRawX();
						y = event.getRawY();
					} else {
						mTouchStartX += (event.getRawX() - x);
						mTouchStartY += (event.getRawY() - y);
					}

					break;
				case MotionEvent.ACTION_MOVE:
					// 更新移动后坐标，重新绘制悬浮窗
					x = event.getRawX();
					y = event.getRawY();

					params.x = (int) (x - mTouchStartX);
					params.y = (int) (y - mTouchStartY);

					// 更新悬浮窗位置
					mWindowManager.updateViewLayout(newView, params);

					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning false leaves the event unconsumed, so the view still receives its own
				// touch handling.
				return false;
			}
		});
	}

	/**
	 * Parses the file that ThirdControl maps to key as JSON; unparseable content, such as an empty
	 * file, yields an empty object, so callers fall back to their optString defaults.
	 */
	public JSONObject readCinfg(String key) {
		// m 用于控制读写模式
		File f = ThirdControl.getFile(this, key);
		UMFileReaderModle m = UMFileReaderModle.UMFileUpdating;
		byte[] bytes = UMFileManager.openReader(f.getAbsolutePath(), m);
		// Bytes are decoded with the platform default charset.
		String s = new String(bytes);

		if (s.equals("")) {
			s = "";
		}

		JSONObject data = null;
		try {
			data = new JSONObject(s);
		} catch (JSONException e) {
			e.printStackTrace();
			data = new JSONObject();
		}
		return data;
	}

	/**
	 * The settings object is read once in the constructor, so later changes to showGoCallScreen
	 * are not seen until the service is recreated.
	 */
	public class MyCallBroadcastReceiver extends BroadcastReceiver {
		JSONObject json;

		public MyCallBroadcastReceiver(ListeningCallService service) {
			json = service.readCinfg("sys_settings_screen_path");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("!!!MyCallBroadcastReceiver: "
					+ intent.getAction().toString());
			if (lister == null) {
				lister = new MyPhoneStateListener(ListeningCallService.this);
			}

			// A missing key defaults to "true"; parseBoolean treats anything other than "true", in
			// any case, as false.
			boolean isshow = Boolean.parseBoolean(json.optString(
					"showGoCallScreen", "true"));
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)
					&& isshow) {
				if (null != mWindowManager) {
					closeFloatWindow();

				}
				openFloatWindow();
			}
			// The number is recorded even when no window is shown, so hangup texts for outgoing
			// calls do not depend on the overlay setting.
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				outNumber = intent
						.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				isOutnumber = true;
			}

		}

	}

	class MyPhoneStateListener extends PhoneStateListener {
		private JSONObject json_screen;
		private JSONObject json;
		private int starhour;
		private int starminute;
		private int endhour;
		private int endminute;
		private boolean isHandsend; 

		MyPhoneStateListener(ListeningCallService service) {

		}

		// 根据通话状态（响铃、接通、挂断）显示悬浮窗或发送挂机短信
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Both settings files are re-read on every state change, so the idle branch always
			// sees current values.
			json_screen = readCinfg("sys_settings_screen_path");
			json = readCinfg("sys_settings_path");
			if (!TextUtils.isEmpty(incomingNumber)) {
				comNumber = incomingNumber;
			}
			boolean isshow = Boolean.parseBoolean(json_screen.optString(
					"showComingCallScreen", "true"));
			// Both ringing branches mark an incoming call; only this one also shows the overlay.
			if (state == TelephonyManager.CALL_STATE_RINGING && isshow) {
				isComnumber = true;
				if (null != mWindowManager) {
					closeFloatWindow();

				}
				openFloatWindow();
			}else if(state == TelephonyManager.CALL_STATE_RINGING){
				isComnumber=true;
			}
			else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				// Off-hook marks the current call as connected for the idle branch to read.
				isConnect = true;
			} else if (state == TelephonyManager.CALL_STATE_IDLE && null != json) {
				isSendMessage = Boolean.parseBoolean(json.optString(
						"nextShowRingOffMessageScreen", "true"));
				// Entries are compared by exact string match after splitting on commas, so an
				// entry with a surrounding space does not match.
				String[] exceptionNames = json.optString(
						"hangupSMSExceptionNames", "110,120,119,911").split(
						",");
				// A match against this call's incoming or outgoing number stops all SMS for
				// this call; the call flags are still reset.
				for (int i = 0; i < exceptionNames.length; i++) {
					if ((isComnumber && exceptionNames[i].equals(comNumber))
							|| (isOutnumber && exceptionNames[i].equals(outNumber))) {
						isConnect = false;
						isOutnumber = false;
						isComnumber = false;
						return;
					}
				}
				String stra[] = null;

				// Everything below that sends texts is gated on nextShowRingOffMessageScreen.
				if (isSendMessage) {
					isOutphone = Boolean.parseBoolean(json.optString(
							"HangupSMSWhenCallOut", "true"));
					// Outgoing texts need both the HangupSMSWhenCallOut setting and the flag set
					// by the receiver.
					if (isOutphone && isOutnumber) {
						isUnconnectSend = Boolean.parseBoolean(json
								.optString("HangupSMS_Send_WhenNoAnswer",
										"true"));
						if (!isConnect && isUnconnectSend) {
							stra = json.optString(
									"hangupSMS_Starttime_WhenNoAnswer",
									"09:00").split(":");
							// Times must be "HH:mm"; "09:00" gives 9 and 0, while a value without
							// a colon or with non-digits throws.
							starhour = Integer.parseInt(stra[0]);
							starminute = Integer.parseInt(stra[1]);
							stra = json.optString("hangupSMS_Endtime_WhenNoAnswer",
									"23:00").split(":");
							endhour = Integer.parseInt(stra[0]);
							endminute = Integer.parseInt(stra[1]);
							if (inTime(starhour, starminute, endhour,
									endminute)) {
								sendMessage(outNumber, content);
							}
						}

						isConnectSend = Boolean.parseBoolean(json
								.optString("hangupSMS_Send_WhenAnswered",
										"true"));
						// With both answered-call defaults at "09:00", inTime accepts only the
						// single minute 09:00; sendMessage clears isConnect, so at most one of the
						// two outgoing branches sends.
						if (isConnect && isConnectSend) {
							stra = json.optString(
									"hangupSMS_Starttime_WhenAnswered",
									"09:00").split(":");
							starhour = Integer.parseInt(stra[0]);
							starminute = Integer.parseInt(stra[1]);
							stra = json.optString("hangupSMS_Endtime_WhenAnswered",
									"09:00").split(":");
							endhour = Integer.parseInt(stra[0]);
							endminute = Integer.parseInt(stra[1]);
							System.out.println("去电接通后挂断");
							if (inTime(starhour, starminute, endhour,
									endminute)) {
								sendMessage(outNumber, content);
							}
						}

					}

					// Incoming texts go to comNumber and are not gated by the HangupSMS_Send flags
					// that the outgoing branches read; both default windows run from 09:00 past
					// midnight to 00:00.
					if (isComnumber) {
						if (!isConnect) {
							System.out.println("来电未接通挂断");
							stra = json.optString("hangupSMS_Starttime_WhenNoAnswer",
									"09:00").split(":");
							starhour = Integer.parseInt(stra[0]);
							starminute = Integer.parseInt(stra[1]);
							stra = json.optString("hangupSMS_Endtime_WhenNoAnswer","00:00").split(":");
							endhour = Integer.parseInt(stra[0]);
							endminute = Integer.parseInt(stra[1]);
							if (inTime(starhour, starminute, endhour,
									endminute)) {
								sendMessage(comNumber, content);
							}
						}
						else if (isConnect) {
							System.out.println("来电接通后挂断");
							stra = json.optString(
									"hangupSMS_Starttime_WhenAnswered",
									"09:00").split(":");
							starhour = Integer.parseInt(stra[0]);
							starminute = Integer.parseInt(stra[1]);
							stra = json.optString("hangupSMS_Endtime_WhenAnswered",
									"00:00").split(":");
							endhour = Integer.parseInt(stra[0]);
							endminute = Integer.parseInt(stra[1]);
							if (inTime(starhour, starminute, endhour,
									endminute)) {
								sendMessage(comNumber, content);
							}
						}
					}

				}
				isHandsend=Boolean.parseBoolean(json.optString("hangupSMS_Add_WhenAnswered",
					"false"));
				// Clearing the flags here lets the next call start with fresh state.
				isConnect = false;
				isOutnumber = false;
				isComnumber = false;
			}
			
		}

	}

	/**
	 * Compares minutes since midnight, both ends inclusive. Example: 09:00 to 23:00 is 540 to
	 * 1380. When the start is later than the end, such as 09:00 to 00:00 (540 to 0), the window
	 * runs past midnight.
	 */
	final boolean inTime(int starhour, int starminute, int endhour,
			int endminute) {
		boolean isInTime = false;
		Calendar now = Calendar.getInstance();
		int starttime = starhour * 60 + starminute;
		int endtime = endhour * 60 + endminute;
		int nowtime = now.get(Calendar.HOUR_OF_DAY) * 60
				+ now.get(Calendar.MINUTE);
		// For example, at 23:30 (1410) with 09:00 to 00:00, start 540 exceeds end 0, so the OR
		// form applies and 1410 >= 540 passes.
		if (starttime <= endtime ? (nowtime >= starttime && nowtime <= endtime)
				: (nowtime >= starttime || nowtime <= endtime)) {
			isInTime = true;
			System.out.println("在外围内");
		} else {
			isInTime = false;
			System.out.println("在外围外");
		}

		return isInTime;
	}

	/**
	 * Applies two limits before sending: a per-number counter capped by hangupSMSMaxCount, and a
	 * per-number stamp that allows one text per day, week or month according to
	 * hangupSMSResendType.
	 */
	final void sendMessage(String number, String content) {
		int resendType=0;
		int sendmax=10000;
		JSONObject json = readCinfg("sys_settings_path");
		if(null!=json){
			// A non-numeric value in either setting throws NumberFormatException.
			resendType=Integer.parseInt(json.optString("hangupSMSResendType",
				"1"));
			sendmax=Integer.parseInt(json.optString("hangupSMSMaxCount","10000"));
		}
		
		Calendar now = Calendar.getInstance();
		SharedPreferences number1 = getSharedPreferences("monthnumber",MODE_PRIVATE);
		SharedPreferences.Editor monthnumber=number1.edit();
		// The counter starts at 1 and is raised before any check, so blocked and empty-number
		// attempts also count and nothing in the class lowers it; with a maximum of 3, the first
		// attempt stores 2 and sends, and the second stores 3 and is blocked.
		int month=number1.getInt(number+"month", 1)+1;
		monthnumber.putInt(number+"month",month);
		
		
		monthnumber.commit();
		SharedPreferences mNumber = getSharedPreferences("sms", MODE_PRIVATE);
		SharedPreferences.Editor editor = mNumber.edit();
		
		
		// The stamp is the day of year, week of year or month (1 to 12) of the last send; if it
		// equals the current one, the method returns. A resendType outside 1 to 3 matches nothing
		// and writes no stamp, so there is no period limit.
		int time = mNumber.getInt(number, 0);
		 if ((resendType==1?time==now.get(Calendar.DAY_OF_YEAR)
				:resendType==2?time==now.get(Calendar.WEEK_OF_YEAR)
				:resendType==3&&time==now.get(Calendar.MONTH)+1)||month>=sendmax)
				{
			return;
		} else if (!number.equals("")) {
			switch (resendType) {
			case 1:
				editor.putInt(number, now.get(Calendar.DAY_OF_YEAR));
				editor.commit();
				break;
			case 2:
				editor.putInt(number, now.get(Calendar.WEEK_OF_YEAR));
				editor.commit();
				break;
			case 3:
				editor.putInt(number, now.get(Calendar.MONTH) + 1);
				editor.commit();
				break;
			}

			// Whether monthget is 0 or differs, the same value is written, so afterwards this key
			// holds the current month, 1 to 12.
			int monthnow = now.get(Calendar.MONTH) + 1;
			int monthget = number1.getInt(number, 0);
			if(monthget==0){
				monthnumber.putInt(number, monthnow);
				}
			if (monthnow != monthget) {
				monthnumber.putInt(number, monthnow);
			}
			monthnumber.commit();
			SmsManager smss = SmsManager.getDefault();
			// Seventy characters is the single-message limit for text that needs 16-bit encoding,
			// so longer content is split by divideMessage and sent as a multipart message.
			if (content.length() > 70) {
				SmsManager smsM = SmsManager.getDefault();
				ArrayList<String> divideContents = smsM.divideMessage(content);
				smsM.sendMultipartTextMessage(number, null, divideContents, null, null);
			} else {
				smss.sendTextMessage(number, null, content, null, null);

			}

		}
		// These flags are reset only after this point; after the early return above the caller
		// resets them when the call ends.
		isConnect = false;
		isOutnumber = false;
	}

	/**
	 * Defaults, changed by setProperty and read only when openFloatWindow runs, so changes apply
	 * from the next open.
	 */
	private static int height = 320;
	private static int width = 240;
	private static float opacity = (float) 1.0;

	/**
	 * 给属性赋值
	 * 
	 * @param name 属性名
	 * @param value 属性值
	 */
	public static void setProperty(String name, String value) {
		// Unknown names are ignored; an opacity that is not a number throws NumberFormatException.
		if (name.equals("height")) {
			height = UMAttributeHelper.getSize(value);
		}
		if (name.equals("width")) {
			width = UMAttributeHelper.getSize(value);
		}
		if (name.equals("opacity")) {
			opacity = Float.parseFloat(value);
		}
	}

	/**
	 * 设置悬浮窗口显示的View
	 * 
	 * @param newView 悬浮窗口中显示的View
	 */
	public static void setView(View newView) {
		// Stored statically and shared by every instance; it must be set before a call event opens
		// the window, because openFloatWindow adds whatever view is here.
		ListeningCallService.newView = newView;
	}
}
