/*
 * Supplies the right-hand share row: getView inflates chat_right_share_message_row on first use
 * and tags it with a ShareRowViewHolder for ShareMessageRow.bindView to read.
 */
package com.solrotec.mbyy.im.adapter.chat.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class ShareRightMessageRow extends ShareMessageRow {

	public ShareRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.SHARE_RIGHT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_right_share_message_row, group, false);
			ShareRowViewHolder holder = new ShareRowViewHolder(convertView);
			// Unlike the left row, this holder also gets initRightView before it is attached as
			// the tag.
			holder.initRightView(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
}
