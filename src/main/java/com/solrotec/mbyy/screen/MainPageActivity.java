/*
 * Base class for the app's main pages. It owns a drop-down menu under the title bar's right button
 * and handles scan results. The menu is one static PopupWindow shared by all subclasses. showPopup
 * rebuilds it whenever another activity built it, and dismissPopup resets the title button of
 * whichever activity built it. The menu is dismissed on resume and on touches the activity
 * receives, and released on destroy. Request code 9 sends a proof request for the scanned user;
 * code 4 opens a group or user page.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestMobileProof;
import com.solrotec.mbyy.http.response.ResponseMobileProof;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;

public abstract class MainPageActivity extends TitleActivity {
	/**
	 * Static, so one popup is shared by every subclass instance. It is rebuilt for the activity
	 * that shows it, so its item listeners go to that activity.
	 */
	protected static PopupWindow popupWindow = null;
	/**
	 * Kept in a field so every proof request reports to the same ProofResultCallback, built with
	 * this activity.
	 */
	private ResponseCallback<ResponseMobileProof> proofCallback = new ProofResultCallback(
			this);

	/**
	 * Builds a proof request for the scanned user with the current time and the logged-in uid and
	 * sends it through ApiClient; the outcome goes to proofCallback.
	 */
	private void requestProof(String user) {
		RequestMobileProof request = new RequestMobileProof();
		request.setProofUser(user);
		request.setTime(DateUtil.getCurrentTime());
		request.setLoginUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, proofCallback);
	}

	/**
	 * Resets the button on the activity whose context inflated the popup, reached through the
	 * content view. With a static popup, that can be a different activity from this one.
	 */
	protected void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			((MainPageActivity) popupWindow.getContentView().getContext())
					.setRightBackground(R.drawable.title_trans_down_btn);
		}
	}

	/**
	 * Toggles the menu, building it on first use in this activity. The right title background switches between up
	 * and down to match the shown state.
	 */
	protected void showPopup(View param) {
		// The context check sends a popup built by another page down the rebuild path, so menu
		// clicks reach this activity's onClick and not the old one's.
		if (popupWindow == null || popupWindow.getContentView().getContext() != this) {
			dismissPopup();
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.title_right_menu, null);
			RelativeLayout registScan = (RelativeLayout) layout
					.findViewById(R.id.regist_scan);
			RelativeLayout proofScan = (RelativeLayout) layout
					.findViewById(R.id.proof_scan);
			RelativeLayout doSign = (RelativeLayout) layout
					.findViewById(R.id.do_sign);
			RelativeLayout reduceNumb = (RelativeLayout) layout
					.findViewById(R.id.summer_reducenumb);

			proofScan.setOnClickListener(this);
			doSign.setOnClickListener(this);
			registScan.setOnClickListener(this);
			reduceNumb.setOnClickListener(this);

			popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			// Non-focusable, with outside touches allowed, so touches outside the menu still reach
			// the activity, whose onTouchEvent dismisses it.
			popupWindow.setFocusable(false);
			popupWindow.update();
			popupWindow.showAsDropDown(param);
			setRightBackground(R.drawable.title_trans_up_btn);
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				setRightBackground(R.drawable.title_trans_down_btn);
			} else {
				popupWindow.showAsDropDown(param);
				setRightBackground(R.drawable.title_trans_up_btn);
			}
		}
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	protected void onBindData() {

	}

	/**
	 * Code 9 takes the "result" extra of an OK scan as the user to send a proof request for. For
	 * code 4, a result starting with "qun" opens SummerGroupInfoActivity with "from" true; any
	 * other result logs an analytics event and opens UserActivity. Both pass the result as
	 * "userId".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case 9:
				if (Activity.RESULT_OK == resultCode) {
					if (null != data) {
						Bundle b = data.getExtras();
						if (null != b) {
							String text = b.getString("displayContents");
							String user = (String) b.get("result");
							requestProof(user);
							LogUtil.log(getClass().getSimpleName(),
									"sign for user --" + user);
						}
					}
				}
				break;

			case 4:
				if (Activity.RESULT_OK == resultCode) {
					if (null != data) {
						Bundle b = data.getExtras();
						if (null != b) {
							String text = b.getString("displayContents");
							String qqNumb = (String) b.get("result");
							LogUtil.log(
									getClass().getSimpleName(),
									"displayContents = " + text + ", result = "
											+ qqNumb);
							if (qqNumb.startsWith("qun")) {
								Intent intent = new Intent();
								intent.putExtra("userId", qqNumb);
								intent.putExtra("from", true);
								intent.setClass(this, SummerGroupInfoActivity.class);
								startActivity(intent);
							} else {
								MobclickAgent.onEvent(this, "check_personal_detail");
								Intent intent = new Intent();
								intent.putExtra("userId", qqNumb);
								intent.setClass(this, UserActivity.class);
								startActivity(intent);
							}
						}
					}
				}
				break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		dismissPopup();
	}

	@Override
	protected void onDestroy() {
		// The returned value replaces the static field, and the next showPopup checks that field
		// to decide whether to rebuild.
		popupWindow = DialogUtil2.releasePopup(popupWindow, this);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismissPopup();
		return super.onTouchEvent(event);
	}
}
