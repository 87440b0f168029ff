package com.solrotec.mbyy.screen;

/** 链接在本页内打开，页面标题作标题栏文字 */
class TimeWebViewClient extends DetailsWebViewClient {
	TimeWebViewClient(MyTimeActivity activity) {
		super(activity);
	}
}
