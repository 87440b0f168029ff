/*
 * Supplies the left-hand share row: getView inflates chat_left_share_message_row and tags it with
 * a ShareRowViewHolder, which ShareMessageRow.bindView reads to fill the card.
 */
package com.solrotec.mbyy.im.adapter.chat.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;

public class ShareLeftMessageRow extends ShareMessageRow {

	public ShareLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.SHARE_LEFT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public View getView(View convertView, ViewGroup group) {
		// A recycled view already carries its holder, so inflating and tagging happen only when
		// convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.chat_left_share_message_row, group, false);
			convertView.setTag(new ShareRowViewHolder(convertView));
		}
		return convertView;
	}

}
