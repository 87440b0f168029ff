/*
 * Callbacks a user picker uses to report checkbox changes and clicks, open a folder's fragment,
 * and ask by name whether a user is selected or already a member.
 */
package com.solrotec.mbyy.im.entity;

import com.solrotec.mbyy.im.activity.fragment.UserFragment;
import com.galnovex.sns.im.entity.IUser;

public interface IUserSelectListener {
    public void selectChange(IUser user, boolean isChecked);

    public void changeFragment(UserFragment userFragment,
			String folderName);

    public void onUserclick(IUser user);

    public boolean isUserSelected(String name);

    public boolean isAlreadyExistsMembers(String name);
}
