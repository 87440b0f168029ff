package com.solrotec.mbyy.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.mbyy.view.timepicker.TimePickerType;
import com.solrotec.mbyy.view.timepicker.onTimeSetListener;

import java.text.SimpleDateFormat;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 界面对话框工具：同一时刻一个加载框（loading）和一个选择/提示框（dialog），各由多个同义方法打开、关闭。
 */
public class DialogUtil2 {
	private static Dialog loading;
	private static Dialog dialog;
	/** 最近一次打开对话框的界面（goBack 关闭它） */
	private static WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);

	private static final int[] FACE_BUTTONS = { R.id.face_and_emotion_b1, R.id.face_and_emotion_b2, R.id.face_and_emotion_b3,
			R.id.face_and_emotion_b4, R.id.face_and_emotion_b5, R.id.face_and_emotion_b6, R.id.face_and_emotion_b7,
			R.id.face_and_emotion_b8, R.id.face_and_emotion_b9, R.id.face_and_emotion_b10, R.id.face_and_emotion_b11,
			R.id.face_and_emotion_b12, R.id.face_and_emotion_b13, R.id.face_and_emotion_b14, R.id.face_and_emotion_b15,
			R.id.face_and_emotion_b16, R.id.face_and_emotion_b17, R.id.face_and_emotion_b18 };
	private static final int[] FACE_PANEL = { R.id.face_panel_0, R.id.face_panel_1, R.id.face_panel_2, R.id.face_panel_3,
			R.id.face_panel_4, R.id.face_panel_5, R.id.face_panel_6, R.id.face_panel_7, R.id.face_panel_8, R.id.face_panel_9,
			R.id.face_panel_10, R.id.face_panel_11, R.id.face_panel_12, R.id.face_panel_13, R.id.face_panel_14,
			R.id.face_panel_15, R.id.face_panel_16, R.id.face_panel_17 };

	// ---- 加载框 ----
	public static void showLoading(Context context) {
		dismissLoading();
		remember(context);
		ProgressDialog p = new ProgressDialog(context);
		p.setMessage(context.getString(R.string.loadingData));
		p.setCancelable(false);
		p.show();
		loading = p;
	}

	public static void showLoadingDialog(Context context) {
		showLoading(context);
	}

	public static void showProgress(Context context) {
		showLoading(context);
	}

	public static void show(Context context) {
		showLoading(context);
	}

	public static void dismissLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		loading = null;
	}

	public static void dismissLoading(Context context) {
		dismissLoading();
	}

	public static void dismissLoadingDialog() {
		dismissLoading();
	}

	public static void dismissProgress() {
		dismissLoading();
	}

	public static void hideLoading() {
		dismissLoading();
	}

	public static void hideProgress() {
		dismissLoading();
	}

	public static void dismiss() {
		dismissLoading();
	}

	/**
	 * A screen's static popup is dismissed and let go when the screen that built its views is
	 * destroyed, so it keeps no finished screen; returns what the static field holds then.
	 */
	public static PopupWindow releasePopup(PopupWindow popup, Activity owner) {
		if (popup != null && popup.getContentView() != null && popup.getContentView().getContext() == owner) {
			popup.dismiss();
			return null;
		}
		return popup;
	}

	// ---- 选择 / 提示框 ----
	private static void open(Dialog d) {
		remember(d.getOwnerActivity());
		dismissDialog();
		dialog = d;
		d.show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void hideDialog() {
		dismissDialog();
	}

	public static void closePicker() {
		dismissDialog();
	}

	public static void dismissListDialog() {
		dismissDialog();
	}

	public static void dismissSelectDialog() {
		dismissDialog();
	}

	public static void resetDialog() {
		dismissDialog();
	}

	/** 重新显示最近的对话框 */
	public static void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void setDialogTitle(String title) {
		if (dialog != null) {
			dialog.setTitle(title);
		}
	}

	private static void remember(Context context) {
		if (context instanceof Activity) {
			lastActivity = new WeakReference<Activity>((Activity) context);
		}
	}

	/** 关闭最近打开过对话框的界面 */
	public static void goBack() {
		Activity a = lastActivity.get();
		if (a != null) {
			dismissDialog();
			a.finish();
		}
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLoadError(Context context) {
		Toast.makeText(context, R.string.dialog_load_error, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context) {
		showLoadError(context);
	}

	/** 标题、内容和按钮（文字为 null 的不显示；有中间文字时只显示它）；点按钮先关闭对话框，再交给 listener（按钮 id 区分）。 */
	public static void showDialog(Context context, String title, String message, String left, String middle, String right,
			final View.OnClickListener listener) {
		dismissDialog();
		final ConfirmDialog d = new ConfirmDialog(context);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				listener.onClick(v);
			}
		};
		d.setTitle(title);
		d.setMessage(message);
		if (middle != null) {
			d.setSingleButton(middle, close);
		} else {
			if (left != null) {
				d.setLeftButton(left, close);
			}
			if (right != null) {
				d.setRightButton(right, close);
			}
		}
		// 调用方按 signmgr_left_btn / signmgr_right_btn 区分按钮
		d.findViewById(R.id.dialog_left_btn).setId(R.id.signmgr_left_btn);
		d.findViewById(R.id.dialog_right_btn).setId(R.id.signmgr_right_btn);
		own(d, context);
		dialog = d;
	}

	private static void own(Dialog d, Context context) {
		remember(context);
		if (context instanceof Activity) {
			d.setOwnerActivity((Activity) context);
		}
	}

	public static void showListDialog(Context context, String[] items, DialogInterface.OnClickListener listener, Activity owner) {
		AlertDialog d = new AlertDialog.Builder(context).setItems(items, listener).create();
		d.setOwnerActivity(owner);
		open(d);
	}

	public static void showListDialog(Context context, String[] items, AdapterView.OnItemClickListener listener, Activity owner) {
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(listener);
		AlertDialog d = new AlertDialog.Builder(context).setView(list).create();
		d.setOwnerActivity(owner);
		open(d);
	}

	public static void showItemDialog(Context context, String[] items, AdapterView.OnItemClickListener listener, Activity owner) {
		showListDialog(context, items, listener, owner);
	}

	/** 多选；确定时把每一项的选中状态交给 callback。 */
	public static void showMultiChoiceDialog(Context context, String[] items, final MapCallback callback, Activity owner,
			HashMap<Integer, Boolean> checked) {
		final boolean[] states = new boolean[items.length];
		for (int i = 0; i < items.length; i++) {
			states[i] = checked != null && Boolean.TRUE.equals(checked.get(i));
		}
		AlertDialog d = new AlertDialog.Builder(context).setMultiChoiceItems(items, states, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface di, int which, boolean isChecked) {
				states[which] = isChecked;
			}
		}).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				HashMap<Integer, Boolean> result = new HashMap<Integer, Boolean>();
				for (int i = 0; i < states.length; i++) {
					result.put(i, states[i]);
				}
				callback.onWeekdaysSelected(result);
			}
		}).setNegativeButton(android.R.string.cancel, null).create();
		d.setOwnerActivity(owner);
		open(d);
	}

	// ---- 时间选择 ----
	private interface Result {
		void set(String text);
	}

	private static void picker(Context context, final TimePickerType type, final Result result) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final boolean hasDate = type != TimePickerType.HOUR_MINUTE, hasTime = type == TimePickerType.HOUR_MINUTE
				|| type == TimePickerType.DEFAULT || type == TimePickerType.DATE_TIME;
		final DatePicker datePicker = new DatePicker(context);
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		if (hasDate) {
			layout.addView(datePicker);
		}
		if (hasTime) {
			layout.addView(timePicker);
		}
		AlertDialog d = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int which) {
						Calendar c = Calendar.getInstance();
						c.clear();
						if (hasDate) {
							c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						}
						if (hasTime) {
							c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
							c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
						}
						result.set(new SimpleDateFormat(type.pattern).format(c.getTime()));
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
		own(d, context);
		open(d);
	}

	public static void showTimePicker(Context context, TimePickerType type, final DateSelectListener listener) {
		picker(context, type, new Result() {
			@Override
			public void set(String text) {
				listener.onDateSelected(text);
				listener.onValueReceived(text);
				listener.onTextChanged(text);
			}
		});
	}

	public static void showTimePickerDialog(Context context, TimePickerType type, DateSelectListener listener) {
		showTimePicker(context, type, listener);
	}

	public static void showTimePicker(Context context, TimePickerType type, final onTimeSetListener listener) {
		picker(context, type, new Result() {
			@Override
			public void set(String text) {
				listener.onTimeSet(text);
			}
		});
	}

	// ---- 其他 ----
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void hideSoftInput(View v) {
		hideKeyboard(v);
	}

	/** 让列表高度等于全部行高之和（嵌在滚动视图里时） */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void adjustListViewHeight(ListView listView) {
		setListViewHeight(listView);
	}

	private static String face(int[] ids, int viewId) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == viewId) {
				return "face" + (i + 1);
			}
		}
		return null;
	}

	/** 表情面板按钮 → 表情键，非表情按钮为 null */
	public static String getMessageByViewId(int viewId) {
		return face(FACE_BUTTONS, viewId);
	}

	public static String getQuickReply(int viewId) {
		return face(FACE_PANEL, viewId);
	}
}
