package com.solrotec.mbyy.screen;

/** 加载完成时关掉等待框 */
class TimeWebChromeClient extends DetailsWebChromeClient {
	TimeWebChromeClient(MyTimeActivity activity) {
		super(activity.handler);
	}
}
