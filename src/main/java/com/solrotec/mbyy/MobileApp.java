package com.solrotec.mbyy;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.uap.um.core.UAPMobileApplication;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.SimpleRecord;
import com.solrotec.mbyy.im.provider.CusTokenProvider;
import com.solrotec.mbyy.im.smack.IMSmackManager;

import java.util.ArrayList;
import java.util.List;

/** The app's Application: the UM runtime's start (crash handler, settings, image loader) runs in the base class. */
public class MobileApp extends UAPMobileApplication {
	public static Context appContext;
	/** The sign-in types of the last register-rank reply, offered by the attendance pickers. */
	private static List<SimpleRecord> beanList = new ArrayList<SimpleRecord>();

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		instance = this;
		YYIMChat.getInstance().init(this);
		// the token provider needs a context for its request (LoginTask sets its activity; RegisterActivty logs in without)
		CusTokenProvider tokenProvider = new CusTokenProvider();
		tokenProvider.setmContext(this);
		YYIMChat.getInstance().setTokenProvider(tokenProvider);
		YYIMChat.getInstance().setMessageNotifyListener(new ChatNotificationListener(this));
		IMSmackManager.getInstance().init();
	}

	public static List<SimpleRecord> getBeanList() {
		return beanList;
	}

	public static void setBeanList(List<SimpleRecord> list) {
		beanList = list;
	}

	private static MobileApp instance;
	private final List<Activity> activities = new ArrayList<Activity>();
	private Location location;
	private final AMapLocationListener locationListener = new AMapLocationListener() {
		public void onLocationChanged(AMapLocation l) {
			location = l;
		}

		public void onLocationChanged(Location l) {
			location = l;
		}
	};

	public static MobileApp getAppInstance() {
		return instance;
	}

	public static MobileApp getSyncInstance() {
		return instance;
	}

	/** Whether the device is on Wi-Fi (not on a mobile network). */
	public static boolean captureWifiMac() {
		NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** The saved account is used again: the IM connection (messages and notices) comes back if it was lost. */
	public void handleNotice(String password) {
		String uid = UserSession.getInstance().getLoginUid(this);
		if (!YYIMChatManager.getInstance().isConnected() && uid != null && uid.length() > 0)
			YYIMChatManager.getInstance().login(uid, null);
	}

	/** Locates every 10 s until stopLocation; getLatitude/getLongitude give the last fix (0 while there is none). */
	public void startLocation() {
		LocationManagerProxy.getInstance(this).requestLocationData("lbs", 10000, 15, locationListener);
	}

	public void stopLocation() {
		LocationManagerProxy.getInstance(this).removeUpdates(locationListener);
	}

	public void refreshLocation() {
		stopLocation();
		startLocation();
	}

	/** Stops locating; the last fix stays (the sign screens read it after the list screen let go). */
	public void unregisterLocation() {
		stopLocation();
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}
}
