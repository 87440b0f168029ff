package com.solrotec.mbyy.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设备安全验证：提示验证码是否已发往手机，输入验证码后确定（handleOK 得到验证码），或取消。
 */
public class SafeVerifyDialog extends DialogFragment {
	public interface ResultOKListener {
		void handleOK(String code);
	}

	public interface ResultCANCELListener {
		void handleCancel();
	}

	private String message = "", phone = "", positiveText, negativeText;
	private boolean success;
	private ResultOKListener okListener;
	private ResultCANCELListener cancelListener;
	private TextView hintView;

	public void setMessage(String message) {
		this.message = message;
		updateHint();
	}

	public void setPhone(String phone) {
		this.phone = phone == null ? "" : phone;
		updateHint();
	}

	public void setSuccess(boolean success) {
		this.success = success;
		updateHint();
	}

	public void setPositiveButton(String text, ResultOKListener listener) {
		positiveText = text;
		okListener = listener;
	}

	public void setNegativeButton(String text, ResultCANCELListener listener) {
		negativeText = text;
		cancelListener = listener;
	}

	private void updateHint() {
		if (hintView != null) {
			hintView.setText(message + "\n" + (success ? "验证码已发送至 " + phone : "验证码发送失败"));
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 24, 32, 0);
		hintView = new TextView(getActivity());
		updateHint();
		final EditText codeView = new EditText(getActivity());
		codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
		layout.addView(hintView);
		layout.addView(codeView);
		setCancelable(false);
		return new AlertDialog.Builder(getActivity()).setView(layout)
				.setPositiveButton(positiveText == null ? getString(android.R.string.ok) : positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (okListener != null) {
							okListener.handleOK(codeView.getText().toString().trim());
						}
					}
				}).setNegativeButton(negativeText == null ? getString(android.R.string.cancel) : negativeText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cancelListener != null) {
							cancelListener.handleCancel();
						}
					}
				}).create();
	}
}
