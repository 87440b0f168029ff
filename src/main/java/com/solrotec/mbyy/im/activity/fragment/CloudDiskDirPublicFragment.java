/*
 * Opens the directory picker at the public disk's "root" and asks the chat manager to load that
 * root. It does not call queryData.
 */
package com.solrotec.mbyy.im.activity.fragment;

import com.galnovex.sns.im.core.YYIMChatManager;

public class CloudDiskDirPublicFragment extends CloudDiskDirFragment {

    @Override
    protected void initData() {
        setOwner("cloud_disk_pub_owner");
        setDirId("root");
        setShowDialog(false);
        YYIMChatManager.getInstance().loadPubCloudFile("root");
    }

}
