/*
 * Abstract base Activity for screens that address their views by registered string names, keep a
 * page model (XJSON), and hand binding and collection to a replaceable binder group.
 * registerControl fills idmap (name to id); name lookups, the reverse lookup in getIdByView,
 * UI-state dumps and lifecycle forwarding to views implementing IActivityEvents all read it. run()
 * sends a named action either by reflection to a public "actionXxx(View, UMEventArgs)" method or
 * to the script Container. parserPath expands "#{cursor.name}" placeholders from registered
 * cursors. A Handler drives the idle timers that go to the home screen or the portal.
 */
package com.galnovex.uap.um.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.base.XHash;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.cache.CacheManager;
import com.galnovex.uap.um.control.UMProgressDialog;
import com.galnovex.uap.um.control.UMShowMessageDialog;
import com.galnovex.uap.um.lexer.UMParser;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.base.IRBFunction;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.RBFunction;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.royalblue.order.ACTOrder;
import com.galnovex.uap.um.royalblue.order.EventObject;
import com.galnovex.uap.um.runtime.UMView;
import com.galnovex.uap.um.service.ServiceCommon;
import com.galnovex.uap.um.util.ResourceUtil;
import com.galnovex.uap.um.util.UMCommon;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UM Activity
 */
@SuppressLint("DefaultLocale")
public abstract class UMActivity extends Activity implements IBinderGroup,
		ICursorable, IPlugable, IReturn, IUMContextAccessor, IUMDataBinding, SycnProcessFinesh {
	/**
	 * 生成ID
	 * 
	 * @description 生成ID
	 * @return
	 */
	public static int genericId() {
		// From API 17 the framework hands out ids that do not clash with resource ids; older
		// devices fall back to a random int, with negatives flipped to positive.
		if (Build.VERSION.SDK_INT >= 17)
			return View.generateViewId();
		else {
			int i = rand.nextInt();
			if (i < 0)
				i *= -1;
			return i;
		}
	}

	/**
	 * Gets a view's registered name through the owning UMActivity's reverse index: "NULL" for a
	 * null view, "UNKNOWN" when the view's context is not a UMActivity.
	 */
	public static String getIdByView(View view) {
		if (view == null)
			return NULL;
		Context context = view.getContext();
		if (context instanceof UMActivity) {
			UMActivity parent = (UMActivity) context;
			return parent.findViewIdFromId(view.getId());
		} else
			return UNKNOWN;
	}

	public static String getViewId(View view) {
		return getIdByView(view);
	}

	/**
	 * MODEL is static, so every activity gives the same answer, and it is true only after MODEL is
	 * set to 1 (the NETWORK constant).
	 */
	public static boolean isNativeWeb() {
		return MODEL == 1;
	}

	/**
	 * Upper-cases only the first character, e.g. "save" becomes "Save"; runAction and
	 * getNewInstanceControl build method names this way. A one-character or empty string is
	 * upper-cased whole.
	 */
	private String UpOne(String arg) {
		if (arg.length() <= 1)
			return arg.toUpperCase();
		return arg.substring(0, 1).toUpperCase() + arg.substring(1);
	}

	/**
	 * Returns the lower-cased name of the first "#{cursor.NAME}" placeholder, or null if there is
	 * none. Example: "rows.#{cursor.Row}.id" gives end = "#{cursor.Row}.id", "}" is at 12, SIGN is
	 * 9 chars long, so substring(9, 12) = "Row" and the result is "row".
	 */
	private String findCursor(String arg) {
		Map<String, String> m = new HashMap<String, String>();
		int index = arg.indexOf(this.SIGN);
		if (index >= 0) {
			arg.substring(0, index);
			String end = arg.substring(index, arg.length());
			index = end.indexOf("}");
			// end always starts with "#", so this fires when no closing "}" follows the
			// placeholder.
			if (index <= 0)
				throw new Error("'#{'没有对应的}结束。" + arg);
			return end.substring(this.SIGN.length(), index).toLowerCase();
		} else
			return null;
	}

	/**
	 * idmap2 is rebuilt from idmap only when the two sizes differ. A name moved to another id
	 * while the size stays the same keeps its old reverse entry. When two names share one id, the
	 * sizes never match, so the index is rebuilt on every call and the last name iterated wins.
	 */
	private synchronized String findViewIdFromId(int id) {
		if (id < 0)
			return "UNKNOWN";
		if (this.idmap2.size() != this.idmap.size() && this.idmap.size() > 0) {
			this.idmap2.clear();
			Iterator<String> it = this.idmap.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				Integer intVal = this.idmap.get(key);
				this.idmap2.put(intVal.intValue(), key);
			}
		}
		// Ids that are not registered give the string "NULL", never null.
		if (TextUtils.isEmpty(this.idmap2.get(id)))
			return "NULL";
		return this.idmap2.get(id);
	}

	/**
	 * Built once, on the first lifecycle callback, and cached. Views registered later are not in
	 * it, so they get no onStart/onResume/onPause/onStop/onRestart. onDestroy rescans idmap
	 * instead.
	 */
	private ArrayList<IActivityEvents> getAEControl() {
		if (this.aeControls == null) {
			this.aeControls = new ArrayList<IActivityEvents>();
			for (Integer i : this.idmap.values()) {
				View v2 = findViewById(i.intValue());
				if (v2 == null)
					continue;
				if (v2 instanceof IActivityEvents) {
					IActivityEvents ae = (IActivityEvents) v2;
					this.aeControls.add(ae);
				}
			}
		}
		return this.aeControls;
	}

	/**
	 * Calls the view's public getAllProperty() by reflection and parses text such as "{a=1, b=2}".
	 * It splits on ",", then on "=", drops the first key's first char and the last value's last
	 * char: "{a" becomes "a" and "2}" becomes "2". A single pair "{a=1}" gives a=1. An entry that
	 * does not split into exactly two parts stops parsing and returns what was gathered so far.
	 */
	private JSONObject initUIjson(JSONObject object,
			Class<? extends View> mClass, View view) throws JSONException {
		Method method;
		try {
			method = mClass.getMethod("getAllProperty");
			String value = (String) method.invoke(view);
			if (!TextUtils.isEmpty(value)) {
				String[] kv = value.split(",");
				for (int i = 0; i < kv.length; i++) {
					String[] comma = kv[i].split("=");
					if (comma.length != 2)
						return object;
					String key = comma[0].trim();
					String val = comma[1].trim();
					if (i == 0) {
						object.put(key.substring(1), kv.length == 1 ? val.substring(0, val.length() - 1) : val);
					} else if (i == (kv.length - 1)) {
						object.put(key, val.substring(0, val.length() - 1));
					} else {
						object.put(key, val);
					}
				}
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Wraps the content in a full-screen transparent LinearLayout. The intent extras
	 * dialogHeight/dialogWidth/dialogTop/dialogLeft override the window's size and margins, with
	 * -1 (absent) keeping the current value. The view must be a UMWindow, and its layout params
	 * must be MarginLayoutParams for the margin casts to work.
	 */
	private LinearLayout isDialogWindows(View view) {
		LinearLayout bg = new LinearLayout(this);
		bg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		bg.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		UMWindow window = (UMWindow) view;
		ViewGroup.LayoutParams vg = window
				.getLayoutParams();
		Intent intent = getIntent();
		if (vg != null) {
			int height = intent.getIntExtra("dialogHeight", -1);
			int width = intent.getIntExtra("dialogWidth", -1);
			int x = intent.getIntExtra("dialogLeft", -1);
			int y = intent.getIntExtra("dialogTop", -1);
			if (height != -1) {
				vg.height = height;
			}
			if (width != -1) {
				vg.width = width;
			}
			if (y != -1) {
				((ViewGroup.MarginLayoutParams) vg).topMargin = y;
			}

			if (x != -1) {
				((ViewGroup.MarginLayoutParams) vg).leftMargin = x;
			}
			// The wrapper is centred only when neither offset is positive. Example: dialogLeft=0
			// with dialogTop absent gives x=0, y=-1, so it is centred.
			if (x <= 0 && y <= 0) {
				bg.setGravity(Gravity.CENTER);
			}
		}
		bg.addView(view);
		return bg;
	}

	/**
	 * "action:save" becomes "actionSave", looked up among public methods taking (View,
	 * UMEventArgs). If the name is empty after the prefix is stripped, nothing runs.
	 */
	private void runAction(String arg, UMEventArgs args, View widget) {
		if (arg.startsWith("action:"))
			arg = arg.substring(7);
		if (!TextUtils.isEmpty(arg)) {
			String fun = "action" + UpOne(arg);
			try {
				Method method = getClass().getMethod(fun,
						new Class[] { View.class, UMEventArgs.class });
				method.invoke(this, widget, args);
			} catch (InvocationTargetException e) {
				String msg = fun + " 执行异常!\n" + e.getMessage();
				Log.e(TAG, msg, e);
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				String msg = "没有找到action - " + fun + "\n" + e.getMessage();
				Log.e(TAG, msg, e);
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Script functions always run under the fixed action id "noactionid", with the sender's
	 * registered name as the view key.
	 */
	private void runJsMethod(String method, String viewKey, UMEventArgs args) {
		Container container = getContainer();
		container.exec("noactionid", method, viewKey, args);
	}

	/**
	 * Does nothing until ShowSpinner has created the dialog. After that the same instance is
	 * reused.
	 */
	public void DismissSpinner() {
		if (this.progress != null) {
			this.progress.dismiss();
		}
	}

	public void ShowSpinner() {
		if (this.progress == null) {
			this.progress = new UMProgressDialog(this);
		}
		this.progress.show();
	}

	/**
	 * 添加动作
	 * 
	 * @description 添加动作
	 * @param actionOrder
	 */
	public void addActionOrder(ACTOrder actionOrder) {
		// Keyed by the order's first operand, so a second order with the same operand replaces the
		// first.
		this.mActions.put(actionOrder.getOperand(0), actionOrder);
	}

	/**
	 * 添加绑定到组
	 * 
	 * @param binder
	 */
	@Override
	public void addBinderToGroup(IBinder binder) {
		mGroup.addBinderToGroup(binder);
	}

	/**
	 * 添加方法
	 * 
	 * @description 添加方法
	 * @param funcName 方法名
	 * @param orders 增加的运算
	 */
	public void addFunctionOrder(String funcName, IRBOrder orders) {
		// Orders build up under one RBFunction per name, created on the first add; runFunction
		// later runs them in the order they were added.
		IRBFunction f = this.mFuncs.get(funcName);
		if (f == null) {
			f = new RBFunction();
			this.mFuncs.put(funcName, f);
		}
		f.addOrder(orders);
	}

	/**
	 * 添加Onload 方法
	 * 
	 * @description 添加onload 方法
	 * @param sender 发送对象
	 * @param event 触发动作
	 * @param function 要执行的方法
	 * @param args 方法参数
	 */
	public void addOnloads(View sender, String event, String function,
			UMEventArgs args) {
		EventObject eo = new EventObject();
		eo.setSender(sender);
		eo.setEvent(event);
		eo.setAction(function);
		eo.setArgs(args);
		// Kept in insertion order; getOnloads returns this live list, not a copy.
		this.mOnloads.add(eo);
	}

	/**
	 * 所有数据绑定
	 * 
	 * @description 所有数据绑定
	 */
	@Override
	public void bindingAll() {
		// runOnUiThread runs the binding inline on the UI thread; from any other thread it is
		// queued and this call returns before binding happens.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mGroup.bindingAll();
			}
		});
	}

	/**
	 * 收集所有数据
	 * 
	 * @description 收集所有数据
	 */
	@Override
	public void collectAll() {
		// Unlike bindingAll, collection runs on the calling thread.
		mGroup.collectAll();
	}

	/**
	 * Produces {registeredName: {property: value}} for each registered view still in the
	 * hierarchy. Names whose view is no longer found are left out.
	 */
	public String collectUiData() throws JSONException {
		Iterator<String> strKey = this.idmap.keySet().iterator();
		JSONObject pageJson = new JSONObject();
		ULog.logJS_D("start UI debug:" + System.currentTimeMillis());
		while (strKey.hasNext()) {
			JSONObject objectJson = new JSONObject();
			String key = strKey.next();
			int id = this.idmap.get(key).intValue();
			View v2 = findViewById(id);
			if (v2 != null) {
				Class<? extends View> mClass = v2.getClass();
				objectJson = initUIjson(objectJson, mClass, v2);
				pageJson.put(key, objectJson);
			}
		}
		ULog.logJS_D("end UI debug:" + System.currentTimeMillis());
		return pageJson.toString();
	}

	/**
	 * 判断是否包含
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public boolean containsCursor(String name) {
		return this.mCursorSet.containsKey(name);
	}

	/**
	 * 创建 ICursor
	 * 
	 * @description 创建 ICursor
	 * @param arrayPath
	 * @return
	 */
	@Override
	public ICursor createCursor(String arrayPath) {
		// The cursor starts at index 0 and is not registered; the two-argument overload registers
		// it, replacing any cursor of the same name.
		ICursor cursor = new SimpleCursor();
		cursor.setArrayPath(arrayPath);
		cursor.setCurrentIndex(0);
		return cursor;
	}

	/**
	 * 创建 ICursor
	 * 
	 * @description 创建 ICursor
	 * @param name 名字
	 * @param arrayPath 数据路径
	 * @return
	 */
	@Override
	public ICursor createCursor(String name, String arrayPath) {
		ICursor cursor = createCursor(arrayPath);
		this.putCursor(name, cursor);
		return cursor;
	}

	@Override
	public void dataBinding() {
		// Only failures raised while bindingAll runs on this thread reach the catch, and they are
		// shown in a message dialog. Work queued to the UI thread from another thread fails
		// outside it.
		try {
			bindingAll();
		} catch (Exception e) {
			showMessage(e.getMessage());
		}
	}

	/**
	 * 数据收集
	 * 
	 * @description 数据收集
	 */
	@Override
	public void dataCollect() {
		mGroup.dataCollect();
	}

	/**
	 * 数据收集
	 * 
	 * @description 数据收集
	 * @param viewMembers
	 */
	@Override
	public void dataCollect(String viewMembers) {
		mGroup.dataCollect(viewMembers);
	}

	public UMThirdControl findControlById(String id) {
		// This base class has no third-party controls and always answers null.
		return null;
	}

	public ACTOrder getActionOrder(String name) {
		return this.mActions.get(name);
	}

	/**
	 * 获取绑定信息
	 * 
	 * @description 获取绑定信息
	 * @return
	 */
	@Override
	public BindInfo getBindInfo() {
		return mGroup.getBindInfo();
	}

	/**
	 * 从组中获取绑定
	 * 
	 * @description 获取绑定
	 * @param controlId
	 * @return
	 */
	@Override
	public IBinder getBinderFromGroup(String controlId) {
		return mGroup.getBinderFromGroup(controlId);
	}

	/**
	 * 获取绑定组
	 * 
	 * @description 获取绑定组
	 * @return
	 */
	public IBinderGroup getBinderGroup() {
		return mGroup;
	}

	/**
	 * Stored Booleans come back directly. Anything else goes through Boolean.parseBoolean, which
	 * is true only for "true" in any case, so a stored "yes" yields false, not the default.
	 */
	public boolean getBooleanProperty(String key, boolean defaultValue) {
		Object result = getProperty(key, Boolean.valueOf(defaultValue));
		if (result instanceof Boolean)
			return ((Boolean) result).booleanValue();
		try {
			return Boolean.parseBoolean(result.toString());
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * Created on first use and destroyed in onDestroy.
	 */
	public Container getContainer() {
		if (this.container == null)
			this.container = new Container(this);
		return this.container;
	}

	public abstract String getContextName();

	/**
	 * 获取控件
	 * 
	 * @return
	 */
	@Override
	public View getControl() {
		return mGroup.getControl();
	}

	/**
	 * getControlId returns 0 for an unregistered name, and that case yields null without calling
	 * findViewById.
	 */
	public View getControl(String name) {
		int id = getControlId(name);
		return id != 0 ? findViewById(id) : null;
	}

	public int getControlId(String path) {
		return this.idmap.containsKey(path) ? this.idmap.get(path).intValue()
				: 0;
	}

	public abstract String getControllerName();

	/**
	 * 获取 ICursor
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public ICursor getCursor(String name) {
		// An unknown name throws an Error rather than returning null.
		if (!this.mCursorSet.containsKey(name))
			throw new Error("没有找到Cursor - " + name);
		return this.mCursorSet.get(name);
	}

	/**
	 * 获取数据源
	 * 
	 * @return
	 */
	@Override
	public IUMContextAccessor getDataSource() {
		return mGroup.getDataSource();
	}

	/**
	 * 获取事件
	 * 
	 * @param sender
	 * @return
	 */
	public String getEvent(String sender) {
		return this.mEvents.get(sender);
	}

	public String getExtraTagString(String key) {
		return this.extraTag.getString(key);
	}

	/**
	 * 获取名字
	 * 
	 * @return
	 */
	public abstract String getNameSpace();

	/**
	 * 获取新项
	 * 
	 * @param fieldName
	 * @return
	 */
	public View getNewInstanceControl(String fieldName) {
		// Example: "orderList" gives "getOrderListView". It first scans public methods for that
		// name ignoring case and calls the first match with this activity for both arguments.
		// Otherwise it tries an exact lookup with (own class, IBinderGroup); getMethod throws when
		// that is missing, which the catch turns into null like any other failure.
		String method = "get" + UpOne(fieldName) + "View";
		try {
			Method[] methods = getClass().getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method m = methods[i];
				if (m.getName().equalsIgnoreCase(method)) {
					return (View) m.invoke(this, this, this);
				}
			}
			Method m = getClass().getMethod(method,
					new Class[] { getClass(), IBinderGroup.class });
			if (m != null) {
				return (View) m.invoke(this, this, this);
			}
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取所有onload 集合
	 * 
	 * @description 获取所有onload 集合
	 * @return
	 */
	public List<EventObject> getOnloads() {
		return this.mOnloads;
	}

	/**
	 * 获取传入数据
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public Map<String, String> getPlugin(String name) {
		// Always a new empty map here; the same holds for getPlugout.
		return new HashMap<String, String>();
	}

	public String getPluginString(String key) {
		return getPluginString(key, "");
	}

	/**
	 * Falls back to the default whenever ServiceCommon.isEmpty reports the extra empty, including
	 * when it is missing.
	 */
	public String getPluginString(String key, String defaultValue) {
		Intent intent = getIntent();
		String value = intent.getStringExtra(key);
		if (!ServiceCommon.isEmpty(value))
			return value;
		return defaultValue;
	}

	/**
	 * 获取传出数据
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public Map<String, String> getPlugout(String name) {
		return new HashMap<String, String>();
	}

	public Object getProperty(String key) {
		return this.mPageProperty.get(key);
	}

	public Object getProperty(String key, Object defaultValue) {
		Object result = getProperty(key);
		return (result != null) ? result : defaultValue;
	}

	public String getResString(String resName) {
		return getResources().getString(
				ResourceUtil.getStringId(this, resName));
	}

	/**
	 * 获取上下文
	 * 
	 * @description 获取上下文
	 * @return
	 */
	@Override
	public XJSON getUMContext() {
		return this.mModel;
	}

	/**
	 * 获取当前对象值
	 * 
	 * @return
	 */
	@Override
	public Object getValue() {

		// Reads from the binder group; the field overload below reads from the page model instead.
		return this.mGroup.getValue();
	}

	/**
	 * 获取当前对象值
	 * 
	 * @return
	 */
	@Override
	public Object getValue(String field) throws JSONException {
		return mModel.getValue(field);
	}

	/**
	 * 获取启动页
	 * 
	 * @return
	 */
	public String getWebStartPage() {
		return "index.html";
	}

	public UMWindow getWindowPage() {
		return this.currentPage;
	}

	/**
	 * Arms a 60 s idle timer (message 0) that opens the home screen. isBackAndroid stays set, so
	 * each user interaction pushes the timer back another 60 s.
	 */
	public void goBackAndroidHome() {
		this.isBackAndroid = true;
		this.handler.sendEmptyMessageDelayed(0, 60000L);
	}

	/**
	 * Arms a 5 s timer (message 1) that goes to the portal. onUserInteraction postpones it only
	 * once and then clears the flag: armed at t=0, a touch at 3 s moves it to 8 s, and a touch at
	 * 6 s no longer delays it.
	 */
	public void goBackUAPHome() {
		this.isBackUap = true;
		this.handler.sendEmptyMessageDelayed(1, 5000L);
	}

	@Override
	public boolean isAutoCollect() {
		return this.isAuto;
	}

	public boolean isWeb() {
		return this.isWeb;
	}

	/**
	 * 获取方法合集
	 * 
	 * @return
	 */
	@Override
	public Collection<String> keySet() {
		return this.mGroup.keySet();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach only the registered listener; with none set they are dropped.
		if (this.mResultListener != null) {
			this.mResultListener.onUMActivityResult(this, requestCode,
					resultCode, data);
		}
	}

	public void onAfterInit() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for changes the activity declares it handles itself;
		// hard-keyboard changes then show a toast.
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Copies every extra into the model under "parameter" as a string. getStringExtra gives
		// null for extras that are not Strings, so those keys are stored as null. A later
		// setUMContext replaces the whole model, and "parameter" with it.
		Intent objectIntent = this.getIntent();
		XJSON objectMessage = new XJSON();
		if (objectIntent.getExtras() != null) {
			for (String key : objectIntent.getExtras().keySet()) {
				objectMessage.setValue(key,
						objectIntent.getStringExtra(key));
			}
			this.mModel.setValue("parameter", objectMessage);
		}
		// Sets the loading text on the shared progress dialog, which is separate from the one
		// ShowSpinner creates.
		UMProgressDialog progressDialog = UMProgressDialog.getInstance(this);
		progressDialog.setProperty("value", getResString("loadingData"));
	}

	@Override
	public void onDatabinding() {
		try {
			bindingAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending idle-timer messages so the home/portal navigation cannot fire after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		if (container != null)
			container.destroy();
		// Rescans idmap instead of using the cached list, so views registered after the first
		// lifecycle callback are destroyed too.
		for (Integer i : this.idmap.values()) {
			View v2 = findViewById(i.intValue());
			if (v2 == null)
				continue;
			if (v2 instanceof IActivityEvents) {
				IActivityEvents ae = (IActivityEvents) v2;
				ae.onDestroy();
			}
		}
		CacheManager.clear(this);
		System.gc();
	}

	@Override
	public abstract void onInit(Bundle savedInstanceState);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key first hides the spinner. A registered listener then takes over the whole
		// decision, including what Back does.
		DismissSpinner();
		boolean result = true;
		if (this.mOnKeyDown != null) {
			result = this.mOnKeyDown.onKeyDown(this, keyCode, event);
		} else if ((this.doubleExit) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// lastTime starts at -1, so the first Back press always warns. Example: warn at t=0,
			// press again at 1.5 s and the activity finishes; press at 2.5 s and it warns again.
			// Back is consumed either way.
			if (System.currentTimeMillis() - this.lastTime > 2000L) {
				System.out.println(1);
				Toast.makeText(this, "请再按一次返回键退出程序", Toast.LENGTH_LONG).show();
				this.lastTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * UAPActivityEventObject ＞Load 事件合集
	 * 
	 * @description UAPActivityEventObject ＞Load 事件合集
	 */
	@Override
	public void onLoad() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ArrayList<IActivityEvents> aeControls = getAEControl();
		// Forwards to the cached list from getAEControl; the other lifecycle overrides below do
		// the same.
		for (IActivityEvents ae : aeControls) {
			if (ae != null)
				ae.onPause();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		ArrayList<IActivityEvents> aeControls = getAEControl();
		for (IActivityEvents ae : aeControls) {
			if (ae != null)
				ae.onRestart();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<IActivityEvents> aeControls = getAEControl();
		for (IActivityEvents ae : aeControls) {
			if (ae != null)
				ae.onResume();
		}
	}

	@Override
	public void onReturn(String view, Object data) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// The listener writes into outState before the framework adds its own saved state.
		if (this.mInstanceStateListene != null) {
			this.mInstanceStateListene.onUMSaveInstanceState(this, outState);
		}
		super.onSaveInstanceState(outState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ArrayList<IActivityEvents> aeControls = getAEControl();
		for (IActivityEvents ae : aeControls) {
			if (ae != null)
				ae.onStart();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ArrayList<IActivityEvents> aeControls = getAEControl();
		for (IActivityEvents ae : aeControls) {
			if (ae != null)
				ae.onStop();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onUserInteraction()
	 */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		if (this.isBackAndroid) {
			this.handler.removeMessages(0);
			this.handler.sendEmptyMessageDelayed(0, 60000L);
		} else if (this.isBackUap) {
			this.handler.removeMessages(1);
			this.handler.sendEmptyMessageDelayed(1, 5000L);
			this.isBackUap = false;
		}
	}

	/**
	 * 把表达式转换为值
	 * 
	 * @description 把表达式转换为值
	 * @param content
	 * @return
	 */
	public String parseExpr(String content) {
		// A new parser is made for each call, with this activity as its context.
		UMParser parser = new UMParser();
		return parser.parseExpr(content, this);
	}

	/**
	 * parserMainPath
	 * 
	 * @param path 传入Path
	 * @return
	 */
	@Override
	public String parserPath(String path) {
		// Replaces each "#{cursor.NAME}" with the cursor's "arrayPath[index]", looping until none
		// remain. Example: cursor "row" with path "data.rows" at index 2 turns "#{cursor.Row}.id"
		// into "data.rows[2].id". The lookup is lower-cased, so a cursor stored as "Row" is not
		// found and getCursor throws.
		String curName = findCursor(path);
		while (curName != null) {
			ICursor cursor = getCursor(curName);
			if (cursor == null) {
				throw new Error("没有定义Cursor - " + curName);
			}
			String filter = Pattern.quote(this.SIGN) + "(?iu:" + Pattern.quote(curName) + ")\\}";
			// The pattern matches the name ignoring case, so every spelling of this placeholder is
			// replaced in one pass. quoteReplacement keeps any "$" or "\" in the array path
			// literal.
			path = path.replaceAll(filter, Matcher.quoteReplacement(cursor.getArrayPath() + "[" + cursor.getCurrentIndex() + "]"));

			curName = findCursor(path);
		}
		return path;
	}

	/**
	 * 添加对象
	 * 
	 * @description 添加对象
	 * @param name
	 * @param cursor
	 */
	@Override
	public void putCursor(String name, ICursor cursor) {
		// A null cursor is refused with an Error; an existing name is overwritten.
		if (cursor == null)
			throw new Error("ICursor is null");
		this.mCursorSet.put(name, cursor);
	}

	public void registerControl(String name, int id) {
		this.idmap.put(name, Integer.valueOf(id));
	}

	/**
	 * A view with no positive id gets a generated one, written back before registration so
	 * findViewById can find it.
	 */
	public void registerControl(String name, View view) {
		int id = view.getId();
		if (id <= 0) {
			id = genericId();
		}
		view.setId(id);
		registerControl(name, id);
	}

	public void removeAllControl(String controlId) {
		int resId = getControlId(controlId);
		View view = findViewById(resId);
		// Only the children are cleared; the container stays registered.
		if ((view != null) && ((view instanceof ViewGroup))) {
			ViewGroup vg = (ViewGroup) view;
			vg.removeAllViews();
		}
	}

	public void removeControl(String controlId) {
		int resId = getControlId(controlId);
		View view = findViewById(resId);
		// The view is detached from its parent, but its name stays in idmap, so name lookups
		// return null until a view with that id is added again.
		if (view != null) {
			ViewGroup vg = (ViewGroup) view.getParent();
			vg.removeView(view);
		}
	}

	/**
	 * 执行Action
	 * 
	 * @description 执行Action
	 * @param actionName
	 */
	public void run(String actionName) {
		run(actionName, new UMEventArgs(this));
	}

	public void run(String action, UMEventArgs args) {
		run(action, args, null);
	}

	public void run(String action, UMEventArgs args, View widget) {
		// A null args is replaced through UMEventArgs.obtain. UMCommon.isAction then picks a Java
		// action method or a script function, passing the widget's registered name, or
		// "NULL"/"UNKNOWN".
		if (args == null)
			args = UMEventArgs.obtain(this);
		ULog.logAction(action, widget, args);

		if (UMCommon.isAction(action))
			runAction(action, args, widget);
		else
			runJsMethod(action, getIdByView(widget), args);
	}
	

	public View runFunction(String name) throws RoyalBlueException {
		// Each call uses a fresh runner bound to this activity.
		RoyalBlueRunner rr = new RoyalBlueRunner(this);
		IRBFunction function = this.mFuncs.get(name);
		return rr.execute(function);
	}

	/**
	 * 设置是否自动收集
	 * 
	 * @description 设置是否自动收集
	 * @param isAuto true | false
	 */
	@Override
	public void setAutoCollect(boolean isAuto) {
		this.isAuto = isAuto;
	}

	/**
	 * 设置绑定信息
	 * 
	 * @description 设置绑定信息
	 * @param info 绑定信息
	 */
	@Override
	public void setBindInfo(BindInfo info) {
		mGroup.setBindInfo(info);
	}

	/**
	 * 设置绑定组
	 * 
	 * @description 设置绑定组
	 * @param mGroup
	 */
	public void setBinderGroup(IBinderGroup mGroup) {
		this.mGroup = mGroup;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#setContentView(android.view.View)
	 */
	@Override
	public void setContentView(View view) {
		// Read on every call; when the intent's "isdialog" extra is true, the view must be a
		// UMWindow and is wrapped by isDialogWindows.
		isDialog = getIntent().getBooleanExtra("isdialog", false);
		if (isDialog) {
			super.setContentView(isDialogWindows(view));

		} else {
			super.setContentView(view);
		}
	}

	/**
	 * 设置控件
	 * 
	 * @param c
	 */
	@Override
	public void setControl(View c) {
		mGroup.setControl(c);
	}

	/**
	 * 设置数据源
	 * 
	 * @description 设置数据源
	 * @param source
	 */
	@Override
	public void setDataSource(IUMContextAccessor source) {
		mGroup.setDataSource(source);
	}

	/**
	 * 双击退出
	 * 
	 * @description 双击退出
	 * @param doubleExit
	 */
	public void setDoubleExit(boolean doubleExit) {
		this.doubleExit = doubleExit;
	}

	public void setEvent(String sender, String eventMethod) {
		// One handler method per sender; setting it again replaces the earlier one.
		this.mEvents.put(sender, eventMethod);
	}

	public void setExtraTag(String key, Object value) {
		this.extraTag.put(key, value);
	}

	public void setOnUMActivityInstanceStateListene(
			OnUMActivityInstanceStateListener onUMActivityInstanceStateListene) {
		this.mInstanceStateListene = onUMActivityInstanceStateListene;
	}

	public void setOnUMActivityKeyDownListener(
			OnUMActivityKeyDownListener onKeyDown) {
		this.mOnKeyDown = onKeyDown;
	}

	public void setOnUMActivityResultListener(
			OnUMActivityResultListener onUMActivityResultListener) {
		this.mResultListener = onUMActivityResultListener;
	}

	public void setProperty(String name, Object property) {
		this.mPageProperty.put(name, property);
	}

	@Override
	public void setUMContext(String json) throws JSONException {
		setUMContext(json, true);
	}

	/**
	 * 设置上下文
	 * 
	 * @description 设置上下文
	 * @param model
	 */
	@Override
	public void setUMContext(XJSON model) {
		setUMContext(model, true);
	}

	/**
	 * 设置上下文
	 * 
	 * @description 设置上下文
	 * @param model 上下文
	 * @param isDb 是否开始自动绑定
	 */
	@Override
	public void setUMContext(XJSON model, boolean isDb) {
		// The new model gets this activity as its cursor source. With isDb, binding runs at once
		// and its failures are only printed.
		this.mModel = model;
		this.mModel.setCursorable(this);
		if (isDb) {
			onDatabinding();
		}
	}

	/**
	 * 设置上下文
	 * 
	 * @description 设置上下文
	 * @param json
	 * @param isDb true | false
	 */
	@Override
	public void setUMContext(String json, boolean isDb) throws JSONException {
		// The JSON is parsed first, so a parse error throws JSONException and the current model
		// stays in place.
		setUMContext(new XJSON(json), isDb);
	}

	/**
	 * 保存值
	 * 
	 * @param field 字段
	 * @param value 值
	 */
	@Override
	public void setValue(String field, Object value) {
		this.mModel.setValue(field, value);
	}

	public void setWeb(boolean isWeb) {
		this.isWeb = isWeb;
	}

	/**
	 * 提示消息
	 * 
	 * @param msg 消息
	 */
	public void showMessage(String msg) {
		// The four overloads differ only in the parts supplied and the trailing kind number passed
		// to UMShowMessageDialog.
		UMShowMessageDialog pdlg = new UMShowMessageDialog(this, "", msg, null, null, 1);
		pdlg.show();
	}

	public void showMessage(String title, String msg) {
		UMShowMessageDialog pdlg = new UMShowMessageDialog(this, title, msg, null, null, 2);
		pdlg.show();
	}

	public void showMessage(String title, String msg, DialogInterface.OnClickListener posFn) {
		UMShowMessageDialog pdlg = new UMShowMessageDialog(this, title, msg, posFn, null, 3);
		pdlg.show();
	}

	public void showMessage(String title, String msg, DialogInterface.OnClickListener posFn,
			DialogInterface.OnClickListener negFn) {
		UMShowMessageDialog pdlg = new UMShowMessageDialog(this, title, msg, posFn, negFn, 4);
		pdlg.show();
	}

	@Override
	public void sycnProcessFinesh() {
		// Called when a synchronous process ends; it hides the spinner.
		DismissSpinner();
	}

	public static final int ERROR = -1;
	public static final String BINDFIELD="bindfield";
	public static final int SUCCESS = 1;
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	private static final String TAG = "CORE";
	public static final int NORMAL = 0;
	public static final int NETWORK = 1;
	private static final String UNKNOWN = "UNKNOWN";
	private static final String NULL = "NULL";
	/**
	 * Static and public, so one value is shared by every activity; isNativeWeb tests it against 1.
	 */
	public static int MODEL = NORMAL;
	/**
	 * Shared random source for ids on devices below API 17.
	 */
	private static Random rand = new Random();
	private boolean isDialog;
	private boolean isWeb = false;
	
	private XJSON mModel = new XJSON();
	/**
	 * Placeholder prefix, 9 characters long; findCursor reads the cursor name just after it.
	 */
	private static final String SIGN = "#{cursor.";
	/**
	 * Name-to-id map that all name lookups use; idmap2 is a reverse cache that findViewIdFromId
	 * rebuilds from it.
	 */
	protected HashMap<String, Integer> idmap = new HashMap();
	protected SparseArray<String> idmap2 = new SparseArray();
	/**
	 * Stays null until the first lifecycle callback fills it.
	 */
	private ArrayList<IActivityEvents> aeControls = null;
	/**
	 * Page properties for getProperty/setProperty; a stored null reads the same as a missing key.
	 */
	protected HashMap<String, Object> mPageProperty = new HashMap();
	/**
	 * Every binder-group method of this activity delegates here; setBinderGroup swaps it.
	 */
	IBinderGroup mGroup = new SimpleBinderGroup();
	private OnUMActivityResultListener mResultListener = null;

	private OnUMActivityInstanceStateListener mInstanceStateListene = null;

	private Container container = null;
	private HashMap<String, String> mEvents = new HashMap();
	private long lastTime = -1L;
	private boolean doubleExit = false;
	private UMActivity.OnUMActivityKeyDownListener mOnKeyDown = null;
	private UMProgressDialog progress = null;
	private HashMap<String, ICursor> mCursorSet = new HashMap();
	private XHash extraTag = new XHash();

	private boolean isBackUap = false;
	private boolean isBackAndroid = false;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity. Message
	 * 0 opens the launcher home screen with CLEAR_TOP, and message 1 goes to the portal.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UMEventArgs e = new UMEventArgs(UMActivity.this);
			if (msg.what == 0) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory("android.intent.category.HOME");
				UMActivity.this.startActivity(intent);
			} else if (msg.what == 1) {
				UMView.gotoPortal(e);
			}
			super.handleMessage(msg);
		}
	};

	protected UMWindow currentPage = null;
	/**
	 * Auto-collection is on by default.
	 */
	private boolean isAuto = true;
	private HashMap<String, IRBFunction> mFuncs = new HashMap();
	private HashMap<String, ACTOrder> mActions = new HashMap();
	private ArrayList<EventObject> mOnloads = new ArrayList();

	/**
	 * 设定 KeyDown 事件
	 * 
	 * 
	 */
	public abstract interface OnUMActivityKeyDownListener {
		/**
		 * The returned value becomes onKeyDown's result, replacing the spinner-free default
		 * handling, double-exit included.
		 */
		public abstract boolean onKeyDown(UMActivity activity, int keyCode, KeyEvent event);
	}
}
