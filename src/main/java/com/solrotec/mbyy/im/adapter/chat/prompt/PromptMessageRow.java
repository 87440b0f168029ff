package com.solrotec.mbyy.im.adapter.chat.prompt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.chat.BaseMessageRow;
import com.solrotec.mbyy.im.adapter.chat.MessageEnum;
import com.galnovex.sns.im.entity.YYMessage;

/** 提示消息（如入群、退群），居中一行灰字，无头像与气泡。 */
public class PromptMessageRow extends BaseMessageRow {

	public PromptMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.PROMPT_MESSAGE_ENUM.ordinal();
	}

	@Override
	public boolean isBindCommonView() {
		return false;
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_prompt_message_row, parent, false);
		}
		return convertView;
	}

	@Override
	public View bindView(View convertView, YYMessage message) {
		((TextView) convertView.findViewById(R.id.textview_prompt)).setText(message.getChatContent().getMessage());
		return convertView;
	}
}
