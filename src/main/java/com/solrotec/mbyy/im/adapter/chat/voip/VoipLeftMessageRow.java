package com.solrotec.mbyy.im.adapter.chat.voip;

import android.content.Context;

import com.solrotec.mbyy.im.adapter.chat.MessageEnum;
import com.solrotec.mbyy.im.adapter.chat.text.TextLeftMessageRow;

/** 通话记录（时长或已拒绝/已取消），以文本消息行显示。 */
public class VoipLeftMessageRow extends TextLeftMessageRow {

	public VoipLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public int getRowType() {
		return MessageEnum.VOIP_LEFT_MESSAGE_ENUM.ordinal();
	}
}
