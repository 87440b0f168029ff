package com.solrotec.mbyy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;

/**
 * 确认对话框：构造时即显示；按钮只回调给出的监听，由监听自行 dismiss。
 * 左按钮 = positive/confirm/ok/left，右按钮 = negative/cancel/right，setSingleButton 只留一个按钮。
 */
public class ConfirmDialog extends Dialog {
	private TextView titleView, messageView;
	private ImageView iconView;
	private Button leftButton, rightButton, singleButton;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_text);
		iconView = (ImageView) findViewById(R.id.icon);
		leftButton = (Button) findViewById(R.id.dialog_left_btn);
		rightButton = (Button) findViewById(R.id.dialog_right_btn);
		singleButton = (Button) findViewById(R.id.dialog_button);
		show();
	}

	public void setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setMessageText(String message) {
		setMessage(message);
	}

	public void setMessageRes(int resId) {
		messageView.setText(resId);
	}

	public void setIconRes(int resId) {
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
	}

	public void setIconResource(int resId) {
		setIconRes(resId);
	}

	private void button(Button b, String text, View.OnClickListener l) {
		b.setText(text);
		b.setOnClickListener(l);
		b.setVisibility(View.VISIBLE);
	}

	public void setLeftButton(String text, View.OnClickListener l) {
		button(leftButton, text, l);
	}

	public void setPositiveButton(String text, View.OnClickListener l) {
		button(leftButton, text, l);
	}

	public void setConfirmButton(String text, View.OnClickListener l) {
		button(leftButton, text, l);
	}

	public void setOkButton(String text, View.OnClickListener l) {
		button(leftButton, text, l);
	}

	public void setRightButton(String text, View.OnClickListener l) {
		button(rightButton, text, l);
	}

	public void setNegativeButton(String text, View.OnClickListener l) {
		button(rightButton, text, l);
	}

	public void setCancelButton(String text, View.OnClickListener l) {
		button(rightButton, text, l);
	}

	public void setSingleButton(String text, View.OnClickListener l) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		button(singleButton, text, l);
	}

	public void dismissDialog() {
		dismiss();
	}

	public void close() {
		dismiss();
	}
}
