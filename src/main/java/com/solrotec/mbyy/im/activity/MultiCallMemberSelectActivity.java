/*
 * Lets the user pick up to ten members of a chat group who have a mobile number, then returns
 * their numbers to the caller as a multi-party call list. onCreate shows a ChatGroupMemberFragment
 * in multi-call select mode, with this activity as its select listener. The fragment reports
 * choices through onUserclick and selectChange, and it asks isUserSelected and
 * isAlreadyExistsMembers about each member. Both handlers look the user up through
 * YYIMChatManager, change selectUsers and refresh the top bar. onConfirm joins the chosen mobiles
 * with commas into the PHONE_NUMS result extra and finishes.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.solrotec.mbyy.im.activity.fragment.ChatGroupMemberFragment;
import com.solrotec.mbyy.im.activity.fragment.UserFragment;
import com.solrotec.mbyy.im.entity.IUserSelectListener;
import com.solrotec.mbyy.im.ui.component.topbar.MultiCallSelectConfirmTopBtnFunc;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.IUser;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiCallMemberSelectActivity extends SimpleTopbarActivity implements IUserSelectListener {

    /**
     * Upper bound on selectUsers; a further add is refused with a toast that shows this number.
     */
    private static final int MAX_CALL_NUM = 10;
    public static final String EXTRA_CHAT_GROUP_ID = "EXTRA_CHAT_GROUP_ID";
    public static final String PHONE_NUMS = "PHONE_NUMS";

    /**
     * Chosen users in the order they were added, which is also the order of the numbers onConfirm
     * returns; both add paths admit only users with a non-empty mobile.
     */
    private List<YYUser> selectUsers = new ArrayList<>();

    private String getChatGroupId() {

        // Null when the caller set no extra; the value is passed to the fragment unchanged.
        return getIntent().getStringExtra(EXTRA_CHAT_GROUP_ID);
    }

    private void showMemberPage() {
        ChatGroupMemberFragment memberFragment = (ChatGroupMemberFragment) getSupportFragmentManager()
                .findFragmentByTag(ChatGroupMemberFragment.class.getSimpleName());

        if (memberFragment == null) {
            memberFragment = new ChatGroupMemberFragment();
        }
        // A fragment restored after a recreation is reused, so it is set up here as well.
        memberFragment.setMultiCall(true);
        memberFragment.setChatGroup_id(getChatGroupId());
        changeFragment(memberFragment, ChatGroupMemberFragment.class.getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showMemberPage();
    }

    @Override
    public void changeFragment(UserFragment fragment, String TAG) {
        fragment.setActivity(this);
        fragment.setSelect(true);
        fragment.setUserSelectListener(this);
        // A restored fragment is already in place. The only page gets no back-stack entry, so back
        // leaves the activity.
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content_frame_layout, fragment, TAG);
        transaction.commit();
    }

    @Override
    public void onUserclick(IUser user) {
        final String userId = user.getId();
        YYUser u = YYIMChatManager.getInstance().queryUser(userId);
        // A user who cannot be found or has no mobile changes nothing, but the top bar is still
        // refreshed.
        if (u != null && !TextUtils.isEmpty(u.getMobile())) {
            // A tap toggles the member: an unselected member is added and a selected one is
            // removed.
            if (!isUserSelected(user.getId())) {
                if (selectUsers.size() < MAX_CALL_NUM) {
                    // True only for the logged-in user's own id, so a tap never adds the caller,
                    // and no toast is shown for it.
                    if (!isAlreadyExistsMembers(user.getId())) {// 不可选已经存在
                        selectUsers.add(u);
                    }
                } else {
                    ToastUtil.showLong(this, "最大同时通话数为" + MAX_CALL_NUM);
                }
            } else {
                // Drops the entries whose user id matches the tapped user.
                for (int i = 0; i < selectUsers.size(); i++) {
                    if (selectUsers.get(i).getUserId().equals(u.getUserId())) {
                        selectUsers.remove(i);
                    }
                }
            }
        }
        refreshFuncView();
    }

    @Override
    public void selectChange(IUser user, boolean selected) {
        final String userId = user.getId();
        YYUser u = YYIMChatManager.getInstance().queryUser(userId);
        if (u != null && !TextUtils.isEmpty(u.getMobile())) {
            // The selected flag from the fragment decides, so adding here uses only the size limit
            // and not the own-id check that onUserclick applies.
            if (selected) {
                if (selectUsers.size() < MAX_CALL_NUM) {
                    selectUsers.add(u);
                } else {
                    ToastUtil.showLong(this, "最大同时通话数为" + MAX_CALL_NUM);
                }

            } else {
                for (int i = 0; i < selectUsers.size(); i++) {
                    if (selectUsers.get(i).getUserId().equals(u.getUserId())) {
                        selectUsers.remove(i);
                    }
                }
            }
        }
        refreshFuncView();
    }

    @Override
    public boolean isAlreadyExistsMembers(String userId) {
        // Compares against the id of the current session's user.
        return YYIMSessionManager.getInstance().getUserId().equals(userId);
    }

    @Override
    public boolean isUserSelected(String userId) {
        // A null or empty id is reported as not selected.
        if (!TextUtils.isEmpty(userId)) {
            for (YYUser u : selectUsers) {
                if (u.getUserId().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getSelectedSize() {
        return selectUsers.size();
    }

    @Override
    protected Class<?>[] getTopbarRightFuncArray() {

        // Adds the confirm button to the right of the top bar.
        return new Class<?>[]{MultiCallSelectConfirmTopBtnFunc.class};
    }

    @Override
    protected Object getTopbarTitle() {

        return R.string.activity_title_for_multi_call_select;
    }

    /**
     * Example: if users with mobiles 111 and 222 were picked in that order, PHONE_NUMS is
     * "111,222"; with nothing picked, an empty string is returned, still with RESULT_OK.
     */
    public void onConfirm() {
        String nums = "";
        for (Iterator<YYUser> iterator = this.selectUsers.iterator(); iterator.hasNext(); ) {
            YYUser user = iterator.next();
            // The first number starts the string, and each later one is preceded by a comma.
            if (TextUtils.isEmpty(nums)) {
                nums = user.getMobile();
            } else {
                nums = nums + "," + user.getMobile();
            }
        }

        Intent data = new Intent();
        data.putExtra(PHONE_NUMS, nums);
        setResult(RESULT_OK, data);
        finish();
    }
}
