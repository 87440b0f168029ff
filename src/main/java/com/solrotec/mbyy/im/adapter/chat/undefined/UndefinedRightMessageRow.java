/*
 * Supplies the right-hand undefined-message row: it reports the VOIP_RIGHT_MESSAGE_ENUM ordinal as
 * its row type and inflates chat_right_undefined_message_row once, tagging it with an
 * UndefinedRowViewHolder. Unlike the right-hand text and share rows, it skips initRightView.
 */
package com.solrotec.mbyy.im.adapter.chat.undefined;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class UndefinedRightMessageRow extends UndefinedMessageRow {

	public UndefinedRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.VOIP_RIGHT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_right_undefined_message_row, group, false);
			convertView.setTag(new UndefinedRowViewHolder(convertView));
		}
		return convertView;
	}
}
