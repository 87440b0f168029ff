package com.solrotec.mbyy.im.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 提示/输入对话框，由 Builder 组装：标题、内容、确定/取消按钮，可带输入框或男/女单选，getInput 取其值。
 */
public class CustomDialog extends AlertDialog {

	protected CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private CharSequence title, message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		private EditText editText;
		private RadioGroup radioGroup;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int resId) {
			return setTitle(context.getString(resId));
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int resId) {
			return setMessage(context.getString(resId));
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(resId), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(resId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/** 单行输入框，初值 text */
		public Builder setEditView(LayoutInflater inflater, String text) {
			editText = new EditText(context);
			editText.setSingleLine();
			editText.setText(text);
			editText.setSelection(editText.getText().length());
			return this;
		}

		/** 男/女单选，选中与 text 相同的一项 */
		public Builder setRaidoGroupView(LayoutInflater inflater, String text) {
			radioGroup = new RadioGroup(context);
			for (String g : new String[] { "男", "女" }) {
				RadioButton b = new RadioButton(context);
				b.setText(g);
				radioGroup.addView(b);
				b.setChecked(g.equals(text));
			}
			return this;
		}

		/** 输入框的文字，或单选中选中项的文字（都没有时为空串） */
		public String getInput() {
			if (editText != null) {
				return editText.getText().toString().trim();
			}
			if (radioGroup != null) {
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					RadioButton b = (RadioButton) radioGroup.getChildAt(i);
					if (b.isChecked()) {
						return b.getText().toString();
					}
				}
			}
			return "";
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			if (title != null) {
				dialog.setTitle(title);
			}
			if (message != null) {
				dialog.setMessage(message);
			}
			if (editText != null) {
				dialog.setView(editText);
			} else if (radioGroup != null) {
				dialog.setView(radioGroup);
			}
			if (positiveText != null) {
				dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			}
			if (negativeText != null) {
				dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
			}
			return dialog;
		}
	}
}
