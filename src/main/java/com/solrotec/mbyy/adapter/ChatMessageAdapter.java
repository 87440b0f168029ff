package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.MessageBean;

import java.util.ArrayList;

/** 聊天记录 */
public class ChatMessageAdapter extends BeanAdapter<MessageBean> {
	public ChatMessageAdapter(Context context, ArrayList<MessageBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, MessageBean item, int position) {
		row.text(item.isOwn() ? "我" : item.getSenderName(), content(context, row, item, true), item.getTimeText());
	}

	/** 行中的消息内容：语音读作 [语音]；聊天里图片和表情显示在行的图上（表情如表情面板所示），会话列表里图片读作 [图片] */
	static CharSequence content(Context context, Row row, MessageBean item, boolean chat) {
		if (item.isAuto()) {
			return context.getString(R.string.recent_msg_audio);
		} else if (item.isImage() && !chat) {
			return context.getString(R.string.recent_msg_image);
		} else if (item.isImage()) {
			row.icon(item.getContent() != null ? item.getContent() : item.getUpdateFile()); // 文件未到时按其地址载入，到后即显示
			return null;
		} else if (item.isFace() && chat) {
			row.icon(R.drawable.placeholder_image); // 表情面板上的表情图
			return null;
		}
		return item.getContent();
	}
}
