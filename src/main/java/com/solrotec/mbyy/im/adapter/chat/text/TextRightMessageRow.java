/*
 * Supplies the right-hand text row: getView inflates chat_right_text_message_row on first use,
 * runs initRightView on its TextRowViewHolder and stores the holder as the tag that
 * TextMessageRow.bindView reads.
 */
package com.solrotec.mbyy.im.adapter.chat.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class TextRightMessageRow extends TextMessageRow {

	public TextRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.TEXT_RIGHT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup group) {
		// A recycled view keeps its tag, so this setup runs once per view.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_right_text_message_row, group, false);
			TextRowViewHolder holder = new TextRowViewHolder(convertView);
			holder.initRightView(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
}
