package com.solrotec.mbyy.bean;

import com.solrotec.mbyy.util.image.ImageLoadListener;

/**
 * 消息的下载回调：type 1 头像存入 localPath，2（图片）、3（自动下载的文件）存入 content。
 */
public class MessageImageCallback implements ImageLoadListener {
	private final MessageBean bean;
	private final int type;

	public MessageImageCallback(MessageBean bean, int type) {
		this.bean = bean;
		this.type = type;
	}

	@Override
	public void loadImage(String url, String localPath) {
		if (localPath == null) {
			return;
		}
		if (type == 1) {
			bean.setLocalPath(localPath);
		} else {
			bean.setContent(localPath);
		}
	}
}
