package com.solrotec.mbyy.im.activity;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.base.BaseActivity;
import com.solrotec.mbyy.im.ui.component.topbar.BaseTopImageBtnFunc;

/**
 * 带顶部栏的界面基类：左右功能区由子类给出的 func 类生成，标题由 getTopbarTitle 给出（String 或字符串资源 id），
 * setContentView 把页面放到顶部栏下方并填入 @InjectView 字段。
 */
public class SimpleTopbarActivity extends FragmentActivity implements View.OnClickListener {
	protected ViewGroup leftFuncZone;
	protected ViewGroup rightFuncZone;
	private TextView titleView;
	private SparseArray<BaseTopImageBtnFunc> funcs = new SparseArray<BaseTopImageBtnFunc>();

	protected Object getTopbarTitle() {
		return null;
	}

	protected Class<?> getTopbarLeftFunc() {
		return null;
	}

	protected Class<?>[] getTopbarRightFuncArray() {
		return null;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.activity_simple_topbar);
		leftFuncZone = (ViewGroup) findViewById(R.id.left_func);
		rightFuncZone = (ViewGroup) findViewById(R.id.right_func);
		titleView = (TextView) findViewById(R.id.topbar_title);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.topbar_content));
		resetTopbarTitle(getTopbarTitle());
		addViewToLeftFunctionZone();
		addViewToRightFunctionZone();
		BaseActivity.inject(this, getWindow().getDecorView());
	}

	protected void addViewToLeftFunctionZone() {
		Class<?> clz = getTopbarLeftFunc();
		View v = clz == null ? null : getFuncView(getLayoutInflater(), clz);
		if (v == null) {
			leftFuncZone.setVisibility(View.GONE);
		} else {
			v.setOnClickListener(this);
			leftFuncZone.addView(v);
			leftFuncZone.setVisibility(View.VISIBLE);
		}
	}

	private void addViewToRightFunctionZone() {
		Class<?>[] classes = getTopbarRightFuncArray();
		if (classes != null) {
			for (Class<?> clz : classes) {
				View v = getFuncView(getLayoutInflater(), clz);
				if (v != null) {
					v.setOnClickListener(this);
					rightFuncZone.addView(v);
				}
			}
		}
		rightFuncZone.setVisibility(rightFuncZone.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/** 反射创建 func（构造参数为 Activity）并返回其视图；不能创建时返回 null。 */
	protected View getFuncView(LayoutInflater inflater, Class<?> funcClass) {
		BaseTopImageBtnFunc func;
		try {
			func = (BaseTopImageBtnFunc) funcClass.getConstructor(android.app.Activity.class).newInstance(this);
		} catch (Exception e) {
			return null;
		}
		funcs.put(func.getFuncId(), func);
		return func.initFuncView(inflater);
	}

	/** 重新生成左右功能区（func 视图随界面状态变化时调用）。 */
	public void refreshFuncView() {
		funcs.clear();
		leftFuncZone.removeAllViews();
		rightFuncZone.removeAllViews();
		addViewToLeftFunctionZone();
		addViewToRightFunctionZone();
	}

	public void resetTopbarTitle(Object title) {
		if (title instanceof Integer) {
			titleView.setText((Integer) title);
		} else {
			titleView.setText(title == null ? "" : title.toString());
		}
	}

	@Override
	public void onClick(View v) {
		BaseTopImageBtnFunc func = funcs.get(v.getId());
		if (func != null) {
			func.onclick(v);
		}
	}
}
