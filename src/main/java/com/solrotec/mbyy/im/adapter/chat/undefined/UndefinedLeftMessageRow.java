/*
 * Supplies the left-hand undefined-message row: it reports the VOIP_LEFT_MESSAGE_ENUM ordinal as
 * its row type and inflates chat_left_undefined_message_row once, tagged with an
 * UndefinedRowViewHolder.
 */
package com.solrotec.mbyy.im.adapter.chat.undefined;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class UndefinedLeftMessageRow extends UndefinedMessageRow {

	public UndefinedLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.VOIP_LEFT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup group) {
		// Inflating and tagging happen only when no recycled view is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_left_undefined_message_row, group, false);
			convertView.setTag(new UndefinedRowViewHolder(convertView));
		}
		return convertView;
	}

}
