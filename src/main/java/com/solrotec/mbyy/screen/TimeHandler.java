package com.solrotec.mbyy.screen;

/** 工时网页加载中：0 显示等待框，1 关闭 */
class TimeHandler extends DetailsHandler {
	TimeHandler(MyTimeActivity activity) {
		super(activity);
	}
}
