package com.solrotec.mbyy;

import android.content.Context;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.uap.um.core.UAPMobileApplication;
import com.solrotec.mbyy.bean.SimpleRecord;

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
		YYIMChat.getInstance().init(this);
	}

	public static List<SimpleRecord> getBeanList() {
		return beanList;
	}

	public static void setBeanList(List<SimpleRecord> list) {
		beanList = list;
	}
}
