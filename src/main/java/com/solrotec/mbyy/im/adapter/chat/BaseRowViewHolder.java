/*
 * Caches the subviews of one chat message row so binding doesn't repeat findViewById. The View
 * constructor looks up the date, photo, username, content frame and content area. initProgressView
 * and initRightView fill the optional progress, delivered and resend fields, which stay null until
 * called, as all fields do with the no-arg constructor.
 */
package com.solrotec.mbyy.im.adapter.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrotec.mbyy.R;

/**
 * 消息条目视图
 */
public class BaseRowViewHolder {

	/**
	 * 消息内容区域
	 */
	View viewContent;

	/**
	 * 时间
	 */
	TextView textDate;

	/**
	 * 头像
	 */
	ImageView imagePhoto;

	/**
	 * 显示名称
	 */
	TextView textUsername;

	/**
	 * 聊天内容容器
	 */
	public FrameLayout viewFrame;

	/**
	 * 加载进度
	 */
	ProgressBar progressLoading;

	/**
	 * 是否送达
	 */
	TextView textDelivered;
	
	/**
	 * 重发
	 */
	ImageView imageResend;

	public BaseRowViewHolder() {
		super();
	}

	public BaseRowViewHolder(View view) {
		super();
		// 时间和头像区域
		textDate = (TextView) view.findViewById(R.id.textview_date);
		imagePhoto = (ImageView) view.findViewById(R.id.imageview_chat_photo);
		textUsername = (TextView) view.findViewById(R.id.textview_username);
		// Public so outside code can put message-specific content into the frame.
		viewFrame = (FrameLayout) view.findViewById(R.id.layout_right_frame);
		viewContent = view.findViewById(R.id.layout_chat_right);
	}

	/**
	 * 初始化进度
	 */
	public void initProgressView(View view) {
		// initRightView also sets this field, so the later call decides its value.
		progressLoading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
	}

	/**
	 * 初始化提示视图
	 * 
	 * @param view
	 */
	public void initRightView(View view) {
		textDelivered = (TextView) view.findViewById(R.id.textview_delivered);
		imageResend = (ImageView) view.findViewById(R.id.imageView_send_state);
		progressLoading = (ProgressBar) view.findViewById(R.id.progressBar_loading);
	}
}
