package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.SummerPersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSummerPersonInfo;

/** 夏令营个人信息：按 RequestSummerPersonInfo 取，显示同营员信息页 */
public class SummerPersonActivity extends CampPersonActivity {
	SummerPersonBean personInfo;

	@Override
	public void initData() {
		RequestSummerPersonInfo request = new RequestSummerPersonInfo();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, new SummerPersonQueryCallback(this));
	}

	final void showPersonInfo() {
		summerPerson = personInfo;
		refreshViews();
	}
}
