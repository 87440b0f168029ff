/*
 * Phone storage entry of the local-file list, supplying only its id, label and icon; clicking it
 * does nothing.
 */
package com.solrotec.mbyy.im.ui.component.func.localfile;

import android.app.Activity;

import com.solrotec.mbyy.R;

public class LocalFilePhoneMemery extends LocalFileFunc
{

	public LocalFilePhoneMemery(Activity activity)
	{
		super(activity);
	}

	@Override
	public int getFuncId()
	{
		return R.id.phoneMemery;
	}

	@Override
	public int getFuncName()
	{
		return R.string.localfile_phone_memery;
	}

	@Override
	public int getFuncIcon()
	{
		return R.drawable.module_sj;
	}

	@Override
	public void onclick()
	{

	}

}
