package com.solrotec.mbyy.screen;

/** 页面开始加载：显示等待框 */
class ReloadThread extends PageLoadThread {
	ReloadThread(MyTimeActivity activity) {
		super(activity.handler);
	}
}
