/*
 * Shows the chat-group list inside the cloud-disk activity, using the grey group avatar as the
 * default icon. Tapping a group opens a CloudDiskGroupFragment for that group's files, starting at
 * its "root" directory.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;
import com.galnovex.sns.im.entity.YYChatGroup;

public class CloudDiskChatGroupListFragment extends ChatGroupFragment {

    @Override
    protected void initView(LayoutInflater inflater, View parentView) {
        super.initView(inflater, parentView);
        charChatGroupAdapter.setDefaultIcon(R.drawable.up_grey_group_avatar_big);
        charChatGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CloudDiskGroupFragment fragment = new CloudDiskGroupFragment();
                // The item comes from the list's own adapter and is cast to YYChatGroup. The group
                // id becomes the fragment's owner and the group name its title.
                YYChatGroup chatGroup = (YYChatGroup) charChatGroupList.getAdapter().getItem(position);
                fragment.setOwner(chatGroup.getChatGroupId());
                fragment.setDirId("root");
                fragment.setTitle(chatGroup.getName());
                ((CloudDiskActivity) getFragmentActivity()).changeFragment(fragment, fragment.getClass().getSimpleName());
            }
        });
    }

}
