/*
 * Lets the user fill in a correction for one attendance check and send it to the server. initData
 * reads the time, check id and user id from the launching intent and builds leaveTypes from
 * MobileApp.getBeanList(). initView binds the fields and routes their clicks to onClick, where
 * pickers fill the start and end times and a list dialog sets selectedTypeIndex. The title bar's
 * save button runs rightTitleButtonClick, which checks the type and the reason length and then
 * prepares a confirm dialog that leads to submitPatch. patchCallback closes the screen when the
 * response's getHaveReturn() is true.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.SimpleRecord;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestUpdatePatch;
import com.solrotec.mbyy.http.response.ResponseUpdatePatch;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.mbyy.view.timepicker.TimePickerType;
import com.solrotec.mbyy.view.timepicker.onTimeSetListener;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.List;

public class MyCheckingDetail extends TitleActivity
{

	private TextView timeView;

	TextView typeView, startTimeView, endTimeView;

	private EditText reasonInput;

	private String uid;

	private String checkId;

	/**
	 * Index into leaveTypes chosen in the type dialog; -1 means nothing is chosen yet, and
	 * rightTitleButtonClick refuses to go on in that state.
	 */
	int selectedTypeIndex = -1;

	@Override
	public void initData()
	{
		// The extras are cast straight to String. The time fills timeView only when
		// DialogUtil2.isEmpty says it has content, so otherwise the layout's own text stays.
		// timeView must already be bound by initView when this runs.
		String time = (String) getIntent().getExtras().get("time");
		checkId = (String) getIntent().getExtras().get("checkid");
		uid = (String) getIntent().getExtras().get("uid");

		if (!DialogUtil2.isEmpty( time))
		{
			timeView.setText( time);
		}

		// leaveTypes keeps the list order, so a dialog position maps to the same SimpleRecord
		// index and, plus one, to the type code sent by submitPatch. When the list is null,
		// leaveTypes stays null and only a toast is shown.
		List<SimpleRecord> types = MobileApp.getBeanList();
		if ( null != types)
		{
			leaveTypes = new String[types.size()];
			for (int i = 0; i < types.size(); i++)
			{
				leaveTypes[i] = types.get(i).getLabel();
			}
		} else
		{

			ToastUtil.show(this, "未获取到请假类型列表", Toast.LENGTH_SHORT);

		}

	}

	@Override
	public void initView()
	{
		timeView = (TextView) findViewById(R.id.timeview);
		typeView = (TextView) findViewById(R.id.typeview);
		reasonInput = (EditText) findViewById(R.id.reason_input);
		startTimeView = (TextView) findViewById(R.id.starttimeview);
		endTimeView = (TextView) findViewById(R.id.endtimeview);

		typeView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);

	}

	@Override
	public void leftTitleButtonClick(View v)
	{
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_attendance_checking_edit);
		setPageTitle(getString(R.string.my_checking));
		setLeftBackground(R.drawable.back);
		setRightText(getString(R.string.save));
	}

	/**
	 * Gathers the current screen text into one RequestUpdatePatch and sends it; the outcome
	 * arrives later in patchCallback.
	 */
	final void submitPatch()
	{
		RequestUpdatePatch patch = new RequestUpdatePatch();

		patch.setCheckId( checkId);
		String reason = reasonInput.getText().toString();
		patch.setReason(reason);
		patch.setTime( timeView.getText().toString());

		// The type code is the one-based list position padded to two digits: index 0 gives "01",
		// index 8 gives "09" and index 9 gives "10".
		StringBuffer types = new StringBuffer();
		if (selectedTypeIndex + 1 < 10)
		{
			types.append(0).append(selectedTypeIndex + 1);
		} else
		{
			types.append(selectedTypeIndex + 1);
		}

		patch.setType(types.toString());
		patch.setUid( uid);

		patch.setEndTime(endTimeView.getText().toString());
		patch.setStartTime(startTimeView.getText().toString());

		ApiClient.getInstance().sendRequest(patch, patchCallback);

	}

	/**
	 * A null response, or one whose isSuccess() is false, becomes an exception whose message
	 * onFailure shows. On success the screen closes only when getHaveReturn() is true; otherwise
	 * the user stays on the form.
	 */
	private ResponseCallback<ResponseUpdatePatch> patchCallback = new ResponseCallback<ResponseUpdatePatch>()
	{
		@Override
		public void onQueryStart() {
		}

		@Override
		public void onQueryFinished(ResponseUpdatePatch response) {
			if (response == null || !response.isSuccess()) {
				onFailure(new Exception(response == null ? "网络连接失败，请稍后重试" : response.getErrorMessage()));
				return;
			}
			boolean submitSuc = response.getData().getHaveReturn();
			if (submitSuc)
			{
				Toast.makeText(MyCheckingDetail.this, "提交成功!", Toast.LENGTH_SHORT).show();
				MyCheckingDetail.this.finish();
			}
		}

		public void onFailure(Exception error)
		{
			ToastUtil.showErrorCallback(MyCheckingDetail.this, error.getMessage());
		}
	};

	@Override
	public void rightTitleButtonClick(View v)
	{
		// 判断是否选择了请假类型
		if (selectedTypeIndex == -1)
		{
			Toast.makeText(this, getResources().getString(R.string.choose_reason_type), Toast.LENGTH_LONG).show();
			return;
		}

		// 请假原因字数控制
		String reason = reasonInput.getText().toString();
		if (reason == null)
		{
			reason = "";
		}

		// A reason of exactly 200 characters passes, while 201 or more is refused before any
		// dialog is built.
		if (reason.length() > 200)
		{
			Toast.makeText(this, getResources().getString(R.string.reason_too_long), Toast.LENGTH_LONG).show();
			return;
		}

		// The confirm button calls submitPatch and then dismisses the dialog, while cancel only
		// dismisses it.
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(getResources().getString(R.string.submit_check));
		dialog.setMessageText(getResources().getString(R.string.will_submit_apply));
		dialog.setCancelButton(getResources().getString(R.string.cancel), new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();

			}
		});

		dialog.setConfirmButton(getResources().getString(R.string.sure), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submitPatch();
				dialog.dismiss();

			}
		});
	}

	// 请假类型
	String[] leaveTypes = null;

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
		case R.id.starttimeview:
			// Both time fields use an hour-minute picker and store the picker's string as it
			// comes; submitPatch later sends that text unchanged.
			DialogUtil2.showTimePicker(MyCheckingDetail.this, TimePickerType.HOUR_MINUTE, new onTimeSetListener()
			{
				@Override
				public void onTimeSet(String time)
				{
					startTimeView.setText( time);
				}
			});

			break;
		case R.id.endtimeview:
			DialogUtil2.showTimePicker(MyCheckingDetail.this, TimePickerType.HOUR_MINUTE, new onTimeSetListener()
			{
				@Override
				public void onTimeSet(String time)
				{
					endTimeView.setText( time);
				}
			});

			break;
		case R.id.typeview:

			// The dialog lists leaveTypes in order, so which is both the index of the label shown
			// and the value kept in selectedTypeIndex.
			DialogUtil2.showListDialog( this, leaveTypes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int which)
				{
					typeView.setText(leaveTypes[which]);

					selectedTypeIndex = which;

					DialogUtil2.dismissDialog();
				}
			}, this);
			DialogUtil2.setDialogTitle(getString(R.string.leave_type));

			break;
		}
	}
}
