package com.solrotec.mbyy.im.activity.fragment;

import com.solrotec.mbyy.im.entity.IFileSelectListener;

/**
 * 文件列表片段的基类：持有宿主的文件选择监听。
 */
public abstract class FileFragment extends BaseFragment {
	protected IFileSelectListener fileSelectListener;

	/** 通知片段数据有变化（重新查询）。 */
	public abstract void dataChanged();

	public void setFileSelectListener(IFileSelectListener fileSelectListener) {
		this.fileSelectListener = fileSelectListener;
	}
}
