package com.galnovex.uap.um.control.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovex.uap.um.util.ResourceUtil;

/**
 * The framework's dialog: a list of items, or a Builder that shows with an animation and closes
 * itself after a delay.
 */
public class UMAlertDialog extends AlertDialog {

	public UMAlertDialog(Context context) {
		super(context);
	}

	/**
	 * Shows the items as a list; a tap hands its index to the listener and closes the dialog.
	 */
	public void addUMAlertDialogItems(String[] items, final DialogInterface.OnClickListener listener) {
		ListView list = new ListView(getContext());
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null)
					listener.onClick(UMAlertDialog.this, position);
				dismiss();
			}
		});
		setView(list);
	}

	public static class Builder extends AlertDialog.Builder {
		private Context mContext;

		public Builder(Context context) {
			super(context);
			mContext = context;
		}

		/**
		 * anim "topToBottom" or "leftToRight" picks the window animation style; a numeric
		 * dismissDelay closes the dialog after that many milliseconds.
		 */
		public AlertDialog show(String anim, String dismissDelay) {
			final AlertDialog dialog = create();
			if ("topToBottom".equals(anim))
				dialog.getWindow().setWindowAnimations(ResourceUtil.getStyleId(mContext, "top_bottom"));
			else if ("leftToRight".equals(anim))
				dialog.getWindow().setWindowAnimations(ResourceUtil.getStyleId(mContext, "left_right"));
			dialog.show();
			if (dismissDelay != null && dismissDelay.matches("\\d+")) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, Long.parseLong(dismissDelay));
			}
			return dialog;
		}
	}
}
