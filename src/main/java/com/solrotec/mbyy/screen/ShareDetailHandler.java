package com.solrotec.mbyy.screen;

/** 分享页加载中：0 显示等待框，1 关闭 */
class ShareDetailHandler extends DetailsHandler {
	ShareDetailHandler(ShareDetailActivity activity) {
		super(activity);
	}
}
