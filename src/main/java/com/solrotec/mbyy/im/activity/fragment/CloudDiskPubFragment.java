/*
 * Points the listing at the public disk's "root" and loads it. dirId is read after setDirId.
 */
package com.solrotec.mbyy.im.activity.fragment;

import com.galnovex.sns.im.core.YYIMChatManager;

public class CloudDiskPubFragment extends CloudDiskFragment {

	@Override
	protected void initData() {
		setOwner("cloud_disk_pub_owner");
		setDirId("root");
		YYIMChatManager.getInstance().loadPubCloudFile(dirId);
	}

}
