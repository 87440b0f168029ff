/*
 * Holds session state in memory on one lazily created instance: the current user, apps, file
 * infos, flags, contacts and friends. Login sign, user id and name fall back to the "calm"
 * preferences when the in-memory value is empty. Static helpers convert avatars to grayscale and
 * bind a PersonAdapter to a grid. logout clears the user and the stored uid and name, but leaves
 * loginsign in place.
 */
package com.solrotec.mbyy.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.GridView;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.bean.FileInfo;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.PrefsUtil;

import java.util.ArrayList;

public class UserSession {

	private static UserSession instance = null;

	private ArrayList<AppBean> apps = new ArrayList<AppBean>();

	/**
	 * Starts as an empty PersonBean so getters work before login; logout sets it to null.
	 */
	private PersonBean currentUser = new PersonBean();

	private FileInfo primaryInfo;
	private FileInfo secondaryInfo;

	private boolean notifyEnabled = true;
	private boolean visibleFlag = true;

	private ArrayList<PersonBean> contacts;
	private ArrayList<PersonBean> friends;

	/**
	 * A static in-memory copy of the "loginsign" preference.
	 */
	private static String loginSign = "";

	private UserSession() {

	}

	/**
	 * Draws the original onto a new same-size RGB_565 bitmap through a saturation-0 color matrix.
	 * The white fill makes transparent areas white, since RGB_565 has no alpha channel. The
	 * original bitmap is left unmodified, and every call allocates a new one.
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGrayscale);
		c.drawColor(Color.WHITE);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * grayEnabled false turns off both grayscale display and the details click in the adapter.
	 */
	public static void showPersonGrid(Context context, GridView gridView, ArrayList<PersonBean> persons, boolean grayEnabled) {
		PersonAdapter adapter = new PersonAdapter(context, persons);
		adapter.setGrayEnabled(grayEnabled);
		gridView.setAdapter(adapter);
	}

	/**
	 * Writes both the static field and the preference, so later reads work after a process
	 * restart.
	 */
	public static void saveLoginSign(String sign) {
		loginSign = sign;
		PrefsUtil.putString(MobileApp.appContext, "calm", "loginsign", sign);
	}

	/**
	 * Memory comes first. After a restart loginSign is "", so the stored value is returned but not
	 * copied back into the field.
	 */
	public static String getLoginSign() {
		if (loginSign != null && !"".equals(loginSign))
			return loginSign;
		else
			return PrefsUtil.getString(MobileApp.appContext, "calm", "loginsign", "");
	}

	/**
	 * A null context falls back to the application context. After logout currentUser is null, so
	 * the stored "loginname" is returned, which logout has cleared to "". A null name on a live
	 * user is returned as null, because "".equals(null) is false.
	 */
	public String getLoginName(Context context) {
		if (context == null)
			context = MobileApp.appContext;
		if (currentUser != null && !"".equals(currentUser.getName()))
			return currentUser.getName();
		else
			return PrefsUtil.getString(context, "calm", "loginname", "");
	}

	public void setPrimaryInfo(FileInfo info) {
		this.primaryInfo = info;
	}

	public void setFriends(ArrayList<PersonBean> friends) {
		this.friends = friends;
	}

	/**
	 * A user without a non-empty id is rejected with false, and the previous user stays in place.
	 */
	public boolean setCurrentUser(PersonBean user) {
		if (user != null && user.getUserId() != null && !"".equals(user.getUserId())) {
			this.currentUser = user;
			return true;
		}
		return false;
	}

	public String getLoginUid(Context context) {
		if (context == null)
			context = MobileApp.appContext;
		// Same fallback pattern as getLoginName, but for the "loginuid" key.
		if (currentUser != null && !"".equals(currentUser.getUserId()))
			return currentUser.getUserId();
		else
			return PrefsUtil.getString(context, "calm", "loginuid", "");
	}

	public void setSecondaryInfo(FileInfo info) {
		this.secondaryInfo = info;
	}

	public void updateSignature(String sign) {
		if (this.currentUser != null)
			this.currentUser.setSignature(sign);
	}

	public void setContacts(ArrayList<PersonBean> contacts) {
		this.contacts = contacts;
	}

	public void setVisibleFlag(boolean flag) {
		this.visibleFlag = flag;
	}

	/**
	 * The id and display name are blanked before the reference is dropped, so any other holder of
	 * the same PersonBean also sees them cleared.
	 */
	public void logout(Context context) {

		if (currentUser != null) {
			currentUser.setDisplayName("");
			currentUser.setUserId("");
			currentUser = null;
		}

		if (context == null)
			context = MobileApp.appContext;

		// Only uid and name are cleared; "loginsign" and the static loginSign survive logout.
		PrefsUtil.putString(context, "calm", "loginuid", "");
		PrefsUtil.putString(context, "calm", "loginname", "");
	}

	public void setApps(ArrayList<AppBean> apps) {
		this.apps = apps;
	}

	public void setNotifyEnabled(boolean enabled) {
		this.notifyEnabled = enabled;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	public boolean isVisibleFlag() {
		return visibleFlag;
	}

	public PersonBean getCurrentUser() {
		return currentUser;
	}

	public ArrayList<AppBean> getApps() {
		return this.apps;
	}

	/**
	 * getUserId and getUserName simply delegate to the login-uid and login-name lookups, with the
	 * same fallbacks.
	 */
	public String getUserId(Context context) {
		return getLoginUid(context);
	}

	public String getUserName(Context context) {
		return getLoginName(context);
	}
}
