/*
 * Loads a group's cloud files from owner and dirId. The caller must set both first.
 */
package com.solrotec.mbyy.im.activity.fragment;

import com.galnovex.sns.im.core.YYIMChatManager;

public class CloudDiskGroupFragment extends CloudDiskFragment {

	@Override
	protected void initData() {
		YYIMChatManager.getInstance().loadGroupCloudFile(owner, dirId);
	}

}
