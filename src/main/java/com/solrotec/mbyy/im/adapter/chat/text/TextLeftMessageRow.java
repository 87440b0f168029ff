/*
 * Supplies the left-hand text row: getView inflates chat_left_text_message_row only when no view
 * is recycled and tags it with the TextRowViewHolder that TextMessageRow.bindView needs to fill in
 * the text.
 */
package com.solrotec.mbyy.im.adapter.chat.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class TextLeftMessageRow extends TextMessageRow {

	public TextLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.TEXT_LEFT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_left_text_message_row, group, false);
			convertView.setTag(new TextRowViewHolder(convertView));
		}
		return convertView;
	}

}
