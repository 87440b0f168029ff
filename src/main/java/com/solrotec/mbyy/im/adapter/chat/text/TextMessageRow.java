/*
 * Fills a text row whose view a subclass has inflated and tagged with a TextRowViewHolder. The
 * message text goes through IMHelper.ToDBC into the emoji view, and a long press opens the message
 * operation dialog for that message.
 */
package com.solrotec.mbyy.im.adapter.chat.text;

import android.content.Context;
import android.view.View;

import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.util.IMHelper;
import com.galnovex.sns.im.entity.YYMessage;

public abstract class TextMessageRow extends BaseMessageRow {

	public TextMessageRow(Context context) {
		super(context);
	}

	@Override
	public View bindView(View convertView, final YYMessage message) {
		Object tag = convertView.getTag();
		// A view without a TextRowViewHolder tag is returned untouched.
		if (tag instanceof TextRowViewHolder) {
			TextRowViewHolder h = (TextRowViewHolder) tag;
			// 显示表情
			h.textMessage.setText(IMHelper.ToDBC(message.getChatContent()
					.getMessage()));
			h.textMessage.setVisibility(View.VISIBLE);
			// 长按后显示消息操作对话框
			h.viewFrame.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(message, true, true, false);
					return false;
				}
			});
		}
		return convertView;
	}
}
