package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.screen.SummerGroupActivity;

import java.util.ArrayList;

/** 会话列表 */
public class MessageAdapter extends BeanAdapter<MessageBean> {
	public MessageAdapter(Context context, ArrayList<MessageBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, MessageBean item, int position) {
		row.icon(item.getMsgIcon());
		row.text(item.getCode() > 0 ? item.getDisplayTitle() + "(" + item.getCode() + ")" : item.getDisplayTitle(), ChatMessageAdapter.content(context, row, item, context instanceof SummerGroupActivity), item.getTimeText());
	}
}
