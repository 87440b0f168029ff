package com.solrotec.mbyy.im.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotec.mbyy.im.base.BaseActivity;

/**
 * IM 片段基类：onCreateView 加载 getLayoutId()，填入 @InjectView 字段，再调用 initView。
 */
public abstract class BaseFragment extends Fragment {
	private FragmentActivity activity;

	protected abstract int getLayoutId();

	protected abstract void initView(LayoutInflater inflater, View view);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		BaseActivity.inject(this, view);
		initView(inflater, view);
		return view;
	}

	/** 宿主界面：setActivity 给出的，否则为当前所附着的。 */
	public FragmentActivity getFragmentActivity() {
		return activity != null ? activity : getActivity();
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}
}
