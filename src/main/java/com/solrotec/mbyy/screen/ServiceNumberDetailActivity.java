/*
 * Shows one service account's details and lets the user subscribe, unsubscribe or open a chat with
 * it. onCreate reads the "serviceId" and "type" extras, labels the subscribe button from the type,
 * and sends a detail request whose reply goes to detailCallback. A click on the subscribe button
 * sends a subscribe or unsubscribe request, and the reply to either comes back through
 * attentCallback. The chat button starts ChatActivity keyed by pubNumberId. Both the chat extras
 * and the subscribe requests read pubNumberId, which this class itself never assigns.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestAttentServiceNumber;
import com.solrotec.mbyy.http.request.RequestServiceNumberDetail;
import com.solrotec.mbyy.http.response.ResponseAttentServiceNumber;
import com.solrotec.mbyy.http.response.ResponseServiceNumberDetail;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.PrefsUtil;

/**
 * 服务号详情页面
 * 
 */
public class ServiceNumberDetailActivity extends TitleActivity {
	/**
	 * 图标
	 */
	private ImageView avatarView;
	/**
	 * 名字
	 */
	TextView nameView;
	/**
	 * 介绍
	 */
	TextView descView;
	/**
	 * 关注
	 */
	Button subscribeButton;
	/**
	 * 服务号ID
	 */
	String serviceId;
	/**
	 * 公众号ID
	 */
	String pubNumberId;
	/**
	 * 订阅类型：0空、1取消订阅、2、订阅
	 */
	int subscribeType;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		avatarView = (ImageView) this.findViewById(R.id.im_icon);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		descView = (TextView) this.findViewById(R.id.tv_intro);
		subscribeButton = (Button) this.findViewById(R.id.btn_subscribe);
		// Both buttons share the activity's onClick, which chooses the action by view id.
		subscribeButton.setOnClickListener(this);
		this.findViewById(R.id.btn_begin_chat).setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	/**
	 * 预留字段，暂时没有用到
	 */
	@Override
	public void rightTitleButtonClick(View v) {

	}

	@Override
	public void onClick(View v) {
		// The base class handling runs first, and the id switch then adds this screen's own
		// actions.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_begin_chat:
			// Stores true under the key "jump_back_flag" before the chat screen opens; nothing in
			// this class reads it back.
			PrefsUtil.saveBoolean(getApplicationContext(), "jump_back_flag", "jump_back_flag", true);
			Intent intent = new Intent();
			// The chat id is the public number id with a "subscribe_" prefix, so an id of "42"
			// becomes "subscribe_42". The bare id also fills the group id and user id extras
			// below.
			intent.putExtra("id", "subscribe_" + pubNumberId);
			intent.putExtra("pubnumber_id", pubNumberId);
			// The chat title is the name view's current text, trimmed, so it is whatever that view
			// shows at click time.
			intent.putExtra("name", nameView.getText().toString().trim());
			intent.putExtra("icon", "");
			intent.putExtra("EXTRA_CHAT_GROUP_ID", pubNumberId);
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "pubaccountchat");
			intent.putExtra("EXTRA_USER_ID", pubNumberId);
			intent.setClass(ServiceNumberDetailActivity.this, ChatActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_subscribe:
			// Type 1 means the user is subscribed, so the click unsubscribes; type 2 subscribes.
			// Type 0, the default when no "type" extra arrives, sends nothing.
			if (subscribeType == 1) { // 取消订阅
				RequestAttentServiceNumber requestAttentServiceNumber = new RequestAttentServiceNumber();
				requestAttentServiceNumber.setUserId(UserSession.getInstance().getLoginUid(this));
				requestAttentServiceNumber.setPubNumberId(pubNumberId);
				requestAttentServiceNumber.setMethod("UnSubscribePublicAccount");
				// Both branches build the same request and differ only in the method name, and the
				// same attentCallback handles either reply.
				ApiClient.getInstance().sendRequest(requestAttentServiceNumber, attentCallback);
			} else if (subscribeType == 2) {// 订阅
				RequestAttentServiceNumber requestAttentServiceNumber1 = new RequestAttentServiceNumber();
				requestAttentServiceNumber1.setUserId(UserSession.getInstance().getLoginUid(this));
				requestAttentServiceNumber1.setMethod("SubscribePublicAccount");
				requestAttentServiceNumber1.setPubNumberId(pubNumberId);
				ApiClient.getInstance().sendRequest(requestAttentServiceNumber1, attentCallback);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPageContentView(R.layout.activity_service_number_detail);
		setPageTitle(getString(R.string.detail));
		setLeftBackground(R.drawable.btn_back_selector);

		RequestServiceNumberDetail requestServiceNumberDetail = new RequestServiceNumberDetail();
		Intent intent = getIntent();
		serviceId = intent.getStringExtra("serviceId");
		// A missing "type" extra yields 0, which leaves the button reading "订阅" and makes its
		// clicks do nothing.
		subscribeType = intent.getIntExtra("type", 0);
		// subscribeButton is dereferenced here, so the view lookups in initView must have run by
		// this point.
		subscribeButton.setText(subscribeType == 1 ? "取消订阅" : "订阅");
		// A null or empty id is replaced by "0", so the request always carries an id.
		if (serviceId == null || serviceId.equals("")) {
			serviceId = "0";
		}
		requestServiceNumberDetail.setServiceId(serviceId);

		// The detail request is sent once per creation, and detailCallback handles the reply
		// asynchronously.
		ApiClient.getInstance().sendRequest(requestServiceNumberDetail, detailCallback);
	}

	/**
	 * 获取服务详情回调
	 */
	private ResponseCallback<ResponseServiceNumberDetail> detailCallback = new ServiceNumberDetailCallback(this);

	/**
	 * 关注服务号回调
	 */
	private ResponseCallback<ResponseAttentServiceNumber> attentCallback = new AttentServiceNumberCallback(this);
}
