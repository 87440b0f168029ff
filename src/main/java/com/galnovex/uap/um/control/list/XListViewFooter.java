/*
 * Footer for a load-more list that inflates the loadlistview_footer layout by resource name and
 * then switches between a hint text and a progress bar. setState chooses one of three states,
 * normal() and loading() toggle the same two views directly, and hide, show and setBottomMargin
 * change the content view's layout params.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.util.ResourceUtil;

public class XListViewFooter extends LinearLayout {
	/**
	 * States that setState accepts; any other value is shown the same way as STATE_NORMAL.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context mContext;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(ResourceUtil.getLayoutId(getContext(), "loadlistview_footer"), null);
		addView(moreView);
		moreView.setLayoutParams(
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(ResourceUtil.getId(getContext(), "xlistview_footer_content"));
		mProgressBar = moreView.findViewById(ResourceUtil.getId(getContext(), "xlistview_footer_progressbar"));
		mHintView = (TextView) moreView.findViewById(ResourceUtil.getId(getContext(), "xlistview_footer_hint_textview"));

	}

	/**
	 * Hides both views, then shows the hint with the ready text for STATE_READY, only the progress
	 * bar for STATE_LOADING, and the hint with the normal text otherwise. It uses INVISIBLE, so
	 * the footer keeps its size.
	 */
	public void setState(int state) {
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(ResourceUtil.getStringId(getContext(), "xlistview_footer_hint_ready"));
		} else if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(normal);
		}
	}

	public void setBottomMargin(int height) {
		// A negative height is ignored and the current margin stays.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * normal status
	 */
	public void normal() {
		// Unlike setState, these methods use GONE, so the hidden view gives up its space.
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * loading status
	 */
	public void loading() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * hide footer
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// A height of 0 collapses the content while the footer stays attached.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * Hint shown in the normal state. setNormal changes it and also updates the text shown now.
	 */
	private String normal = "查看更多";

	public void setNormal(String normal) {
		this.normal = normal;
		mHintView.setText(normal);
	}
}
