package com.solrotec.mbyy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.view.timepicker.TimePickerType;
import com.solrotec.mbyy.view.timepicker.onTimeSetListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtil2Test {
	private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

	@After
	public void closeDialogs() {
		shadowOf(Looper.getMainLooper()).idle();
		DialogUtil2.dismissDialog();
		DialogUtil2.dismissLoading();
	}

	/** One loading dialog: any show synonym opens it, any dismiss synonym closes it, and a second show replaces the first. */
	@Test
	public void loadingDialogOpensAndCloses() {
		DialogUtil2.showLoading(activity);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		DialogUtil2.showProgress(activity);
		assertFalse(first.isShowing());
		Dialog second = ShadowDialog.getLatestDialog();
		DialogUtil2.hideProgress();
		assertFalse(second.isShowing());
		DialogUtil2.dismissLoading();
	}

	/** The picker hands the chosen date/time, in the type's format, to every DateSelectListener variant and to onTimeSetListener. */
	@Test
	public void timePickerReportsFormattedValue() {
		final List<String> got = new ArrayList<String>();
		DialogUtil2.showTimePicker(activity, TimePickerType.DATE_TIME, new DateSelectListener() {
			public void onValueReceived(String text) {
				got.add(text);
			}
		});
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		LinearLayout layout = (LinearLayout) shadowOf(d).getView();
		((DatePicker) layout.getChildAt(0)).updateDate(2024, 1, 29);
		TimePicker tp = (TimePicker) layout.getChildAt(1);
		tp.setCurrentHour(8);
		tp.setCurrentMinute(5);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2024-02-29 08:05:00]", got.toString());

		DialogUtil2.showTimePicker(activity, TimePickerType.HOUR_MINUTE, new onTimeSetListener() {
			public void onTimeSet(String time) {
				got.add(time);
			}
		});
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		layout = (LinearLayout) shadowOf(d).getView();
		assertEquals(1, layout.getChildCount());
		((TimePicker) layout.getChildAt(0)).setCurrentHour(17);
		((TimePicker) layout.getChildAt(0)).setCurrentMinute(30);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("17:30", got.get(1));
		// 取消不回调
		DialogUtil2.showTimePicker(activity, TimePickerType.DATE, new onTimeSetListener() {
			public void onTimeSet(String time) {
				got.add(time);
			}
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, got.size());
	}

	/** List dialog: the item listener gets the row, the title is set afterwards, and the listener closes it through a dismiss synonym. */
	@Test
	public void listDialogReportsRowAndClosesOnRequest() {
		final int[] picked = { -1 };
		DialogUtil2.showListDialog(activity, new String[] { "甲", "乙" }, new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> p, View v, int position, long id) {
				picked[0] = position;
				DialogUtil2.dismissListDialog();
			}
		}, activity);
		DialogUtil2.setDialogTitle("地址选择");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("地址选择", shadowOf(d).getTitle().toString());
		ListView list = (ListView) shadowOf(d).getView();
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		assertEquals(1, picked[0]);
		assertFalse(d.isShowing());
	}

	/** Message dialog: a button closes it and reports its id (the approval listener switches on signmgr_left_btn); with a middle text only that button shows; showDialog() brings the last one back; goBack closes the screen that opened it. */
	@Test
	public void messageDialogButtons() {
		final List<Integer> ids = new ArrayList<Integer>();
		View.OnClickListener l = new View.OnClickListener() {
			public void onClick(View v) {
				ids.add(v.getId());
			}
		};
		DialogUtil2.showDialog(activity, "提示", "确定审批吗？", "确定", null, "取消", l);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.signmgr_left_btn).performClick();
		assertEquals(R.id.signmgr_left_btn, (int) ids.get(0));
		assertFalse(d.isShowing());
		DialogUtil2.showDialog(activity, "消息", "内容", null, "知道了", null, l);
		d = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, d.findViewById(R.id.signmgr_left_btn).getVisibility());
		d.findViewById(R.id.dialog_button).performClick();
		assertEquals(R.id.dialog_button, (int) ids.get(1));
		assertFalse(d.isShowing());
		DialogUtil2.showDialog();
		assertTrue(d.isShowing());
		DialogUtil2.goBack();
		assertFalse(d.isShowing());
		assertTrue(activity.isFinishing());
	}

	/** Face buttons map to face keys; any other view id gives null. */
	@Test
	public void faceKeysByViewId() {
		assertEquals("face3", DialogUtil2.getMessageByViewId(R.id.face_and_emotion_b3));
		assertEquals("face1", DialogUtil2.getQuickReply(R.id.face_panel_0));
		assertNull(DialogUtil2.getQuickReply(R.id.face_and_emotion_b3));
		assertTrue(DialogUtil2.isEmpty(" "));
	}
}
