package com.solrotec.mbyy.screen.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrotec.mbyy.R;

/** 日程提醒时间的弹出选择（一刻钟、半小时、一小时、一天），点击交给 listener，由它关闭弹窗。 */
public class BaseListener extends PopupWindow {
	public BaseListener(Context context, View.OnClickListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_reminder, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View v = getContentView();
		for (int id : new int[] { R.id.yike, R.id.halfanhour, R.id.oneanhour, R.id.oneaday }) {
			v.findViewById(id).setOnClickListener(listener);
		}
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}
}
