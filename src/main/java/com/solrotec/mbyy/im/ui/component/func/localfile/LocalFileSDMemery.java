/*
 * SD card entry of the local-file list, supplying only its id, label and icon; clicking it does
 * nothing.
 */
package com.solrotec.mbyy.im.ui.component.func.localfile;

import android.app.Activity;

import com.solrotec.mbyy.R;

/**
 * *文件模块下SD卡条目
 */
public class LocalFileSDMemery extends LocalFileFunc
{

	public LocalFileSDMemery(Activity activity)
	{
		super(activity);
	}

	@Override
	public int getFuncId()
	{
		return R.id.sdMemery;
	}

	@Override
	public int getFuncName()
	{
		return R.string.localfile_sd_memery;
	}

	@Override
	public int getFuncIcon()
	{
		return R.drawable.module_sd;
	}

	@Override
	public void onclick()
	{

	}

}
