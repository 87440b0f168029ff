/*
 * Keeps one process-wide key/value store of application settings. reset fills it from key=value
 * lines in an asset file, then from device and package information. Keys are lowercased on write
 * and on read, and the named getters and setters are thin wrappers over getValue and setValue.
 * reset also records static screen metrics. The class also holds an https flag and a root check
 * whose result is computed once. getCurrent creates the instance on first use and swaps in the
 * newest Context on every call that supplies one.
 */
package com.galnovex.uap.um.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.runtime.RootManager;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.service.ServiceRuntime;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplicationContext {
	private static final String PLATFORM = "platform";
	private static final String TOKEN = "token";
	private static final String FUNCID = "funcid";
	private static final String USER = "user";
	private static final String PASSWD = "password";
	private static final String APPLICATION_ID = "applicationid";
	private static final String PORT = "port";
	private static final String HOST = "host";
	private static final String TABID = "tabid";
	/**
	 * Shared instance. reset replaces it outright, so values set through setters before a reset
	 * are lost.
	 */
	private static ApplicationContext current = null;
	/**
	 * Held softly, so it may be cleared. Each reader checks get() for null and returns "" in that
	 * case.
	 */
	private SoftReference<Context> mCtx = null;
	/**
	 * Keys are always lowercase because setValue lowercases them, and getValue lowercases before
	 * lookup, so names are case-insensitive.
	 */
	private HashMap<String, String> mCache = new HashMap<String, String>();

	public static synchronized ApplicationContext getCurrent(Context ctx) {
		if (current == null) {
			reset(ctx);
		}
		// A null ctx keeps the previously stored reference instead of clearing it.
		if (ctx != null) {
			current.setContext(ctx);
		}
		return current;
	}

	/**
	 * Lines are split at the first '='. Lines with no '=' or a leading '=' are skipped, and later
	 * duplicate keys overwrite earlier ones. For example, "Host=a=b" stores "host" → "a=b". A read
	 * failure is logged, and the values read up to that point are kept.
	 */
	public static synchronized void reset(Context ctx) {
		current = new ApplicationContext(ctx);
		try {
			InputStream is = ctx.getAssets().open(CONFIGURE_FILE);
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = rd.readLine()) != null) {
				int p = line.indexOf("=");
				if (p > 0) {
					current.setValue(line.substring(0, p).toLowerCase(), line.substring(p + 1));
				}
			}
			rd.close();
			is.close();
		} catch (Exception e) {
			Log.d("umcore", "加载application.configure失败 - " + e.getMessage());
		}
		// Runs after the file is loaded, so device and package values overwrite any config keys
		// with the same name. An exception at any step skips the remaining steps, which can leave
		// the screen metrics at 0.
		try {
			JSONObject o = UMDevice.getDeviceInfo(ctx);
			current.setValue("deviceid", o.optString("deviceid"));
			current.setValue("wfaddress", o.optString("wfaddress"));
			current.setValue("ssid", o.optString("ssid"));
			current.setValue("imei", o.optString("imei"));
			current.setValue("package", ctx.getPackageName());
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			current.setValue("versioncode", pi.versionCode + "");
			current.setValue("versionname", pi.versionName);
			JSONObject info = new JSONObject();
			info.put("devinfo", o);
			JSONObject app = new JSONObject();
			app.put("appid", current.getApplicationID());
			app.put("appname", current.getApplicationName());
			app.put("package", current.getPackageName());
			info.put("appinfo", app);
			info.put("extendinfo", new JSONObject());
			
			// These statics are written only here and are shared by every instance. They stay 0
			// until a reset gets this far.
			density = ctx.getResources().getDisplayMetrics().density;
			
	        scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
	        
	        WindowManager manage = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
	        @SuppressWarnings("deprecation")
	        Display display = manage.getDefaultDisplay();
	        // Width of the default display in pixels, taken from the deprecated Display.getWidth.
	        screenWidth = display.getWidth();
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ApplicationContext(Context ctx) {
		mCtx = new SoftReference<Context>(ctx);
	}

	public String getApplicationName() {
		return getValue("application");
	}

	public String getDeviceID() {
		return getValue("deviceid");
	}

	public String getImei() {
		return getValue("imei");
	}

	/**
	 * Reads through the shared current instance rather than this one; getTABID, getApplicationID
	 * and setApplicationID do the same.
	 */
	public String getFuncID() {
		return current.getValue(FUNCID);
	}

	public String getUserId() {
		return getValue("userid");
	}

	public String getGroupId() {
		return getValue("groupid");
	}

	public String getHost() {		
		return getValue(HOST);
	}
	
	public String getLanguage() {
		if (mCtx.get() != null) {
			return mCtx.get().getResources().getConfiguration().locale.getLanguage();
		} else {
			return "";
		}
	}


	public String getUser() {
		return getValue(USER);
	}

	public String getWfAddress() {
		return getValue("wfaddress");
	}

	public String getPasswd() {
		return getValue(PASSWD);
	}

	public String getPort() {
		return getValue(PORT);
	}

	public String getSSID() {
		return getValue("ssid");
	}

	public String getSessionID() {
		return getValue("sessionid");
	}
	
	public String getMASsotoken(){
		return getValue("massotoken");
	}

	public String getTABID() {
			return current.getValue(TABID);
		}
	
	public String getToken(){
		return getValue(TOKEN);
	}
	
	/**
	 * If no "package" value is stored, the name is taken from the Context and cached. It returns
	 * "" when the Context has been cleared.
	 */
	public String getPackageName() {
		String t = getValue("package");
		if (Common.isEmpty(t)) {
			if (mCtx.get() == null) {
				return "";
			} else {
				t = mCtx.get().getPackageName();
				setValue("package", t);
			}
		}
		return t;
	}


	public String getApplicationID() {	
		    return current.getValue(APPLICATION_ID);
	}

	public String getVersionCode() {
		return getValue("versioncode");
	}

	public String getVersionName() {
		return getValue("versionname");
	}

	private void setContext(Context ctx) {
		mCtx = new SoftReference<Context>(ctx);
	}

	public void setApplicationName(String value) {
		setValue("application", value);
	}

	public void setPasswd(String value) {
		setValue(PASSWD, value);
	}

	public void setPort(String value) {
		setValue(PORT, value);
	}

	public void setHost(String value) {
		setValue(HOST, value);
	}

	public void setUser(String value) {
		setValue(USER, value);
	}

	public void setGroupId(String value) {
		setValue("groupid", value);
	}
	
	public void setToken(String value){
		setValue(TOKEN, value);
	}

	public void setUserId(String value) {
		setValue("userid", value);
	}
	public void setSessionID(String value){
		setValue("sessionid", value);
	}
	
	public void setMASsotoken(String value){
		setValue("massotoken", value);
	}
	
	public void setApplicationID(String value){
		current.setValue(APPLICATION_ID, value);
	}

	/**
	 * name must be non-null. "maserver" and "platform" are answered before the cache is checked,
	 * so setValue on those keys never changes what is returned. A missing key gives "", but a key
	 * stored with a null value, such as a null versionName, returns null.
	 */
	public String getValue(String name) {
		if (name.equalsIgnoreCase("maserver")) {
			if (mCtx.get() == null) {
				return "";
			} else {
				return ServiceRuntime.getHostEx(mCtx.get());
			}
		} else if (name.equalsIgnoreCase(PLATFORM)) {
			return "android";
		} else if (mCache.containsKey(name.toLowerCase())) {
			return mCache.get(name.toLowerCase());
		} else {
			return "";
		}
	}

	public void setValue(String name, String value) {
		mCache.put(name.toLowerCase(), value);
	}

	private static final String CONFIGURE_FILE = "configure/application.configure";
	private static float density = 0;
	private static float scaledDensity = 0;
	private static float screenWidth = 0;
	/**
	 * Not touched by reset; it changes only through setHttps.
	 */
	private static boolean ishttps = false;
	
	public static void setHttps(boolean ishttps) {
		ApplicationContext.ishttps = ishttps;
	}
	
	public static boolean getHttps() {
		return ishttps;
	}
	public static float getDensity() {
		return density;
	}
	
	public static float getScaledDensity() {
		return scaledDensity;
	}
	
	public static float getScreenWidth() {
		return screenWidth;
	}
	
	// 检测手机是否root
	private static boolean isRoot = false;
	/**
	 * Memo flag, set before the check runs, so if RootManager.isRooted throws, later calls return
	 * the default false.
	 */
	private static boolean isGetRootInfo = false;

	/**
	 * ctx is not read. The first result is returned for the rest of the process's life.
	 */
	public static boolean getRooted(Context ctx) {
		//如果获取过root信息了，就直接返回
		if(isGetRootInfo){
			return isRoot;
		}
		isGetRootInfo = true;
		//如果没有获取过，直接尝试root去获取root信息
		isRoot = RootManager.isRooted();
		
		return isRoot;
	}

	// 打开su权限，以便获取root信息
	private static boolean RootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			// Starts su, writes the command and then "exit" to its standard input, and waits for
			// it to finish. The method returns true whenever no exception occurs, whatever the
			// exit status.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.d("*** DEBUG ***", "ROOT REE" + e.getMessage());
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// If exec threw, process is still null here, and the resulting exception is
				// swallowed by the inner catch.
				process.destroy();
			} catch (Exception e) {
			}

		}
		Log.d("*** DEBUG ***", "Root SUC ");
		return true;
	}

}
