package com.galnovex.sns.im.core;

import com.galnovex.sns.im.entity.YYMessage;

class MessageContentUtil {
	/** Whether the message's resource is larger than limit bytes. */
	static boolean isOverSize(YYMessage message, long limit) {
		return message.getChatContent().getFileSize() > limit;
	}
}
