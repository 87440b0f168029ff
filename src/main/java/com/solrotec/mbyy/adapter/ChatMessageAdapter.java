package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.MessageBean;

import java.util.ArrayList;

/** 聊天记录 */
public class ChatMessageAdapter extends BeanAdapter<MessageBean> {
	public ChatMessageAdapter(Context context, ArrayList<MessageBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, MessageBean item, int position) {
		row.text(item.isOwn() ? "我" : item.getSenderName(), item.getContent(), item.getTimeText());
	}
}
