package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.R;

/**
 * 顶部栏图片按钮基类：SimpleTopbarActivity 按类名反射创建（构造参数为 Activity），点击时回调 onclick。
 */
public abstract class BaseTopImageBtnFunc {
	private Activity activity;

	public BaseTopImageBtnFunc(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public abstract int getFuncId();

	public abstract int getFuncIcon();

	public abstract void onclick(View v);

	public View initFuncView(LayoutInflater inflater) {
		ImageView v = (ImageView) inflater.inflate(R.layout.topbar_image_func, null);
		v.setId(getFuncId());
		v.setImageResource(getFuncIcon());
		return v;
	}
}
