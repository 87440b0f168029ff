package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.log.ULog;

/**
 * Binds one control to the context field named by its BindInfo: the value goes to the control's
 * property ("value" unless the binder names another) and is collected back from it.
 */
public abstract class UMBinder implements IBinder {
	private String mProperty = "value";
	private IUMContextAccessor mDataSource = null;
	private BindInfo mInfo = null;
	private View mControl = null;
	private boolean mAutoCollect = true;

	public UMBinder(IUMContextAccessor dataSource) {
		mDataSource = dataSource;
	}

	protected UMBinder(IUMContextAccessor dataSource, String property) {
		mDataSource = dataSource;
		mProperty = property;
	}

	@Override
	public void dataBinding() {
		if (getControl() instanceof UMThirdControl)
			((UMThirdControl) getControl()).setProperty(mProperty, getValue().toString());
	}

	@Override
	public void dataCollect() {
		if (getControl() instanceof UMThirdControl)
			dataCollect(((UMThirdControl) getControl()).getProperty(mProperty));
	}

	@Override
	public void dataCollect(String value) {
		getDataSource().setValue(getBindInfo().getBindField(), value);
		onDataChanged(value);
	}

	@Override
	public BindInfo getBindInfo() {
		return mInfo;
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mInfo = info;
	}

	@Override
	public View getControl() {
		return mControl;
	}

	@Override
	public void setControl(View control) {
		mControl = control;
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mDataSource;
	}

	@Override
	public void setDataSource(IUMContextAccessor source) {
		mDataSource = source;
	}

	/** The bound field's value, "" when it is missing or cannot be read. */
	@Override
	public Object getValue() {
		Object v = null;
		try {
			if (mInfo != null && !mInfo.isEmpty() && mDataSource != null)
				v = mDataSource.getValue(mInfo.getBindField());
		} catch (Exception e) {
		}
		return v == null ? "" : v;
	}

	@Override
	public boolean isAutoCollect() {
		return mAutoCollect;
	}

	@Override
	public void setAutoCollect(boolean auto) {
		mAutoCollect = auto;
	}

	protected void onDataChanged(String value) {
		if (ULog.isLogable())
			ULog.logBinder(this);
	}
}
