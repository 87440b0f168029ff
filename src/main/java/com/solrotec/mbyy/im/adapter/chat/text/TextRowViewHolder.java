/*
 * Holds the EmojiTextView with id chat_message from a text row, besides the base holder's views,
 * so TextMessageRow.bindView can set the text directly.
 */
package com.solrotec.mbyy.im.adapter.chat.text;

import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseRowViewHolder;
import com.solrotec.mbyy.im.ui.emoji.view.EmojiTextView;

public class TextRowViewHolder extends BaseRowViewHolder {

	EmojiTextView textMessage;

	public TextRowViewHolder(View convertView) {
		super(convertView);
		textMessage = (EmojiTextView) convertView
				.findViewById(R.id.chat_message);
	}
}
