/*
 * Defines the "me" page entry for the cloud disk. It supplies the row's icon, id and label
 * resources and opens CloudDiskActivity when tapped.
 */
package com.solrotec.mbyy.im.ui.component.func.me;

import android.app.Activity;
import android.content.Intent;

import com.solrotec.mbyy.im.R;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;

public class MeCloudDiskFunc extends BaseFunc {

	public MeCloudDiskFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncIcon() {
		return R.drawable.me_func_clouddisk;
	}

	@Override
	public int getFuncId() {
		return R.id.func_me_cloud_disk;
	}

	@Override
	public int getFuncName() {
		return R.string.me_func_clouddisk;
	}
	
	@Override
	public void onclick() {
		// Uses the hosting activity both as the context and as the launcher, so the intent needs
		// no new-task flag.
		getActivity().startActivity(new Intent(getActivity(), CloudDiskActivity.class));
	}

}
