package com.solrotec.mbyy.im.ui.component.func.localfile;

import android.app.Activity;

import com.solrotec.mbyy.im.activity.fragment.LocalFileMainFragment;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;

import java.lang.ref.WeakReference;

/**
 * * 本地文件条目基类，持有所属Fragment的弱引用
 */
public abstract class LocalFileFunc extends BaseFunc
{
	/**
	 * Null until setReference is called, so getFragment fails on a reference that was never set.
	 */
	WeakReference<LocalFileMainFragment> reference;

	public LocalFileFunc(Activity activity)
	{
		super(activity);
	}

	public LocalFileMainFragment getFragment()
	{
		// Returns null once the fragment has been garbage-collected, since only a weak reference
		// is held.
		return reference.get();
	}

	public void setReference(LocalFileMainFragment refer)
	{
		this.reference = new WeakReference<LocalFileMainFragment>(refer);
	}

}
